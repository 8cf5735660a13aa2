/*
 * A mutable holder with a getter and a setter for each field and no checks. Every field starts as
 * null, so a reader must treat a missing id, title, builder or image as not yet set.
 */
package com.norlelor.video.app.epg.androidtv.row.model;

import android.graphics.Bitmap;

import com.norlelor.video.app.epg.androidtv.row.recommendation.RecommendationRowBuilder;

/**
 * One recommendation notification being prepared: its id, title, builder and the two images it
 * waits for.
 */
public class RowNotificationModel {
    private String id;
    private String title;
    /**
     * The builder that the finished notification is made from. Nothing here creates it, so it
     * stays null until setNotificationBuilder is called.
     */
    private RecommendationRowBuilder notificationBuilder;
    private Bitmap bitmap;
    /**
     * The background image, set through its own setter independently of bitmap.
     */
    private Bitmap bgBitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RecommendationRowBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public void setNotificationBuilder(RecommendationRowBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }
}
