/*
 * Builds one record-service API group, shared by all instances through a static field, and
 * registers the setrc item on it with SetrcItemCallback; the group's config depends on whether a
 * certificate file exists.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

public final class RecordApi extends UniversalApiBase {

  /**
   * Static, so the first initialize on any instance builds the group and every later call, on any
   * instance, reuses it.
   */
  private static JAPIGroup group = null;

  public static final class ItemNames {

    private static String setrcItem = "setrc";
  }

  @Override
  public final JAPIGroup getGroup() {
    return RecordApi.group;
  }

  private final String host = "l-rcd.ivendor.example";

  /**
   * 根据证书情况确定实例配置.
   */
  @Override
  protected final void initialize() {
    // 实例化APIGroup
    if (RecordApi.group == null) {
      JAPIGroupConfig config;

      // With a certificate, the host comes from the host field, the config's third argument is
      // true and the certificate path is supplied; without one, a different host is used with
      // false and an empty path.
      if (CertUtils.certExists()) {
        final String groupUrl = UniversalApiBase.resolveHost(this.host);

        config = new JAPIGroupConfig(groupUrl, "http", true,
            CertUtils.getCertPath(), 2, 10000L, 15000L);
        ApiLog.log("LRcdUniversalApi", "cert file exists");
      } else {
        final String groupUrl = UniversalApiBase
            .resolveHost("l.rcd.ivendor.example");

        config = new JAPIGroupConfig(groupUrl, "http", false, "", 2, 10000L,
            15000L);
      }

      RecordApi.group = new JAPIGroup(config, null, null);

      // 添加普通的RecordApi Item

      final JAPIItemConfig config2 = new JAPIItemConfig(
          "apis/tv/user/setrc.action?auth=%s&tvid=%s&videoPlayTime=%s&terminalId=%s&agent_type=%s",
          JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true,
          false, false);

      final SetrcItemCallback callback = new SetrcItemCallback(this);

      // The five %s slots take auth, tvid, videoPlayTime, terminalId and agent_type in that order.
      RecordApi.group.createAPIItem(RecordApi.ItemNames.setrcItem, config2,
          callback);

    }
  }

  /**
   * Creates the same setrc item as initialize; group must already be non-null, so this can only
   * run after initialize.
   */
  private void createSetrcItem() {
    final JAPIItemConfig config2 = new JAPIItemConfig(
        "apis/tv/user/setrc.action?auth=%s&tvid=%s&videoPlayTime=%s&terminalId=%s&agent_type=%s",
        JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false,
        false);

    final SetrcItemCallback callback = new SetrcItemCallback(this);

    RecordApi.group.createAPIItem(RecordApi.ItemNames.setrcItem, config2,
        callback);
  }
}
