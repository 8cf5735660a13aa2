package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.content.Intent;
import android.view.View;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.login.ScanLogin4TWFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivityByKey;

/**
 * The QR login page of builds other than Taiwan's: the same page as ScanLogin4TWFragment, but its
 * phone login button opens the keyboard login page for a result. The request code is the success
 * target (0 when there is none, as a negative code asks for no result), so the QR page routes on by
 * it (LoginActivityByQR.onActivityResult) once the user is logged in there.
 */
public class ScanLoginFragment extends ScanLogin4TWFragment {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comm_login && v.getVisibility() == View.VISIBLE && mActivity != null) {
            Intent intent = new Intent(mActivity, LoginActivityByKey.class).putExtras(mActivity.getIntent());
            mActivity.startActivityForResult(intent, Math.max(0, mActivity.getIntent().getIntExtra("succ_to", -1)));
            return;
        }
        super.onClick(v);
    }
}
