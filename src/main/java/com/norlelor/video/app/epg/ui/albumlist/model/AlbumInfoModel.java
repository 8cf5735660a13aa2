package com.norlelor.video.app.epg.ui.albumlist.model;

/** What an album list page shows; the record and search pages hand it on, with the clicked cell. */
public class AlbumInfoModel {
    private int focusPosition;
    private int selectRow;
    private int selectColumn;

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    /** 0-based row of the clicked cell. */
    public void setSelectRow(int selectRow) {
        this.selectRow = selectRow;
    }

    /** 0-based column of the clicked cell. */
    public void setSelectColumn(int selectColumn) {
        this.selectColumn = selectColumn;
    }
}
