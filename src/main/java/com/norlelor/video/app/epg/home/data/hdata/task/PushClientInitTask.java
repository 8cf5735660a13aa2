/*
 * On the first invoke in the process, this task loads the push client dex through DexLoader and
 * records the outcome in PushSwitch.sPushEnabled. On success it starts PushClientManager on a
 * GalaTask worker.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.task.GalaTask;
import com.norlelor.video.app.epg.dex.loader.DexLoader;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.PushClientManager;
import com.norlelor.video.lib.share.push.PushSwitch;

public class PushClientInitTask extends BaseTask
{
    @Override
    public void invoke()
    {
        if (!PushSwitch.sTestMode) {
            // The flag is set before loading and acts as a once-only guard, so later invocations
            // skip even if the load failed.
            PushSwitch.sTestMode = true;
            boolean load_result = DexLoader.loadDex(AppRuntimeEnv.get().getApplicationContext(), "pushclient-v20180827.dex", "pushclient");
            PushSwitch.sPushEnabled = load_result;
            LogUtils.d("task/PushClientInitTask", "load dex " + load_result);
            if (load_result) {
                GalaTask.submit(new Runnable() {
                    @Override
                    public void run() {
                        PushClientManager.getInstance().start();
                    }
                });
            }
        }
    }
    @Override
    public void onOneTaskFinished()
    {

    }

}
