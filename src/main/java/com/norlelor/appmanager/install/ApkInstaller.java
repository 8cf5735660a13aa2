/*
 * Installs APK files by calling PackageManager's hidden installPackage method through reflection,
 * looked up once in the constructor with the (Uri, IPackageInstallObserver, int, String)
 * signature. The String and File overloads each convert their argument and fall through to the Uri
 * overload, which makes the reflective call. Results arrive asynchronously through a binder
 * observer, which passes the package name and return code to the listener when one is set.
 */
package com.norlelor.appmanager.install;

import android.content.Context;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApkInstaller {
    private PackageManager packageManager = null;
    private Method installMethod = null;
    private Method deleteMethod = null;

    private InstallObserver installObserver = new InstallObserver();

    /**
     * Binder callback handed to installPackage; the system calls packageInstalled with the result
     * code, and the result is dropped when no listener is set.
     */
    class InstallObserver extends IPackageInstallObserver.Stub {
        public void packageInstalled(String packageName, int returnCode) throws RemoteException {
            if (listener != null) {
                listener.onPackageInstalled(packageName, returnCode);
            }
        }
    }

    private DeleteObserver deleteObserver = new DeleteObserver();

    /**
     * Binder callback matching deletePackage's observer parameter; it forwards the package name
     * and return code the same way as the install observer.
     */
    class DeleteObserver extends IPackageDeleteObserver.Stub {
        public void packageDeleted(String packageName, int returnCode) throws RemoteException {
            if (listener != null) {
                listener.onPackageDeleted(packageName, returnCode);
            }
        }
    }


    // 强制安装
    public final int installFlags = 0x00000002; // PackageManager.INSTALL_REPLACE_EXISTING

    private PackageResultListener listener = null;

    public ApkInstaller(Context context) {
        packageManager = context.getPackageManager();

        // getMethod resolves by exact parameter types, so these arrays must match the hidden
        // signatures precisely, including int.class rather than Integer.class for the flags.
        Class[] installerTypes =
                new Class[]{
                        Uri.class,
                        IPackageInstallObserver.class,
                        int.class,
                        String.class};
        Class[] uninstallTypes =
                new Class[]{
                        String.class,
                        IPackageDeleteObserver.class,
                        int.class};

        // A failed lookup is only logged, and the method fields keep their null initial values.
        try {
            installMethod = packageManager.getClass().getMethod("installPackage", installerTypes);
            deleteMethod = packageManager.getClass().getMethod("deletePackage", uninstallTypes);

        } catch (NoSuchMethodException e) {
            Log.d("ApkManager", e.getMessage());
        }
    }

    public void install(Uri apkURI) throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        // Passes installFlags and a null installer package name. Exceptions thrown inside
        // installPackage reach the caller wrapped in InvocationTargetException.
        installMethod.invoke(packageManager, apkURI, installObserver, installFlags, null);
    }

    public void install(File apkFile) throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        Uri apkURI = Uri.fromFile(apkFile);
        install(apkURI);
    }

    public void install(String apkPath) throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        File apkFile = new File(apkPath);
        install(apkFile);
    }

}
