package com.norlelor.sdk.player;

import java.util.List;

/**
 * @brief 视频演员信息
 *
 */
public class Actor {

    /**
     * @brief 演员显示时间
     */
    public static class Hint {
        public long mStartTime;     ///< 显示开始时间
        public long mEndTime;       ///< 显示结束时间
    }

    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String mID;                 ///< 演员ID
    List<Hint> mHints;          ///< 出场时间

    /**
     * @brief 获取演员ID
     * @return 演员ID
     */
    public String getID() {
        return mID;
    }

    /**
     * @brief 设置演员ID
     * @param mActorID 演员ID
     */
    public void setID(String mActorID) {
        this.mID = mActorID;
    }

    /**
     * @brief 获取演员显示时间
     * @return 演员显示时间 
     */
    public List<Hint> getHints() {
        return mHints;
    }

    /**
     * @brief 设置演员显示时间
     * @param mHints 时间数组
     */
    public void setHints(List<Hint> mHints) {
        // Stores the caller's list itself, so later changes to it show up here.
        this.mHints = mHints;
    }

    /**
     * @brief 输出演员的信息
     * @return 演员的信息
     */
    @Override
    public String toString() {
        // Hint does not override toString, so each hint prints as its default object form.
        return "Actor{" +
                "mID='" + mID + '\'' +
                ", mHints=" + mHints +
                '}';
    }
}
