/*
 * Reads device hardware details from kernel text files and one system property, each method on its
 * own with no shared state. A failed read yields "" instead of an exception, except that the CPU
 * name keeps any model name found before the failure.
 */
package com.norlelor.video.app.epg.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's CPU and GPU as the system files and properties tell them; "" when unknown. */
public class CpuAndGpuInfo {
    /**
     * Only cpu0's frequency files are read, so the figures describe that core.
     */
    private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /** The "Hardware" (or else "model name") line of /proc/cpuinfo. */
    public static String getCpuName() {
        String modelName = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int colon = line.indexOf(':');
                    // Lines without a colon, such as the blank separators between processor
                    // blocks, are skipped.
                    if (colon < 0) {
                        continue;
                    }
                    String key = line.substring(0, colon).trim();
                    // "Hardware" wins as soon as it is met, even after a "model name". Otherwise
                    // only the first "model name" is kept, since cpuinfo can repeat it once per
                    // processor.
                    if ("Hardware".equals(key)) {
                        return line.substring(colon + 1).trim();
                    }
                    if ("model name".equals(key) && modelName.isEmpty()) {
                        modelName = line.substring(colon + 1).trim();
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A read error partway through still returns the model name gathered so far.
            return modelName;
        }
        return modelName;
    }

    /** The graphics driver's name (system property ro.hardware.egl). */
    public static String getGpuName() {
        try {
            // SystemProperties is not public API, so it is reached by reflection, and any failure
            // there ends in "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, "ro.hardware.egl", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** In kHz. */
    public static String getMaxCpuFreq() {
        return readLine(CPU_FREQ_DIR + "cpuinfo_max_freq");
    }

    /** In kHz. */
    public static String getMinCpuFreq() {
        return readLine(CPU_FREQ_DIR + "cpuinfo_min_freq");
    }

    private static String readLine(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                String line = reader.readLine();
                // Only the first line is read and trimmed, so a file holding "1800000\n" gives
                // "1800000", and an empty file gives "".
                return line == null ? "" : line.trim();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
