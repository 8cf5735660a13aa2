package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import com.norlelor.video.app.epg.login.ScanLogin4TWFragment;

/** The QR login page of builds other than Taiwan's: the same page as ScanLogin4TWFragment. */
public class ScanLoginFragment extends ScanLogin4TWFragment {
}
