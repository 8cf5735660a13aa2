/*
 * Gathers the string keys, source tags and integer codes that other code shares by name, with no
 * methods or mutable state. Each field is a public static final String or int set from a literal,
 * so the Java compiler copies the value into every class that uses it. A changed value only
 * reaches callers that are recompiled.
 */
package com.norlelor.sdk.player.constants;

/**
 * Every member is static and the class declares no constructor or fields beyond these constants,
 * so nothing here depends on creating an instance.
 */
public class PlayerIntentConfig2 {
    /**
     * Each AD_PARAM key is matched by its string value, not by the constant's name, so a sender
     * and a receiver agree only while both use these exact literals.
     */
    public static final String AD_PARAM_CLICK_THROUGH_TYPE = "clickThroughType";
    public static final String AD_PARAM_CLICK_THROUGH_URL = "clickThroughUrl";
    public static final String AD_PARAM_DELIVERTYPE = "deliverType";
    public static final String AD_PARAM_DURATION = "duration";
    public static final String AD_PARAM_ID = "adid";
    public static final String AD_PARAM_ISNEEDQR = "needQR";
    public static final String AD_PARAM_QR_CONTENT = "qr_content";
    public static final String AD_PARAM_QR_DURATION = "qr_duration";
    /**
     * The stored key is "qr_heightscal", so lookups must use this constant rather than a string
     * spelled to match the constant's name.
     */
    public static final String AD_PARAM_QR_HEIGHTSCALE = "qr_heightscal";
    public static final String AD_PARAM_QR_POSITION = "qr_position";
    public static final String AD_PARAM_QR_TITLE = "qr_title";
    public static final String AD_PARAM_QR_URL = "qr_url";
    public static final String AD_PARAM_SKIPPABLETIME = "skippabletime";
    public static final String ALBUM_DETAIL_VIEW_FROM = "from";
    /**
     * These five request codes take the distinct values 0 to 4, declared here in name order rather
     * than numeric order, so a handler can tell each case apart by its number alone.
     */
    public static final int BUY_AFTER_PREVIEW_REQUEST_CODE = 1;
    public static final int BUY_BEFORE_PREVIEW_REQUEST_CODE = 0;
    public static final int BUY_CANNOT_PREVIEW_REQUEST_CODE = 2;
    public static final int BUY_VIP_STREAM_REQUEST_CODE = 4;
    public static final int BUY_WHEN_PREVIEW_REQUEST_CODE = 3;
    /**
     * CORNER_NONE is the only corner value this class defines.
     */
    public static final int CORNER_NONE = 0;
    /**
     * These two keys are the only ones here written as dotted package-style names; the rest are
     * short words.
     */
    public static final String EXTRA_PLUGIN_PACKAGE_NAME = "com.norlelor.tv.plugin.PACKAGE_NAME";
    public static final String EXTRA_PLUGIN_PROVIDER_NAME = "com.norlelor.tv.plugin.CLASS_NAME";
    public static final String FROM_CHANNEL = "channel";
    public static final String FROM_DAILY_NEWS = "news";
    public static final String FROM_DAILY_NEWS_WINDOWED = "news_window";
    public static final String FROM_DAY7_NEW = "7new";
    public static final String FROM_FAV = "favorite";
    public static final String FROM_FOCUS = "focus";
    public static final String FROM_GUESS_LIKE_PLAYER = "rec";
    /**
     * FROM_HISTORY and FROM_SEARCH hold digit strings ("8" and "3"), not ints, so comparisons must
     * use string equality rather than numeric checks.
     */
    public static final String FROM_HISTORY = "8";
    public static final String FROM_I_KAN = "ichannel";
    public static final String FROM_I_KAN_WINDOWED = "ichannel-player";
    public static final String FROM_OFFLINE = "offline";
    public static final String FROM_OUT = "out";
    public static final String FROM_PHONE = "phone";
    public static final String FROM_PLAYLIST_WINDOW = "playlist";
    public static final String FROM_RECOMMAND = "homerec";
    public static final String FROM_REPLAY = "replay";
    public static final String FROM_SEARCH = "3";
    public static final String FROM_TOPIC = "topic";
    public static final String FROM_UGCTHROW = "ugcmirror";
    public static final String FROM_VIP = "vip";
    /**
     * FROM_VOD has the same value "vod" as PLAY_MODE_VOD, so the value alone cannot show which of
     * the two was meant; only the key it was read under can.
     */
    public static final String FROM_VOD = "vod";
    public static final String FROM_WEEKEND = "weekend";
    public static final String INTENT_PARAM_ALBUM_ID = "albumId";
    public static final String INTENT_PARAM_ALBUM_INFO = "albumInfo";
    public static final String INTENT_PARAM_BUY_SOURCE = "buy_source";
    public static final String INTENT_PARAM_CAROUSEL_CHANNEL = "carouselChannel";
    public static final String INTENT_PARAM_CONTINUE_PLAY_NEXT_VIDEO = "continue_play_next_video";
    public static final String INTENT_PARAM_DETAIL_ORIGENAL_INFO = "detailorigenalalbum";
    public static final String INTENT_PARAM_DETAIL_VIDEO_INFO = "albumdetailvideo";
    public static final String INTENT_PARAM_EPISODE_PLAY_ORDER = "episodePlayOrder";
    public static final String INTENT_PARAM_EVENTID = "eventId";
    public static final String INTENT_PARAM_H5_TYPE = "play_h5_type";
    public static final String INTENT_PARAM_INITSCREENMODE = "init_screenmode";
    public static final String INTENT_PARAM_KEY_VIDEO_INFO = "intent_key_video_info";
    public static final String INTENT_PARAM_LISTINDEX = "listindex";
    public static final String INTENT_PARAM_LIST_INFO = "play_list_info";
    public static final String INTENT_PARAM_OPEN_PAY_PAGE = "open_pay";
    public static final String INTENT_PARAM_PAGENAME = "page_name";
    public static final String INTENT_PARAM_PLAYLIST = "playlist";
    public static final String INTENT_PARAM_PLAYLOCATION = "playlocation";
    public static final String INTENT_PARAM_PLAY_MODE = "playMode";
    public static final String INTENT_PARAM_RESULT_CODE = "outpageresultcode";
    public static final String INTENT_PARAM_STARTUP_AD_JSON = "startup_ad_json";
    public static final String INTENT_PARAM_URL = "url";
    public static final String INTENT_PARAM_VIDEO_TYPE = "videoType";
    public static final String INTENT_PARAM_VRS_ALBUM_ID = "vrsalbumid";
    public static final String KEEP_DETAIL_PAGE_RECORD = "keep_detail_page_record";
    public static final String PACKAGE_NAME = "package_name";
    public static final String PERFORMANCE_PAGE_CALL = "pagecall";
    /**
     * This error code is stored as a String, so it compares equal only to another String holding
     * exactly these digits, not to the int 315004.
     */
    public static final String PLAYER_ERROR_CODE = "315004";
    public static final String PLAYLOC_NORMAL = "normal";
    public static final String PLAYLOC_TABHOME = "tab_home";
    public static final String PLAY_MODE_LIVE = "live";
    public static final String PLAY_MODE_VOD = "vod";
    public static final String PRELOAD = "preload";
    /**
     * This value is 2, the same number as BUY_CANNOT_PREVIEW_REQUEST_CODE, so the two can only be
     * told apart by where each is used.
     */
    public static final int RANKINGLIST_FAVORTEABLE_COMMENT = 2;
    public static final String SEARCH_TAG_CHANNELID = "search_tag_channelId";
    public static final String SEARCH_TAG_CHANNELNAME = "search_tag_channelName";
    public static final String START_APP_FROM = "start_app_form";
    public static final String START_APP_USE_PACKAGE_NAME = "start_app_package_name";
    public static final String START_APP_USE_POSITION = "start_app_use_position";
    /**
     * The three tag names are literal Chinese text, compared or shown exactly as written, so
     * changing the wording changes what they match.
     */
    public static final String TAGNAME_ALL = "全部";
    public static final String TAGNAME_HOTPLAY = "热播";
    public static final String TAGNAME_RATE = "好评";
    public static final String THIRD_APP_POSITION = "third_app_position";
    public static final String VIDEO_SOURCE_EVENT_ID = "se";
    public static final String VVFROM_CONT_ALBUM = "cont_album";
    public static final String VVFROM_CONT_EPISODE = "cont_episode";
    public static final String VVFROM_CONT_REC = "cont_rec";
    /**
     * VVFROM_DEFAULT is the only VVFROM value without the "cont_" prefix.
     */
    public static final String VVFROM_DEFAULT = "click";
}
