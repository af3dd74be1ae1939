/*
 * Stand-in for the Downloader library's progress listener. This stand-in reports all progress on the main thread.
 */
package com.download.library;

public interface DownloadingListener {

    @interface MainThread {
    }

    void onProgress(String url, long downloaded, long length, long usedTime);
}
