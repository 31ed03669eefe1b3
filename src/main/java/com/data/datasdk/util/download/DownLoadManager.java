/*
 * Keeps the added tasks in mTasks by id and the ids being fetched in mRunning. addTask only
 * records a task. startTask marks the task running and downloads it on a new thread, which streams
 * the HTTP body into a file in FileHelper.dowloadFilePath and updates the shared SQLDownLoadInfo.
 * Every listener call, and the final removal from both collections, is posted to the main looper.
 * An id therefore stays blocked for addTask until finish has run there.
 */
package com.data.datasdk.util.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.data.datasdk.util.Debug;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 下载管理：添加任务、在子线程下载到 FileHelper.dowloadFilePath，最多同时下载两个。
 * 回调在主线程；任务完成或失败后移出任务列表。
 */
public class DownLoadManager {
    private static final int MAX_RUNNING = 2;
    /**
     * 两次进度回调的最小间隔（毫秒）
     */
    private static final long PROGRESS_INTERVAL = 300;

    /**
     * Main-looper handler used for all listener callbacks and for the bookkeeping in finish.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, SQLDownLoadInfo> mTasks = new HashMap<>();
    private final Set<String> mRunning = new HashSet<>();
    private DownLoadListener mListener;

    public void setAllTaskListener(DownLoadListener listener) {
        mListener = listener;
    }

    /**
     * @return 0 添加成功，1 任务已存在，2 已有两个任务在下载
     */
    public int addTask(String taskID, String url, String fileName) {
        // Checked before the running count, so a duplicate id returns 1 even when two downloads
        // are running.
        if (mTasks.containsKey(taskID)) {
            return 1;
        }
        // Only started downloads count here. Tasks that are added but not started do not, so
        // several can be added while fewer than two are running.
        if (mRunning.size() >= MAX_RUNNING) {
            return 2;
        }
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setTaskID(taskID);
        info.setUrl(url);
        info.setFileName(fileName);
        mTasks.put(taskID, info);
        return 0;
    }

    /**
     * 开始下载已添加的任务，正在下载的任务不重复开始
     */
    public void startTask(String taskID) {
        final SQLDownLoadInfo info = mTasks.get(taskID);
        if (info == null || mRunning.contains(taskID)) {
            return;
        }
        // The id is marked before the thread starts, so a second startTask for the same id returns
        // early.
        mRunning.add(taskID);
        new Thread(() -> download(info)).start();
    }

    private void download(final SQLDownLoadInfo info) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onStart(info);
            }
        });
        HttpURLConnection conn = null;
        try {
            File dir = new File(FileHelper.dowloadFilePath);
            dir.mkdirs();
            // The url goes through serverUrl, so the sdk.server property redirects downloads as
            // well.
            conn = (HttpURLConnection) new URL(UrlHttpUtil.serverUrl(info.getUrl())).openConnection();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            info.setDownloadSize(0);
            // getContentLength returns -1 when the reply has no length or the length exceeds int
            // range. That value turns off the progress reports and the short-body check below.
            info.setFileSize(conn.getContentLength());
            InputStream in = conn.getInputStream();
            // FileOutputStream truncates an existing file with the same name, so each attempt
            // writes from byte zero.
            OutputStream out = new FileOutputStream(new File(dir, info.getFileName()));
            byte[] buffer = new byte[8192];
            long lastProgress = -PROGRESS_INTERVAL; // the first chunk is reported whatever the uptime
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                info.setDownloadSize(info.getDownloadSize() + len);
                long now = SystemClock.uptimeMillis();
                // 总大小未知时不报进度（调用方用它做除数）
                if (info.getFileSize() > 0 && now - lastProgress >= PROGRESS_INTERVAL) {
                    // For example, chunks at uptimes 1000, 1100 and 1350 report at 1000 and 1350.
                    // The one at 1100 comes only 100 ms after the last report.
                    lastProgress = now;
                    // The posted runnable reads the same info object that the worker keeps
                    // changing, so the listener sees the size at the time the post runs, not when
                    // it was posted.
                    mHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onProgress(info, true);
                        }
                    });
                }
            }
            out.close();
            in.close();
            // 连接中途断开时收到的字节少于总大小，按失败处理
            if (info.getFileSize() > 0 && info.getDownloadSize() < info.getFileSize()) {
                throw new IOException("closed at " + info.getDownloadSize() + " of " + info.getFileSize());
            }
            finish(info, true);
        } catch (Exception e) {
            Debug.d("download error " + info + " " + e);
            // Any failure, including a non-200 code or a short body, ends in onError with the task
            // removed, so the same id can be added again.
            finish(info, false);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(final SQLDownLoadInfo info, final boolean success) {
        // Both removals happen on the main thread before the callback, so a listener may add the
        // same id again from onSuccess or onError.
        mHandler.post(() -> {
            mRunning.remove(info.getTaskID());
            mTasks.remove(info.getTaskID());
            if (mListener == null) {
                return;
            }
            if (success) {
                mListener.onSuccess(info);
            } else {
                mListener.onError(info);
            }
        });
    }
}
