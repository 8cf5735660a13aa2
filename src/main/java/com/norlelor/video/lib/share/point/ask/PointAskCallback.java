package com.norlelor.video.lib.share.point.ask;

/** The answer of a points request. */
public interface PointAskCallback {

    /**
     * @param actionCode the request's action
     * @param isSuccess whether the points server answered
     * @param isShow whether points were given and are to be shown
     * @param pointId the points given
     * @param type the user's points in all
     */
    void onResult(int actionCode, boolean isSuccess, boolean isShow, int pointId, int type);

    void onFailure();
}
