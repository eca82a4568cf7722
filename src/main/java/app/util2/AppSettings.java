/*
 * Static getters and setters over one private SharedPreferences file named "ioslauncher". Each
 * method reopens that file by name and reads or writes one key with a hard-coded default. Flags
 * and numbers are stored as primitives. Lists and objects are written as JSON with Gson and
 * rebuilt on read through a TypeToken, so each reader must use the same key and type as its
 * writer. Most readers fall back to a built-in value when a key is missing, and getSettingsList
 * also stores that fallback. Every write goes through apply(), which queues it asynchronously
 * instead of committing before the method returns.
 */
package app.util2;

import android.content.Context;
import android.graphics.Color;

import com.zaltadex.iscreen.R;

import com.google.gson.Gson;

import app.model2.ComponentInfo;
import app.model4.NamedCategory;
import app.model4.RecordingSettings;
import app.model4.TripleValue;
import app.model4.WidgetConfig;
import app.items.ControlItem;
import com.google.gson.reflect.TypeToken;
import app.settings.SettingsStore;
import app.location.LocationData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class AppSettings {
    public static int getAssistiveSize(Context context) {
        // The default is 15% of AppUtils.getScreenMinSize. For a value of 1080 it is 1080 * 15 /
        // 100 = 162. Multiplying before dividing keeps the integer truncation to a single step.
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("assistive_size", AppUtils.getScreenMinSize(context) * 15 / 100);
    }

    /**
     * Returns {width, height, color}. Width defaults to a fifth and height to a twentieth of
     * AppUtils.getScreenMinSize, so 1080 gives 216 and 54. Color defaults to black with an alpha
     * byte of 0x50.
     */
    public static int[] getNotificationSize(Context context) {
        return new int[]{ context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("width_notification", AppUtils.getScreenMinSize(
                context) / 5),
                         context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("height_notification",
                                                                                                  AppUtils.getScreenMinSize(context) /
                                                                                                  20), context.getSharedPreferences(
                "ioslauncher",
                Context.MODE_PRIVATE)
                           .getInt("color_notification", Color.parseColor("#50000000")) };
    }

    /**
     * Returns {width, height, noti} from the "_s" keys. Each entry is 0 when unset, so callers get
     * zeros instead of a size computed from the screen.
     */
    public static int[] getSmallSize(Context context) {
        return new int[]{ context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("width_s", 0),
                         context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("height_s", 0),
                         context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("noti_s", 0) };
    }

    public static boolean isStylePhone8(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("style_phone_8", false);
    }

    public static boolean isTempValue(Context context) {
        // Defaults to true when never set, unlike most flags here, which default to false.
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("temp_value", true);
    }

    public static boolean isThemeLauncher(Context context) {
        // Also defaults to true when never set.
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("theme_launcher", true);
    }

    public static WidgetConfig getSelectedTheme(Context context) {
        // -1 when no theme has been chosen. The search below then finds a match only if some
        // stored config has widgetId -1.
        int i = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("theme_choose", -1);
        // getSettingsList may seed and store a one-item default list on first use.
        Iterator<WidgetConfig> it = getSettingsList(context).iterator();
        while (it.hasNext()) {
            WidgetConfig next = it.next();
            if (next.widgetId == i) {
                return next;
            }
        }
        // When no id matches, a fresh WidgetConfig is returned. It is not added to the stored
        // list.
        return new WidgetConfig();
    }

    public static long getTimeFrom(Context context) {
        // -1 marks an unset time.
        long j = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getLong("time_from", -1);
        if (j != -1) {
            return j;
        }
        // The fallback is 22:00 on a fixed date. Calendar.set(year, month, day, hour, minute)
        // leaves seconds and milliseconds at the current time's values, so the returned millis
        // vary slightly between calls.
        Calendar instance = Calendar.getInstance();
        instance.set(2021, 10, 10, 22, 0);
        return instance.getTimeInMillis();
    }

    public static long getTimeTo(Context context) {
        long j = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getLong("time_to", -1);
        if (j != -1) {
            return j;
        }
        // The same scheme as getTimeFrom with a fallback of 7:00. The default end is therefore
        // earlier on the same date than the default start.
        Calendar instance = Calendar.getInstance();
        instance.set(2021, 10, 10, 7, 0);
        return instance.getTimeInMillis();
    }

    public static String getWallpaperControl(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("wallpaper_control", "wallpaper_default");
    }

    public static int getWindSpeed(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("wind_speed", 0);
    }

    public static boolean isEnaViewDynamic(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("ena_view_dynamic", false);
    }

    public static boolean isWeatherStale(Context context) {
        // With no saved time, j is -1. That is far from now, so the result is true.
        long j = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getLong("time_weather", -1);
        Calendar instance = Calendar.getInstance();
        // Today's day of year (field 6) and hour of day (field 11) are read before setTimeInMillis
        // reuses the calendar for the saved time.
        int i = instance.get(6);
        int i2 = instance.get(11);
        instance.setTimeInMillis(j);
        // Stale if the saved time is more than two hours (7200000 ms) from now in either
        // direction, falls on another day of year, or has a different hour. For example, a save at
        // 10:50 checked at 11:05 is only 15 minutes old, but the hour changed, so the result is
        // true.
        return Math.abs(System.currentTimeMillis() - j) > 7200000 || i != instance.get(6) || Math.abs(i2 - instance.get(11)) >= 1;
    }

    public static boolean isShowNavigationBar(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("show_navigation_bar", false);
    }

    public static boolean isTimeFormat(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("time_format", true);
    }

    /**
     * null is stored as an empty string, which getHiddenApps reads back as null. An empty list is
     * stored as the JSON "[]" instead.
     */
    public static void setHideApps(Context context, ArrayList<ComponentInfo> arrayList) {
        if (arrayList == null) {
            context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("hide_apps", "").apply();
        } else {
            context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("hide_apps", new Gson().toJson(arrayList)).apply();
        }
    }

    public static void setSettingsList(Context context, ArrayList<WidgetConfig> arrayList) {
        // Read back by getSettingsList, and through it by getSelectedTheme.
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("arr_setting", new Gson().toJson(arrayList)).apply();
    }

    public static void setAssistiveTouch(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("assistive_touch", z).apply();
    }

    public static void setAssistiveCircle(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("assistive_circle", z).apply();
    }

    public static void setColorNotification(Context context, int i) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("color_notification", i).apply();
    }

    public static void setCustomAssistive(Context context, String str) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("custom_assistive", str).apply();
    }

    public static void saveWeather(Context context, LocationData locationData, boolean z) {
        // The timestamp checked by isWeatherStale advances only when z is true. Data saved with
        // false replaces the stored weather without resetting staleness.
        if (z) {
            context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putLong("time_weather", System.currentTimeMillis()).apply();
        }
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("data_weather", new Gson().toJson(locationData)).apply();
    }

    public static void setNightShift(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("night_shift", z).apply();
    }

    public static void setAppAnim(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("ena_app_anim", z).apply();
    }

    public static void setControlCenter(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("ena_control_center", z).apply();
    }

    /**
     * Builds a new list on each call, holding ten ControlItems constructed with 1 through 10 in
     * order. getControlList returns it when the key was never set.
     */
    public static ArrayList<ControlItem> getDefaultApps() {
        ArrayList<ControlItem> arrayList = new ArrayList<>();
        arrayList.add(new ControlItem(1));
        arrayList.add(new ControlItem(2));
        arrayList.add(new ControlItem(3));
        arrayList.add(new ControlItem(4));
        arrayList.add(new ControlItem(5));
        arrayList.add(new ControlItem(6));
        arrayList.add(new ControlItem(7));
        arrayList.add(new ControlItem(8));
        arrayList.add(new ControlItem(9));
        arrayList.add(new ControlItem(10));
        return arrayList;
    }

    public static void setLockscreen(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("ena_lockscreen", z).apply();
        // Turning the lock screen off also empties the stored password. Turning it on leaves any
        // password as it is.
        if (!z) {
            setPasswordLock(context, "");
        }
    }

    public static boolean isNotificationBadges(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("ena_notification_badges", false);
    }

    public static void setNotification(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("ena_notification", z).apply();
    }

    public static boolean isControlCenter(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("ena_control_center", false);
    }

    public static void setHeightNotification(Context context, int i) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("height_notification", i).apply();
    }

    public static boolean isLockscreen(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("ena_lockscreen", false);
    }

    public static void setLocation(Context context, String str, String str2) {
        // Latitude and longitude go through two separate edits, so each is applied on its own.
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("location_lat", str).apply();
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("location_lon", str2).apply();
    }

    public static boolean isNotification(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("ena_notification", false);
    }

    /**
     * Both coordinates are clamped to 0..100 before storing. For example, (-5, 130) is saved as x
     * 0 and y 100.
     */
    public static void setAssistivePosition(Context context, int i, int i2) {
        if (i2 > 100) {
            i2 = 100;
        } else if (i2 < 0) {
            i2 = 0;
        }
        if (i < 0) {
            i = 0;
        } else if (i > 100) {
            i = 100;
        }
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("y_assistive", i2).apply();
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("x_assistive", i).apply();
    }

    public static float getAssistiveAlpha(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getFloat("assistive_alpha", 0.4f);
    }

    /**
     * setLockscreen(false) passes an empty string here, which matches the default read by
     * getPasswordLock.
     */
    public static void setPasswordLock(Context context, String str) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("password_lock", str).apply();
    }

    public static boolean isAnimWeather(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("anim_weather", false);
    }

    public static void setScheduled(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("scheduled", z).apply();
    }

    public static ArrayList<ControlItem> getControlList(Context context) {
        // Three stored states are handled. A missing key returns the sentinel "null" and yields
        // the ten defaults. An empty string yields null. Anything else is parsed as JSON. A stored
        // literal "null" also gets the defaults.
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("arr_control", "null");
        if (string.isEmpty()) {
            return null;
        }
        if (string.equals("null")) {
            return getDefaultApps();
        }
        return (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<ControlItem>>() {
        }.getType());
    }

    public static void setTempValue(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("temp_value", z).apply();
    }

    public static ArrayList<Integer> getDeviceAssistiveList(Context context) {
        // A missing or empty key, or JSON that parses to null or to an empty list, falls back to
        // SettingsStore.defaultDeviceAssistive(). A stored empty list is therefore never returned.
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("arr_device_assistive", "");
        if (!string.isEmpty()) {
            ArrayList<Integer> arrayList = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList;
            }
        }
        return SettingsStore.defaultDeviceAssistive();
    }

    public static void setThemeChoose(Context context, int i) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("theme_choose", i).apply();
    }

    /**
     * The same fallback rule as getDeviceAssistiveList. The elements are app.fav.ComponentInfo, a
     * different type from the app.model2.ComponentInfo used for hidden apps.
     */
    public static ArrayList<app.fav.ComponentInfo> getFavAssistiveList(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("arr_fav_assistive", "");
        if (!string.isEmpty()) {
            ArrayList<app.fav.ComponentInfo> arrayList = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<app.fav.ComponentInfo>>() {
            }.getType());
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList;
            }
        }
        return SettingsStore.defaultFavAssistive();
    }

    public static void setThemeLauncher(Context context, boolean z) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("theme_launcher", z).apply();
    }

    public static ArrayList<ComponentInfo> getHiddenApps(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("hide_apps", "");
        // Returns null, not an empty list, when nothing is stored or when setHideApps was given
        // null.
        if (string.isEmpty()) {
            return null;
        }
        return (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<ComponentInfo>>() {
        }.getType());
    }

    public static void setWallpaperControl(Context context, String str) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("wallpaper_control", str).apply();
    }

    /**
     * The same fallback rule as getDeviceAssistiveList, with its own key and SettingsStore
     * default.
     */
    public static ArrayList<Integer> getHomeAssistiveList(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("arr_home_assistive", "");
        if (!string.isEmpty()) {
            ArrayList<Integer> arrayList = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList;
            }
        }
        return SettingsStore.defaultHomeAssistive();
    }

    public static void setWidthNotification(Context context, int i) {
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("width_notification", i).apply();
    }

    public static ArrayList<WidgetConfig> getSettingsList(Context context) {
        // This empty list is returned if parsing throws. The exception is swallowed and nothing is
        // written back, so the bad value stays stored.
        ArrayList arrayList = new ArrayList();
        ArrayList<WidgetConfig> arrayList2 = new ArrayList<>();
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("arr_setting", "");
        if (!string.isEmpty()) {
            try {
                arrayList = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<WidgetConfig>>() {
                }.getType());
            } catch (Exception e2) {
            }
            return arrayList;
        }
        // When nothing is stored, a list holding one default WidgetConfig is created and stored,
        // so later calls parse it.
        arrayList2.add(new WidgetConfig());
        setSettingsList(context, arrayList2);
        return arrayList2;
    }

    public static boolean isAssistiveTouch(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("assistive_touch", false);
    }

    /**
     * Ten categories in display order: -2 for the suggested group first, 0 to 7 for the named
     * kinds, and -1 for undefined last. Labels come from string resources, so they follow the
     * device locale.
     */
    public static ArrayList<NamedCategory> getSuggestCategories(Context context) {
        ArrayList<NamedCategory> arrayList = new ArrayList<>();
        arrayList.add(new NamedCategory(-2, context.getString(R.string.suggest)));
        arrayList.add(new NamedCategory(0, context.getString(R.string.game)));
        arrayList.add(new NamedCategory(1, context.getString(R.string.audio)));
        arrayList.add(new NamedCategory(2, context.getString(R.string.video)));
        arrayList.add(new NamedCategory(3, context.getString(R.string.image)));
        arrayList.add(new NamedCategory(4, context.getString(R.string.social)));
        arrayList.add(new NamedCategory(5, context.getString(R.string.news)));
        arrayList.add(new NamedCategory(6, context.getString(R.string.maps)));
        arrayList.add(new NamedCategory(7, context.getString(R.string.productivity)));
        arrayList.add(new NamedCategory(-1, context.getString(R.string.undefined)));
        return arrayList;
    }

    public static TripleValue getAssistiveColor(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("assistive_color", "");
        TripleValue rgbaColor = !string.isEmpty() ? (TripleValue) new Gson().fromJson(string, new TypeToken<TripleValue>() {
        }.getType()) : null;
        // A missing key, or JSON that parses to null, falls back to a TripleValue built from
        // #272727.
        return rgbaColor == null ? new TripleValue(Color.parseColor("#272727")) : rgbaColor;
    }

    /**
     * The same as getAssistiveColor but under the assistive_color_home key, with the same
     * fallback.
     */
    public static TripleValue getAssistiveColorHome(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("assistive_color_home", "");
        TripleValue rgbaColor = !string.isEmpty() ? (TripleValue) new Gson().fromJson(string, new TypeToken<TripleValue>() {
        }.getType()) : null;
        return rgbaColor == null ? new TripleValue(Color.parseColor("#272727")) : rgbaColor;
    }

    public static int getColorLabel(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("color_label", -1);
    }

    public static int getColorNightShift(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("color_night_shift", Color.parseColor("#40ffd925"));
    }

    /**
     * null when no weather has been saved. Otherwise it is the LocationData last written by
     * saveWeather.
     */
    public static LocationData getWeatherData(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("data_weather", "");
        if (string.isEmpty()) {
            return null;
        }
        return (LocationData) new Gson().fromJson(string, new TypeToken<LocationData>() {
        }.getType());
    }

    public static boolean isNightShift(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("night_shift", false);
    }

    public static float getIconSize(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getFloat("icon_size", 15.0f);
    }

    public static float getLabelSize(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getFloat("label_size", 2.75f);
    }

    public static String getPasswordLock(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("password_lock", "");
    }

    public static RecordingSettings getRecord(Context context) {
        String string = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("record", "");
        // A new default RecordingSettings is returned when nothing is stored, so callers need no
        // null check for the unset case.
        if (string.isEmpty()) {
            return new RecordingSettings();
        }
        return (RecordingSettings) new Gson().fromJson(string, new TypeToken<RecordingSettings>() {
        }.getType());
    }

    public static boolean isScheduled(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("scheduled", false);
    }

    /**
     * 0 maps to km/h and 1 to m/s. Every other index, including negatives, gives mph.
     */
    public static String speedUnit(int speedUnitIndex) {
        if (speedUnitIndex == 0) {
            return "km/h";
        }
        if (speedUnitIndex != 1) {
            return "mph";
        }
        return "m/s";
    }
}
