package com.norlelor.video.lib.share.ifmanager.bussnessIF.promotion;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Holds the personal promotion text that the server last sent. */
public interface IPromotionTextStore extends IInterfaceWrapper {

    String getPromotionText();

    void setPromotionText(String text);
}
