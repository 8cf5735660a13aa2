/*
 * Bundles one toolbar message: a state code, display text, interval, current gift, gift list,
 * taken gift and index. It serializes to JSON through fastjson, which reads the public getters. So
 * the clamped interval, not the stored one, is what appears in the JSON, while toString shows the
 * raw field.
 */
package com.norlelor.video.app.epg.home.gift.toolbar;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;

import java.util.List;

public class GiftToolbarMessage {
    private int state;
    private String text;
    /**
     * Stored exactly as set; only the getter clamps it.
     */
    private int interval;
    private Gift gift;
    private List<Gift> gifts;
    private Gift takeGift;
    private int index;

    /**
     * Leaves state at 0 and every other field at its default.
     */
    public GiftToolbarMessage() {
    }

    public GiftToolbarMessage(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getGifts.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setTakeGift(Gift takeGift) {
        this.takeGift = takeGift;
    }

    public Gift getTakeGift() {
        return takeGift;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        // Negative values read as 0, so -5 gives 0, 0 gives 0, and 30 gives 30.
        return interval > 0 ? interval : 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Omits takeGift and index, and shows interval unclamped.
        return "GiftToolbarMessage{" +
                "state=" + state +
                ", text='" + text + '\'' +
                ", interval=" + interval +
                ", gift=" + gift +
                ", gifts=" + gifts +
                '}';
    }

    /**
     * Goes through the getters, so index and takeGift are included and interval is clamped.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }
}
