/*
 * Defines a provider that answers configuration lookups by string key, with one getter each for
 * string, int and boolean values. The nested Keys class gathers the key strings, covering settings
 * such as multi-process switches, 4K, Dolby and HDR support, surface handling, seek behaviour, gif
 * switches and local playback. The interface says nothing about unknown keys, so what each getter
 * returns for a key it does not know depends wholly on the implementing class.
 */
package com.norlelor.sdk.player;

/**
 * @brief 提供当前配置信息的回调接口
 * 提供当前配置信息的回调接口
 */
public interface IConfigProvider {
  /**
   * 获取字符串类型的配置信息
   * @param key      配置信息的key
   */
  String getString(String key);

  /**
   * 获取数字类型的配置信息
   * @param key      配置信息的key
   */
    int getInt(String key);

  /**
   * 获取布尔类型的配置信息
   * @param key      配置信息的key
   */
    boolean getBoolean(String key);
      /**
       * Keys declares only public static final string constants. As a class nested in an interface
       * it is implicitly public and static, so code reaches it as IConfigProvider.Keys without an
       * outer instance. The constant names and their string values differ in form:
       * kKeySupport4KH211 holds "support_4k_h211" while kKeySupportH211 holds "support_h265", and
       * several values use camel case, such as "smallWindow" or "setFixedSize", where most use
       * underscores. A provider that matches on the raw string must therefore use each value
       * exactly as written here, not a form derived from the constant name.
       */
      class Keys {
      /**
       * 开 / 关 多进程
       */
      public static final String kKeyMultiProcessSwitch = "multi_process_switch";

      /**
       * 关闭HCDN多进程设置
       */
      public static final String kKeyDisableHcdnMultiProc = "disable_hcdn_multi_proc";

      /**
       * UniPlayer数据配置(json)
       */
      public static final String kKeyUniPlayerDataConfig = "uniplayer_data_config_json";

      /**
       * 是否支持4K
       */
      public static final String kKeySupport4K = "support_4k";

      /**
       * 是否支持4K H264码流
       */
      public static final String kKeySupport4kH264 = "support_4k_h264";

      /**
       * 是否支持4K H265码流
       */
      public static final String kKeySupport4KH211 = "support_4k_h211";

      /**
       * 播放器类型配置
       */
      public static final String kKeyPlayerTypeConfig = "player_type_config";

      /**
       * 强制播放器视频尺寸模式
       */
      public static final String kKeyForceVideoSizeMode = "force_video_size_mode";

      /**
       * 是否支持杜比
       */
      public static final String kKeySupportDolby = "support_dolby";

      /**
       * 是否支持杜比视界
       */
      public static final String kKeySupportDolbyvision = "support_dolbyvision";

      /**
       * 是否支持hdr10
       */
      public static final String kKeySupportHDR10 = "support_hdr10";

      /**
       * 倍速播放支持的最高清晰度
       */
      public static final String kKeySupportPlayRateMaxDefinition = "support_playrate_maxdefinition";

      /**
       * 是否支持平滑切换码流
       */
      public static final String kKeySupportSmoothSwitchBitStream = "support_smooth_switch_bitstream";

      /**
       * 是否支持小窗播放
       */
      public static final String kKeySupportSmallWindow = "smallWindow";

      /**
       * 是否支持动画
       */
      public static final String kKeySupportAnimation = "supportAnimation";

      /**
       * surface格式
       */
      public static final String kKeySurfaceFortmat = "surfaceFormat";

      /**
       * 是否设置固定尺寸(setFixedSize)
       */
      public static final String kKeySetFixedSize = "setFixedSize";

      /**
       * 是否开启拖动预览
       */
      public static final String kKeySeekPreview = "seek_preview";

      /**
       * 开发模式
       */
      public static final String kKeyDevelopMode = "develop_mode";

      /**
       * 是否开启hcdn清理
       */
      public static final String kKeyHcdnCleanEnabled = "hcdn_clean_enabled";

      /**
       * 播放器是否过滤discontinuty
       */
      public static final String kKeyFilterDiscontinuty = "need_filter_discontinuty";

      /**
       * 播放器的media profile
       */
      public static final String kKeyMediaProfile = "media_profile";

      /**
       * use FileDescriptor to play local file
       */
      public static final String kKeyUseFdForLocalPlayback = "use_fd_local_playback";

      /**
       * seek前是否暂停
       */
      public static final String kKeyPauseBeforeSeek = "pause_before_seek";

      /**
       * aiwatch轮播图gif开关
       */
	  public static final String kKeyDisableGifForCarousel = "disableGifForCarousel";
	
	  /**
	   * aiwatch详情页面gif开关
	   */
	  public static final String kKeyDisableGifForDetailPage = "disableGifForDetailPage";

	  /**
	   * 播放器自适应信息配置
	   */
	  public static final String kKeyPlayerAdaptationProfile = "player_adaptation_profile";

    /**
     * 是否允许最后一个ts文件seek
     */
    public static final String kKeyLastTsSeekable = "last_ts_seekable";
	

    /**
     * 是否开启插件IO均衡
     */
    public static final String kKeyOpenPluginIOBalance = "open_plugin_io_balance";

    /**
     * 启动后是否更新SurfaceView
     */
    public static final String kKeyUpdateSurfaceviewAfterStart = "update_surfaceview_after_start";

    /**
     * 是否支持H265
     */
     public static final String kKeySupportH211 = "support_h265";

  }
}
