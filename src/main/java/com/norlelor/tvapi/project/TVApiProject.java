/*
 * Chooses the IPConfig for a platform and caches it in one static field. getConfig returns the
 * cached object if one exists; otherwise it tests the given PlatformType against each supported
 * value in turn, builds the matching config class, stores it and returns it. Because the cache
 * holds a single object, the platform of the first call decides the result of every later call
 * until clearConfig empties the field. For ANDROID_PHONE and IPHONE the choice also reads the
 * platform held by TVApi's property object, so that setting affects which phone config is built.
 */
package com.norlelor.tvapi.project;

import com.norlelor.tvapi.project.alivip.ALiVipConfig;
import com.norlelor.tvapi.project.haixin.HaiXinConfig;
import com.norlelor.tvapi.project.huawei.HuaWeiConfig;
import com.norlelor.tvapi.project.huole.HolatekVipConfig;
import com.norlelor.tvapi.project.lenovoshiyun.LenovoShiyunVipConfig;
import com.norlelor.tvapi.project.other.CVTEConfig;
import com.norlelor.tvapi.project.other.DVBConfig;
import com.norlelor.tvapi.project.other.DrPengConfig;
import com.norlelor.tvapi.project.other.FoxconnConfig;
import com.norlelor.tvapi.project.other.JinChengConfig;
import com.norlelor.tvapi.project.other.LeTVConfig;
import com.norlelor.tvapi.project.other.MiFengConfig;
import com.norlelor.tvapi.project.other.ShanXiTVConfig;
import com.norlelor.tvapi.project.other.WSTVConfig;
import com.norlelor.tvapi.project.other.WiredCooperationConfig;
import com.norlelor.tvapi.project.phone.AndroidPhoneConfig;
import com.norlelor.tvapi.project.phone.IPhoneConfig;
import com.norlelor.tvapi.project.skyworth.SkyworthDigitalConfig;
import com.norlelor.tvapi.project.skyworth.VipProjectConfig;
import com.norlelor.tvapi.project.storm.StormTVConfig;
import com.norlelor.tvapi.project.tclgolive.TCLGlobalPlayConfig;
import com.norlelor.tvapi.project.tclgolive.TCLGoLiveConfig;
import com.norlelor.tvapi.project.tw.TWAndroidPhoneConfig;
import com.norlelor.tvapi.project.tw.TWConfig;
import com.norlelor.tvapi.project.tw.TWIPhoneConfig;
import com.norlelor.tvapi.project.vr.VRAndroidAllInOn;
import com.norlelor.tvapi.project.vr.VRAndroidGame;
import com.norlelor.tvapi.project.vr.VRAndroidPhone;
import com.norlelor.tvapi.project.vr.VRConfig;
import com.norlelor.tvapi.project.xiaomi.XiaoMiCNTV;
import com.norlelor.tvapi.project.xiaomi.XiaoMiGITV;
import com.norlelor.tvapi.project.yinhe.GiecVipConfig;
import com.norlelor.tvapi.project.yinhe.YinHeBoYuanNationConfig;
import com.norlelor.tvapi.project.yinhe.YinHeBoyuanAnHuiConfig;
import com.norlelor.tvapi.project.yinhe.YinHeBoyuanConfig;
import com.norlelor.tvapi.project.yinhe.YinHeShanDoingConfig;
import com.norlelor.tvapi.project.yinhe.YinHeShanXiYD;
import com.norlelor.tvapi.project.yinhe.YinHeYiDongAnHuiConfig;
import com.norlelor.tvapi.project.yinhe.YinHeYiDongZheJiangConfig;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.type.PlatformType;

public class TVApiProject {

    /**
     * Shared cache of the chosen config; null means none has been chosen yet, or clearConfig has
     * run since.
     */
    private static IPConfig config = null;

