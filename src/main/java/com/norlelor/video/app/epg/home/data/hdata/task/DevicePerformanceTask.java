/*
 * Collects the device architecture and CPU and GPU details, logs them, and posts them as one
 * pingback when the task runs. invoke hands off to the private sender, and onOneTaskFinished does
 * nothing.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.app.epg.utils.CpuAndGpuInfo;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class DevicePerformanceTask extends BaseTask {
    @Override
    public void invoke() {
        LogUtils.d("DevicePerformanceCheckTask", "send device performance pingback");
        sendPerformancePingBack();
    }

    @Override
    public void onOneTaskFinished() {

    }

    private void sendPerformancePingBack() {
        // Each CpuAndGpuInfo getter is called once here for the debug log and again below for the
        // pingback, so each value is read twice.
        LogUtils.d("DevicePerformanceCheckTask", "cpu name = " + CpuAndGpuInfo.getCpuName());
        LogUtils.d("DevicePerformanceCheckTask", "gpu name = " + CpuAndGpuInfo.getGpuName());
        LogUtils.d("DevicePerformanceCheckTask", "max cpu freq = " + CpuAndGpuInfo.getMaxCpuFreq());
        LogUtils.d("DevicePerformanceCheckTask", "min cpu freq = " + CpuAndGpuInfo.getMinCpuFreq());
        PingBackParams params = new PingBackParams();
        params.add("t", "11");
        params.add("ct", "device_performance");
        // The device fields go on in one chain after the fixed type and content-type entries.
        params.add("arch", DeviceUtils.getArchType())
                .add("cpu_name", CpuAndGpuInfo.getCpuName())
                .add("cpu_max_freq", CpuAndGpuInfo.getMaxCpuFreq())
                .add("cpu_min_freq", CpuAndGpuInfo.getMinCpuFreq())
                .add("gpu_name", CpuAndGpuInfo.getGpuName());
        // build turns the collected entries into the payload that the PingBack singleton posts.
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
