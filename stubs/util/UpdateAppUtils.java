// Stands in for the UpdateAppUtils 1.x library (util.UpdateAppUtils): compares the server's version with the app's and downloads the new apk.
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * UpdateAppUtils.from(activity).checkBy(...).serverVersionCode(...).serverVersionName(...)
 * .apkPath(...).showNotification(...).downloadBy(...).isForce(...).update():
 * when the server's version is newer than the installed one, a dialog offers the download;
 * the apk is then downloaded by the app (and handed to the installer) or opened in the browser.
 */
public class UpdateAppUtils {

    public static final int CHECK_BY_VERSION_NAME = 1001;
    public static final int CHECK_BY_VERSION_CODE = 1002;
    public static final int DOWNLOAD_BY_APP = 1003;
    public static final int DOWNLOAD_BY_BROWSER = 1004;

    private static final String CHANNEL_ID = "update";
    private static final int NOTIFICATION_ID = 1003;

    private final Activity activity;
    private int checkBy = CHECK_BY_VERSION_CODE;
    private int serverVersionCode = 0;
    private String serverVersionName = "";
    private String apkPath = "";
    private boolean showNotification = true;
    private int downloadBy = DOWNLOAD_BY_APP;
    private boolean isForce = false;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    /**
     * 更新检测方式：CHECK_BY_VERSION_NAME 或 CHECK_BY_VERSION_CODE
     */
    public UpdateAppUtils checkBy(int checkBy) {
        this.checkBy = checkBy;
        return this;
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    /**
     * 是否在通知栏显示下载进度
     */
    public UpdateAppUtils showNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /**
     * 下载方式：DOWNLOAD_BY_APP 或 DOWNLOAD_BY_BROWSER
     */
    public UpdateAppUtils downloadBy(int downloadBy) {
        this.downloadBy = downloadBy;
        return this;
    }

    /**
     * 是否强制更新：强制时对话框没有“取消”，也不能返回关闭
     */
    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /**
     * 服务器版本比已安装的新才弹出下载对话框，否则什么也不做
     */
    public void update() {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UpdateAppUtils", "读取应用版本失败", e);
            return;
        }
        boolean newer;
        if (checkBy == CHECK_BY_VERSION_NAME) {
            newer = compareVersionName(serverVersionName, info.versionName) > 0;
        } else {
            newer = serverVersionCode > info.versionCode;
        }
        if (newer) {
            showDialog();
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + serverVersionName)
                .setMessage("是否下载更新？")
                .setCancelable(!isForce)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (downloadBy == DOWNLOAD_BY_BROWSER) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                        } else {
                            download();
                        }
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    /**
     * 后台线程下载 apkPath 到应用的外部文件目录（没有时用缓存目录），完成后交给安装程序
     */
    private void download() {
        final Context context = activity.getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File apk = new File(dir, "update.apk");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(context, apk);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    Log.e("UpdateAppUtils", "下载失败 " + apkPath, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void save(Context context, File apk) throws IOException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = null;
        if (showNotification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle("正在下载新版本 V" + serverVersionName)
                    .setOnlyAlertOnce(true);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(apkPath).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            long done = 0;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    //进度每变 1% 更新一次通知
                    if (notification != null && total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        manager.notify(NOTIFICATION_ID, notification.setProgress(100, percent, false).build());
                    }
                }
            }
        } finally {
            connection.disconnect();
            if (notification != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }

    /**
     * 按点分的数字逐段比较版本名，如 "1.10" > "1.9"；缺的段按 0
     */
    private static int compareVersionName(String server, String local) {
        String[] a = server.split("\\.");
        String[] b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = part(a, i) - part(b, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    //取第 i 段开头的数字
    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
