package com.norlelor.video.app.epg.ui.search.data;

/** Data handed to the search views, with the page of the request that brought it. */
public class DataResource<T> {
    private final T data;
    private int pageNo;
    private int pageSize;
    private int totalSize;
    private Object raw;

    public DataResource(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /** The server answer the data was read from. */
    public void setRaw(Object raw) {
        this.raw = raw;
    }
}
