/*
 * Polls a supplied position on a Handler's looper and calls listeners when that position reaches
 * registered check points. start posts a tick message. handleMessage reads the position once,
 * scans the list, drops ONCE points as they are reached, then notifies the reached points'
 * listeners. While running and points remain, it reposts itself after checkInterval. Every method
 * touching the list, flag or interval synchronizes on the checker, so calls from other threads
 * never interleave with a tick. An optional state listener sees each tick's preparing, per-point
 * and finish phases.
 */
package com.norlelor.sdk.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 位置检查器类. 注意T的compareTo函数必须合理
 */
public class PositionChecker<T extends Number & Comparable<T>> extends Handler
{
    /**
     * The identity hash in the tag separates log lines of several checkers alive at once.
     */
    private final String logTag = "Player/Lib/Utils/PositionChecker@" + Integer.toHexString(hashCode());

    private final IPositionProvider<T> positionProvider;
    /**
     * Points stay in insertion order, and adding the same position twice yields two independent
     * points.
     */
    private final List<CheckPoint<T>> checkPoints = new ArrayList<CheckPoint<T>>();
    /**
     * Delay in milliseconds between ticks; setCheckInterval keeps it at 1000 or more, and reset
     * restores 1000.
     */
    private int checkInterval = 1000;
    private boolean running;
    /**
     * Reused buffer, cleared at the start of every tick, holding the points reached in that tick.
     */
    private List<CheckPoint<T>> reachedPoints = new ArrayList<CheckPoint<T>>(10);
    private PositionCheckStateListener<T> checkStateListener;

    /**
     * 检查节点
     */
    public static class CheckPoint<T extends Number & Comparable>
    {
        private T position;
        private CheckType type;
        private OnCheckPointReachListener<T> listener;

        /**
         * Package-private, so points are only created through addCheckPoint; only the listener is
         * checked for null.
         */
        CheckPoint(T position, CheckType type, OnCheckPointReachListener<T> listener)
        {
            this.position = position;
            this.type = type;
            this.listener = listener;
            if (this.listener == null)
            {
                throw new IllegalArgumentException("OnCheckPointReachListener can't be null");
            }
        }

        public T getPosition()
        {
            return position;
        }

        public OnCheckPointReachListener<T> getListener()
        {
            return listener;
        }

        public CheckType getType()
        {
            return type;
        }

        @Override
        public String toString()
        {
            return "CheckPoint@" + Integer.toHexString(hashCode()) + "(mPosition=" + position + ", mType=" + type
                    + ", mListener=" + listener;
        }
    }

    /**
     * 检查点是一次性的还是持续性的
     */
    public enum CheckType
    {
        ONCE, PERSIST
    }

    /**
     * 获取当前播放位置的接口
     *
     * @param <T>
     */
    public interface IPositionProvider<T extends Number & Comparable>
    {
        T getPosition();
    }

    /**
     * 当位置达到检查点时, 触发的回调
     *
     * @param <T>
     */
    public interface OnCheckPointReachListener<T extends Number & Comparable>
    {
        /**
         * 回调函数
         *
         * @param checkPoint 检测到的检查点
         * @param position   当前位置
         */
        void onCheckPointReach(CheckPoint<T> checkPoint, T position);
    }

    /**
     * Called on the looper thread in order: onCheckPreparing once, onPositionCheckStart per
     * scanned point, then onCheckFinish.
     */
    public interface PositionCheckStateListener<T extends Number & Comparable<T>>
    {
        void onCheckPreparing(T position);

        void onPositionCheckStart(T position, CheckPoint<T> mCheckPoint);

        void onCheckFinish();
    }

    /**
     * 构造函数
     *
     * @param provider IPositionProvider接口
     */
    public PositionChecker(IPositionProvider<T> provider, Looper looper)
    {
        // Every tick, and so every callback, runs on the given looper's thread.
        super(looper);
        positionProvider = provider;
        running = false;
    }

    public synchronized void registerPositionCheckListener(PositionCheckStateListener<T> listener)
    {
        checkStateListener = listener;
    }

    @Override
    public String toString()
    {
        return logTag;
    }

    @Override
    public synchronized void handleMessage(Message msg)
    {
        // Read once per tick, so all points in this pass are compared with the same value.
        final T position = positionProvider.getPosition();

        if (checkStateListener != null)
        {
            checkStateListener.onCheckPreparing(position);
        }

        // Cleared even when stopped, so a tick that arrives after stop notifies nobody.
        reachedPoints.clear();
        if (running && !checkPoints.isEmpty())
        {
            CheckPoint<T> checkPoint;
            for (int i = 0; i < checkPoints.size(); i++)
            {
                checkPoint = checkPoints.get(i);
                if (checkStateListener != null)
                {
                    checkStateListener.onPositionCheckStart(position, checkPoint);
                }
                if (LogUtils.mIsDebug)
                {
                    LogUtils.d(logTag, "handleMessage() position=" + position + ", checkPoint=" + checkPoint
                            + ", mInterval=" + checkInterval);
                }

                // A point counts as reached when position is at or past it: position 5000 reaches
                // a point at 3000, 2999 does not. A PERSIST point therefore fires again on every
                // later tick while the position stays past it.
                if (position.compareTo(checkPoint.getPosition()) >= 0)
                {
                    if (checkPoint.getType() == CheckType.ONCE)
                    {
                        checkPoints.remove(i);
                        // Removing at i shifts the next point into index i; stepping back keeps
                        // that point from being skipped.
                        i--;
                    }
                    reachedPoints.add(checkPoint);
                }
            }
        }

        // notify
        for (int i = 0; i < reachedPoints.size(); i++)
        {
            // Listeners are called only after the scan, so one that adds or removes points cannot
            // disturb the loop. They still run under this lock, and their changes apply from the
            // next tick.
            OnCheckPointReachListener<T> listener = reachedPoints.get(i).getListener();
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(logTag, "handleMessage() position=" + position + ", notify listener " + listener + ", item="
                        + reachedPoints.get(i));
            }
            if (listener != null)
            {
                listener.onCheckPointReach(reachedPoints.get(i), position);
            }
        }

