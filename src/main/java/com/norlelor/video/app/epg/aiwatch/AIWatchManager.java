/*
 * A lazily created singleton that owns one AIWatchAnimation, one AIWatchPlayer and one
 * AIWatchPingback, and holds two flags shared across the feature. playerActive records that
 * onVisibilityChanged started the player, so onPause only quits a player it started. keyChanged is
 * set by outside code and read by AIWatchViewHelper.refreshTabs to decide whether tab data
 * reloads. release clears both flags, cancels any animation, releases the player and clears the
 * view helper state.
 */
package com.norlelor.video.app.epg.aiwatch;

import com.norlelor.video.lib.share.ai.IAIWatchController;

public class AIWatchManager {
    private static AIWatchManager instance = null;
    private boolean playerActive = false;
    private boolean keyChanged = false;
    private AIWatchAnimation animation = null;
    private AIWatchPlayer player = null;
    private AIWatchPingback pingback = null;

    public static AIWatchManager getInstance() {
        if (instance == null) {
            synchronized (AIWatchManager.class) {
                if (instance == null) {
                    instance = new AIWatchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces all three helpers with new ones and drops any state the old player held; the
     * getters below also create them on demand, so this call is not required before use.
     */
    public void initialize() {
        this.animation = new AIWatchAnimation();
        this.player = new AIWatchPlayer();
        this.pingback = new AIWatchPingback();
    }

    public AIWatchAnimation getAnimation() {
        if (this.animation == null) {
            this.animation = new AIWatchAnimation();
        }
        return this.animation;
    }

    public AIWatchPlayer getPlayer() {
        if (this.player == null) {
            this.player = new AIWatchPlayer();
        }
        return this.player;
    }

    public AIWatchPingback getPingback() {
        if (this.pingback == null) {
            this.pingback = new AIWatchPingback();
        }
        return this.pingback;
    }

    public boolean isPlayerActive() {
        return this.playerActive;
    }

    public void setPlayerActive(boolean active) {
        this.playerActive = active;
    }

    public boolean isKeyChanged() {
        return this.keyChanged;
    }

    public void setKeyChanged(boolean changed) {
        this.keyChanged = changed;
    }

    /**
     * Only becoming visible acts here. It reads the player field directly instead of calling
     * getPlayer(), so nothing happens until a player has been created.
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible && this.player != null) {
            this.playerActive = true;
            this.player.goToPlayerAfter();
        }
    }

    /**
     * Clears the flag before quitting, so a second pause does not call onQuit again until the
     * player is started once more.
     */
    public void onPause() {
        if (this.player != null && this.playerActive) {
            this.playerActive = false;
            this.player.leavePlayer(IAIWatchController.QuitType.PAUSE);
        }
    }

    /**
     * Leaves the three helper fields set, so later getters return the same released instances.
     */
    public void release() {
        this.playerActive = false;
        this.keyChanged = false;
        if (this.animation != null) {
            this.animation.cancelAnimation();
        }
        if (this.player != null) {
            this.player.release();
        }
        AIWatchViewHelper helper = AIWatchViewHelper.getInstance();
        helper.clearState();
    }
}
