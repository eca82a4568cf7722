package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.view.View;

import com.zaltadex.iscreen.R;

import app.data.AppItem;
import app.items.ControlItem;
import app.model2.ComponentInfo;
import app.model3.AppShortcut;
import app.model4.ItemSnapshot;
import app.model4.ShortcutIcon;
import app.storage.AppListTypeToken;
import app.tiles.ControlTile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lớp tiện ích xử lý các thao tác với danh sách ứng dụng.
 * Cung cấp các phương thức để tìm kiếm, tải và quản lý danh sách ứng dụng.
 */
public final class AppListUtils {
	
	/**
	 * Fills item_list with one entry per launcher activity, applies saved category overrides, puts
	 * this app's own entry at index 0, then sends message 1 to handler.
	 */
	public static void loadInstalledApps(final Context context, 
										final ArrayList<AppItem> item_list, 
										final View parent, 
										final Handler handler) {
		AppItem item;
		String category_str;
		ArrayList<AppShortcut> all_list;
		// Category overrides are read from the "Prefe" preferences under "all_category". A missing
		// key leaves all_list null, so no override is applied.
		SharedPreferences sp = context.getSharedPreferences("Prefe", 0);
		category_str = sp.getString("all_category", "");
		all_list = category_str.isEmpty() ? null : (ArrayList<AppShortcut>) new Gson().fromJson(category_str, new AppListTypeToken().getType());
		
		// On API 26 and up, LauncherApps lists activities for every profile, so work-profile apps
		// are included. The older branch sees only the current user.
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					String class_name = info.getName();
					item = new AppItem(context, info.getLabel().toString(), package_name, 
							class_name, info.getIcon(0), (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
							getAppCategory(info.getApplicationInfo(), package_name));
					item.user = uh;
					// Overrides match on both package and class name. The first match wins, and
					// only the category is replaced.
					if (all_list != null && all_list.size() > 0) 
						for (AppShortcut ac : all_list)
							if (ac.pkg.equals(package_name) && ac.className.equals(class_name)) {
								item.category = ac.category;
								break;
							}
					// This app's own entry goes to the front and everything else keeps system
					// order. Several own activities would each go to index 0, so the last one
					// found ends up first.
					if (package_name.equals(context.getPackageName()))
						item_list.add(0, item);
					else item_list.add(item);
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (int i = 0; i < pkgAppsList.size(); i++) {
				ResolveInfo info = pkgAppsList.get(i);
				String package_name = info.activityInfo.packageName;
				String class_name = info.activityInfo.name;
				item = new AppItem(context, info.loadLabel(context.getPackageManager()).toString(), 
						package_name, info.activityInfo.name, info.loadIcon(context.getPackageManager()), 
						(info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
						getAppCategory(info.activityInfo.applicationInfo, package_name));
				item.user = android.os.Process.myUserHandle();
				if (all_list != null && all_list.size() > 0) 
					for (AppShortcut ac : all_list)
						if (ac.pkg.equals(package_name) && ac.className.equals(class_name)) {
							item.category = ac.category;
							break;
						}
				if (package_name.equals(context.getPackageName()))
					item_list.add(0, item);
				else item_list.add(item);
			}
		}
		int[] sr = AppSettings.getSmallSize(context);
		if (sr[0] == 0)
			while (parent.getWidth() == 0)
				;
		// Message 1 is sent only after item_list is fully filled.
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Rebuilds a saved layout. Each snapshot whose class and package match an installed app goes
	 * to item_list in snapshot order. Installed apps that no snapshot claims go to item_list_ex.
	 * Message 1 is sent when done.
	 */
	public static void mergeAppLists(final Context context, 
									final ArrayList<ItemSnapshot> item_list_init, 
									final ArrayList<AppItem> item_list, 
									final ArrayList<AppItem> item_list_ex, 
									final Handler handler) {
		final ArrayList<AppItem> installed_app_list = new ArrayList<AppItem>();
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					AppItem item = new AppItem(context, info.getLabel().toString(), package_name, 
							info.getName(), info.getIcon(0), (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
							getAppCategory(info.getApplicationInfo(), package_name));
					item.user = uh;
					installed_app_list.add(item);
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (int i = 0; i < pkgAppsList.size(); i++) {
				ResolveInfo res = pkgAppsList.get(i);
				String package_name = res.activityInfo.packageName;
				// Before API 26 this app's own activities are left out. The API 26 branch keeps
				// them.
				if (package_name.equals(context.getPackageName()))
					continue;
				AppItem item = new AppItem(context, res.loadLabel(context.getPackageManager()).toString(), package_name, 
						res.activityInfo.name, 
						res.loadIcon(context.getPackageManager()), 
						(res.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
						getAppCategory(res.activityInfo.applicationInfo, package_name));
				item.user = android.os.Process.myUserHandle();
				installed_app_list.add(item);
			}
		}
		
		OUTER: for (ItemSnapshot s : item_list_init) {
			for (AppItem item : installed_app_list) {
				// A snapshot stores the class name in text and the package name in note.
				if (s.text.equals(item.className) && s.note.equals(item.packageName)) {
					AppItem new_item = new AppItem(s);
					// When count is 0, the snapshot's icon is replaced with the live icon of the
					// installed app.
					if (s.count == 0)
						new_item.iconBitmap = item.getIconBitmap();
					item_list.add(new_item);
					// Removing from the list being iterated is only allowed because the next step
					// leaves this loop at once. Removal also means one installed app can match at
					// most one snapshot, so a duplicate snapshot is dropped.
					installed_app_list.remove(item);
					continue OUTER;
				}
			}
		}
		
		if (installed_app_list.size() > 0)
			item_list_ex.addAll(installed_app_list);
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Lists every launcher activity without reordering or overrides, then sends message 1 to
	 * handler.
	 */
	public static void loadLauncherApps(final Context context, 
									final ArrayList<AppItem> item_list, 
									final Handler handler) {
		AppItem item;
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					item = new AppItem(context, info.getLabel().toString(), package_name, 
							info.getName(), info.getIcon(0), (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
							getAppCategory(info.getApplicationInfo(), package_name));
					item.user = uh;
					item_list.add(item);
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (int i = 0; i < pkgAppsList.size(); i++) {
				ResolveInfo res = pkgAppsList.get(i);
				String package_name = res.activityInfo.packageName;
				// This app is skipped only on the pre-26 path.
				if (package_name.equals(context.getPackageName()))
					continue;
				item = new AppItem(context, res.loadLabel(context.getPackageManager()).toString(), package_name, 
						res.activityInfo.name, 
						res.loadIcon(context.getPackageManager()), 
						(res.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
						getAppCategory(res.activityInfo.applicationInfo, package_name));
				item.user = android.os.Process.myUserHandle();
				item_list.add(item);
			}
		}
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Lấy thông tin ứng dụng hệ thống đầu tiên có tên gói chứa một trong các chuỗi.
	 */
	public static AppItem findAppContaining(Context context, String... strings) {
		// Returns the first system app, across profiles in system order, whose package name
		// contains any given substring. Returns null if none matches or no strings are given.
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					// Only apps with FLAG_SYSTEM are considered, which is why the API 26 branch
					// passes true for the system flag.
					if ((info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						String package_name = info.getComponentName().getPackageName();
						boolean ready = false;
						for (String st : strings)
							if (package_name.contains(st)) {
								ready = true;
								break;
							}
						if (ready) {
							AppItem item = new AppItem(context, info.getLabel().toString(), package_name, 
									info.getName(), info.getIcon(0), true, 
									getAppCategory(info.getApplicationInfo(), package_name));
							item.user = uh;
							return item;
						}
					}
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (pkgAppsList != null) {
				for (int i = 0; i < pkgAppsList.size(); i++) {
					ResolveInfo res = pkgAppsList.get(i);
					if ((res.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						String package_name = res.activityInfo.packageName;
						boolean ready = false;
						for (String st : strings)
							if (package_name.contains(st)) {
								ready = true;
								break;
							}
						if (ready)
							return toAppItem(context, res);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Lấy thông tin ứng dụng dựa vào tên gói.
	 */
	public static AppItem findAppByPackage(Context context, String pkg_name) {
		// Matches on package name alone, so a package with several launcher activities yields
		// whichever one is listed first.
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					if (package_name.equals(pkg_name)) {
						AppItem item = new AppItem(context, info.getLabel().toString(), package_name, 
								info.getName(), info.getIcon(0), (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
								getAppCategory(info.getApplicationInfo(), package_name));
						item.user = uh;
						return item;
					}
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (pkgAppsList != null) {
				for (int i = 0; i < pkgAppsList.size(); i++) {
					ResolveInfo res = pkgAppsList.get(i);
					if (res.activityInfo.packageName.equals(pkg_name))
						return toAppItem(context, res);
				}
			}
		}
		return null;
	}
	
	/**
	 * Lấy thông tin ứng dụng dựa vào tên gói và tên lớp.
	 */
	public static AppItem findAppByPackageAndName(Context context, String pkg_name, String cls_name) {
		// Both package and class must match exactly. The API 26 branch searches every profile, and
		// the first profile with a match wins.
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					String class_name = info.getName();
					if (package_name.equals(pkg_name) && class_name.equals(cls_name)) {
						AppItem item = new AppItem(context, info.getLabel().toString(), package_name, 
								class_name, info.getIcon(0), (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
								getAppCategory(info.getApplicationInfo(), package_name));
						item.user = uh;
						return item;
					}
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (pkgAppsList != null) {
				for (int i = 0; i < pkgAppsList.size(); i++) {
					ResolveInfo res = pkgAppsList.get(i);
					String package_name = res.activityInfo.packageName;
					String class_name = res.activityInfo.name;
					if (package_name.equals(pkg_name) && class_name.equals(cls_name))
						return toAppItem(context, res);
				}
			}
		}
		return null;
	}
	
	/**
	 * Lấy thông tin ứng dụng hoặc placeholder nếu không tìm thấy.
	 */
	public static AppItem findAppOrPlaceholder(Context context, String pkg_name) {
		// Never returns null. When nothing matches, it returns an item with a null icon, the
		// f4android string as label, and the requested package name.
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					// This three-argument item gets no user, unlike the pre-26 path, which goes
					// through toAppItem.
					if (package_name.equals(pkg_name))
						return new AppItem(info.getIcon(0), info.getLabel().toString(), package_name);
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (pkgAppsList != null) {
				for (int i = 0; i < pkgAppsList.size(); i++) {
					ResolveInfo res = pkgAppsList.get(i);
					if (res.activityInfo.packageName.equals(pkg_name)) 
						return toAppItem(context, res);
				}
			}
		}
		return new AppItem(null, context.getString(R.string.f4android), pkg_name);
	}
	
	/**
	 * Chuyển đổi ResolveInfo thành AppItem.
	 */
	public static AppItem toAppItem(Context context, ResolveInfo res) {
		// Always sets the calling process's own user, since ResolveInfo carries no profile.
		String package_name = res.activityInfo.packageName;
		AppItem item = new AppItem(context, res.loadLabel(context.getPackageManager()).toString(), package_name, 
				res.activityInfo.name, res.loadIcon(context.getPackageManager()), 
				(res.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, 
				getAppCategory(res.activityInfo.applicationInfo, package_name));
		item.user = android.os.Process.myUserHandle();
		return item;
	}
	
	/**
	 * Builds the tile list with default apps first, followed by one tile per launcher activity.
	 */
	public static ArrayList<ControlTile> loadAllApps(final Context cnt) {
		ControlTile action;
		ArrayList<ComponentInfo> action_ignore_list = AppSettings.getHiddenApps(cnt);
		ArrayList<ControlTile> action_list = new ArrayList<ControlTile>();
		for (ControlItem app : AppSettings.getDefaultApps())
			action_list.add(new ControlTile(app.type, cnt));
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) cnt.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> list = pm.getActivityList(null, uh);
				apps: for (int i = 0; i < list.size(); i++) {
					LauncherActivityInfo info = list.get(i);
					String package_name = info.getComponentName().getPackageName();
					String class_name = info.getName();
					// a hidden app gets no tile
					if (action_ignore_list != null && action_ignore_list.size() > 0) {
						for (ComponentInfo ci : action_ignore_list)
							if (ci.packageName.equals(package_name) && ci.className.equals(class_name))
								continue apps;
					}
					action = new ControlTile(package_name, class_name, info.getLabel().toString(), 
							info.getIcon(0));
					action_list.add(action);
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = cnt.getPackageManager().queryIntentActivities(mainIntent, 0);
			apps: for (int i = 0; i < pkgAppsList.size(); i++) {
				ResolveInfo res = pkgAppsList.get(i);
				String package_name = res.activityInfo.packageName;
				String class_name = res.activityInfo.name;
				// a hidden app gets no tile
				if (action_ignore_list != null && action_ignore_list.size() > 0) {
					for (ComponentInfo ci : action_ignore_list)
						if (ci.packageName.equals(package_name) && ci.className.equals(class_name))
							continue apps;
				}
				action = new ControlTile(package_name, class_name, res.loadLabel(cnt.getPackageManager()).toString(), 
						res.loadIcon(cnt.getPackageManager()));
				action_list.add(action);
			}
		}
		return action_list;
	}
	
	/**
	 * ApplicationInfo.category exists only from API 26. Older devices use the fixed package table
	 * below, and any package not in it gets CATEGORY_UNDEFINED.
	 */
	public static int getAppCategory(final ApplicationInfo info, String package_name) {
		if (Build.VERSION.SDK_INT >= 26)
			return info.category;
		else switch (package_name) {
			case "com.google.android.youtube":
			case "com.google.android.videos":
				return ApplicationInfo.CATEGORY_VIDEO;
			case "com.google.android.apps.youtube.music":
			case "com.aicore.spectrolizer":
				return ApplicationInfo.CATEGORY_AUDIO;
			case "com.google.android.apps.photos":
			case "com.google.android.GoogleCamera":
				return ApplicationInfo.CATEGORY_IMAGE;
			case "com.android.chrome":
			case "com.facebook.katana":
			case "com.zing.zalo":
			case "com.google.android.contacts":
			case "com.google.android.apps.tachyon":
			case "com.google.android.gm":
			case "com.google.android.apps.messaging":
				return ApplicationInfo.CATEGORY_SOCIAL;
			case "com.google.android.apps.maps":
				return ApplicationInfo.CATEGORY_MAPS;
			case "com.google.android.keep":
			case "com.google.android.calendar":
			case "com.google.android.calculator":
			case "com.google.android.apps.docs":
			case "com.google.android.apps.nbu.files":
			case "com.google.android.dialer":
			case "com.google.android.apps.playconsole":
			case "com.google.android.deskclock":
			case "com.google.android.apps.safetyhub":
			case "com.google.android.apps.docs.editors.docs":
			case "vn.spaceshare.coworkingspace":
			case "com.google.android.googlequicksearchbox":
				return ApplicationInfo.CATEGORY_PRODUCTIVITY;
			default:
				return ApplicationInfo.CATEGORY_UNDEFINED;
		}
	}
	
	/**
	 * Returns the icon of the exact package and class as a Bitmap, or null when no launcher
	 * activity matches.
	 */
	public static Bitmap loadAppIcon(final Context cnt, String pkg_name, String cls_name) {
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps pm = (LauncherApps) cnt.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle uh : pm.getProfiles()) {
				List<LauncherActivityInfo> pkgAppsList = pm.getActivityList(null, uh);
				for (int i = 0; i < pkgAppsList.size(); i++) {
					LauncherActivityInfo info = pkgAppsList.get(i);
					String package_name = info.getComponentName().getPackageName();
					String class_name = info.getName();
					if (package_name.equals(pkg_name) && class_name.equals(cls_name)) 
						return AppUtils.drawableToBitmap(cnt, info.getIcon(0));
				}
			}
		} else {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = cnt.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (pkgAppsList != null) {
				for (int i = 0; i < pkgAppsList.size(); i++) {
					ResolveInfo res = pkgAppsList.get(i);
					String package_name = res.activityInfo.packageName;
					String class_name = res.activityInfo.name;
					if (package_name.equals(pkg_name) && class_name.equals(cls_name)) 
						return AppUtils.drawableToBitmap(cnt, res.loadIcon(cnt.getPackageManager()));
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns up to 4 shortcuts for pkg in the given profile. The list is empty when shortcuts are
	 * unsupported, below API 25, or when user is null.
	 */
	public static ArrayList<ShortcutIcon> loadShortcuts(final Context cnt, String pkg, UserHandle user) {
		ArrayList<ShortcutIcon>  shortcut_icon_list = new ArrayList<ShortcutIcon>();
		if (!SeekBarListener.isSupported(cnt) || Build.VERSION.SDK_INT < 25 || user == null)
			return shortcut_icon_list;
		LauncherApps.ShortcutQuery localShortcutQuery = new LauncherApps.ShortcutQuery().setPackage(pkg);
		// 11 is FLAG_MATCH_DYNAMIC (1) | FLAG_MATCH_PINNED (2) | FLAG_MATCH_MANIFEST (8), so
		// dynamic, pinned and manifest shortcuts are all returned.
		localShortcutQuery.setQueryFlags(11);
		List<ShortcutInfo> shortcuts = ((LauncherApps) cnt.getSystemService(Context.LAUNCHER_APPS_SERVICE)).getShortcuts(localShortcutQuery, user);
		if (shortcuts != null && shortcuts.size() > 0) {
			int i = 0;
			// Walks the list from its end, so the returned order is the reverse of what
			// LauncherApps gave.
			for (int j = shortcuts.size() - 1; j >= 0; j--) {
				ShortcutInfo shortcutInfo = shortcuts.get(j);
				ShortcutInfo info = shortcuts.get(j);
				Drawable dr = null;
				if (Build.VERSION.SDK_INT >= 25)
					dr = ((LauncherApps) cnt.getSystemService(Context.LAUNCHER_APPS_SERVICE))
							.getShortcutIconDrawable(info, cnt.getResources().getDisplayMetrics().densityDpi);
				ShortcutIcon shortcut_icon = new ShortcutIcon(shortcutInfo, dr);
				shortcut_icon_list.add(shortcut_icon);
				// The loop breaks once i reaches 4, capping the result at four entries. For
				// example, 6 shortcuts give indices 5, 4, 3 and 2.
				i++;
				if (i > 3)
					break;
			}
		}
		return shortcut_icon_list;
	}
}
