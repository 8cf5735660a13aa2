package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

/** The login page shown before a VIP purchase (enter_type 7 or 14): the QR login page. */
public class VipLoginFragment extends ScanLoginFragment {
}
