package com.norlelor.appmanager.install;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    /**
     * Current Android has no hidden installPackage method, so the lookup leaves no install method
     * and an install cannot start: it fails at once instead of installing silently.
     */
    @Test(expected = NullPointerException.class)
    public void installFailsWithoutTheHiddenInstallMethod() throws Exception {
        new ApkInstaller(RuntimeEnvironment.getApplication()).install("/data/local/tmp/update.apk");
    }
}
