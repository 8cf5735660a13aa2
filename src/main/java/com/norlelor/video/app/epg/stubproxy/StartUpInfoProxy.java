/*
 * Reads the plugin state string from the IStartUpInfo stub, bound through OutifManager's
 * getStartUpInfo and called reflectively.
 */
package com.norlelor.video.app.epg.stubproxy;

import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

public class StartUpInfoProxy extends StubProxy
{
    public StartUpInfoProxy()
    {
        bindStub("getStartUpInfo", null);
    }

    @Override
    protected void initStubClass()
    {
        stubClassName = "com.norlelor.video.app.stub.outif.IStartUpInfo";
    }

    /**
     * Calls the no-argument stub method and converts its result with CastUtils.asString.
     */
    public String getPluginState()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getPluginState", null);
        
        return CastUtils.asString(ret);
    }
}
