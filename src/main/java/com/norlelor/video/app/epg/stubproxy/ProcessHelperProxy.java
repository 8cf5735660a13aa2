/*
 * Queries the IProcessHelper stub, bound through OutifManager's getProcessHelper, for process
 * information by reflection. String and boolean results are converted with CastUtils.
 */
package com.norlelor.video.app.epg.stubproxy;

import android.content.Context;

import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

public class ProcessHelperProxy extends StubProxy
{
	public ProcessHelperProxy()
	{
		bindStub("getProcessHelper", null);
	}

    @Override
    protected void initStubClass()
    {
        stubClassName = "com.norlelor.video.app.stub.outif.IProcessHelper";
    }

	/**
	 * Delegates with an empty string as the argument to getCurrentProcessName.
	 */
	public String getProcessName() 
    {
        return getCurrentProcessName("");
    }

    /**
     * Despite its name, the parameter is a String, and the stub method is looked up with a String
     * parameter type.
     */
    public String getCurrentProcessName(String context)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getCurrentProcessName", new Class[] {String.class}, context);
		return CastUtils.asString(ret);
    }

    /**
     * The stub's Object result is converted with CastUtils.asBoolean.
     */
    public boolean isMainProcess(Context context)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "isMainProcess", new Class[] {Context.class}, context);

        return CastUtils.asBoolean(ret);
    }
}
