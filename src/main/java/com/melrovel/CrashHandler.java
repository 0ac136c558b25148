package com.melrovel;

import android.content.Context;

/**
 * 全局异常处理: an uncaught exception writes "restart"=true into the APP_CRASH preferences, which
 * MainActivity resets at the next launch, then goes on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String APP_CRASH = "app_crash";

    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        // Installed once; a later launch only takes the new context.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        context.getSharedPreferences(APP_CRASH, Context.MODE_PRIVATE).edit()
                .putBoolean("restart", true).commit();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
