/*
 * Holds shared integer and string codes for message results, permission request codes, op
 * parameter values and BI component type identifiers. Everything is a compile-time constant except
 * BI_TABLE_TEXT_COLOR, which is parsed when the class is first loaded. Several groups reuse the
 * same small numbers, so a code only has meaning together with the group it came from.
 */
package com.fr.android.ifbase;

import android.graphics.Color;

public class IFConstants {

    public static final int VA_UP = 1;
    public static final int VA_DOWN = 3;

    //VPN登录状态
    public static final int VPN_LOGIN_FAIL = 111;
    public static final int VPN_LOGIN_OK = 112;

    //服务器组件增加结果
    public static final int ADD_TEST_SUCESS = 0;
    public static final int ADD_CONNECT_FAIL = 1;
    public static final int ADD_SERVER_VERSION_LOW = 2;
    public static final int ADD_NAME_REPEAT = 3;
    public static final int ADD_NO_LIC = 4;
    public static final int ADD_CANCEL = 5;
    public static final int ADD_SERVER_CANT_DECODE = 6;

    /**
     * Login results run from 0 to 7. The same numbers mean other things in the add-server group: 1
     * is a connection failure there but a wrong user name or password here, so results from the
     * two groups must not be mixed.
     */
    public static final int LOGIN_SUCCESS = 0;//登录成功
    public static final int LOGIN_USER_PASS_WRONG = 1;//用户名密码错误
    public static final int LOGIN_NO_LIC = 2;//登陆失败无证书
    public static final int LOGIN_DEVUNSUPPORT = 3;//设备未被超级管理员分配
    public static final int LOGIN_SERVER_VERSION_LOW = 4;//登录失败服务器版本过低
    public static final int LOGIN_CONNECT_FAIL = 5;//登录失败无法连接到服务器
    public static final int LOGIN_CANCEL = 6; //取消登录
    public static final int LOGIN_CUSTOM_MSG = 7;//自定义错误信息

    //定义bundle所传的key
    public static final String KEY_CUSTOM_MSG = "custom_msg";

    //Fine BI Tree Root Node Type
    public static final int FINE_BI_ROOT_NODE_TYPE_NORMAL = 0;
    public static final int FINE_BI_ROOT_NODE_TYPE_MY_REPORTS = 1;
    public static final int FINE_BI_ROOT_NODE_TYPE_SHARE_TO_ME = 2;
    public static final int FINE_BI_ROOT_NODE_TYPE_FAVORITE = 3;
    //Fine BI Tree Sub Node Type
    public static final int FINE_BI_SUB_NODE_TYPE_BI = 7;

    /**
     * Refresh and gesture outcomes each start again at 0.
     */
    public static final int REFRESH_FAILED = 0;
    public static final int REFRESH_SUCCESS = 1;
    public static final int REFRESH_CANCEL = 2;

    public static final int GESTURE_RESULT_ABANDONED = 0;
    public static final int GESTURE_RESULT_RETRY_TOO_MANY = 1;
    public static final int GESTURE_RESULT_RESET_SUCCESS = 2;
    public static final int GESTURE_RESULT_SWITCH_USER = 3;
    public static final int GESTURE_RESULT_FORGET_GESTURE = 4;
    public static final int GESTURE_RESULT_UNLOCK_SUCCESS = 5;

    /**
     * A constant expression, so the value -101123 is fixed at compile time.
     */
    public static final int ID_VAL = -1 * 101123;
    /**
     * NULL and DEFAULT_VALUE are both -1, and ID_I_CREATE is its string form, so a check for -1
     * alone cannot tell these meanings apart.
     */
    public static final int NULL = -1;

    public static final int TO_MAIN_PAGE = 1;

    public static final int HUNDRED_FU_PER_INCH = 36576;

    /**
     * File kinds 1 to 4, together with DIR at 0 and MAIN_PAGE at 5, give six distinct values from
     * 0 to 5.
     */
    public static final int CPR = 1;
    public static final int CPT = 2;
    public static final int URL = 3;
    public static final int FRM = 4;

    public static final int DIR = 0;
    public static final int MAIN_PAGE = 5;

    public static final int IO_ECEPTION = 0;

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_RIGHT = 4;

    // 有编号 value是-1
    public static final int DEFAULT_VALUE = -1;
    public static final String ID_I_CREATE = "-1";

    // op
    public static final String OP_FS_LOAD = "fs_load";
    public static final String OP_FS_MAIN = "fs_main";
    public static final String OP_FS_MOBILE_CONNECT_MAIN = "fs_mobile_connect_main";
    public static final String OP_FS_MOBILE_MAIN = "fs_mobile_main";
    public static final String OP_FS_MAIN_CMD = "entry_report";

    // Parameter name/ value
    public static final String OP_ID = "id";

    /**
     * An image count limit of 8, and a comma as the separator string for image names.
     */
    public static final int IMAGE_MAX_NUM = 8;
    public static final String IMAGE_NAME_GAP = ",";

