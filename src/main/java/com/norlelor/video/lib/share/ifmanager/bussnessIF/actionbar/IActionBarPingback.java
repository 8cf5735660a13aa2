package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

/** The click pingbacks of a page's top action bar: the button's title and its position in the bar. */
public interface IActionBarPingback {
    void onClickHomeBtn(String tabTitle, int position);

    void onClickCheckInBtn(String tabTitle, int position);

    void onClickSearchBtn(String tabTitle, int position);

    void onClickRecordBtn(String tabTitle, int position);

    void onClickMyBtn(String tabTitle, int position);

    void onClickVipBtn(String tabTitle, int position, String template);
}
