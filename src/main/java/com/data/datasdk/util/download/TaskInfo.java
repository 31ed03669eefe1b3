/*
 * Plain mutable bean for one download task. It holds string fields for display and download, an
 * int status, and a downloading flag. The flag has a setter but no getter, so it shows up only in
 * toString. Getters and setters do no checks.
 */
package com.data.datasdk.util.download;

/**
 * 积分墙的一个下载任务。statu：0 未下载 / 1 下载中 / 2 已下载 / 3 已安装。
 */
public class TaskInfo {
    private String name;
    private String taskID;
    private String desc;
    private String downloadUrl;
    private String fileName;
    private String iconUrl;
    private String packageName;
    /**
     * Score and size are kept as strings, exactly as set, and are not parsed into numbers.
     */
    private String score;
    private String size;
    private String text;
    /**
     * Starts at 0 when the object is created, which the class comment's scale reads as not
     * downloaded.
     */
    private int statu;
    /**
     * Starts as false when the object is created.
     */
    private boolean onDownloading;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints inside them, for
        // example name='null'.
        return "TaskInfo{" +
                "name='" + name + '\'' +
                ", taskID='" + taskID + '\'' +
                ", desc='" + desc + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", score='" + score + '\'' +
                ", size='" + size + '\'' +
                ", text='" + text + '\'' +
                ", statu=" + statu +
                ", onDownloading=" + onDownloading +
                '}';
    }
}