    /**
     * Returns the cached config if set; otherwise it builds one from p by checking each case in
     * order and keeps it. Example: a first call with HUAWEI stores a HuaWeiConfig, and a later
     * call with TAIWAN still returns that same HuaWeiConfig.
     */
    public static IPConfig getConfig(PlatformType p) {

        // This early return makes the argument irrelevant once a config is cached; without it,
        // each call would replace the shared object.
        if (config != null) return config;

        if (p == PlatformType.HUAWEI) {
            config = new HuaWeiConfig();    
        } else if (p == PlatformType.HAIXIN) {
            config = new HaiXinConfig();    
        } else if (p == PlatformType.SKYWORTH_VIPPROJECT) {
            config = new VipProjectConfig();    
        } else if (p == PlatformType.ALIVIP) {
            config = new ALiVipConfig();    
        } else if (p == PlatformType.TCL_GOLIVE) {
            config = new TCLGoLiveConfig();
        } else if (p == PlatformType.YINHESHANDONG) {
            config = new YinHeShanDoingConfig();    
        } else if (p == PlatformType.YINHEVIP) {
            config = new GiecVipConfig();   
        } else if (p == PlatformType.ANDROID_PHONE) {
            // The requested platform is ANDROID_PHONE, but the variant depends on the platform
            // held by TVApi's property object: when that is TAIWAN, the TW phone config is built
            // instead of the generic one.
            if (TVApi.getTVApiProperty().getPlatform() == PlatformType.TAIWAN) {
                config = new TWAndroidPhoneConfig();
            } else {
                config = new AndroidPhoneConfig();
            }
        } else if (p == PlatformType.IPHONE) {
            // Same Taiwan check as the Android branch, here choosing between the TW and generic
            // iPhone configs.
            if (TVApi.getTVApiProperty().getPlatform() == PlatformType.TAIWAN) {
                config = new TWIPhoneConfig();
            } else {
                config = new IPhoneConfig();
            }
        } else if (p == PlatformType.STORMTV) {
            config = new StormTVConfig();
        } else if (p == PlatformType.YINHEBOYUAN) {
            config = new YinHeBoyuanConfig();  
        } else if (p == PlatformType.BOYUANANHUI) {
            config = new YinHeBoyuanAnHuiConfig();
        } else if (p == PlatformType.YIDONGANHUI) {
            config = new YinHeYiDongAnHuiConfig();
        } else if (p == PlatformType.YIDONGZHEJIANG) {
            config = new YinHeYiDongZheJiangConfig();
        } else if (p == PlatformType.VR) {
            config = new VRConfig();
        } else if (p == PlatformType.YINHEBOYUANNATION) {
            config = new YinHeBoYuanNationConfig();
        } else if (p == PlatformType.HOLATEKVIP) {
            config = new HolatekVipConfig();
        } else if (p == PlatformType.LENOVOSHIYUNVIP) {
            config = new LenovoShiyunVipConfig();
        } else if (p == PlatformType.TAIWAN) {
            config = new TWConfig();
        } else if (p == PlatformType.CVTE) {
            config = new CVTEConfig();
        } else if (p == PlatformType.DRPENG) {
            config = new DrPengConfig();
        } else if (p == PlatformType.VR_ANDROID_PHONE) {
            config = new VRAndroidPhone();
        } else if (p == PlatformType.VR_ANDROID_ALLINONE) {
            config = new VRAndroidAllInOn();
        } else if (p == PlatformType.VR_ANDROID_GAME) {
            config = new VRAndroidGame();
        } else if (p == PlatformType.YINHESHANXIYD) {
            config = new YinHeShanXiYD();
        } else if (p == PlatformType.FOXCONN) {
            config = new FoxconnConfig();
        } else if (p == PlatformType.SKYWORTH_DIGITAL) {
            config = new SkyworthDigitalConfig();
        } else if(p == PlatformType.WSTV) {
            config = new WSTVConfig();
        } else if(p == PlatformType.XIAOMI_CNTV) {
            config = new XiaoMiCNTV();
        } else if(p == PlatformType.XIAOMI_GITV) {
            config = new XiaoMiGITV();
        } else if(p == PlatformType.MIFENG) {
            config = new MiFengConfig();
        } else if (p == PlatformType.TCLGLOBALPLAY) {
            config = new TCLGlobalPlayConfig();
        } else if (p == PlatformType.WIRED_COOPERATION) {
            config = new WiredCooperationConfig();
        } else if (p == PlatformType.SHANXITV) {
            config = new ShanXiTVConfig();
        } else if (p == PlatformType.JINCHENG) {
            config = new JinChengConfig();
        } else if (p == PlatformType.DVB) {
            config = new DVBConfig();
        }  else if(p == PlatformType.LETV){
            config = new LeTVConfig();
        } else {
            // Any platform without its own branch gets the default CommonConfig. A null p also
            // lands here, because every == test fails.
            config = new CommonConfig();   
        }

        // Callers receive the shared cached instance itself, not a copy.
        return config;
    }

    /**
     * Resets the cache so the next getConfig call chooses again from its argument. Callers that
     * already hold the old object keep it.
     */
    public static void clearConfig() {
        config = null;
    }
}
