/*
 * Asks the IDynamicLoader stub, bound through OutifManager's getDynamicLoader, about how the app
 * was loaded. Each query passes the Context to the stub method of the same name and converts the
 * Object result with CastUtils.asBoolean.
 */
package com.norlelor.video.app.epg.stubproxy;

import android.content.Context;

import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

public class DynamicLoaderProxy extends StubProxy
{
    public DynamicLoaderProxy()
    {
        // initStubClass has already set stubClassName by the time this runs.
        bindStub("getDynamicLoader", null);
    }

    @Override
    protected void initStubClass()
    {
        stubClassName = "com.norlelor.video.app.stub.outif.IDynamicLoader";
    }

    /**
     * The stub method is looked up by name with a single Context parameter type.
     */
    public boolean isOneApk(Context context)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "isOneApk", new Class[] {Context.class}, context);

        return CastUtils.asBoolean(ret);
    }

    public boolean isNewApk(Context context)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "isNewApk", new Class[] {Context.class}, context);

        return CastUtils.asBoolean(ret);
    }

    public boolean isLoadedForPlugin(Context context)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "isLoadedForPlugin", new Class[] {Context.class}, context);

        return CastUtils.asBoolean(ret);
    }
}
