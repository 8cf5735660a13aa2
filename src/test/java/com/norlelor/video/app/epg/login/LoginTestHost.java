package com.norlelor.video.app.epg.login;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginHost;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.BaseLoginFragment;

import static org.robolectric.Shadows.shadowOf;

/** Hosts a login fragment as the login activity does, and waits for the login's worker threads. */
public class LoginTestHost extends FragmentActivity implements LoginHost {

    @Override
    public void addFragment(BaseLoginFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    /** Runs the main looper until done says so, for at most thirty seconds. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
