/*
 * Declares one method taking an ISdkError; each implementation decides its handling.
 */
package com.norlelor.sdk.qos;

import com.norlelor.sdk.player.ISdkError;

public abstract interface IQosFeedBackController
{
  public abstract void sendLogNoWindowForQosFakeError(ISdkError error);
}
