/*
 * Holds relative request paths as public static final String constants, with no methods and no
 * state. Unlike entries in ServerInterfaceDefinition, a path here carries no HTTP method, token
 * flag or retry count, so the code that uses it has to supply those. Each value is a compile-time
 * constant, so Java copies it into every class that reads it. A changed path takes effect in those
 * classes only after they are recompiled.
 */
package com.brameria.hshhylyh.framework.network;

public class ServiceNetAddress {

    //获取用户身份图片验证码
    public static final String IMAGE_CAPTCHA="/uc/captcha/get/";
    //校验用户身份图片验证码
    public static final String CHECK_IMAGE_CAPTCHA="/uc/captcha/check/";
    /**
     * This path and the next one sit under "/interrogation/staffVideoMessage/", a prefix no entry
     * of ServerInterfaceDefinition uses.
     */
    public static final String SETNOTIFICATION="/interrogation/staffVideoMessage/setUp";//开启或关闭消息免打扰
    public static final String GETVIDEOMESSAGE="/interrogation/staffVideoMessage/getStaffVideoMessage";//获取消息免打扰状态
    /**
     * Shares the "/doctors/snapshot/" prefix with the enum's login and captcha entries, but as a
     * bare string it has no method or token setting attached.
     */
    public static final String REGISTER="/doctors/snapshot/register";//注册
    public static final String GETISREGULARPOSITION = "/doctors/snapshot/getIsRegularPosition"; //判断是否为正式实习医生
    /**
     * Opening and shutting down go to two separate paths under "/doctors/doc-server/", not to one
     * path with a flag.
     */
    public static final String GETSERVERBYACCOUNT = "/doctors/doc-server/getServerByAccount";//判断接受何种问诊
    public static final String OPENSERVER = "/doctors/doc-server/openServer";//开启服务
    public static final String SHUTDOWNSERVER = "/doctors/doc-server/shutDownServer";//关闭服务

    public static final String GETSERVERDIRECTORY = "/doctors/doc-server/getServerDirectory";//获取服务项目
    public static final String GETCERTIFICATE = "/doctors/snapshot/getCertificate"; //获取认证信息

    //查询当前医护人员认证状态
    public static final String ACCEPTANCE = "/doctors/get/acceptance/status";


    //查询科室、专长或服务类型
    public static final String GETALLDEPT = "/doctors/snapshot/getDeptOrExpertiseOrServeType";
    //根据身份类型查询职称
    public static final String GETALLPROFBYSTAFFTYPE = "/doctors/snapshot/getAllProfByStaffType";
    //获取身份类型
    public static final String GETALLSTAFFTYPE = "/doctors/snapshot/getStaffTypeBySource";
    //上传各证件照(多张)
    public static final String UPLOADCERTIFICATE = "/doctors/snapshot/uploadCertificate";

    /**
     * Shares the "/homecare/staff/" prefix with the enum's OPT_POST_STARTSERVICE and
     * GET_SEND_ORDER entries.
     */
    public static final String CONFIRM_ARRIVAL = "/homecare/staff/arriveLocation";
    public static final String UPLOADCREDENTIAL = "/doctors/snapshot/credentialIdIsExist";
    public static final String UPLOADFILE = "/doctors/snapshot/uploadFile";
    public static final String STAFFINFO = "/doctors/snapshot/staffInfo";
    public static final String STAFFSIMPLEINFO = "/doctors/snapshot/staffSimpleInfo";
    public static final String GET_ACCOUNTINFO_BYMOBELE = "/doctors/snapshot/getAccountInfoByMobile";
    public static final String CERTIFICATE_WARN = "/doctors/snapshot/warn";
    public static final String UPDATEHEAD = "/doctors/snapshot/update/head";
    public static final String UPDATEINFO = "/doctors/snapshot/update/info";
    /**
     * This path differs from REGISTER by the "again/update" segments in the middle, so the two go
     * to different endpoints.
     */
    public static final String UPDATE_REGISTER = "/doctors/snapshot/again/update/register";

    /**
     * 医护人员发表荣誉
     */
    public static final String CREATEHONOR = "/doctors/perPersonHonor/createHonor";
    /**
     * 医护人员删除荣誉
     */
    public static final String DELETEHONOR = "/doctors/perPersonHonor/deleteHonor";
    /**
     * 查询医护人员荣誉
     */
    public static final String QUERYHONOR = "/doctors/perPersonHonor/queryHonor";

//  医护人员服务订单

    /**
     * 查看预约时间
     */
    public static final String QUERY = "/doctors/VideoServiceBookTime/query";

    /**
     * 医护人员设置预约时间
     */
    public static final String CREATE = "/doctors/VideoServiceBookTime/create";

    /**
     * 修改预约时间
     */

    public static final String UPDATEBATCH = "/doctors/VideoServiceBookTime/updateBatch";
    /**
     * 删除预约时间
     */
    public static final String DELETE = "/doctors/VideoServiceBookTime/delete";

    /**
     * 查看服务订单
     */
    public static final String FINDONEBYIDFORSHOW = "/doctors/VideoServiceBookTime/findOneByIdForShow";

    /**
     * 查看该医护人员服务项目
     */
    public static final String QUERYPERSONROLE = "/doctors/personRole/query";

    /**
     * 医护人员更改服务项目
     */
    public static final String PERSONROLEUPDATE = "/doctors/personRole/update";

    /**
     * 根据id查看产品信息
     */

    public static final String QUERYPRODUCTINFO ="/doctors/VideoServiceBookTime/queryProductInfo";


    //获取医生的微信消息接收开关
    public static final String DOCTORS_GET_WX_MESSAGE_NOTIFY_SWITCH = "/doctors/wechat/message/push/get/byAccountIdAndStaffType";

    //关闭和开启微信消息接收开关
    public static final String DOCTORS_CLOSE_WX_MESSAGE_NOTIFY = "/doctors/wechat/message/push/close";

}
