package com.norlelor.tvapi.project.lenovoshiyun;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile LenovoShiyunVipConfig: the common values (its own values are not in this tree). */
public class LenovoShiyunVipConfig extends CommonConfig {
}
