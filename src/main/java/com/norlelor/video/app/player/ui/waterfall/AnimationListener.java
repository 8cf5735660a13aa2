/*
 * Start and end hooks that WaterFallLayout hands to its AnimationController.
 */
package com.norlelor.video.app.player.ui.waterfall;

public interface AnimationListener
{
    public void onAnimationStart ( );
    
    public void onAnimationEnd ( );
    
}
