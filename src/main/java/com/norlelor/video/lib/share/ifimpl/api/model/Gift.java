package com.norlelor.video.lib.share.ifimpl.api.model;

import java.io.Serializable;

/**
 * One gift of the new-user gift activity, as the server sends it: which sign-in day it is for, its
 * kind (1 and 3: VIP, 2: coupon), its state and the texts and pictures that present it.
 */
public class Gift implements Serializable {
    private static final long serialVersionUID = 1L;

    public int giftId;
    public int giftType;
    public int signDays;
    public int status;
    /** Set when the gift is drawn by lottery; isLotteryDraw records a draw already made. */
    public String raffleCode;
    public boolean isLotteryDraw;
    public String copyWriting;
    public String giftPropagateDesc;
    public String giftPropagatePic1;
    public String giftPropagatePic2;
    public String succPic;
}
