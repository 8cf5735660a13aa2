package com.norlelor.tvapi.project.skyworth;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile VipProjectConfig: the common values (its own values are not in this tree). */
public class VipProjectConfig extends CommonConfig {
}
