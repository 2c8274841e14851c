// Stands in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the options of one pick, then forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

/**
 * The system gallery and camera pick one picture and have no crop frame of their own here, so
 * circleDimmedLayer, enableCrop, compressMode, selectionMode and withAspectRatio change nothing;
 * compress(true) marks the result as compressed (LocalMedia.isCompressed), its file being the
 * copy made in the app's cache dir.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private boolean compress = false;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    /**
     * 打开相册（ACTION_PICK，image/*）或相机（ACTION_IMAGE_CAPTURE，照片写到缓存目录），
     * 结果回到 onActivityResult(requestCode, ...)
     */
    public void forResult(int requestCode) {
        PictureSelector.appContext = activity.getApplicationContext();
        PictureSelector.compress = compress;
        Intent intent;
        if (camera) {
            File file = new File(PictureFileUtils.getCacheDir(activity), "CAMERA_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.cameraFile = file;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            PictureSelector.cameraFile = null;
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
