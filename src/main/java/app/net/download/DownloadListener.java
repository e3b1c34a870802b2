/*
 * Receives a download's chunk progress, its finished file, or its failure; total may be -1 when
 * the length is unknown.
 */
package app.net.download;

import java.io.File;

//下载回调监听器
public interface DownloadListener {
    void onProgress(long current, long total, boolean done);

    void onComplete(File outputFile);

    void onFailure(Exception e);
}
