/*
 * Reads and writes launch and bundle-update preferences by calling the ICommonPref stub through
 * reflection. The stub is bound through OutifManager's getCommonPref. Setters pass their arguments
 * on unchanged. Getters convert the stub's Object result with CastUtils, or check it is a Map
 * before casting. clearCache alone bypasses the stub and calls CacheUtils directly.
 */
package com.norlelor.video.app.epg.stubproxy;

import android.content.Context;

import com.norlelor.video.lib.share.utils.CacheUtils;
import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

import java.util.Map;

public class CommonPrefProxy extends StubProxy
{
	public CommonPrefProxy()
	{
		// bindStub receives null argument types and no arguments, so OutifManager.getCommonPref is
		// looked up as a no-argument method.
		bindStub("getCommonPref", null);
	}

	@Override
	protected void initStubClass()
	{
		// Loaded by StubProxy.bindStub after the stub instance is obtained.
		stubClassName = "com.norlelor.video.app.stub.outif.ICommonPref";
	}

	public void setLaunchedHostUUID(Context context, String uuid)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setLaunchedHostUUID", new Class[] {Context.class, String.class}, context, uuid);
	}

	public void setLaunchedHostVersion(Context context, String version)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance, "setLaunchedHostVersion",
				new Class[] {Context.class, String.class}, context, version);
	}

	public void setUpdateBundles(Context context, String type, String value)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance, "setUpdateBundles",
				new Class[] {Context.class, String.class, String.class}, context, type, value);
	}

	public void setUriAndVersionForCached(Context context, String uriStr, String versionStr)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance, "setUriAndVersionForCached",
				new Class[] {Context.class, String.class, String.class}, context, uriStr, versionStr);
	}

	/**
	 * Returns the stub's result only if it is a Map, else null. The cast is unchecked, so entries
	 * are not verified to be String to String.
	 */
	public Map<String, String> getUriAndVersionForCached(Context context)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"getUriAndVersionForCached", new Class[] { Context.class }, context);
		// A null result also fails instanceof, so both a missing result and a non-Map result end
		// as null.
		if (null != ret && ret instanceof Map)
		{
			return (Map) ret;
		}
		else
		{
			return null;
		}
	}

	public void clearUriAndVersionForCached(Context context)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"clearUriAndVersionForCached", new Class[] {Context.class}, context);
	}

	/**
	 * The boolean comes from CastUtils.asBoolean applied to whatever Object the stub returns.
	 */
	public boolean getBundleVerifyState(Context context, String basepackageName)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"getBundleVerifyState", new Class[] {Context.class, String.class}, context, basepackageName);
		return CastUtils.asBoolean(ret);
	}

	public boolean clearBundleVerifyState(Context context)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"clearBundleVerifyState", new Class[] {Context.class}, context);
		return CastUtils.asBoolean(ret);
	}

	public void setUpgradeTip(Context context, String tipString)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setUpgradeTip", new Class[] {Context.class, String.class}, context, tipString);
	}

	public void setBundlesUpgraded(Context context, String packageName, boolean isUpgraded)
	{
		// Boolean.TYPE declares a primitive boolean parameter, so the stub method must take
		// boolean, not Boolean; the argument is autoboxed for the reflective call.
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setBundlesUpgraded", new Class[] {Context.class, String.class, Boolean.TYPE}, context, packageName, isUpgraded);
	}

	public void setPreloadBundles(Context context, String type, String bundles)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setPreloadBundles", new Class[] {Context.class, String.class, String.class}, context, type, bundles);
	}

	public void clearPreloadBundles(Context context)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"clearPreloadBundles", new Class[] {Context.class}, context);
	}

	/**
	 * Same Map check as getUriAndVersionForCached: null or non-Map results yield null.
	 */
	public Map<String, String> getUriAndVersionForUpgraded(Context context)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"getUriAndVersionForUpgraded", new Class[] {Context.class}, context);
		if (null != ret && ret instanceof Map)
		{
			return (Map) ret;
		}
		else
		{
			return null;
		}
	}

	public void clearUriAndVersionForUpgraded(Context context)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"clearUriAndVersionForUpgraded", new Class[] {Context.class}, context);
	}

	/**
	 * Integer.TYPE means the stub method must declare a primitive int parameter.
	 */
	public void setCrashTimes(Context context, int times)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setCrashTimes", new Class[] {Context.class, Integer.TYPE}, context, times);
	}

	/**
	 * The stub's Object result is converted by CastUtils.asInt.
	 */
	public int getCrashTimes(Context context)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"getCrashTimes", new Class[] {Context.class}, context);
		return CastUtils.asInt(ret);
	}

	public void setForbidMixPlugin(Context context, boolean isForbid)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setForbidMixPlugin", new Class[] {Context.class, Boolean.TYPE}, context, isForbid);
	}

	public boolean isForbidMixPlugin(Context context)
	{
		Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"isForbidMixPlugin", new Class[] {Context.class}, context);
		return CastUtils.asBoolean(ret);
	}

	/**
	 * Like setCrashTimes, the flag is sent as a primitive int parameter.
	 */
	public void setCacheLogFlag(Context context, int onoff)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setCacheLogFlag", new Class[] {Context.class, Integer.TYPE}, context, onoff);
	}

	public void setStartupErrorFlag(Context context, boolean isForbid)
	{
		ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
				"setStartupErrorFlag", new Class[] {Context.class, Boolean.TYPE}, context, isForbid);
	}

	/**
	 * The only method here that does not go through the stub; it calls CacheUtils directly.
	 */
	public void clearCache(Context context) {
		CacheUtils.clearCache(context);
	}
}
