/*
 * Callbacks for download tasks. DownLoadManager posts onStart, onProgress, onSuccess and onError
 * to the main looper and passes true for isSupportBreakpoint on progress.
 */
package com.data.datasdk.util.download;

import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;

/**
 * 下载任务的状态回调，在主线程调用。
 */
public interface DownLoadListener {
    void onStart(SQLDownLoadInfo downLoadInfo);

    void onProgress(SQLDownLoadInfo downLoadInfo, boolean isSupportBreakpoint);

    void onStop(SQLDownLoadInfo downLoadInfo, boolean isSupportBreakpoint);

    void onSuccess(SQLDownLoadInfo downLoadInfo);

    void onError(SQLDownLoadInfo downLoadInfo);
}
