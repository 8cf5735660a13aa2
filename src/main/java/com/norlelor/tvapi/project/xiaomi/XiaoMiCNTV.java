package com.norlelor.tvapi.project.xiaomi;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile XiaoMiCNTV: the common values (its own values are not in this tree). */
public class XiaoMiCNTV extends CommonConfig {
}
