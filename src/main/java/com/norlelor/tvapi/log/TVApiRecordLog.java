package com.norlelor.tvapi.log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Keeps the latest failed API calls (URL, response, code) for the log upload. */
public final class TVApiRecordLog {
    private static final int MAX_RECORDS = 20;
    private static final LinkedList<String> RECORDS = new LinkedList<String>();

    private TVApiRecordLog() {
    }

    public static void saveLogs(String url, String response, String code) {
        add("url=" + url + ", code=" + code + ", response=" + response);
    }

    public static void addTVApiLogRecordLog(String url, String response) {
        add("url=" + url + ", response=" + response);
    }

    /** The kept records, oldest first. */
    public static synchronized List<String> getLogs() {
        return new ArrayList<String>(RECORDS);
    }

    private static synchronized void add(String record) {
        ApiLog.warn("TVApiRecordLog", record);
        RECORDS.add(record);
        if (RECORDS.size() > MAX_RECORDS) {
            RECORDS.removeFirst();
        }
    }
}
