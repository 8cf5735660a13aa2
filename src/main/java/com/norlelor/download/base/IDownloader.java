package com.norlelor.download.base;

/** Downloads files by URL into local storage. */
public interface IDownloader {

    void loadFile(FileRequest request, IFileCallback callback);

    /** The local file of an earlier download of the request, or null when there is none. */
    String getLocalPath(FileRequest request);
}
