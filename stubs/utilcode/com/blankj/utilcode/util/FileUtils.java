// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util), written for this app.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && filePath.length() > 0 && new File(filePath).exists();
    }

    /** The file's length in bytes, or -1 when it is not an existing file. */
    public static long getFileLength(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return -1;
        }
        File file = new File(filePath);
        return file.isFile() ? file.length() : -1;
    }

    /** Size in bytes of a file, or of everything in a directory; -1 when the path does not exist. */
    public static long getFileSize(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return -1;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return -1;
        }
        return sizeOf(file);
    }

    /**
     * Deletes a file, or a directory with its contents. A null or empty path gives false; a path
     * that does not exist counts as deleted.
     */
    public static boolean delete(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        return deleteFile(new File(filePath));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteFile(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }
}
