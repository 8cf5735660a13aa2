/*
 * Contract for an object that receives key events and returns true when it consumes one.
 */
package com.norlelor.video.app.player.controller;

import android.view.KeyEvent;

public abstract interface KeyEventHandler
{
  public abstract boolean dispatchKeyEvent(KeyEvent paramKeyEvent);
}
