/*
 * Base class for reflective proxies. A subclass names a stub interface in initStubClass and calls
 * bindStub with an OutifManager method name. After binding, stubInstance holds the object that
 * method returned and stubClass holds the loaded interface class, and subclasses invoke stub
 * methods through ReflectHelper with these two.
 */
package com.norlelor.video.app.epg.stubproxy;

import com.norlelor.video.lib.share.utils.ReflectHelper;

public abstract class StubProxy
{
    protected String stubClassName;
    protected Class stubClass;
    protected Object stubInstance;

    public StubProxy()
    {
        // Calls the abstract initStubClass during construction, so subclasses set stubClassName
        // before their own constructors call bindStub. Subclass fields are not yet initialized at
        // this point.
        initStubClass();
    }

    protected abstract void initStubClass();

    /**
     * The bind method is invoked statically, with a null target, on OutifManager, and argsClass
     * and args are passed to ReflectHelper unchanged.
     */
    public void bindStub(String bindMethodName, Class[] argsClass, Object... args)
    {
        try
        {
            // First invoke the bind method on OutifManager
            Class outIfManager = Class.forName("com.norlelor.video.app.stub.inner.OutifManager");
            Object result = ReflectHelper.invokeDeclaredMethod(outIfManager, null,
                    bindMethodName, argsClass, args);

            // Then find out the target stub class
            stubInstance = result;
            // If this class is not found, stubInstance is already set but stubClass stays null for
            // later calls.
            stubClass = Class.forName(stubClassName);
        }
        catch (ClassNotFoundException e)
        {
            // A ClassNotFoundException from either lookup is printed and swallowed, so the
            // constructor still returns normally.
            e.printStackTrace();
        }
    }
}
