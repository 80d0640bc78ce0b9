/*
 * Holds everything about one downloadable file. Fixed details are set once in the constructor:
 * name, image and download URLs, size, download count, package, version, app id, plus the Context
 * and Activity. The mutable part changes while a download runs: state, numeric progress, progress
 * text, and the ProgressBar and TextView currently showing it. These fields are volatile so a
 * value written on one thread is seen by another reading through the getters. Nothing here moves
 * the state forward; callers set state, progress and views themselves.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadInfo {
    /**
     * Stages a caller can assign through setDownloadState; nothing in this class enforces their
     * order.
     */
    public static enum DownloadState {
        NOT_STARTED, QUEUED, DOWNLOADING, COMPLETE
    };

    private final String mFilename, mFileImage, mFileDownloadURL,mtotalDownloads, mstr_package, mstr_version, mstr_appid;
    private final Context mctx;
    private final Activity mact;
    private final Integer mFileSize;
    /**
     * Volatile gives visibility across threads but not an atomic read-modify-write, so two threads
     * incrementing progress at once can lose an update.
     */
    private volatile Integer mProgress;
    private volatile DownloadState mDownloadState;
    private volatile ProgressBar mProgressBar;
    private volatile TextView mtextview;
    private volatile String mtextProgress;

    public DownloadInfo(String FileImageURL, String filename, Integer size, String FileDownloadURL, Context ctx, Activity act, String totalDownloads,
                        String str_package, String str_version, String str_appid) {
        // A new item starts NOT_STARTED at progress 0, with no bound views and empty progress
        // text.
        mDownloadState = DownloadState.NOT_STARTED;
        mFilename = filename;
        mProgress = 0;
        mFileSize = size;
        mProgressBar = null;
        mtextview=null;
        mtextProgress="";
        mFileImage = FileImageURL;
        mFileDownloadURL = FileDownloadURL;
        mctx = ctx;
        mtotalDownloads=totalDownloads;
        this.mstr_package=str_package;
        this.mstr_version=str_version;
        this.mstr_appid=str_appid;
        mact=act;
    }

    /*
    Member functions
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(ProgressBar pb) {
        mProgressBar = pb;
    }
    public TextView getTextView()
    {
        return mtextview;
    }
    public void setTextView(TextView textView) {
        this.mtextview = textView;
    }

    public void setDownloadState(DownloadState ds) {
        mDownloadState = ds;
    }

    public DownloadState getDownloadState() {
        return mDownloadState;
    }

    public Integer getProgress() {
        return mProgress;
    }

    public void setProgress(Integer progress) {
        mProgress = progress;
    }

    public String gettextProgress()
    {
        return mtextProgress;
    }
    public void settextProgress(String progress) {
        this.mtextProgress = progress;
    }

    public Integer getFileSize() {
        return mFileSize;
    }

    public String getFilename() {
        return mFilename;
    }

    public String getFileImage() {
        return mFileImage;
    }

    public String getFileDownloadURL() {
        return mFileDownloadURL;
    }

    public Context getContext() {
        return mctx;
    }
    public Activity getActivity()
    {
        return mact;
    }
    public String getTotalDownloads()
    {
        return mtotalDownloads;
    }
    public String getpackage()
    {
        return mstr_package;
    }
    public String getversion()
    {
        return mstr_version;
    }
    public String getappid()
    {
        return mstr_appid;
    }
}
