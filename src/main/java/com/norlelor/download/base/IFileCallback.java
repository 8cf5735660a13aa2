package com.norlelor.download.base;

/** The answer to a file download, given on the download thread. */
public interface IFileCallback {

    /** path is the downloaded file. */
    void onSuccess(FileRequest request, String path);

    void onFailure(FileRequest request, Exception e);
}