        if (checkStateListener != null)
        {
            checkStateListener.onCheckFinish();
        }
        // Polling stops when stopped or when no points are left, and the checker then counts as
        // stopped. After that, addCheckPoint alone does not restart it; start posts a new tick.
        if (running && !checkPoints.isEmpty())
        {
            // Reposts while still running and points remain, so the next tick runs checkInterval
            // milliseconds after this one ends.
            sendMessageDelayed(obtainMessage(0), checkInterval);
        }
        else
        {
            running = false;
            removeMessages(0);
        }
    }

    /**
     * 添加一个检查点. 运行中时立即检查
     *
     * @param position 位置
     * @param type     检查点类型
     * @param listener 回调
     */
    public synchronized CheckPoint<T> addCheckPointAndCheck(T position, CheckType type,
            OnCheckPointReachListener<T> listener)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "addCheckPointAndCheck(" + position + ", " + type + ", " + listener + ") mRunning="
                    + running);
        }
        CheckPoint<T> item = addCheckPoint(position, type, listener);
        if (running)
        {
            // Drops the pending delayed tick and queues an immediate one, so the new point is
            // checked without waiting up to a whole interval. The regular schedule then continues
            // from that tick.
            removeMessages(0);
            obtainMessage(0).sendToTarget();
        }
        return item;
    }

    /**
     * 添加一个检查点
     *
     * @param position 位置
     * @param type     检查点类型
     * @param listener 回调
     */
    public synchronized CheckPoint<T> addCheckPoint(T position, CheckType type,
            OnCheckPointReachListener<T> listener)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "addCheckPoint(" + position + ", " + type + ", " + listener + ") mRunning=" + running);
        }
        CheckPoint<T> item = new CheckPoint<T>(position, type, listener);
        checkPoints.add(item);
        return item;
    }

    /**
     * 从检查链表中删除指定的检查点
     *
     * @param position 检查点
     * @return 如果删除成功
     */
    public synchronized boolean removeCheckPoint(CheckPoint<T> position)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "removeCheckPoint(" + position + ") mRunning=" + running);
        }
        // CheckPoint does not override equals, so this matches by identity; pass the object
        // returned from addCheckPoint.
        return checkPoints.remove(position);
    }

    /**
     * 将所有绑定listener的检查点删除, 无论检查点位置
     *
     * @param listener 回调
     */
    public synchronized void removeCheckPointListener(OnCheckPointReachListener<T> listener)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "removeCheckPointListener(" + listener + ") mRunning=" + running);
        }
        Iterator<CheckPoint<T>> iter = checkPoints.iterator();
        while (iter.hasNext())
        {
            CheckPoint item = iter.next();
            // Matches by reference, so an equal but distinct listener object is kept.
            if (item.getListener() == listener)
            {
                iter.remove();
            }
        }
    }

    /**
     * 清除设置的检查点
     */
    public synchronized void clearCheckpoints()
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "clearCheckpoints()");
        }
        checkPoints.clear();
    }

    /**
     * 设置检查的间隔
     *
     * @param interval 以毫秒为单位的间隔
     */
    public synchronized void setCheckInterval(int interval)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "setCheckInterval(" + interval + ")");
        }
        // A value such as 200 is raised to 1000. An already queued tick keeps its old delay, and
        // the new interval applies from the next repost.
        checkInterval = interval;

        // 最小为1s
        if (checkInterval < 1000)
        {
            checkInterval = 1000;
        }
    }

    public synchronized void start()
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "start() mRunning=" + running);
        }
        // Calling start while already running does nothing, so the tick chain is never doubled.
        if (!running)
        {
            running = true;
            removeMessages(0);
            obtainMessage(0).sendToTarget();
        }
    }

    public synchronized void stop()
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "stop() mRunning=" + running);
        }
        // Points are kept, so a later start resumes checking them.
        running = false;
        removeMessages(0);
    }

    public synchronized void reset()
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "reset()");
        }
        // Removes every pending message and callback of this handler. The state listener stays
        // registered.
        removeCallbacksAndMessages(null);
        checkInterval = 1000;
        running = false;
        checkPoints.clear();
    }

    public synchronized boolean isRunning()
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "isRunning() return " + running);
        }
        return running;
    }
}
