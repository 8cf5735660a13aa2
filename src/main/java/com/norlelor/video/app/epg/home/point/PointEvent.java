package com.norlelor.video.app.epg.home.point;

/**
 * A points change for the home screen: taskId 0 is the login points, 1 the sign points and 3 a
 * change heard from the points tracker; count is the points given and total the user's points.
 */
public class PointEvent {
    public int taskId;
    public int count;
    public int total;
}
