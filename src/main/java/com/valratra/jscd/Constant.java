/*
 * Holds the shared constants used across the app: a start-up delay, intent extra keys, two sample
 * rates, storage folder paths, text separators for display, tags for dialogs and fragments, route
 * and speech option keys, and a location error code. All members are static final, and the private
 * constructor keeps the class from being created, so it is only read through its fields.
 */
package com.valratra.jscd;

/**
 * 常量定义类
 *
 */
public class Constant {

    /**
     * The product 5 * 1000 is folded at compile time to the long value 5000.
     */
    public static final long WELCOME_DELAY_TIME = 5 * 1000; // 欢迎界面 停留的时间

    public static final String WEB_URL = "param_web_url";     // 网址对应的参数键值key。
    /**
     * BusActivity reads its station with getSerializableExtra under this key, so a caller must
     * store a TransitSdkBean under exactly this string or that screen closes at once.
     */
    public static final String PARAM_TRANSIT_SDK_BEAN = "param_transit_sdk_bean";  // TransitSdkBean对应的参数键值key

    /**
     * Two sample-rate values, 16000 and 8000, kept side by side so callers can pick either one.
     */
    public static final int SAMPLE_16K = 16000;
    public static final int SAMPLE_8K = 8000;

    public static final String JSI_NAME = "jscd";

    // 目录常量
    public static final String APP_FOLDER = "jscd"; // 只定义一级目录。
    /**
     * Built from APP_FOLDER, this evaluates to "jscd/apk/"; renaming APP_FOLDER moves it too, and
     * the trailing slash lets a file name be appended directly.
     */
    public static final String APK_FOLDER = APP_FOLDER + "/apk/";

    // 链接符 (数据显示用)
    public static final String LINK_ARROW = " ➜ ";
    /**
     * Each separator carries a space on both sides, so items joined with it need no added padding.
     */
    public static final String LINK_DOT = " ● ";
    public static final String LINK_LINE = " — ";

    public static final String DISTRICT_LIANYUNGANG = "连云港市";
    public static final String[] SERVICE_OUTLETS = new String[]{"移动营业厅", "联通营业厅", "租车"};

    /**
     * Tags with the DL_ prefix name dialogs; BaseActivity shows its progress dialog under
     * DL_TAG_PROGRESS. Every value here is distinct, which keeps a lookup by tag from matching the
     * wrong dialog.
     */
    public static final String DL_TAG_CALL = "jscd_dl_tag_call";
    public static final String DL_TAG_SPEECH = "jscd_dl_tag_speech";
    public static final String DL_TAG_SEARCH = "jscd_dl_tag_search";
    public static final String DL_TAG_PROGRESS = "jscd_dl_tag_progress";
    public static final String DL_TAG_TRAFFIC = "jscd_dl_tag_traffic";
    public static final String DL_TAG_TRAVEL = "jscd_dl_tag_travel";
    public static final String DL_TAG_TAXI = "jscd_dl_tag_taxi";
    public static final String DL_TAG_SERVICE_OUTLETS = "jscd_dl_tag_service_outlets";
    public static final String DL_TAG_FACILITY_TYPE = "jscd_dl_tag_facility_type";
    public static final String DL_TAG_SNAPSHOT = "jscd_dl_tag_snapshot";
    public static final String DL_TAG_WEATHER = "jscd_dl_tag_weather";

    /**
     * Tags with the FM_ prefix share the "jscd_fm_tag_" start, so none of them can collide with
     * the "jscd_dl_tag_" dialog tags above.
     */
    public static final String FM_TAG_RESPONSE = "jscd_fm_tag_response";
    public static final String FM_TAG_POI = "jscd_fm_tag_poi";
    public static final String FM_TAG_FAVORITE = "jscd_fm_tag_favorite";
    public static final String FM_TAG_TRAFFIC = "jscd_fm_tag_traffic";
    public static final String FM_TAG_MARK = "jscd_fm_tag_mark";
    public static final String FM_TAG_ROUTE = "jscd_fm_tag_route";
    public static final String FM_TAG_CROWD = "jscd_fm_tag_crowd";
    public static final String FM_TAG_FACILITY = "jscd_fm_tag_facility";
    public static final String FM_TAG_BEAUTY = "jscd_fm_tag_beauty";
    public static final String FM_TAG_DISTRICT = "jscd_fm_tag_district";
    public static final String FM_TAG_SNAPSHOT = "jscd_fm_tag_snapshot";
    public static final String FM_TAG_WEATHER = "jscd_fm_tag_weather";
    public static final String FM_TAG_BUS = "jscd_fm_tag_bus";

    public static final String FM_TAG_TAXI = "jscd_fm_tag_taxi";
    public static final String FM_TAG_ABOUT = "jscd_fm_tag_about";

    // 发送路线规划时设置起点的key
    public final static String ROUTE_PLAN_NODE_START = "route_plan_node_start";
    // 发送路线规划时设置终点的key
    public final static String ROUTE_PLAN_NODE_END = "route_plan_node_end";

    /**
     * The EXTRA_ values are plain string keys, several hyphenated, and must match whatever reads
     * them character for character.
     */
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_SECRET = "secret";
    public static final String EXTRA_NLU = "nlu";
    public static final String EXTRA_PROP = "prop";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";
    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";

    public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand"; // 用户command
    public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
    public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
    public static final String EXTRA_OFFLINE_SLOT_APP = "app";
    public static final String EXTRA_OFFLINE_SLOT_NAME = "name";

    public static final String EXTRA_SAMPLE = "sample";
    public static final String EXTRA_INFILE = "infile";
    public static final String EXTRA_OUTFILE = "outfile";
    public static final String EXTRA_VAD = "vad";

    public static final String VAD_INPUT = "input";
    public static final String VAD_SEARCH = "search";

    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";

    public static final int BAIDU_MAP_GPS_SERVICE_ERROR = 167;  //百度地图定位服务错误。

    /**
     * 隐藏默认构造方法，以防被实例化。
     */
    private Constant() {
    }
}
