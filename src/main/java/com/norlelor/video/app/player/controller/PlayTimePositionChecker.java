/*
 * Raises a callback each time play time passes another multiple of a set interval, using a
 * PositionChecker that polls the player's play time on its own HandlerThread. getInstance creates
 * the single instance, and init stores the interval and the outside listener. startCheck does
 * nothing until both values are set and the player is ready; it then adds the first one-shot
 * checkpoint and starts polling. Each reached checkpoint is passed to the outside listener and
 * replaced by one an interval further on. When the server day changes between checks, all
 * checkpoints are cleared and counting restarts at the interval mark.
 */
package com.norlelor.video.app.player.controller;

import android.os.HandlerThread;

import com.norlelor.sdk.player.PositionChecker;
import com.norlelor.sdk.utils.TimeUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.positionchecker.AbsPlayTimePositionChecker;

public class PlayTimePositionChecker extends AbsPlayTimePositionChecker
{
  private final String tag;
  /**
   * The volatile fields are written in callbacks on the checker thread and read by startCheck on
   * the caller's thread.
   */
  private volatile PositionChecker<Long> positionChecker;
  private volatile PositionChecker.OnCheckPointReachListener<Long> checkPointListener;
  private volatile PositionChecker.CheckPoint<Long> lastCheckPoint;
  /**
   * -1 means no position has been recorded yet.
   */
  private volatile long lastCheckPosition;
  private volatile long lastCheckTimeStamp;
  private int interval;
  /**
   * Once set, later calls to startCheck return early.
   */
  private boolean checking;
  private static PlayTimePositionChecker instance = null;

  private final PositionChecker.OnCheckPointReachListener<Long> checkPointReachListener = new PositionChecker.OnCheckPointReachListener()
  {
    public void onCheckPointReach(PositionChecker.CheckPoint paramAnonymousCheckPoint, Number paramAnonymousNumber)
    {
      handleCheckPointReach(paramAnonymousCheckPoint, (Long)paramAnonymousNumber);
    }

    public void handleCheckPointReach(PositionChecker.CheckPoint<Long> checkPoint, Long position)
    {
      // Notify the external listener, then schedule the next checkpoint
      checkPointListener.onCheckPointReach(checkPoint, position);

      // The next target comes from the last checkpoint, not from the actual position, so targets
      // stay on multiples of the interval even when one is reached late. With interval 60000, last
      // checkpoint 120000 and position 121500, the new target is 180000 and the poll delay is
      // 58500. If a seek has already passed the new target, the delay falls back to the full
      // interval.
      long newCheckPointPosition = lastCheckPoint.getPosition().longValue() + interval;

      if (LogUtils.mIsDebug) {
        LogUtils.d(PlayTimePositionChecker.this.tag, "onCheckPointReach() checkPoint=" + checkPoint + ", position=" + position + ", newCheckPointPosition=" + newCheckPointPosition);
      }
      if (position.longValue() < newCheckPointPosition)
        positionChecker.setCheckInterval((int)(newCheckPointPosition - position.longValue()));
      else
        positionChecker.setCheckInterval(interval);

      // Passing this listener again makes each one-shot checkpoint schedule the next one.
      lastCheckPoint = positionChecker.addCheckPoint(newCheckPointPosition, PositionChecker.CheckType.ONCE, this);
    }
  };

