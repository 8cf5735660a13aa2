package com.norlelor.tvapi.project.other;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile ShanXiTVConfig: the common values (its own values are not in this tree). */
public class ShanXiTVConfig extends CommonConfig {
}
