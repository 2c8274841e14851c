/*
 * Holds the server addresses the app calls, as compile-time string constants built by joining a
 * path onto SERVER_URL, either directly or through HOME. Callers pass a constant as the request
 * URL and keep their own parameters; UserFragment uses USER_INFO for the profile and USER_FACE for
 * the avatar upload. PICTURE_URL is not an endpoint but a prefix for image paths returned by the
 * server. The constants are grouped by the controller segment that follows SERVER_URL: Public,
 * Login, Register, Basics and User.
 */
package com.a1b1.recruitclerk.global;

public class Api {
    /**
     * UserFragment appends the face path from the profile reply to this with no separator added,
     * so that path must bring its own leading slash.
     */
    public static final String PICTURE_URL = "https://jobs.example";
    /**
     * Base of every endpoint below; changing it moves all of them at once, since each is
     * concatenated from it.
     */
    public static final String SERVER_URL = "https://jobs.example/api.php";

    //Public 公共

    //公共地址
    public static final String HOME = SERVER_URL + "/Public";
    /**
     * HOME-based names expand to SERVER_URL + "/Public/...", so HOME_NEW becomes SERVER_URL +
     * "/Public/news_list".
     */
    public static final String HOME_NEW = HOME + "/news_list";
    public static final String HOME_NEW_DEL = HOME + "/news_del";
    public static final String HOME_HISTORY_CLEAN = HOME + "/user_sousuo_del";
    public static final String HOME_SEEK = HOME + "/position_list";
    public static final String HOME_SEEK_INFO = HOME + "/sousuo_xinxi";
    /**
     * Login endpoints: LOGIN_psw is the bare controller path, while the other two add an action
     * segment.
     */
    public static final String LOGIN = SERVER_URL + "/Login/login_duanxin";
    public static final String LOGIN_psw = SERVER_URL + "/Login";
    public static final String LOGIN_CODE = SERVER_URL + "/Login/login_yzm";
    /**
     * Registration endpoints: REGISTER_ONE and REGISTER_TWO are separate URLs under the same
     * controller.
     */
    public static final String REGISTER = SERVER_URL + "/Register";
    public static final String REGISTER_AGREEMENT = SERVER_URL + "/Register/xieyi";
    public static final String REGISTER_CODE = SERVER_URL + "/Register/register_yzm";
    public static final String REGISTER_ONE = SERVER_URL + "/Register/user_edit_one";
    public static final String REGISTER_TWO = SERVER_URL + "/Register/user_edit_two";
    //基础信息
    public static final String TRADE = SERVER_URL + "/Basics/hangyelist";
    /**
     * The lookup lists sit under the Basics segment; ADDRESS further down also uses Basics
     * although it is listed among the Public entries.
     */
    public static final String WELFARE_INFO = SERVER_URL + "/Basics/fuli";//工作福利
    public static final String POST_INFO = SERVER_URL + "/Basics/zhiweilist";
    public static final String EDUCATION_INFO = SERVER_URL + "/Basics/xuelilist";
    public static final String APPLY_STATUS = SERVER_URL + "/Basics/qiuzhistatelist";
    public static final String WANT_MONEY = SERVER_URL + "/Basics/xinzilist";
    public static final String FACE_TIME = SERVER_URL + "/Basics/mssj";
    //用户可操作公共模块
    //用户行为
    public static final String ADD_COLLECT = SERVER_URL + "/User/shoucang_add";
    /**
     * Adding and deleting collections use the User controller, while adding and deleting attention
     * use Public, so keep each pair on its own prefix.
     */
    public static final String DEL_COLLECT = SERVER_URL + "/User/shoudang_del";
    /**
     * These spell out "/Public" instead of using HOME, yet they resolve to the same controller as
     * the HOME-based entries.
     */
    public static final String ADD_DELIVERY = SERVER_URL + "/Public/add_delivery";//上传简历
    public static final String COMPANY_DETAILS = SERVER_URL + "/Public/company_details";//公司详情
    public static final String TRADE_SEEK = SERVER_URL + "/Public/hangye_sousuo";
    public static final String POSITION_DETAILS = SERVER_URL + "/Public/position_details";//职位详情
    public static final String APPLY_RECORD = SERVER_URL + "/Public/shenqing_list";//申请记录
    public static final String FACE_INVITE = SERVER_URL + "/Public/yaoyue_list";//到面邀约
    public static final String INVITE_OPERATE = SERVER_URL + "/Public/yaoyue";//到面邀约
    public static final String ADD_ATTENTION = SERVER_URL + "/Public/guanzhu_add";
    public static final String DEL_ATTENTION = SERVER_URL + "/Public/guanzhu_del";
    public static final String POST_SEEK = SERVER_URL + "/Public/zhiwei_sousuo";
    public static final String TAKE_LOCATION = SERVER_URL + "/Public/useraddress_list";
    public static final String ADDRESS = SERVER_URL + "/Basics/addrelist";//详细地址
    public static final String SAVE_LOCATION = SERVER_URL + "/Public/add_useraddress";
    public static final String ABOUT = SERVER_URL + "/Public/guanyu";//关于我们
    public static final String NEWS_DETAILS = SERVER_URL + "/Public/news_details";//资讯详情
    //用户个人控制模块
    //用户信息模块

