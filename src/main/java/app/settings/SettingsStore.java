package app.settings;

import java.util.ArrayList;

import app.fav.ComponentInfo;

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
}
