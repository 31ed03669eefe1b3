/*
 * Holds the shared download directory path and a delete helper that removes regular files only.
 */
package com.data.datasdk.util.download.dbcontrol;

import android.os.Environment;

import java.io.File;

/**
 * 下载目录和文件删除。
 */
public class FileHelper {
    /**
     * 下载目录（系统 Download 目录），以 "/" 结尾
     */
    public static String dowloadFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/";

    /**
     * 删除文件，删掉了返回 true
     */
    public static boolean delete(String path) {
        File file = new File(path);
        // isFile is false for a missing path or a directory, so those cases return false without
        // calling delete.
        return file.isFile() && file.delete();
    }
}
