/*
 * Keeps the lifecycle in one int: -1 before the first start, 0 started, 1 stopped and 2 destroyed.
 * The subclass hooks run only on a change of state, so repeating the same call does nothing. The
 * class also carries a line number and a bit set of flags that subclasses test and change with
 * hasFlag, addFlag and removeFlag.
 */
package com.norlelor.video.lib.share.uikit2;

import android.view.KeyEvent;

import com.norlelor.video.albumlist.utils.LOG;
import com.norlelor.video.lib.share.uikit2.utils.DebugFlags;

public abstract class LifecycleComponent {
    private int state = -1;
    private int flags = 0;
    private int line;

    protected abstract void onStart();
    protected abstract void onStop();
    protected abstract void onDestroy();

    public void start() {
        if (DebugFlags.DEBUG) {
           LOG.d();
        }

        // Any state other than started, including stopped and destroyed, moves to started and runs
        // onStart.
        if (state != 0) {
            state = 0;
            onStart();
        }
    }

    public void stop() {
        if (DebugFlags.DEBUG) {
            LOG.d();
        }

        // Only a started component is stopped, so stop before start, or a second stop, does
        // nothing.
        if (state == 0) {
            state = 1;
            onStop();
        }
    }

    public void destroy() {
        if (DebugFlags.DEBUG) {
            LOG.d();
        }

        if (state != 2) {
            // stop first so a started component still gets onStop()
            stop();
            state = 2;
            onDestroy();
        }
    }

    public int getState() {
        return state;
    }

    public boolean isStart() {
        return state == 0;
    }

    public boolean isDestroy() {
        return state == 2;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    public int getType() {
        return -1;
    }

    protected boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    protected void addFlag(int flag) {
        flags |= flag;
    }

    protected void removeFlag(int flag) {
        flags &= ~flag;
    }
}
