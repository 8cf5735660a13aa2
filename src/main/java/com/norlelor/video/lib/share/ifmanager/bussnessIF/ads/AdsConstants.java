package com.norlelor.video.lib.share.ifmanager.bussnessIF.ads;

/** Values of the ad data in page items. */
public class AdsConstants {
    /** What a click on an ad does; NONE: nothing, so no click is recorded. */
    public enum AdClickType {
        NONE("NONE");

        private final String value;

        AdClickType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
