package com.norlelor.tvapi.project;

import com.norlelor.tvapi.type.PartnerLoginType;

/** Per-partner ids and keys of the API layer. */
public interface IPConfig {
    String getSrc();

    String getVipAuthKey();

    String getPlatform();

    String getAuthVipUrl();

    String getAgentType();

    String getPlayPlatform();

    String getTerminalId();

    PartnerLoginType getLoginType();
}
