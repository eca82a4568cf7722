package app.settings;

import java.util.ArrayList;

import app.fav.ComponentInfo;
import app.fav.ViewIds;

import com.zaltadex.iscreen.R;

/**
 * Default contents of the assistive touch menus, used until the user saves his own.
 */
public final class SettingsStore {

    /**
     * Action ids of the main menu: notification, device, control, home, favorite, lock.
     */
    public static ArrayList<Integer> defaultHomeAssistive() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(8);
        arrayList.add(22);
        arrayList.add(20);
        arrayList.add(1);
        arrayList.add(18);
        arrayList.add(10);
        return arrayList;
    }

    /**
     * Action ids of the device menu: volume up and down, sound mode, rotation, screenshot, lock.
     */
    public static ArrayList<Integer> defaultDeviceAssistive() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(14);
        arrayList.add(15);
        arrayList.add(13);
        arrayList.add(11);
        arrayList.add(23);
        arrayList.add(10);
        return arrayList;
    }

    /**
     * Empty favorite slots.
     */
    public static ArrayList<ComponentInfo> defaultFavAssistive() {
        ArrayList<ComponentInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            arrayList.add(new ComponentInfo(0));
        }
        return arrayList;
    }

    /**
     * Actions a tap, double tap or long press of the assistive button can run; 29 opens its menu.
     */
    public static ArrayList<ViewIds> getActionList() {
        ArrayList<ViewIds> arrayList = new ArrayList<>();
        arrayList.add(new ViewIds(0, R.string.a_none_action, R.drawable.ic_a_none));
        arrayList.add(new ViewIds(29, R.string.a_open_menu, R.drawable.ic_a_menu));
        arrayList.add(new ViewIds(1, R.string.a_home, R.drawable.ic_a_home));
        arrayList.add(new ViewIds(2, R.string.a_recent, R.drawable.ic_a_recent));
        arrayList.add(new ViewIds(3, R.string.a_back, R.drawable.ic_a_back));
        arrayList.add(new ViewIds(8, R.string.a_notification, R.drawable.ic_a_notification));
        arrayList.add(new ViewIds(10, R.string.a_lock, R.drawable.ic_a_lock));
        arrayList.add(new ViewIds(20, R.string.a_control, R.drawable.ic_a_controlcenter));
        arrayList.add(new ViewIds(23, R.string.a_screenshot, R.drawable.ic_a_screenshot));
        return arrayList;
    }
}
