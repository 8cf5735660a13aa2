package com.norlelor.sdk.player;

/** One stream of a video as the player plugin offers it; benefit type 2 is a VIP stream. */
public class BitStream {
    private final int benefitType;

    public BitStream(int benefitType) {
        this.benefitType = benefitType;
    }

    public int getBenefitType() {
        return benefitType;
    }
}
