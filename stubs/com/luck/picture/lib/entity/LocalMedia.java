// Stands in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked picture.
package com.luck.picture.lib.entity;

/**
 * 选中的一张图片：compressPath 是它在应用缓存目录里的文件
 */
public class LocalMedia {

    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String compressPath, boolean compressed) {
        this.compressPath = compressPath;
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
