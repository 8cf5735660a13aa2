package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norlelor.imageprovider.task.BitmapRequestQueue;

/**
 * One image to load: its URL, an optional cookie for the caller, and how to size it. Two requests
 * are equal when they would give the same bitmap.
 */
public class ImageRequest {

    /** NO_CROP keeps the decoded size; the others crop to the target size. */
    public enum ScaleType {
        CENTER_CROP, CENTER_INSIDE, NO_CROP
    }

    public enum ImageType {
        DEFAULT, ROUND
    }

    private final String mUrl;
    private final Object mCookie;
    private int mTargetWidth;
    private int mTargetHeight;
    private ScaleType mScaleType = ScaleType.CENTER_CROP;
    private ImageType mImageType = ImageType.DEFAULT;
    private int mRadius;
    private Bitmap.Config mDecodeConfig;
    private volatile boolean mShouldBeKilled = true;
    private volatile boolean mStopFlag;
    private final BitmapRequestQueue mSameTaskQueue = new BitmapRequestQueue();

    public ImageRequest(String url) {
        this(url, null);
    }

    public ImageRequest(String url, Object cookie) {
        mUrl = url;
        mCookie = cookie;
    }

    /** A request can be loaded when it names an http(s) URL. */
    public static boolean checkRequestValid(ImageRequest request) {
        return request != null && !TextUtils.isEmpty(request.mUrl) && request.mUrl.startsWith("http");
    }

    public String getUrl() {
        return mUrl;
    }

    public Object getCookie() {
        return mCookie;
    }

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        mTargetWidth = targetWidth;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        mTargetHeight = targetHeight;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public ImageType getImageType() {
        return mImageType;
    }

    public int getRadius() {
        return mRadius;
    }

    public Bitmap.Config getDecodeConfig() {
        return mDecodeConfig;
    }

    public void setDecodeConfig(Bitmap.Config decodeConfig) {
        mDecodeConfig = decodeConfig;
    }

    /** Whether stopping all tasks may cancel this request (true unless the caller says otherwise). */
    public boolean getShouldBeKilled() {
        return mShouldBeKilled;
    }

    public void setShouldBeKilled(boolean shouldBeKilled) {
        mShouldBeKilled = shouldBeKilled;
    }

    public boolean getStopFlag() {
        return mStopFlag;
    }

    public void setStopFlag(boolean stopFlag) {
        mStopFlag = stopFlag;
    }

    /** Requests for the same image that wait for this one's answer. */
    public BitmapRequestQueue getSameTaskQueue() {
        return mSameTaskQueue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageRequest)) {
            return false;
        }
        ImageRequest other = (ImageRequest) o;
        return TextUtils.equals(mUrl, other.mUrl) && mTargetWidth == other.mTargetWidth
                && mTargetHeight == other.mTargetHeight && mScaleType == other.mScaleType
                && mImageType == other.mImageType && mRadius == other.mRadius && mDecodeConfig == other.mDecodeConfig;
    }

    @Override
    public int hashCode() {
        return mUrl == null ? 0 : mUrl.hashCode();
    }

    @Override
    public String toString() {
        return "ImageRequest{" + mUrl + ", " + mTargetWidth + "x" + mTargetHeight + ", " + mScaleType + "}";
    }
}
