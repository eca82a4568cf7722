/*
 * Starts the app from its launcher entry, or from the class named by the system property "start".
 * It prints the visible texts of each screen reached and saves a PNG of it under target/screens.
 * Before starting, it registers launcher entries for nine example packages and sets default SMS
 * and dialer packages. A service start is created, started, connected if it is an accessibility
 * service, and its windows are reported. An activity start is followed through at most 12 screens,
 * each after 3 s of looper time.
 */
package com.zaltadex.iscreen;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app as its user would (the README's start command): the LAUNCHER activity, or the activity or service
 * named by -Dstart, then follows each activity the app starts, printing each screen's class and texts and saving a
 * PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File out = new File("target/screens");
    /**
     * Numbers the saved files, so they sort in the order the screens were reached.
     */
    private int shown;

    /** A phone comes with apps: these stand in for them, in the launcher's list and as default apps. */
    private static void installApps() {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"Messages", "Phone", "Gallery", "Browser", "Camera", "Clock", "Notes", "Mail", "Music"}) {
            ActivityInfo activity = new ActivityInfo();
            // Packages and processes are named "org.example." plus the lowercased name, with the
            // activity "Main" in each.
            activity.packageName = activity.processName = "org.example." + name.toLowerCase();
            activity.name = activity.packageName + ".Main";
            activity.nonLocalizedLabel = name;
            activity.applicationInfo = new ApplicationInfo();
            activity.applicationInfo.packageName = activity.packageName;
            // LauncherActivityInfo is built through reflection from the context and an internal
            // info object for the current user.
            LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                    ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class,
                            new LauncherActivityInfoInternal(activity, null, Process.myUserHandle())));
            shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        }
        // These match the Messages and Phone packages registered above.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("org.example.messages");
        shadowOf(context.getSystemService(TelecomManager.class)).setDefaultDialerPackage("org.example.phone");
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        installApps();
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first launcher activity of the app's own package; get(0) throws if the
            // manifest declares none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
        }
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (Service.class.isAssignableFrom(cls)) {
            // Start flags 0 and start id 1.
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            if (service instanceof AccessibilityService) {
                // the system connects an accessibility service once the user turns it on
                Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
                // onServiceConnected is protected, so it can be called from here only after
                // setAccessible.
                connected.setAccessible(true);
                connected.invoke(service);
            }
            run(Duration.ofSeconds(2));
            // Reports each view the service has added through the window manager.
            for (View view : ((ShadowWindowManagerImpl) shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class))).getViews()) {
                report(cls.getName() + " window", view);
            }
            // With no activity to follow, only starts made from the application context are looked
            // at.
            follow(null);
            return;
        }
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        // Ends after 12 screens, or as soon as follow finds no next screen.
        for (int i = 0; i < 12 && activity != null; i++) {
            run(Duration.ofSeconds(3));
            report(activity.getClass().getName(), activity.getWindow().getDecorView());
            activity = follow(activity);
        }
    }

    /** Runs the main looper for the given time, letting background work finish. */
    private static void run(Duration time) throws InterruptedException {
        // Advances in 100 ms steps, with 10 ms of real sleep each, so other threads progress; 3 s
        // is 30 steps.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Activity follow(Activity from) {
        // Starts made by the activity itself are checked first, then starts made from the
        // application context.
        Intent next = from != null ? shadowOf(from).getNextStartedActivity() : null;
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An intent without a component is resolved outside the app, so it is reported as leaving.
        if (next == null || next.getComponent() == null) {
            System.out.println(next == null ? "-- no further screen" : "-- leaves the app: " + next);
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("-- leaves the app: " + next);
            return null;
        }
    }

    private void report(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + "\n   " + String.join(" | ", texts));
        // A root that was never laid out has zero size, so a 1080 x 1920 bitmap is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, name "com.x.MainActivity" as the third screen gives "3-MainActivity.png",
        // and a service's "pkg.Svc window" gives "Svc_window".
        File png = new File(out, (++shown) + "-" + name.substring(name.lastIndexOf('.') + 1).replace(' ', '_') + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   saved " + png);
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the printed list holds only what a user would read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
