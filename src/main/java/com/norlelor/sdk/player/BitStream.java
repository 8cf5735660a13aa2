package com.norlelor.sdk.player;

/** One stream of a video as the player plugin offers it; benefit type 2 is a VIP stream. */
public class BitStream {
    private final int benefitType;
    private final int definition;

    public BitStream(int benefitType) {
        this(benefitType, 0);
    }

    public BitStream(int benefitType, int definition) {
        this.benefitType = benefitType;
        this.definition = definition;
    }

    /** The definition code; 0 when unknown. */
    public int getDefinition() {
        return definition;
    }

    public int getBenefitType() {
        return benefitType;
    }
}
