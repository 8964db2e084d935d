package com.evnetia.shortvideo.videomaker.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Util {

    /**
     * True when the app's process is known to the system and none of its screens is in the
     * foreground (the whole app went to the background, not just one screen behind another).
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