  private PlayTimePositionChecker()
  {
    this.tag = ("player/PlayTimePositionChecker@" + Integer.toHexString(hashCode()));
    this.lastCheckPosition = -1L;
    this.interval = -1;
    // The thread must be started before getLooper is called, because HandlerThread returns no
    // looper while the thread is not running.
    HandlerThread localHandlerThread = new HandlerThread("PlayTimePositionCheckerThread");
    localHandlerThread.start();
    this.positionChecker = new PositionChecker(new PositionChecker.IPositionProvider()
    {
      // Get current video position
      public Long getCurrentPlayTime()
      {
        long l = ServiceManager2.getPlayerFeatureProvider().getPlayerFeature().getPlayTimeProvider().getPlayTime();
        // A negative play time is treated as 0.
        return l >= 0L ? l : 0L;
      }

      public Number getPosition()
      {
        return this.getCurrentPlayTime();
      }
    }
    , localHandlerThread.getLooper());
    this.positionChecker.registerPositionCheckListener(new PositionChecker.PositionCheckStateListener()
    {
      public void onPositionCheckStart(Number paramAnonymousNumber, PositionChecker.CheckPoint paramAnonymousCheckPoint)
      {
        handlePositionCheckStart((Long)paramAnonymousNumber, paramAnonymousCheckPoint);
      }

      public void handlePositionCheckStart(Long position, PositionChecker.CheckPoint<Long> checkPoint) {
        if (LogUtils.mIsDebug) {
          LogUtils.d(PlayTimePositionChecker.this.tag, "onPositionCheckStart, position=" + position + ", checkPoint=" + checkPoint + ", mLastCheckPosition=" + PlayTimePositionChecker.this.lastCheckPosition);
        }
        // Before the target, a position that has moved gives a poll delay equal to the distance
        // left: checkpoint 180000 and position 170000 give 10000. A position equal to the last
        // one, as when playback is paused, gives the full interval. A position at or past the
        // target leaves the delay unchanged.
        if (position.longValue() < checkPoint.getPosition().longValue()) {
          if (position.longValue() != PlayTimePositionChecker.this.lastCheckPosition)
            PlayTimePositionChecker.this.positionChecker.setCheckInterval((int)(checkPoint.getPosition().longValue() - position.longValue()));
          else {
            PlayTimePositionChecker.this.positionChecker.setCheckInterval(PlayTimePositionChecker.this.interval);
          }
        }
        PlayTimePositionChecker.this.lastCheckPosition = position.longValue();
      }

      public void onCheckFinish()
      {
        if (LogUtils.mIsDebug)
          LogUtils.d(PlayTimePositionChecker.this.tag, ">> onCheckFinish");
      }

      public void onCheckPreparing(Number number) {
        handleCheckPreparing((Long) number);
      }

      // If the position check is crossing day, clear and re-add the checkpoint
      public void handleCheckPreparing(Long number) {
        if (LogUtils.mIsDebug)
          LogUtils.d(PlayTimePositionChecker.this.tag, ">> onCheckPreparing, mLastCheckTimeStamp=" + PlayTimePositionChecker.this.lastCheckTimeStamp);

        long currentServerTimeMillis = DeviceUtils.getServerTimeMillis();
        if (!TimeUtils.isTimeStampTheSameDay(currentServerTimeMillis, PlayTimePositionChecker.this.lastCheckTimeStamp))
        {
          if (LogUtils.mIsDebug) {
            LogUtils.d(PlayTimePositionChecker.this.tag, "onCheckPreparing, position check is crossing day, clear checkpoints");
          }

          positionChecker.clearCheckpoints();
          // Reset so that the next check-start callback sees the position as moved.
          lastCheckPosition = -1L;

          // The restart point is the interval itself, the first multiple, whatever the current
          // play time is.
          lastCheckPoint = positionChecker.addCheckPoint((long) interval, PositionChecker.CheckType.ONCE, PlayTimePositionChecker.this.checkPointReachListener);
        }
        // Updated on every call, so the day comparison always uses the most recent check.
        lastCheckTimeStamp = currentServerTimeMillis;
      }
    });
  }

  /**
   * Synchronized so that only one instance is built, and so only one HandlerThread is started.
   */
  public static synchronized PlayTimePositionChecker getInstance()
  {
    if (instance == null) {
      instance = new PlayTimePositionChecker();
    }
    return instance;
  }

  @Override
  public void init(int interval, PositionChecker.OnCheckPointReachListener<Long> listener)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d(this.tag, ">> init, interval=" + interval + ", listener=" + listener);
    }
    // Stored only; nothing restarts here, and later calls to startCheck and the callbacks read
    // these values.
    this.interval = interval;
    this.checkPointListener = listener;
  }

  @Override
  public synchronized void startCheck()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d(this.tag, ">> startCheck() ");
    }
    if (!ServiceManager2.getPlayerFeatureProvider().isPlayerAlready()) {
      if (LogUtils.mIsDebug)
        LogUtils.d(this.tag, "playerFeature is not already");
    }
    else if ((this.checkPointListener == null) || (this.interval < 0)) {
      if (LogUtils.mIsDebug)
        LogUtils.d(this.tag, "not initialized, mListener=" + this.checkPointListener + ", mInterval=" + this.interval + ", return");
    }
    else {
      if (this.checking) {
        if (LogUtils.mIsDebug)
          LogUtils.d(this.tag, "already checking, return");
      }
      else {
        this.checking = true;
        long playTime = ServiceManager2.getPlayerFeatureProvider().getPlayerFeature().getPlayTimeProvider().getPlayTime();
        if (playTime < 0L) {
          playTime = 0L;
        }
        // Sets the starting point for the day-change test in handleCheckPreparing.
        this.lastCheckTimeStamp = DeviceUtils.getServerTimeMillis();
        // Next checkpoint: the next multiple of the interval after the current play time
        long nextPlayTime = ((int) (playTime / this.interval) + 1) * this.interval;
        // Set the time until the next check
        this.positionChecker.setCheckInterval((int) (nextPlayTime - playTime));
        // Set a position that needs to be checked
        this.lastCheckPoint = this.positionChecker.addCheckPoint(nextPlayTime, PositionChecker.CheckType.ONCE, this.checkPointReachListener);
        if (LogUtils.mIsDebug)
          LogUtils.d(this.tag, ">> startCheck mLastCheckPoint=" + this.lastCheckPoint + ", playTime=" + playTime + ", mInterval=" + this.interval + ", mPositionChecker=" + this.positionChecker +
                  ", mLastCheckTimeStamp=" + this.lastCheckTimeStamp);
        // Started only after the checkpoint and the delay are in place.
        this.positionChecker.start();
      }
    }
  }
}
