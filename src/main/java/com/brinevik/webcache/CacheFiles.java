/*
 * Creates and deletes single cache files on external storage. createFile splits a full path at its
 * last separator, makes any missing directories, and creates the file only when no regular file is
 * already there. deleteFile removes a path only if it is a regular file.
 */
package com.brinevik.webcache;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 类描述：对cache文件的增删操作
 */
public final class CacheFiles {
    public static final String rootPath = Environment.getExternalStorageDirectory() + "/";
    /**
     * 创建一个缓存文件
     *
     * @param fullPath 要创建的文件的全路径
     * @return 是否创建成功
     */
    public static boolean createFile(String fullPath) {
        // The path must contain a separator: /sdcard/a/b.css gives directory /sdcard/a and name
        // b.css.
        String fileDir = fullPath.substring(0, fullPath.lastIndexOf(File.separator));
        String fileName = fullPath.substring(fullPath.lastIndexOf("/")).substring(1);
        return createFileInDir(fileDir, fileName);
    }

    private static boolean createFileInDir(String dirPath, String fileName) {
        File dir = new File(dirPath);
        Boolean isCreated = false;
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        String absolutePath = dir.getAbsolutePath();
        String absoluteFilePath = absolutePath + File.separator + fileName;

        File file = new File(absoluteFilePath);
        if (!file.exists() || !file.isFile()) {
            try {
                isCreated = file.createNewFile();
            } catch (Exception e) {
                Log.e("CacheFiles", "createNewFile failed: " + absoluteFilePath, e);
            }
        }
        // Also false when the file already existed, so the result does not tell whether the file
        // is present.
        return isCreated;
    }

    /**
     * 删除一个文件
     *
     * @param fullPath 要删除的文件的路径
     */
    public static void deleteFile(String fullPath) {
        File file = new File(fullPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

}
