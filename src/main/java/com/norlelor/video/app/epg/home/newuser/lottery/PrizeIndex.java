/*
 * Wraps a single int that is fixed at construction and can only be read.
 */
package com.norlelor.video.app.epg.home.newuser.lottery;

public class PrizeIndex {
    private int value;
    public PrizeIndex(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
