/*
 * Supplies a fixed set of string settings through the IPConfig getters, and always reports GALA as
 * the login type. TVApiProject builds it as the fallback for any platform without its own config
 * class.
 */
package com.norlelor.tvapi.project;

import com.norlelor.tvapi.type.PartnerLoginType;
import com.norlelor.tvapi.vrs.core.UrlConfig;

public class CommonConfig implements IPConfig {

    /**
     * The fields are protected, so subclasses can read or reassign them while reusing these
     * getters.
     */
    protected String src = "04022001010000000000";
    protected String vipAuthKey = "2391461978";
    protected String platform = "890dbe91fbadca03";
    /**
     * Copied from UrlConfig when an instance is built.
     */
    protected String authVipUrl = UrlConfig.AUTH_VIP_URL;
    protected String agentType = "28";
    /**
     * Empty by default; getType returns it unchanged.
     */
    protected String type = "";
    protected String playPlatform = "PC_CLIENT_PPS";
    protected String terminalId = "52";

    @Override
    public String getSrc() {
        return src;
    }

    @Override
    public String getVipAuthKey() {
        return vipAuthKey;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getAuthVipUrl() {
        return authVipUrl;
    }

    @Override
    public String getAgentType() {
        return agentType;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getPlayPlatform() {
        return playPlatform;
    }

    @Override
    public String getTerminalId() {
        return terminalId;
    }

    @Override
    public PartnerLoginType getLoginType() {
        return PartnerLoginType.GALA;
    }
}