    //permission request code
    public static final int LOCATION_PERMISSION_REQUESTCODE = 0;
    public static final int CALL_PHONE_PERMISSION_REQUESTCODE = 1;
    public static final int VPN_PERMISSION_REQUEST_CODE = 2;
    public static final int AMAP_LOCATION_PERMISSION_REQUEST_CODE = 3;
    public static final int QRCODE_SCAN_PERMISSION_REQUEST_CODE = 4;
    public static final int GET_DEVICE_ID_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 6;
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 7;


    //BI 组件类型
    public final static String BI_TABLE_GROUP = "1";
    public final static String BI_TABLE_CROSS = "2";
    public final static String BI_TABLE_COMPLEX = "3";
    public final static String BI_TABLE_DETAIL = "4";
    public final static String BI_CHART_VERTICAL_BAR = "5";//垂直柱状图
    public final static String BI_CHART_VERTICAL_STACK = "6";//垂直堆积柱状图
    public final static String BI_CHART_VERTICAL_STACK_PERCENT = "7";//垂直百分比堆积柱状图
    public final static String BI_CHART_VERTICAL_CONTRAST = "8";//垂直对比柱状图
    public final static String BI_CHART_FLOW = "9";//瀑布图
    public final static String BI_CHART_BAR = "10";//水平柱状图
    public final static String BI_CHART_BAR_STACK = "11";//水平堆积柱状图
    public final static String BI_CHART_BAR_CONTRAST = "12";//水平对比柱状图
    public final static String BI_CHART_BROKEN_LINE = "13";//折线图
    public final static String BI_CHART_AREA = "14";//面积图
    public final static String BI_CHART_AREA_STACK = "15";//堆积面积图
    public final static String BI_CHART_AREA_STACK_PERCENT = "16";//百分比堆积面积图
    public final static String BI_CHART_AREA_CONTRAST = "17";//对比面积图
    public final static String BI_CHART_AREA_RANGE = "18";//范围面积图
    public final static String BI_CHART_COMPLEX_SERIES = "19";//复合序列图
    public final static String BI_CHART_COMPLEX_TRI_AXIS = "20";//复合双轴图
    public final static String BI_CHART_PIE = "21";//饼图
    public final static String BI_CHART_CIRCLE = "22";//环形图
    public final static String BI_CHART_MAP = "23";//地图
    public final static String BI_CHART_GIS = "24";//GIS地图
    public final static String BI_CHART_METERS = "25";//仪表图
    public final static String BI_CHART_BUBBLE = "26";//气泡图
    public final static String BI_CHART_BUBBLE_GROUP = "27";//聚合气泡图
    public final static String BI_CHART_POINTS = "28";//散点图/气泡图
    public final static String BI_CHART_RADAR = "29";//雷达图
    public final static String BI_CHART_RADAR_STACK = "30";//堆积雷达图
    public final static String BI_CHART_FUNNEL = "31";//漏斗图
    public final static String BI_WIDGET_TEXT = "32";//文本控件
    public final static String BI_WIDGET_NUMBER_RANGE = "33";//数值下拉区间
    public final static String BI_WIDGET_TREE = "34";//树控件
    public final static String BI_RANGE_SEEK_BAR = "36";//范围滑块
    public final static String BI_WIDGET_RECT_TREE = "39";//矩形树控件
    public final static String BI_WIDGET_MULTI_LAYER_PIE = "40";//多层饼图
    public final static String BI_WIDGET_DATE = "52";//日期控件
    public final static String BI_WIDGET_DATE_RANGE = "48";//日期范围控件
    public final static String BI_WIDGET_YEAR = "49";//年控件
    public final static String BI_WIDGET_YEAR_QUARTER = "50";//年季控件
    public final static String BI_WIDGET_YEAR_MONTH = "51";//年月控件
    public final static String BI_WIDGET_DATE_BOARD = "61";//日期查询部件
    public final static String BI_EXTEND_WIDGET_TEXT = "55";//文本控件扩展
    public final static String BI_EXTEND_WIDGET_IMAGE = "56";//图片控件扩展
    public final static String BI_EXTEND_WIDGET_WEB = "57";//网页控件扩展
    public final static String BI_BUTTON_SUBMIT = "53";//btn 确定控件
    public final static String BI_BUTTON_RESET = "54";//btn 重置控件
    public final static String BI_BUTTON_COMMON_SUBMIT = "58";//btn 查询控件
    public final static String BI_PAD_SPACE = "99999";//间隔隔离

    public final static String BI_CHART_DOT = "67";//散点图

    public static final String BI_DIMENSION_SETTING = "bi_dimension_setting";
    /**
     * Year and quarter data types use 6 and 7.
     */
    public static final int BI_DATA_TYPE_YEAR = 6;
    public static final int BI_DATA_TYPE_QUARTER = 7;

    // 表格样式相关
    public static final int BI_TABLE_TEXT_COLOR = Color.parseColor("#656565");

    // 手机端 页面左右移动区域的高度占比
    public final static float BI_HORIZONTAL_HEIGHT_RATIO = 0.66f;
    // 手机端 页面左右移动区域的移动距离
    public final static int BI_HORIZONTAL_MOVE_AREA = 60;
    // 手机端 页面上下移动区域的移动距离
    public static final int BI_VERTICAL_MOVE_AREA = 140;

}
