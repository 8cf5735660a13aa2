package com.norlelor.appmanager.install;

/** Told how an install or an uninstall ended (the package manager's return code). */
public interface PackageResultListener {
    void onPackageInstalled(String packageName, int returnCode);

    void onPackageDeleted(String packageName, int returnCode);
}
