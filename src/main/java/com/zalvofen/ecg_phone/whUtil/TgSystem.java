/*
 * Static helpers around ActivityManager and PackageManager: starting services, checking whether a
 * package is installed, launching another app by package name, and bringing this app's task to the
 * front. startLocalApp calls appIsExist before it asks for a launch intent. setTopApp first calls
 * isRunningForeground, so it searches the running tasks only when the app is not already in front.
 * No state is kept between calls; each method reads system services from the Context it is given.
 */
package com.zalvofen.ecg_phone.whUtil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * 说明：系统相关, Android 8以上要求服务前台化
 */
public class TgSystem {
    public static final String TAG = "byWh";
    public static final String TAG2 = "TgSystem - ";

    //--------------------------------------------------------------------
    // 开启 Service (Android 8以上要求服务前台化)
    public static void startService(Context context, Intent intent) {
        // From API 26 (O) the service is started as a foreground service, which must then call
        // startForeground itself; older releases use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 or above
            context.startForegroundService(intent);
        } else {
            // below Android 8
            context.startService(intent);
        }
    }

    //--------------------------------------------------------------------
    /**
     * 判断目标app是否安装
     */
    public static boolean appIsExist(Context context, String packageNameTarget) {
        // 如果packageNameTarget是null或空字符串，则不必判断是否安装了，因为null或空字符串不可能是一个已安装App的包名
        if (null == packageNameTarget || packageNameTarget.isEmpty()) {
            return false;
        }

        // 获取手机里安装的所有App的信息集合：用PackageManager类的getInstalledPackages()方法
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        //  遍历 已安装的包集合（packageInfos）
        for (PackageInfo packageInfo : packageInfos) {
            //  如果其中有一个App的“包名”与目标App的“包名” packageNameTarget 相同，则说明该App已经安装，那么就可以return true，后面的方法即可不再继续执行了。
            if (packageInfo.packageName.equals(packageNameTarget)) {
                return true;
            }
        }
        // 只有packageInfos.size()为0 或者 packageInfos 中的所有App的“包名”均与目标App的“包名” packageNameTarget 不同时，才会跳出循环执行本return语句。
        return false;
    }

    public static void setTopApp (Context context) {
        Log.e(TAG, TAG2 + "setTopApp");
        if(isRunningForeground(context)) { //判断应用是否在前台显示, 如果已经在前台显示就不需要执行下面的代码了。
            Log.e(TAG, TAG2 + "return");
            return;
        }

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are read. The first task whose top activity belongs to this package is
        // moved to the front and the loop stops; if none matches, nothing happens.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100) ;//获取所有的task
        for(ActivityManager.RunningTaskInfo ar : list) {
            Log.e(TAG, TAG2 + "taskInfo:" + ar.toString());
            if(ar.topActivity.getPackageName().equals(context.getPackageName())) { //找到本应用的 task, 并将它切换到前台
                Log.e(TAG, TAG2 + "找到本应用的 task，并将它切换到前台");
                am.moveTaskToFront(ar.id, 0);
                break;
            }
        }
    }

    public static void bring2Front (Context context) {
        Log.e(TAG, TAG2 + "bring2Front");
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // The break after the first moveToFront means only the first task in the list is raised,
        // and an empty list does nothing.
        List<ActivityManager.AppTask> list1 = am.getAppTasks();
        for (ActivityManager.AppTask appTask : list1) {
            Log.e(TAG, TAG2 + "appTask:" + appTask.toString());
            appTask.moveToFront();
            break;
        }
    }

    //通过包名启动APK
    public static void launchAPK(Context context , String package_name) {
        PackageManager packageManager = context .getPackageManager();
        // A package with no launchable activity yields null; nothing is started then, and no error
        // is raised.
        Intent it = packageManager.getLaunchIntentForPackage(package_name);

        if (it != null) context .startActivity(it);
    }

    //通过包名跳转到指定界面
    public void launchAPK4Page(Context context , String package_name , String class_name) {
        // The package name is passed as the intent action, but setComponent below makes the intent
        // explicit, so the named class is what starts; NEW_TASK lets a non-Activity context start
        // it.
        Intent intent = new Intent(package_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(package_name, class_name);
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * @return true：前台运行，false：后台运行
     */
    public static boolean isRunningForeground (Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE) ;
        List<ActivityManager.RunningAppProcessInfo> appProcInfoList = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcInfo : appProcInfoList) {
            // True only when a process marked IMPORTANCE_FOREGROUND has the same name as this
            // app's main process, so a foreground process with another name does not count.
            if(appProcInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if(appProcInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true ;
                }
            }
        }
        return false ;
    }

    //--------------------------------------------------------------------
    public static void startLocalApp(Context context, String packageNameTarget) {
        Log.e("111", "-----------------------开始启动第三方 APP=" + packageNameTarget);
        // Checking installation first keeps "not installed" apart from "installed but no launcher
        // activity", and the two are logged differently.
        if (appIsExist(context, packageNameTarget)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageNameTarget);
            if (intent == null) { Log.e("111", "-----------------------无启动界面" + packageNameTarget); return; }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // setFlags replaces any flags the launch intent already carried. NEW_TASK is needed
            // when the context is not an Activity, and RESET_TASK_IF_NEEDED resets an existing
            // task of the target app when it is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            // addFlags keeps the flags set above and adds SINGLE_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            Log.e("111", "启动");
        } else {
            Log.e("111", "-----------------------未安装" + packageNameTarget);
        }
    }
}
