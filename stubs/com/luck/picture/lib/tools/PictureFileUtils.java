// Stands in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils): the picker's files in the app's cache dir.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    /**
     * 选图、拍照得到的文件所在的目录：应用缓存目录下的 picture
     */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        return dir;
    }

    /**
     * 删除选图、拍照留下的文件（目录保留，相机可能正要往里写）
     */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
