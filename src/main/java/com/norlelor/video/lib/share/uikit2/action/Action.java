package com.norlelor.video.lib.share.uikit2.action;

import java.io.Serializable;

/**
 * What an item does when clicked, as the page data gives it.
 */
public class Action implements Serializable {
}
