// Stands in for the log-upload SDK's record (com.norlelor.report.core.upload), which is not available.
package com.norlelor.report.core.upload.recorder;

import com.norlelor.report.core.upload.feedback.FeedbackType;

import java.util.LinkedHashMap;
import java.util.Map;

/** One feedback record: the device, the error and the log text. */
public class Recorder {
    private final Map<String, String> fields;

    private Recorder(Map<String, String> fields) {
        this.fields = fields;
    }

    /** The record as form fields; the key-value map of the page joins them. */
    public Map<String, String> toMap() {
        return fields;
    }

    /** Builds a record. */
    public static class RecorderBuilder {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();
        private Map<String, String> keyValues;

        public RecorderBuilder(RecorderType type, RecorderLogType logType, String version, String model, String uuid, String mac) {
            fields.put("type", type.name());
            fields.put("logType", logType.name());
            fields.put("version", version);
            fields.put("model", model);
            fields.put("uuid", uuid);
            fields.put("mac", mac);
        }

        public RecorderBuilder setQuesType(FeedbackType quesType) {
            fields.put("quesType", quesType.name());
            return this;
        }

        public RecorderBuilder setIddRecord(String iddRecord) {
            fields.put("iddRecord", iddRecord);
            return this;
        }

        public RecorderBuilder setLogContent(String logContent) {
            fields.put("log", logContent);
            return this;
        }

        public RecorderBuilder setKeyValueMaps(Map<String, String> keyValues) {
            this.keyValues = keyValues;
            return this;
        }

        public RecorderBuilder setErrorCode(String errorCode) {
            fields.put("errorCode", errorCode);
            return this;
        }

        public RecorderBuilder setErrorMessagec(String errorMessage) {
            fields.put("errorMessage", errorMessage);
            return this;
        }

        public RecorderBuilder setApiName(String apiName) {
            fields.put("apiName", apiName);
            return this;
        }

        public Recorder build() {
            Map<String, String> all = new LinkedHashMap<String, String>();
            if (keyValues != null) {
                all.putAll(keyValues);
            }
            all.putAll(fields);
            return new Recorder(all);
        }
    }
}
