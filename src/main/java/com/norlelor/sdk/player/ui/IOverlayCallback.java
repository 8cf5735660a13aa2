/*
 * Declares one no-argument callback that an implementer supplies to cancel seeking.
 */
package com.norlelor.sdk.player.ui;

public abstract interface IOverlayCallback
{
  public abstract void cancelSeek();
}
