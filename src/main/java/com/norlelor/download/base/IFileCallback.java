package com.norlelor.download.base;

/** Told where a downloaded file was saved, or why the download failed. */
public interface IFileCallback {
    void onSuccess(FileRequest request, String path);

    void onFailure(FileRequest request, Exception e);
}
