package com.norlelor.tvapi.project.yinhe;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile YinHeBoyuanConfig: the common values (its own values are not in this tree). */
public class YinHeBoyuanConfig extends CommonConfig {
}
