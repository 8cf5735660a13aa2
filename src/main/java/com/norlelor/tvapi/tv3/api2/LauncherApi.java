/*
 * Builds, once per instance, the HTTP API group for the launcher service and registers its
 * register, tabinfo, page data and time items on it. initialize picks the host from the platform
 * type and from whether the configured server name contains "test". It then sets a JSON
 * content-type header common to the group and creates each item with a callback that supplies its
 * URL values, headers or body.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.util.HashMap;
import java.util.Map;

public final class LauncherApi extends UniversalApiBase {

  /**
   * Keys under which each item is created on the group; the outer class reads these private fields
   * directly.
   */
  public static final class ItemNames {
    private static String tabinfoItem = "tabinfo";
    private static String pageDataItem = "page_data";
    private static String registerItem = "register";
    private static String timeItem = "time";
  }

  /**
   * Null until initialize runs; initialize builds it only while it is still null, so later calls
   * keep the first group and its items.
   */
  private JAPIGroup group;

  private final String apiName = "LauncherUniversalApi";

  public LauncherApi() {
  }

  @Override
  public final JAPIGroup getGroup() {
    return group;
  }

  @Override
  public final void initialize() {
    if (group == null) {
      String url = "";
      JAPIGroupConfig config = null;
      // Four host choices: Taiwan or any other platform, each split into a fixed test address when
      // the server string contains "test" and a resolved host name otherwise; the four configs
      // differ only in the host.
      if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
        if (TVApiConfig.get().getServer().contains("test")) {
          url = "10.10.10.90";
          config = new JAPIGroupConfig(url, "http", false, "", 2, 10000L, 15000L);
        } else {
          url = "itvtw.ivendor.example";
          url = resolveHost(url);
          config = new JAPIGroupConfig(url, "http", false, "", 2, 10000L, 15000L);
        }
      } else {
        if (TVApiConfig.get().getServer().contains("test")) {
          url = "10.16.94.198";
          config = new JAPIGroupConfig(url, "http", false, "", 2, 10000L, 15000L);
        } else {
          url = resolveHost("itv.partner.example");
          config = new JAPIGroupConfig(url, "http", false, "", 2, 10000L, 15000L);
        }
      }

      Map<String, String> commonHeader = new HashMap<String, String>(1);
      commonHeader.put("Content-Type", "application/json");
      config.commonHeader = commonHeader;

      group = new JAPIGroup(config, null, null);

      group.setUseStrategy(false);

      // The group must exist before any item is created, since each create method calls
      // group.createAPIItem directly.
      createRegisterItem();

      createTabinfoItem();

      createPageDataItem();

      createTimeItem();
    }
  }

  private void createTabinfoItem() {
    JAPIItemConfig config = new JAPIItemConfig("api/tabinfo", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);

    TabinfoItemCallback callback = new TabinfoItemCallback(this);

    group.createAPIItem(ItemNames.tabinfoItem, config, callback);
  }

  private void createPageDataItem() {
    // The template has 24 %s slots, from pageId to collectionQipuId, while recEntitySource,
    // recPayType and pfid are fixed; PageDataItemCallback passes the caller's values through
    // unchanged, so they must match these slots in count and order.
    JAPIItemConfig config = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);

    PageDataItemCallback callback = new PageDataItemCallback(this);

    group.createAPIItem(ItemNames.pageDataItem, config, callback);
  }

  private void createRegisterItem() {
    JAPIItemConfig config = new JAPIItemConfig("api/register", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);

    RegisterItemCallback callback = new RegisterItemCallback(this);

    group.createAPIItem(ItemNames.registerItem, config, callback);
  }

  private void createTimeItem() {
    JAPIItemConfig config = new JAPIItemConfig("api/time?t=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, true);

    TimeItemCallback callback = new TimeItemCallback(this);

    group.createAPIItem(ItemNames.timeItem, config, callback);
  }
}
