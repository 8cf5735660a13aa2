// Stands in for the log-upload SDK's upload core (com.norlelor.report.core.upload), which is not available:
// posts the record and the log as a form to the log server and reads back the feedback id.
package com.norlelor.report.core.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.report.core.upload.config.UploadExtraInfo;
import com.norlelor.report.core.upload.config.UploadOption;
import com.norlelor.report.core.upload.recorder.Recorder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sends one record at a time to uploadUrl; a record sent while another runs is refused. */
public class UploadCore implements IUploadCore {
    private final String uploadUrl;
    private boolean sending;

    public UploadCore(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void sendRecorder(UploadExtraInfo extraInfo, UploadOption option, Recorder recorder, IFeedbackResultListener listener) {
        synchronized (this) {
            if (sending) {
                listener.lastsendNotComplete();
                return;
            }
            sending = true;
        }
        listener.beginsendLog();
        Map<String, String> form = new LinkedHashMap<String, String>(recorder.toMap());
        form.put("extraInfo", extraInfo.getExtraInfo());
        form.put("needLogcat", String.valueOf(option.isNeedLogcat()));
        try {
            JSONObject answer = post(form);
            if ("A00000".equals(answer.getString("code"))) {
                JSONObject data = answer.getJSONObject("data");
                listener.sendReportSuccess(data.getString("feedbackId"), data.getString("userName"));
            } else {
                listener.sendReportFailed(answer.getString("code"));
            }
        } catch (Exception e) {
            listener.sendReportFailed("F10000");
        } finally {
            synchronized (this) {
                sending = false;
            }
        }
    }

    @Override
    public synchronized void resetFeedbackValue() {
        sending = false;
    }

    private JSONObject post(Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream os = c.getOutputStream();
        os.write(body.toString().getBytes("UTF-8"));
        os.close();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return JSON.parseObject(out.toString("UTF-8"));
    }
}
