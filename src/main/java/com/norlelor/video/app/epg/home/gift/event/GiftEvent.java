/*
 * Mutable event that carries gift-activity state through EventBus. In GiftExecutor, each event
 * gets its type in the constructor, then only the fields that type needs are filled before it is
 * posted sticky. Type 0 carries detail with visibility or dialogType 4, type 1 a taken gift, type
 * 2 nothing, and type 3 an error text.
 */
package com.norlelor.video.app.epg.home.gift.event;

import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;

public class GiftEvent {
    /**
     * Set only by the constructor and has no setter, so an event never changes type after
     * creation.
     */
    private int type;
    /**
     * Stays 0 unless set; GiftExecutor.postGiftDetail sets 4.
     */
    private int dialogType;
    private boolean visible;
    private GiftActivityDetailResult giftDetail;
    private Gift takeGift;
    private String takeErrorText;

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int type) {
        this.dialogType = type;
    }

    public GiftEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public GiftActivityDetailResult getGiftDetail() {
        return giftDetail;
    }

    public void setGiftDetail(GiftActivityDetailResult gift) {
        this.giftDetail = gift;
    }

    public void setTakeGift(Gift gift) {
        this.takeGift = gift;
    }

    public Gift getTakeGift() {
        return takeGift;
    }

    public void setTakeErrorText(String text) {
        this.takeErrorText = text;
    }

    public String getTakeErrorText() {
        return takeErrorText;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Prints giftDetail under the label "gift" and leaves out the visible flag.
        return "GiftEvent{" +
                "type=" + type +
                ", dialogType=" + dialogType +
                ", gift=" + giftDetail +
                ", takeGift=" + takeGift +
                ", takeErrorText='" + takeErrorText + '\'' +
                '}';
    }
}
