/*
 * Forwards file and directory operations to an ICommonFiles stub object reached by reflection. The
 * stub comes from OutifManager's getCommonFiles method. Each method calls the stub method of the
 * same name with the Context, and file results are converted with CastUtils.asFile.
 */
package com.norlelor.video.app.epg.stubproxy;

import android.content.Context;

import com.norlelor.video.lib.share.utils.CastUtils;
import com.norlelor.video.lib.share.utils.ReflectHelper;

import java.io.File;

public class CommonFilesProxy extends StubProxy
{
    public CommonFilesProxy()
    {
        // By the time this runs, the superclass constructor has already called initStubClass, so
        // stubClassName is set before binding.
        bindStub("getCommonFiles", null);
    }

    @Override
    protected void initStubClass()
    {
        // Class name that StubProxy.bindStub loads into stubClass, which identifies the stub
        // methods looked up by name.
        stubClassName = "com.norlelor.video.app.stub.outif.ICommonFiles";
    }

    /**
     * The stub method's Object result is converted to a File with CastUtils; method names and
     * parameter types must match the stub exactly for the reflective call to find it.
     */
    public File getDownloadBundlePath(Context context)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getDownloadBundlePath", new Class[] {Context.class}, context);

        return CastUtils.asFile(ret);
    }

    public void clearBaseDirectory(Context context)
    {
        ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "clearBaseDirectory", new Class[] {Context.class}, context);
    }

    public void clearPatchDirectory(Context context)
    {
        ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "clearPatchDirectory", new Class[] {Context.class}, context);
    }

    public void clearStorageDirectory(Context context)
    {
        ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "clearStorageDirectory", new Class[] {Context.class}, context);
    }

    public void clearCrcDirectory(Context context)
    {
        ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "clearCrcDirectory", new Class[] {Context.class}, context);
    }

    /**
     * Resolved the same way as getDownloadBundlePath, through the stub and CastUtils.asFile.
     */
    public File getPatchManifestFile(Context context)
    {
        Object ret = ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "getPatchManifestFile", new Class[] {Context.class}, context);

        return CastUtils.asFile(ret);
    }

    public void deleteMainProcessFirstSetuped(Context context)
    {
        ReflectHelper.invokeDeclaredMethod(stubClass, stubInstance,
                "deleteMainProcessFirstSetuped", new Class[] {Context.class}, context);
    }
}
