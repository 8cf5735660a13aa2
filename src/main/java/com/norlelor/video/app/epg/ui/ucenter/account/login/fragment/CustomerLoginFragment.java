package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

/** The login page of the customer builds that have their own: the QR login page. */
public class CustomerLoginFragment extends ScanLoginFragment {
}
