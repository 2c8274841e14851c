/*
 * Measures and clears cached files. getCacheSize walks a directory tree, sums the file lengths and
 * formats the total with two decimals. cleanApplicationData empties the internal and external
 * cache directories but keeps the directories.
 */
package com.a1b1.recruitclerk.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * 清除本应用的缓存（内部缓存和外部缓存）
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 文件夹总大小，如 0.00kb、12.34kb、1.20mb、1.00gb
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        // A plain file contributes its length; a directory adds up its children recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File f : file.listFiles()) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"kb", "mb", "gb", "tb"};
        // Sizes start in kilobytes, and dividing by 1024 always ends in a finite decimal. Example:
        // 1258291 bytes is 1228.8 kb, then about 1.1999998 mb, printed as 1.20mb; values never go
        // past tb.
        BigDecimal value = new BigDecimal(size).divide(new BigDecimal(1024));
        int i = 0;
        while (i < units.length - 1 && value.compareTo(new BigDecimal(1024)) >= 0) {
            value = value.divide(new BigDecimal(1024));
            i++;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }

    // 删除目录下的所有文件，目录本身保留；没有外部存储时外部缓存目录为 null
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            // A subdirectory's children are removed first, because File.delete fails on a
            // non-empty directory.
            f.delete();
        }
    }
}
