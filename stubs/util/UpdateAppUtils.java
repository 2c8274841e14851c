// Stands in for the UpdateAppUtils 1.x library (util.UpdateAppUtils): compares the server's version with the app's and downloads the new apk.
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * UpdateAppUtils.from(activity)...update(): when the server's version name is newer than the
 * installed one, a dialog offers the download; the app then downloads the apk and hands it to the
 * installer. The app always passes checkBy(1001) (by version name), showNotification(false),
 * downloadBy(1003) (by the app) and isForce(false), so only that is carried out.
 */
public class UpdateAppUtils {

    private final Activity activity;
    private String serverVersionName = "";
    private String apkPath = "";

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    /**
     * The argument is ignored and update() always compares version names, so serverVersionCode is
     * ignored too, whereas the library can also compare by version code.
     */
    public UpdateAppUtils checkBy(int checkBy) {
        return this;
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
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

    public UpdateAppUtils showNotification(boolean showNotification) {
        return this;
    }

    public UpdateAppUtils downloadBy(int downloadBy) {
        return this;
    }

    /**
     * The flag is ignored in this stub, so the dialog always keeps its cancel button, unlike the
     * library, where a forced update does not let the user decline.
     */
    public UpdateAppUtils isForce(boolean isForce) {
        return this;
    }

    /**
     * 服务器版本比已安装的新才弹出下载对话框，否则什么也不做
     */
    public void update() {
        String local;
        try {
            local = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UpdateAppUtils", "读取应用版本失败", e);
            return;
        }
        if (compareVersionName(serverVersionName, local) > 0) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 V" + serverVersionName)
                    .setMessage("是否下载更新？")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * 后台线程下载 apkPath 到应用的外部文件目录，完成后交给安装程序
     */
    private void download() {
        final Context context = activity.getApplicationContext();
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(apkPath).openStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    Log.e("UpdateAppUtils", "下载失败 " + apkPath, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /**
     * 按点分的数字逐段比较版本名，如 "1.10" > "1.9"；缺的段按 0
     */
    private static int compareVersionName(String server, String local) {
        String[] a = server.split("\\.");
        String[] b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
