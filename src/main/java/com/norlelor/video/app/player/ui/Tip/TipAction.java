package com.norlelor.video.app.player.ui.Tip;

/** The guide that a guide tip (type 308) leads to. */
public class TipAction {
}
