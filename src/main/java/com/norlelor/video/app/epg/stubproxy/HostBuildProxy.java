/*
 * Reads host build properties from the IHostBuild stub, bound through OutifManager's getHostBuild.
 * Each getter calls the no-argument stub method of the same name reflectively and converts the
 * result to a String with CastUtils.asString.
 */
package com.norlelor.video.app.epg.stubproxy;

import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

public class HostBuildProxy extends StubProxy
{
    public HostBuildProxy()
    {
        // Binding happens after the superclass constructor has run initStubClass.
        bindStub("getHostBuild", null);
    }

    @Override
    protected void initStubClass()
    {
        stubClassName = "com.norlelor.video.app.stub.outif.IHostBuild";
    }

    /**
     * Passing null as the parameter types looks up the stub method with no arguments.
     */
    public String getCustomerPackage()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getCustomerPackage", null);

        return CastUtils.asString(ret);
    }

    public String getStorePkgName()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getStorePkgName", null);

        return CastUtils.asString(ret);
    }

    public String getUUID()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getUUID", null);

        return CastUtils.asString(ret);
    }

    public String getPackageName()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getPackageName", null);

        return CastUtils.asString(ret);
    }

    public String getPingback()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getPingback", null);

        return CastUtils.asString(ret);
    }

    public String getUIStyle()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getUIStyle", null);

        return CastUtils.asString(ret);
    }

    public String getCustomer()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getCustomer", null);

        return CastUtils.asString(ret);
    }

    public String getVersionName()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getVersionName", null);

        return CastUtils.asString(ret);
    }

    /**
     * The version code is returned as a String, as produced by CastUtils.asString, not as a
     * number.
     */
    public String getVersionCode()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getVersionCode", null);

        return CastUtils.asString(ret);
    }

    public String getApkVersion()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getApkVersion", null);

        return CastUtils.asString(ret);
    }

    /**
     * Follows the same pattern as the other getters; a result from a different stub method name
     * would need a new wrapper.
     */
    public String getHostVersion()
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getHostVersion", null);

        return CastUtils.asString(ret);
    }
}
