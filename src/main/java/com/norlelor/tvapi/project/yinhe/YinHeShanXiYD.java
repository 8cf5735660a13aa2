package com.norlelor.tvapi.project.yinhe;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile YinHeShanXiYD: the common values (its own values are not in this tree). */
public class YinHeShanXiYD extends CommonConfig {
}
