/*
 * Installs a process-wide handler that appends each uncaught exception, headed by local time and
 * thread name, to crash_log.txt in the app's files directory. It then passes the exception on to
 * the handler that was the default before init. The one shared instance comes from getInstance.
 * init must run before a crash for it to be logged, and the replaced handler is kept in
 * defaultHandler for the hand-off.
 */
package com.a1b1.recruitclerk.util;

import android.util.Log;

import com.a1b1.recruitclerk.global.ComApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义错误日志：未捕获的异常连同时间写入 files/crash_log.txt，再交给原来的处理器
 */
public class WriteLog implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "WriteLog";
    private static final String LOG_FILE = "crash_log.txt";

    /**
     * Created eagerly with the class; the private constructor keeps it the only instance.
     */
    private static final WriteLog instance = new WriteLog();

    /**
     * The default handler seen by the first init, or null if there was none, in which case a crash
     * is only written to the file.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private WriteLog() {
    }

    public static WriteLog getInstance() {
        return instance;
    }

    /**
     * 设为默认的未捕获异常处理器
     */
    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不能把自己当成原来的处理器
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before the hand-off, because the previous handler may end the
        // process.
        writeToFile(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeToFile(Thread thread, Throwable ex) {
        File file = new File(ComApplication.getInstance().getFilesDir(), LOG_FILE);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // FileWriter in append mode adds each crash after earlier entries. A write failure goes
        // only to logcat, so the hand-off still happens.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(time + " [" + thread.getName() + "]");
            ex.printStackTrace(writer);
            // A blank line separates one crash entry from the next.
            writer.println();
        } catch (IOException e) {
            Log.e(TAG, "write crash log failed", e);
        }
    }
}
