package com.norlelor.tvapi.project.huole;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile HolatekVipConfig: the common values (its own values are not in this tree). */
public class HolatekVipConfig extends CommonConfig {
}
