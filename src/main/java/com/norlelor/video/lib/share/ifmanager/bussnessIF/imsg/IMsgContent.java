package com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg;

/** A message of the message centre, as handed to the parts that show that a new message came. */
public interface IMsgContent {
}
