package com.norlelor.tvapi.project.yinhe;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile YinHeBoyuanAnHuiConfig: the common values (its own values are not in this tree). */
public class YinHeBoyuanAnHuiConfig extends CommonConfig {
}
