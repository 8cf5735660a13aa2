package com.norlelor.video.lib.share.project;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.tobcustom.ToBCustomProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectManagerTest {

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    /** The start's module choices rest on the build config: a plain home build with Android TV. */
    @Test
    public void buildIsPlainHomeBuildWithAndroidTv() {
        IBuildInterface build = ProjectManager.getInstance().getBuild();
        assertFalse(build.isOttTaiwanVersion());
        assertFalse(ToBCustomProvider.getInstance().isToBVersion());
        assertTrue(build.isHomeVersion());
        assertTrue(build.isSupportAndroidTV());
        assertFalse(build.isOpenMessageCenter());
    }

    /** A user is new during the app's first run only; the next run on the device is not. */
    @Test
    public void newUserOnlyOnFirstRun() {
        assertTrue(new ControlInterfaceImpl().isNewUser());
        assertFalse(new ControlInterfaceImpl().isNewUser());
    }
}
