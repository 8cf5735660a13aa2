package com.norlelor.tvapi.project.phone;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile IPhoneConfig: the common values (its own values are not in this tree). */
public class IPhoneConfig extends CommonConfig {
}
