package com.norlelor.tvapi.type;

import com.norlelor.tvapi.project.TVApiProject;

/** The partner platform the app is built for; DEFAULT is the plain Android TV build. */
public enum PlatformType {
    DEFAULT, TAIWAN, ANDROID_PHONE, IPHONE,
    HUAWEI, HAIXIN, SKYWORTH_VIPPROJECT, ALIVIP, TCL_GOLIVE,
    YINHESHANDONG, YINHEVIP, STORMTV, YINHEBOYUAN, BOYUANANHUI, YIDONGANHUI, YIDONGZHEJIANG,
    VR, YINHEBOYUANNATION, HOLATEKVIP, LENOVOSHIYUNVIP, CVTE, DRPENG,
    VR_ANDROID_PHONE, VR_ANDROID_ALLINONE, VR_ANDROID_GAME,
    YINHESHANXIYD, FOXCONN, SKYWORTH_DIGITAL, WSTV, XIAOMI_CNTV, XIAOMI_GITV,
    MIFENG, TCLGLOBALPLAY, WIRED_COOPERATION, SHANXITV, JINCHENG, DVB, LETV;

    /** The agent type of this platform's partner profile. */
    public String getAgentType() {
        return TVApiProject.getConfig(this).getAgentType();
    }
}
