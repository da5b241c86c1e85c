/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively over files and turned into a short text with one unit. Clearing deletes everything
 * inside each directory but keeps the directories themselves.
 */
package com.mimevo.cartransapplication.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders, internal and external.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, so such a folder adds nothing to the total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete removes only empty directories.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Under 1 KB shows "0K"; otherwise two decimals with KB, MB or GB, e.g. "1.25MB".
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return twoDecimals(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return twoDecimals(mb) + "MB";
        }
        return twoDecimals(gb) + "GB";
    }

    private static String twoDecimals(double value) {
        // toPlainString keeps the text free of exponent notation; e.g. 1536 bytes is 1.5 KB and
        // prints as "1.50KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
