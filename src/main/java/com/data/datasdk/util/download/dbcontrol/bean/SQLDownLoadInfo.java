/*
 * Mutable bean for one download. DownLoadManager creates it in addTask; its worker thread then
 * updates the two sizes while main-thread callbacks read them.
 */
package com.data.datasdk.util.download.dbcontrol.bean;

/**
 * 一个下载任务的信息：任务 id、地址、文件名、已下载和总大小（字节）。
 */
public class SQLDownLoadInfo {
    private String taskID;
    private String url;
    private String fileName;
    /**
     * Bytes written so far. It is reset to 0 when a download begins and grows by each chunk's
     * length.
     */
    private long downloadSize;
    /**
     * Taken from the reply's content length. It is -1 when that length is unknown, and
     * DownLoadManager then skips progress reports and the short-body check.
     */
    private long fileSize;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "SQLDownLoadInfo{" +
                "taskID='" + taskID + '\'' +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadSize=" + downloadSize +
                ", fileSize=" + fileSize +
                '}';
    }
}