    public static final String USER_INFO = SERVER_URL + "/User";//刷新我的界面数据

    //用户设置
    public static final String CHANGE_PSW = SERVER_URL + "/User/passedit";//更改密码
    public static final String SET_PSW = SERVER_URL + "/User/wangji_editpwd";//忘记密码
    //用户简历
    public static final String USER_MSG = SERVER_URL + "/User/ji_ben_xin_xi";//基本信息
    public static final String USER_MSG_EDIT = SERVER_URL + "/User/ji_ben_xin_xi_edit";//基本信息修改
    /**
     * Used by UserFragment.postFace as a multipart upload that carries the image under the face
     * field.
     */
    public static final String USER_FACE = SERVER_URL + "/User/face_edit";//头像修改
    public static final String USER_ACCESSORY = SERVER_URL + "/User/face_edit";//附件修改
    public static final String USER_EXPECT_WORK_INFO = SERVER_URL + "/User/qiu_zhi_yi_xiang";//期望工作信息
    public static final String USER_EXPECT_WORK_EDIT = SERVER_URL + "/User/qiu_zhi_yi_xiang_edit";//期望工作修改
    public static final String USER_EDUCATION_EXPERIENCE = SERVER_URL + "/User/jiaoyulist";//教育背景
    /**
     * Education and work history each follow the same set of five URLs: list, add, details,
     * details edit and delete.
     */
    public static final String USER_EDUCATION_EXPERIENCE_ADD = SERVER_URL + "/User/jiaoyu_add";//教育背景添加
    public static final String USER_EDUCATION_EXPERIENCE_DETAILS = SERVER_URL + "/User/jiaoyu_details";//教育背景详情
    public static final String USER_EDUCATION_EXPERIENCE_CHANGE = SERVER_URL + "/User/jiaoyu_details_edit";//教育背景修改
    public static final String USER_EDUCATION_EXPERIENCE_DELETE = SERVER_URL + "/User/jiaoyu_del";//教育背景删除
    public static final String USER_WORK_EXPERIENCE = SERVER_URL + "/User/gongzuolist";//工作经验
    public static final String USER_WORK_EXPERIENCE_ADD = SERVER_URL + "/User/gongzuo_add";//工作经验添加
    public static final String USER_WORK_EXPERIENCE_DETAILS = SERVER_URL + "/User/gongzuo_details";//工作经验详情
    public static final String USER_WORK_EXPERIENCE_CHANGE = SERVER_URL + "/User/gongzuo_details_edit";//工作经验修改
    public static final String USER_WORK_EXPERIENCE_DELETE = SERVER_URL + "/User/gongzuo_del";//工作经验删除
    public static final String USER_MERIT = SERVER_URL + "/User/ge_ren_you_shi_edit";//个人优势
    public static final String USER_RESUME_LOOK = SERVER_URL + "/User/yulan";

    //用户收藏
    public static final String USER_COLLECT = SERVER_URL + "/User/shoucanglist";
    //用户关注
    public static final String USER_ATTENTION = SERVER_URL + "/Public/guanzhu_list";


}
