/*
 * Arranges AppItemView slots inside a square area 72% of the screen's smaller side, each slot a
 * square 24% of that side, with fixed patterns for one to eight slots. setModes and setApps
 * rebuild the slots from a list of types or saved components, and layoutItems places them by
 * count. getArrFav and getArrMode read the slots back in order. The busy flag and the count field
 * are shared with UpDownBar and RemoveLastRunnable, which add a slot or fade out the last one, one
 * at a time.
 */
package app.dock;

import android.content.Context;
import android.widget.RelativeLayout;

import app.fav.ComponentInfo;
import app.launcher.AppItemView;
import app.launcher.OnLongPressListener;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class AppSlotLayout extends RelativeLayout {
    /**
     * Set while a slot removal animation runs. setModes and setApps return unchanged while it is
     * true, and RemoveLastRunnable clears it.
     */
    public boolean busy = false;
    /**
     * The slot count reported by getSize. UpDownBar changes it at click time, so during a fade-out
     * it is one less than items.size().
     */
    public int count;
    public ArrayList<AppItemView> items;

    /**
     * Copied into each slot when the slot is created, so setItemClickResult must run before
     * setModes or setApps for those slots to receive it.
     */
    public OnLongPressListener clickListener;
    /**
     * The lower bound checked by UpDownBar's remove button. Once items.size() equals it, that
     * button only shows a toast.
     */
    public int minItem = 1;


    public AppSlotLayout(Context context) {
        super(context);
    }

    /**
     * Creates and themes one slot of the given type, sized 24% of the smaller screen side, and
     * attaches it as a child right away. Callers only need to track it in items and position it.
     */
    public AppItemView createItem(int type) {
        int size = AppUtils.getScreenMinSize(getContext()) * 24 / 100;

        AppItemView item = new AppItemView(getContext());
        item.applyTheme();
        item.showEmpty = true;
        item.listener = clickListener;
        item.panel = null;
        item.setType(type);
        addView(item, size , size);
        return item;
    }


    public void setModes(ArrayList<Integer> modes) {
        if (busy) {
            return;
        }

        // The list is created on the first call. On later calls the old slots are dropped from
        // both the list and the view tree before the rebuild.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            removeAllViews();
        }


        for (int i = 0; i < modes.size(); i++) {
            items.add(createItem(modes.get(i)));
        }

        layoutItems(false);
        count = modes.size();
    }

    public void setApps(ArrayList<ComponentInfo> apps) {
        if (busy) {
            return;
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            removeAllViews();
        }

        for (int i = 0; i < apps.size(); i++) {
            ComponentInfo comp = apps.get(i);

            AppItemView item = createItem(comp.id);

            // A slot whose component lacks a package or class name keeps only its type and gets no
            // app.
            if (comp.packageName != null && comp.className != null ) {
                item.setApp(comp);
            }
            items.add(item);
        }

        layoutItems(false);
        count = apps.size();
    }

    /**
     * For a 1000 px side, size is 720 and slot is 240. The two items sit at x 24 and 456 (slot/10
     * in from each edge), both at y 240, which centres them vertically.
     */
    public void layoutTwoItems(boolean animated) {
        int size = AppUtils.getScreenMinSize(getContext()) * 72 / 100;

        float slot_3_3 = AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        items.get(0).moveTo(slot_3_3 / 10f, (size - slot_3_3) / 2f, animated);
        items.get(1).moveTo(size - slot_3_3 * 11f / 10 , (size - slot_3_3) / 2f, animated);
    }

    /**
     * Keeps the two-slot row and adds a third slot, centred horizontally, slot/10 below the top.
     */
    public void layoutThreeItems(boolean animated) {
        layoutTwoItems(animated);

        int size = AppUtils.getScreenMinSize(getContext()) * 72 / 100;
        int slot_3_3 = AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        items.get(2).moveTo((size - slot_3_3) / 2f, slot_3_3 / 10f, animated);
    }

    /**
     * Places two slots on each side and one at top centre. With size 720 and slot 240, the left
     * slots sit at y 384 and 120 and the right slots at y 360 and 120.
     */
    public void layoutFiveItems(boolean animated){
        int size = AppUtils.getScreenMinSize(getContext()) * 72 / 100;

        int slot_3_3 =  AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        items.get(0).moveTo(0, size / 2f + slot_3_3 / 10f, animated);
        items.get(1).moveTo(0, size / 2f - slot_3_3, animated);
        items.get(2).moveTo((size - slot_3_3) / 2f, 0, animated);
        items.get(3).moveTo(size - slot_3_3, size / 2f, animated);
        items.get(4).moveTo(size - slot_3_3, size / 2f - slot_3_3, animated);
    }

    public void layoutItems(boolean animated) {
        int size = AppUtils.getScreenMinSize(getContext()) * 72 / 100;

        int slot_3_3 =  AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        // A count outside one to eight matches no case, so no slot is moved.
        switch (items.size()) {
            case 1:
                items.get(0).moveTo((size - slot_3_3) / 2f, (size - slot_3_3) / 2f, animated);
                break;
            case 2:
                layoutTwoItems(animated);
                break;
            case 3:
                layoutThreeItems(animated);
                break;
            case 4:
                layoutThreeItems(animated);
                // The fourth slot mirrors the third at the bottom, at y = size - 1.1 slot, for
                // example 456.
                items.get(3).moveTo((size - slot_3_3) / 2f, size - slot_3_3 * 11f / 10, animated);
                break;
            case 5:
                layoutFiveItems(animated);
                break;
            case 6:
                layoutFiveItems(animated);
                // The sixth slot goes to bottom centre, flush with the bottom edge.
                items.get(5).moveTo((size - slot_3_3)/ 2f, size - slot_3_3, animated);
                break;
            case 7:
            case 8:
                // 3x3 grid that leaves the centre cell empty
                for (int i= 0; i< items.size(); i++) {
                    // Slot i maps to grid cell i while i is below 4 and to cell i + 1 from i = 4
                    // on, so cell 4 is never used. For example, i 4 maps to cell 5 (column 2, row
                    // 1) and i 7 to cell 8, and three 240 px cells fill the 720 px area exactly.
                    int index = i;
                    if (i >= 4) {
                        index++;
                    }

                    int col = index % 3;
                    int row = index / 3;
                    items.get(i).moveTo(col * slot_3_3, row * slot_3_3, animated);
                }
                break;
        }
    }

    /**
     * Pairs each slot's type with its app, in slot order.
     */
    public ArrayList<ComponentInfo> getArrFav() {
        ArrayList<ComponentInfo> arr = new ArrayList<>();
        for (AppItemView item : items) {
            arr.add(new ComponentInfo(item.getType(), item.getApp()));
        }

        return arr;
    }

    public ArrayList<Integer> getArrMode() {
        ArrayList<Integer> arr = new ArrayList<>();
        for (AppItemView item : items) {
            arr.add(item.getType());
        }

        return arr;
    }

   /**
    * Returns count rather than items.size(); see the count field.
    */
   public int getSize() {
       return count;
   }

    public void setItemClickResult(OnLongPressListener listener) {
        clickListener = listener;
    }

  public void setMinItem(int minItem) {
        this.minItem = minItem;
    }
}
