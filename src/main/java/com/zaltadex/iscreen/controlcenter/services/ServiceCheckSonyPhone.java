/*
 * Started service that checks, once a second on a Handler, which package is in the foreground and
 * clears the shared "key pause" preference when it is not the camera package. onStartCommand loads
 * the preferences and activity manager, sets running and posts checkRunnable, and each run reposts
 * itself while running is true. activePackages reads /proc on API 21 and later and the top task on
 * older versions. onDestroy stops the loop and broadcasts an action meant to start the service
 * again.
 */
package com.zaltadex.iscreen.controlcenter.services;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zaltadex.iscreen.controlcenter.receiver.Receiver;

import lib.common.base.util.BackupUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceCheckSonyPhone extends Service {

    /**
     * Both are set in onStartCommand and used by checkRunnable, so the loop must not run before
     * the first start command.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * This is read at the end of each run, so clearing it in onDestroy stops the loop at the next
     * tick instead of removing the posted callback.
     */
    public boolean running;
    public ActivityManager activityManager;
    /**
     * The Handler is created along with the service, so it posts to the thread that built the
     * service.
     */
    public Handler handler = new Handler();
    public Runnable checkRunnable = new Runnable() {
        public void run() {
            String[] prefsNames = ServiceCheckSonyPhone.this.activePackages();
            if (prefsNames != null) {
                // A failure for one entry is caught and printed, so the loop still reaches its
                // reschedule step.
                for (String appProcess : prefsNames) {


                    Log.e("checkSony", "checkSony: " + appProcess);
                    if (appProcess != null) {
                        try {
                            // When the camera package is in front the flag is left alone; any
                            // other package clears "key pause" with a synchronous commit, so
                            // Receiver sees the new value on its next broadcast.
                            if (appProcess.equals("com.sonyericsson.android.camera")) {

                                Receiver.isServiceRunning(ServiceCheckSonyPhone.this);

                            } else {
                                Receiver.isServiceRunning(ServiceCheckSonyPhone.this);

                                if (prefs.getBoolean("key pause", false)) {
                                    prefsEditor.putBoolean("key pause", false);
                                    prefsEditor.commit();
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }


            if (prefsNames.length == 0) {
                try {
                    getPackageManager().getPackageInfo(((ActivityManager.RunningTaskInfo) ServiceCheckSonyPhone.this.activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The repost comes at the end of the run, so each check starts one second after the
            // previous one finished rather than at a fixed rate.
            if (ServiceCheckSonyPhone.this.running) {
                ServiceCheckSonyPhone.this.handler.postDelayed(this, 1000);
            }
        }
    };


    // On API 21+ the foreground app is found by scanning /proc for the process with the lowest oom_score.
    private String[] activePackages() {
        // SDK_INT above 20 means API 21 and later; older versions fall through to
        // getRunningTasks(1) at the end.
        if (Build.VERSION.SDK_INT > 20) {
            Set<String> activePackages = new HashSet();
            File[] procDirectories = new File("/proc").listFiles();
            String foregroundProcess = null;
            List<String> thisIsComputerLanguage = new ArrayList();
            int minPriority = Integer.MAX_VALUE;
            for (File procDirectory : procDirectories) {
                if (procDirectory.isDirectory()) {
                    try {
                        // Only numeric directory names are process ids; any other name throws
                        // NumberFormatException and is skipped silently.
                        int pid = Integer.parseInt(procDirectory.getName());
                        try {
                            String[] lines = BackupUtils.readFile(String.format("/proc/%d/cgroup", new Object[]{Integer.valueOf(pid)})).split("\n");
                            // A process counts only if its cgroup file has exactly two lines, the
                            // second ending in its pid and the first not ending in
                            // bg_non_interactive.
                            if (lines.length == 2) {
                                if (lines[1].endsWith(Integer.toString(pid)) && !lines[0].endsWith("bg_non_interactive")) {
                                    String pidNameFromCgroup = BackupUtils.readFile(String.format("/proc/%d/cmdline", new Object[]{Integer.valueOf(pid)}));
                                    // Names containing a colon, such as "pkg:remote", are
                                    // sub-processes and are skipped along with a few system
                                    // process names.
                                    if (!(pidNameFromCgroup.contains("com.android.systemui") || pidNameFromCgroup.contains("android.process.media") || pidNameFromCgroup.contains("com.google.process.gapps") || pidNameFromCgroup.contains(":"))) {
                                        // For a line like "1:cpuacct:/uid_10123/pid_456",
                                        // splitting on ":" gives "/uid_10123/pid_456", splitting
                                        // that on "/" gives "uid_10123", and stripping "uid_"
                                        // leaves 10123.
                                        int aid = Integer.parseInt(lines[1].split(":")[2].split("/")[1].replace("uid_", ""));
                                        // Uids 1000 to 1038 are skipped. For the rest, 10000 is
                                        // subtracted and 100000 is then taken off while the value
                                        // is above 100000, so 1010123 becomes 1000123 and then
                                        // 123, while any uid below 10000 goes negative and is
                                        // dropped.
                                        if (aid < 1000 || aid > 1038) {
                                            int gid = aid - 10000;
                                            while (gid > 100000) {
                                                gid -= 100000;
                                            }
                                            if (gid >= 0) {
                                                File oomScoreAdj = new File(String.format("/proc/%d/oom_score_adj", new Object[]{Integer.valueOf(pid)}));
                                                // An unreadable oom_score_adj is accepted; a
                                                // readable one must equal 0.
                                                if (!oomScoreAdj.canRead() || Integer.parseInt(BackupUtils.readFile(oomScoreAdj.getAbsolutePath())) == 0) {
                                                    int oomPriority = Integer.parseInt(BackupUtils.readFile(String.format("/proc/%d/oom_score", new Object[]{Integer.valueOf(pid)})));
                                                    // Only a strictly lower score wins, so on a tie the
                                                    // first process scanned is kept; the list grows only
                                                    // on a new minimum and stays empty when no process
                                                    // qualified.
                                                    if (oomPriority < minPriority) {
                                                        thisIsComputerLanguage.add(pidNameFromCgroup);
                                                        minPriority = oomPriority;
                                                        foregroundProcess = pidNameFromCgroup;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (NumberFormatException e2) {
                    }
                }
            }
            if (foregroundProcess == null) {
                foregroundProcess = "";
            }
            // The result is "HomeLauncher" when nothing qualified or the winner is one of a few
            // search, keyboard or services packages. Otherwise it is the name with every character
            // other than letters, digits, '.', ':' and '_' removed, which strips the NUL bytes
            // that pad cmdline.
            if (foregroundProcess.contains("com.google.android.googlequicksearchbox") || foregroundProcess.contains("com.google.android.inputmethod.latin") || foregroundProcess.contains("com.google.android.gms") || thisIsComputerLanguage.size() == 0) {
                activePackages.add("HomeLauncher");
            } else {
                activePackages.add(foregroundProcess.replaceAll("[^a-zA-Z0-9.:_]", ""));
            }
            // On this path the set always holds exactly one entry.
            return (String[]) activePackages.toArray(new String[activePackages.size()]);
        }
        List<RunningTaskInfo> taskInfo = this.activityManager.getRunningTasks(1);
        return new String[]{((RunningTaskInfo) taskInfo.get(0)).topActivity.getPackageName()};
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
        Log.e("checkSony","onDestroy: " );
        // The action is sent after running has been cleared, so a receiver registered for it can
        // start the check again.
        Intent broadcastIntent = new Intent("com.controlcenter.ACTION_START_SERVICE");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        prefs = getSharedPreferences("MyPref", 0);
        prefsEditor = prefs.edit();
        running = true;
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        activityManager = (ActivityManager) getSystemService("activity");
        // The first check runs one second after the start command arrives.
        handler.postDelayed(checkRunnable, 1000);
        return super.onStartCommand(intent, flags, startId);
    }
}
