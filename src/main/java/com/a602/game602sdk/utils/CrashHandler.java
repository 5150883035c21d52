/*
 * Catches uncaught exceptions for the whole process once init has installed it as the default
 * handler, then builds a crash report and ends the process. It fills the shared mMessage map with
 * the app version, the app name and every public static Build field. It then adds the stack trace
 * and SDK identifiers, turns the map into JSON and passes it as logData to HttpUtils.postUpCrash.
 * Only a null throwable goes back to the previously installed default handler.
 */
package com.a602.game602sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 用于捕捉异常崩溃的捕捉者
     */
    private Context mContext;
    /**
     * Kept across calls, so keys from an earlier report remain unless a later one overwrites them.
     */
    private Map<String, String> mMessage = new HashMap<>();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static CrashHandler crashHandler;

    private CrashHandler() {

    }

    /**
     * 提供外部访问方法
     *
     * @return
     */
    public static CrashHandler getInstence() {

        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null) {
                    crashHandler = new CrashHandler();
                }
            }
        }
        return crashHandler;

    }

    public void init(Context mContext) {
        Log.e("string", "Crash init");
        this.mContext = mContext;
        // Must be read before the next line replaces it, or the saved handler would be this
        // object.
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的
        Thread.setDefaultUncaughtExceptionHandler(this);// 将当前异常的捕捉处理交给CrashHandler
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) { // 系统发生异常时回调
        // handleException returns false only when e is null; if no earlier handler was saved, that
        // case is dropped.
        if (!handleException(e)) {
            if (mDefaultHandler != null) {
                // 让系统自己处理，弹出异常崩溃的信息
                mDefaultHandler.uncaughtException(t, e);
            }
        } else {
            try {
                // Pauses 3000 ms after the report is handed to postUpCrash, then ends the process
                // with exit status 0.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            System.exit(0); // 结束进程
            Process.killProcess(Process.myPid());
        }

    }

    /**
     * 自定义全局异常捕捉处理方法， false 自己不处理异常，会将该异常交给系统来处理，true 表示自己处理 返回值是布尔类型
     *
     * @param throwable
     * @return
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {

            collectErrorMessages(); // 用于获取手机的一些基本信息
            saveErrorMessages(throwable); // 用于保存手机的错误信息
        }
        return true;
    }

    private void collectErrorMessages() {
        PackageManager pm = mContext.getPackageManager();// 获取包管理的实例对象
        try {
            // If this lookup throws NameNotFoundException, the Build fields below are skipped too,
            // because they share this try.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null or empty versionName is stored as the text null.
                String versionName = TextUtils.isEmpty(pi.versionName) ? "null" : pi.versionName;

                String versionCode = pi.versionCode + "";

                int nameId = pi.applicationInfo.labelRes;

                // Uses the label resource when its id is nonzero, otherwise the literal label;
                // String.valueOf turns a null label into the text null.
                String appName = nameId != 0 ? mContext.getResources().getString(nameId) : String.valueOf(pi.applicationInfo.nonLocalizedLabel);// 获取应用的名字

                mMessage.put("versionName", versionName);

                mMessage.put("versionCode", versionCode);

                mMessage.put("appName", appName);

            }

            // getFields lists only public fields; each static one is stored under its field name,
            // such as MODEL, with its toString value.
            Field[] fields = Build.class.getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    try {
                        if (Modifier.isStatic(field.getModifiers())) mMessage.put(field.getName(), field.get(null).toString());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集错误信息并上报
     *
     * @param throwable
     */
    private void saveErrorMessages(Throwable throwable) {
        // 1、收集错误信息
        StringBuilder stringBuilder = new StringBuilder();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // printStackTrace already prints the cause chain, so each cause is written again
        // afterwards: for A caused by B, the text holds A's trace with its Caused by section, then
        // B's trace.
        Throwable cause = throwable.getCause();
        while ((cause != null)) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = stringWriter.toString();
        stringBuilder.append(result);
        Log.e("string", "错误信息" + stringBuilder.toString());
        mMessage.put("错误信息", stringBuilder.toString());
        mMessage.put("sdkVersion", "3.1.9.3");
        mMessage.put("sdkName", "game602_new");
        JSONObject object = new JSONObject();
        try {
            // Any failure while filling the JSON is swallowed, leaving only the entries added so
            // far.
            for (Map.Entry<String, String> entry : mMessage.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
        HashMap<String, String> objectHashMap = new HashMap<>();
        // The payload always has logType crash, and logData holds the JSON text of all collected
        // entries.
        objectHashMap.put("logType", "crash");
        objectHashMap.put("logData", object.toString());
        Log.e("string", "objectHashMap" + objectHashMap.toString());
        HttpUtils.postUpCrash(objectHashMap);

    }
}
