/*
 * Single-method listener that receives an integer type and string content.
 */
package com.norlelor.sdk.player.ui;

public abstract interface OnTipClickListener
{
  public abstract void onClick(int type, String content);
}
