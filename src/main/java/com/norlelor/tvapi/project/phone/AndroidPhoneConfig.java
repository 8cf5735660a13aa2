package com.norlelor.tvapi.project.phone;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile AndroidPhoneConfig: the common values (its own values are not in this tree). */
public class AndroidPhoneConfig extends CommonConfig {
}
