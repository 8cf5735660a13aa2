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

    private int codecType;
    private int audioType;
    private int dynamicRangeType;

    /** The video codec: 1 is H.265, any other value H.264. */
    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    /** The audio type: 1 is Dolby audio, any other value normal audio. */
    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /** The dynamic range: 0 SDR, 1 Dolby Vision master, 2 HDR10, 3 Dolby Vision. */
    public int getDynamicRangeType() {
        return dynamicRangeType;
    }

    public void setDynamicRangeType(int dynamicRangeType) {
        this.dynamicRangeType = dynamicRangeType;
    }
}
