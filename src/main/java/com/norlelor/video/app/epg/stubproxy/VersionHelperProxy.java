/*
 * Compares two version strings by calling compareVersion on the IVersionHelper stub, bound through
 * OutifManager's getVersionHelper.
 */
package com.norlelor.video.app.epg.stubproxy;

import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

public class VersionHelperProxy extends StubProxy
{
    public VersionHelperProxy()
    {
        // The explicit empty array has the same effect as passing no varargs, as the other proxies
        // do.
        bindStub("getVersionHelper", null, new Object[0]);
    }

    @Override
    protected void initStubClass()
    {
        stubClassName = "com.norlelor.video.app.stub.outif.IVersionHelper";
    }

    /**
     * The stub's Object result is converted to an int with CastUtils.asInt.
     */
    public int compareVersion(String v1, String v2)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "compareVersion", new Class[] {String.class, String.class}, v1, v2);

        return CastUtils.asInt(ret);
    }
}
