// Stands in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): picks a picture through the device's own gallery or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector.create(activity).openGallery(...) / openCamera(...) ... forResult(code) starts the
 * system's pick or capture intent; in onActivityResult, obtainMultipleResult(data) hands back the
 * picture as a file in the app's cache dir.
 */
public final class PictureSelector {

    //最近一次 forResult 的请求，obtainMultipleResult 按它取结果
    static Context appContext;
    static boolean compress;
    static File cameraFile;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * 从相册选择，mimeType 为 PictureMimeType.ofImage()
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    /**
     * 用相机拍照，mimeType 为 PictureMimeType.ofImage()
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * 取回选择结果：相机的照片就是 EXTRA_OUTPUT 指定的文件；相册的选择（getData() 中的 file: 或
     * content: Uri）复制进缓存目录。读不到图片时返回空列表。
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        File picture;
        if (cameraFile != null) {
            picture = cameraFile;
        } else {
            if (data == null || data.getData() == null) {
                return result;
            }
            picture = new File(PictureFileUtils.getCacheDir(appContext), "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                copy(appContext.getContentResolver().openInputStream(data.getData()), picture);
            } catch (IOException e) {
                Log.e("PictureSelector", "读取选中的图片失败", e);
                return result;
            }
        }
        if (picture.length() > 0) {
            result.add(new LocalMedia(picture.getPath(), compress));
        }
        return result;
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
