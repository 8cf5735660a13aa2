package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.dailynews;

/** The daily news part of the home page. */
public interface IDailyNewsProvider {
    DailyNewsConfig getDailyNewsConfig();

    /** How the daily news is shown: the name of its channel. */
    class DailyNewsConfig {
        private final String mDailyName;

        public DailyNewsConfig(String dailyName) {
            mDailyName = dailyName;
        }

        public String getDailyName() {
            return mDailyName;
        }
    }
}
