package com.norlelor.video.app.epg.home.data.model;

/** The device lists the launcher server publishes; boot holds the models that must not auto-start. */
public class BlackWhiteList {
    private Boot boot;

    public Boot getBoot() {
        return boot;
    }

    public void setBoot(Boot boot) {
        this.boot = boot;
    }

    /** The auto-start lists. */
    public static class Boot {
        private String bootblacklist;

        /** Comma-separated device models. */
        public String getBootblacklist() {
            return bootblacklist;
        }

        public void setBootblacklist(String bootblacklist) {
            this.bootblacklist = bootblacklist;
        }
    }
}
