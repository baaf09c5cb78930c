/*
 * Maps each server operation to a relative request path and two transport settings: the HTTP
 * method and whether a token is checked, with a retry count beside them. Each constant picks one
 * of five constructors. Anything a constructor does not set keeps its field default of POST, no
 * token and one attempt, so the argument list alone decides those settings. Callers read the
 * settings through getOpt, getRequestMethod, isToken and getRetryNumber; the enum builds no URL
 * and sends nothing itself. The token flag is the only state that can change after startup,
 * through setToken.
 */
package com.brameria.hshhylyh.framework.network;

/**
 * 服务器接口定义
 */
public enum ServerInterfaceDefinition {

    /**
     * Two arguments select the (String, RequestMethod) constructor, so this entry is POST with the
     * token flag false and one attempt. Most constants below follow the same pattern.
     */
    UPDATE_PASSWORD("/honghclient/NursAndDoctAccount/uplpassword",RequestMethod.POST),
    /**
     * This entry and the four after it share the "/doctors/snapshot/" prefix that
     * ServiceNetAddress also uses, and none of them sets the token flag.
     */
    LOGIN2("/doctors/snapshot/login/psd",RequestMethod.POST), //用户登录

    CODE_LOGIN("/doctors/snapshot/login/captcha",RequestMethod.POST),//验证码登录
    SENDCODE("/doctors/snapshot/captcha-login",RequestMethod.POST), //验证码登录获取验证码
    REGIEST_SENDCODE("/doctors/snapshot/captcha-register",RequestMethod.POST),//注册获取验证码
    REGIEST_CHECK("/doctors/snapshot/check-register",RequestMethod.POST), //验证注册


    /**
     * Declared GET, so getRequestMethod returns RequestMethod.GET and its getRequestMethodName
     * gives "GET".
     */
    OPT_GET_HELP("/honghclient/account/helpNurse", RequestMethod.GET),
    OPT_POST_SUGGESTION("/account/suggestion", RequestMethod.POST),
    OPT_GET_DECLARE("/honghclient/userAccount/declare", RequestMethod.POST),
    OPT_POST_GRADE("/honghclient/account/grade", RequestMethod.POST),
    /**
     * The boolean third argument picks the isToken constructor: POST, token flag true, retry count
     * still 1.
     */
    OPT_GET_GETMEDICALRECORD("/honghclient/erm/getErmByDocid", RequestMethod.POST,true),
    OPT_GET_SICKNESSCATALOG("/honghclient/hisdiagnosis/getHisSsicknessCatalog",RequestMethod.GET),
/**
 * Unlike the catalog and reference entries beside it, this path has no "/honghclient" prefix.
 */
OPT_GET_SICKNESSINDEX("/hisdiagnosis/getHisSsicknessIndex",RequestMethod.GET),

    OPT_GET_SICKNESSREFERENCE("/honghclient/hisdiagnosis/getHisSsicknessReference",RequestMethod.GET),
    OPT_GET_DIAGNOSISCATALOG("/dissertation/getHisDiagnosisCatalog",RequestMethod.GET),
    OPT_GET_DIAGNOSISINDEX("/honghclient/hisdiagnosis/getHisDiagnosisIndex",RequestMethod.GET),
    OPT_GET_DIAGNOSIS_REFERENCE("/hisdiagnosis/getHisDiagnosisReference",RequestMethod.GET),

    OPT_GET_TEACH("/clinic/getTeach",RequestMethod.GET),



    OPT_POST_UPLOADDOCTORINFORMATION("/honghclient/NursAndDoctAccount/uploadNursAndDocinformation", RequestMethod.POST),
    OPT_POST_UPLOADDOCTORINFORMATIONHEAD("/honghclient/NursAndDoctAccount/uplhead", RequestMethod.POST),

    OPT_POST_STARTNURSING("/nurseclient/startNursing", RequestMethod.POST),

    OPT_POST_STARTSERVICE("/homecare/staff/startService", RequestMethod.POST),

    OPT_POST_FINISHNURSING("/nurseclient/finishNursing", RequestMethod.POST),
    /**
     * This path has no "/honghclient" prefix, but the unread-message entry right after it does, so
     * the two go to different path families.
     */
    GET_MY_SYSMSG_DETAIL("/SysMessage/getMessageInfo", RequestMethod.POST),
    GET_MY_UNREADSYSMSG("/honghclient/SysMessage/getMyUnRead", RequestMethod.POST),
    /**
     * Sent as GET even though the constant name says POST, because getRequestMethod follows the
     * constructor argument and not the name.
     */
    OPT_POST_FINDPASSWORD_VERTITY("/honghclient/account/verificationcode", RequestMethod.GET),
    OPT_POST_FINDPASSWORD("/honghclient/account/retrievepassword", RequestMethod.POST),
    OPT_POST_GETAUTHDATA("/honghclient/NursAndDoctAccount/getOaddoctorinformation", RequestMethod.POST),
    OPT_GET_CUST("/honghclient/user/getCust",RequestMethod.POST),
    /**
     * The (String, boolean) constructor takes no method argument, so requestMethod stays at the
     * POST default while isToken becomes true.
     */
    OPT_GET_GETCHENGYUANBINGLI("/erm/getEmrMainByCustomer",true),
    OPT_GETSUBJECTLIST("/honghclient/dissertation/getDissertation",RequestMethod.POST),
    OPT_GETINFOBYPHONE("/honghclient/user/getUserInfoByMobile",RequestMethod.POST),

    OPT_REPORT("/honghclient/report/add",RequestMethod.POST),
    /**
     * Only a path is given, so the one-argument constructor leaves POST, no token and one attempt.
     * The same holds for GET_UPTATE_YUYUE, GET_BANKCARDNAME and QUERY_REJECT.
     */
    GET_ADD_FRIEND_REQUEST("/honghclient/user/updateFriend"),
    GET_UPTATE_YUYUE("/honghclient/bookedAction/bookedAction"),
    SELECT_BOOKED_STATE("/nurseclient/payment", RequestMethod.POST),
    /**
     * The ".json" suffix is part of the stored string, and getOpt returns it unchanged.
     */
    GET_SERVERTIME("/common/getServerTime.json",RequestMethod.POST),   //获取服务器时间
    /**
     * Built like OPT_GET_GETCHENGYUANBINGLI: the method argument is left out, so this is POST with
     * the token flag true.
     */
    GET_YUYUE_DETAIL("/booked/detail", true),

    GET_ROOM_RAND("/chatrooms/getRoomRand",RequestMethod.POST), //聊天室注册id

    GET_DISSERTATION_FIXED("/dissertation/getDissertationFixed", RequestMethod.POST),
    GET_SERVICE_MONEY("/common/getOrderTotalPriceForClient",RequestMethod.POST),
    CANCEL_BOOK("/booked/cancleBook.json",RequestMethod.POST),  //取消预约
    UP_POSITIONINFO("/staffConfig/updateNursePosition",RequestMethod.POST), //更新上下班位置信息
    /**
     * The path ends in a slash, and getOpt returns that trailing slash as part of the string.
     */
    GET_QR_CODE("/weixin/nurse/qrcode/",RequestMethod.GET), //获取医生二维码
    /**
     * The path ends in '?', the URL query separator, and getOpt keeps it in the returned string.
     */
    GET_ADDTOPIC("/dissertation/addTopic?",RequestMethod.POST),
    GET_GUIDE("/guide/getGuideImageForClinetDoc",RequestMethod.GET), //获取引导信息
    GET_METRICDIC("/ermNurse/getMetricdiclist", RequestMethod.GET), //获取自定义量表大类
    GET_BANKCARDNAME("/honghclient/bankcard/getBankInfo"), //获取开户银行
    GETACCOUNTWITHDRAWBYACCOUNTID("/honghclient/staffearning/getAccountWithdrawByAccountid",RequestMethod.POST), //提现记录列表
    SETACCOUNTWITHDRAW("/honghclient/staffearning/addAccountWithdraw",RequestMethod.POST), //提现
    ADDSCHEULFORSTAFF("/honghclient/schedule/addScheulForStaff",RequestMethod.GET), //设置排班
    /**
     * This entry and the city and district entries below differ only in their numeric segment.
     * Each is GET and each ends in a slash.
     */
    GET_NURSE_PROVINCE("/uc/area/get/1/",RequestMethod.GET), //获取省

    GET_NURSE_CITY("/uc/area/get/2/",RequestMethod.GET), //获取市

    GET_NURSE_DISTRICT("/uc/area/get/3/",RequestMethod.GET), //获取区

    SAVE_REGULAR_LOCATION("/userAccount/saveOrUpdateUserRegularLocation",RequestMethod.POST), //保存用户常用地址

    GET_REGULAR_LOCATION("/userAccount/getUserRegularLocation",RequestMethod.POST), //获取用户常用地址

    GET_COUPON_INFO("/coupon/getCollectForPay",RequestMethod.POST), //获取优惠券信息

    GET_SERVICECARD_INFO("/clubcard/getCardInfoForNurseClient", RequestMethod.POST),
    GET_SERVICEPAY_INFO("/receipt/servicePayForNurseClient", RequestMethod.POST),
    GET_MODIFY_SCHEULE_FOR_DAY("/honghclient/schedule/modifyScheuleForDay", RequestMethod.GET), //设置排班
    GET_DELETE_SCHEULE_FOR_DAY("/honghclient/schedule/deleteScheuleForDay", RequestMethod.GET),
    GET_ADD_SCHEULE_BY_RULE("/honghclient/schedule/addScheuleByRule", RequestMethod.GET),
    GET_SCHEULE_BY_DATE("/honghclient/schedule/getScheuleByDate", RequestMethod.GET),
    DELETE_USER_REGULAR_LOCATION("/userAccount/deleteUserRegularLocation",RequestMethod.POST), //删除用户常用地址

    GET_ALL_NURSE_SKILLS("/honghclient/nurse/getNurseAllSkill", RequestMethod.POST), //获取所有技能

    GET_NURSE_DEP("/honghclient/nurse/getNurseDept", RequestMethod.POST),//获取医护人员所有科室

    MODIFY_DEP("/honghclient/nurse/modifyNurseDept", RequestMethod.POST), //修改科室
    GET_NURSE_SKILL("/honghclient/nurse/getNurseSkill", RequestMethod.POST),//获取擅长技能

    MODIFY_SKILL("/honghclient/nurse/modifyNurseSkill", RequestMethod.POST), //修改技能
    GET_INDEXIMAGESFORNURSECLIENT("/honghclient/nurseclient/getIndexInfoForNurseClient", RequestMethod.POST),
    GET_NEWSNURSE_ALLNEWS("/aibei/http/share/cardList/classIndexByLabe",RequestMethod.GET),

    GET_NURSE_SERVICE_ORDERINFO("/homecare/staff/staffBookedList",RequestMethod.POST),   //医护人员取得服务单详细信息
    GET_NURSE_SEND_MSG_INFO("/booked/sendMsgInfo",RequestMethod.POST),   //发送消息给用户

    GET_NURSE_TEACH("/newsNurse/teach",RequestMethod.POST),

    GET_NURSE_TEACH_BY_TYPEID("/newsNurse/teachbytypeid",RequestMethod.POST),

    /**
     * This has the same final segment as GET_USER_LIST_INDEX, but this path lacks "/honghclient"
     * and sets the token flag, so the two constants are not interchangeable.
     */
    GET_GET_USER_LIST_INDEX("/relation/getUserListIndex",RequestMethod.POST,true),

    ADD_USER_GROUP("/relation/addUserGroup",RequestMethod.POST),

    SEARCH_USER_BYNAME("/relation/searchUserByName",RequestMethod.POST),
    GET_THREAD_WEB("/dissertation/getThreadweb",RequestMethod.POST),
    GET_GROUP_LIST("/relation/getOwnerGroupList",RequestMethod.POST),
    RE_NAME_USER_GROUP("/relation/ChangeUserGroup",RequestMethod.POST), //重命名分组
    DEL_USER_GROUP("/relation/delUserGroup",RequestMethod.POST), //删除分组

    GET_ACCOUNT_INFO_FORNURSE("/userCustomer/getAccountInfoForNurseClient",RequestMethod.POST,true), //查看患者基本信息
    GET_PATIENTLIST("/honghclient/patient/getPatientInfoOfmedic", RequestMethod.POST), //获取跟医护对应的病人列表
    GET_HEALTH_RECORD_MENU("/common/getMenuListOfHeathRecordForClient", RequestMethod.POST), //健康档案菜单
    GET_PERSON_BASICAL_HEALTH_DATA("/honghclient/healthrecord/basicInformation", RequestMethod.POST), //健康档案基础数据
    GET_PHYSICAL_SIGN("/honghclient/healthrecord/physicalSignDetection", RequestMethod.POST),//物理体征
    GET_PATIENT_CHART("/honghclient/healthrecord/chart", RequestMethod.POST),   //人体图表
    GET_PATIENT_DRUGS_HISTORY("/honghclient/healthrecord/patientDrugsHistory", RequestMethod.POST), // 病人药史数据
    GET_THREEHISTORY("/honghclient/healthrecord/threeHistory",RequestMethod.POST),  // 病史,个人史，家族史

    GET_USERS_INFO_FOROWER("/relation/getUsersInfoForOwer", RequestMethod.POST),

    GET_CAPTCHA_FOR_LOGIN("/honghclient/NursAndDoctAccount/getcaptchaForLogin", RequestMethod.GET),  //获取验证码:登录

    CHECK_CAPTCHA("/honghclient/NursAndDoctAccount/checkCaptcha", RequestMethod.POST), //校验验证码

    GET_CAPTCHA_FOR_MODIFY_PWD("/honghclient/NursAndDoctAccount/getcaptchaForUpdPassword", RequestMethod.GET),  //获取验证码:修改密码
    GET_USERS_INFO_ADDGOUP("/relation/getUsersInfoForAddGoup", RequestMethod.POST), //查询系统医护人员列表
    GET_FIRST_LEVEL_DEPTBYCLINIC("/honghclient/dept/deptByClinic",RequestMethod.POST), //根据医院编码获取一级科室列表
    GET_GET_AREABY_LEVEL1("/honghclient/publicarea/getAreaByLevel1",RequestMethod.POST),  //地址信息  省
    GET_GET_AREABY_LEVEL2("/honghclient/publicarea/getAreaByLevel2",RequestMethod.POST),  //地址信息  市
    GET_USER_LIST_INDEX("/honghclient/relation/getUserListIndex", RequestMethod.POST), // 通讯录列表(按姓名拼音顺序)
    GET_WORK_YEAR("/NursAndDoctAccount/getWorkYear", RequestMethod.POST),
    GET_PROFESSIONAL("/honghclient/NursAndDoctAccount/getProfessional", RequestMethod.POST),
    GET_CLINIC_LEVEL("/honghclient/clinic/getClinicLevel", RequestMethod.POST),
    GET_CLINIC_BYAREA("/clinic/getClinicByAreaIsself", RequestMethod.POST),
    ADD_DEPT("/honghclient/dept/addDept", RequestMethod.POST),
    CONVERT_ADDRESS_TO_CODE("/common/convertAddressToSysCode", RequestMethod.POST),
    ADD_CLINIC("/clinic/addclinic", RequestMethod.POST),
    EDIT_PATIENT_NOTE("/userCustomer/editPatientNote", RequestMethod.POST), //修改备注名称
    GET_VERSION_CODE("/honghclient/userAccount/version", RequestMethod.POST), //获取版本号

    QUERY_REJECT("/honghclient/NursAndDoctAccount/queryRejectNote"), //审核失败返回信息

    /**
     * From here through GET_ORDERDETAIL_ROBORDER, every entry is POST with the token flag set.
     */
    GET_SERVICE_INFO_FORNURSE("/userCustomer/getServiceInfoMoreForNurseClient",RequestMethod.POST,true), //查看服务信息

    GET_HEALTH_RECORD_PARAM_BY_BOOKEDID("/honghclient/booked/getHealthRecordParamByBookedid",RequestMethod.POST,true), //点击健康档案获取传递相关参数给H5页面
    GET_ORDERDETAIL("/honghclient/nurseclient/detail",RequestMethod.POST,true),//医护端订单详情
    GET_ORDERDETAIL_PRICE("/honghclient/common/getOrderTotalPriceForClient",RequestMethod.POST,true),//可使用优惠券
    GET_ORDER_FINISH_TIME("/honghclient/nurseclient/checkFinishTime",RequestMethod.POST,true),//订单完成时间
    GET_ROB_ORDER_DETAIL("/homecare/staff/bookedList",RequestMethod.POST,true), //抢单详情
    GET_ROBORDER_LIST("/honghclient/nurse/getHomecareList",RequestMethod.POST,true),  //常用抢单列表
    GET_ROBORDER_DELETE("/honghclient/nurse/addOrDeleteHomecare",RequestMethod.POST,true),//抢单
    GET_ORDERDETAIL_ROBORDER("/honghclient/nurseclient/orderConfirm",RequestMethod.POST,true),//抢单详情

    GET_SHARE_URL("/honghclient/pro/getUrl",RequestMethod.GET),  //医护人员分享促活地址

    /**
     * From here through GET_ADD_SUPPLIES, every entry uses POST with the token flag true.
     */
    GET_IS_FIRST("/honghclient/nursPhoneCall/isFirst",RequestMethod.POST,true),  //初次进入紫杉放电话本
    GET_CHANGE_FIRST("/honghclient/nursPhoneCall/changeFirstStatus",RequestMethod.POST,true),  //初次进入紫杉放电话本


    GET_PATENT_DETAIL("/honghclient/nursPhoneCall/getOrderDetail",RequestMethod.POST,true),  //电话咨询订单详情

    GET_PHONECALL_GIVEUP_DETAIL("/honghclient/nursPhoneCall/toGiveupOrder",RequestMethod.POST,true),  //电话咨询放弃订单

    GET_PHONECALL_GIVEUP("/honghclient/nursPhoneCall/doGiveupOrder",RequestMethod.POST,true),  //电话咨询放弃订单

    GET_PHONECALL_DOCALL("/honghclient/docPhoneCall/binding",RequestMethod.POST,true),  //医生给单位电话

    GET_PHONECALL_DOCALL_ORDER("/honghclient/cliPhoneCall/binding",RequestMethod.POST,true),  //订单详情医护绑定//与我沟通绑定//关注列表（与我绑定)

    GET_PHONECALL_SHOWSELECTIME("/honghclient/nursPhoneCall/queryConsultationTime",RequestMethod.POST,true),  //电话咨询绑定时间
    GET_PHONECALL_ADDCONSULATATIONTIME("/honghclient/nursPhoneCall/addConsultationTime",RequestMethod.POST,true),  //电话咨询添加时间
    GET_PHONECALL_CHANGETIME("/honghclient/nursPhoneCall/modifyConsultationTime",RequestMethod.POST,true),  //电话咨询设置时间

    GET_PHONECALL_DELETETIME("/honghclient/nursPhoneCall/deleteConsultationTime",RequestMethod.POST,true),  //电话咨询删除时间

    GET_PHONECALL_CLOSETIME("/honghclient/nursPhoneCall/changeConsultationTimeStatus",RequestMethod.POST,true),  //电话咨询停用启用
    GET_PHONECALL_MYSCHEDUL("/honghclient/nursPhoneCall/myschedul",RequestMethod.POST,true),  //电话咨询排班
    GET_PHONECALL_DELETEPRICE("/honghclient/nursPhoneCall/deletePhoneCallPrice",RequestMethod.POST,true),  //电话咨询删除定价
    GET_PHONECALL_GETORDERLIST("/honghclient/nursPhoneCall/getOrderList",RequestMethod.POST,true),//电话咨询订单列表
    GET_FINISH_ORDER("/honghclient/nursPhoneCall/finishOrder",RequestMethod.POST,true),//电话咨询结束订单
    GET_PHONECALL_ADDPRICE("/honghclient/nursPhoneCall/addPhoneCallPrice",RequestMethod.POST,true),//电话咨询添加定价
    GET_SUPPLIES_LIST ("/honghclient/supplies/serviceSupplieslist",RequestMethod.POST,true),//护士服务物品列表

    GET_ADD_SUPPLIES ("/honghclient/supplies/addServiceSupplies",RequestMethod.POST,true),//护士端-添加服务物品

    GET_AREABYPARENT("/publicarea/getAreaByParent", RequestMethod.POST), //医护人员获取机构后三级地址，通过该接口

    /**
     * Unlike the list and add supply entries above it, this one leaves the token flag false.
     */
    GET_SUPPLIES_UPDATE ("/honghclient/supplies/updateServiceSupplies",RequestMethod.POST),//修改服务物品

    GET_ALIWXPICTURE ("/ScanPay/getAliWxQrcode",RequestMethod.POST),//获取支付宝/微信收款二维码

    GET_DETAIL_ABANDON ("/honghclient/nurseclient/abandonOrder",RequestMethod.POST,true),//放弃抢单

    GET_MOTIFY_ORDER ("/honghclient/nurseclient/confirmMotifyOrder",RequestMethod.POST,true),//改单

    /**
     * The constant name is mixed case, and references must spell it exactly as GET_id_card.
     */
    GET_id_card ("/NursAndDoctAccount/getConfusionIdCard",RequestMethod.POST,true),//忘记密码获取身份证号

    CHECK_IDCARD ("/NursAndDoctAccount/checkIdCardSuffix",RequestMethod.POST,true),//忘记密码提交身份证号后5位

    /**
     * This entry and CHANGE_MOBILE below are both POST with the token flag set.
     */
    CHECK_NEW_PHONE_CAPTCHA ("/honghclient/NursAndDoctAccount/getCaptchaForChangeMobile",RequestMethod.POST,true),//验证新手机号需要的验证码

    CHANGE_MOBILE ("/honghclient/NursAndDoctAccount/changeMobile",RequestMethod.POST,true),//验证新手机号

    /**
     * This is one of only two entries that combine GET with the token flag; the other is
     * GET_SHARE_INFO.
     */
    GET_YUNHIS_SHARE_INFO ("/aibei/http/share/getShareInfo",RequestMethod.GET,true),//云脉分享接口,获取加密参数


    GET_SEND_ORDER ("/homecare/staff/bookedAdList",RequestMethod.POST),//服务列表

    /**
     * This path and the one for GET_ALERT_ACTIVE_STATUS have no leading slash, unlike most
     * entries. getOpt hands them back exactly as written.
     */
    SEND_SHAREINFO("medic-share",RequestMethod.POST,true),//我的界面分享

    GET_ALERT_ACTIVE_STATUS ("api/activity/getactivityimg",RequestMethod.GET),//首页弹出框查询活动接口

    GET_APP_ADVERTISING_INFO ("/advertising/getAPPAdvertisingInfo",RequestMethod.POST),//获取App首页广告的信息

    GET_SHARE_INFO ("/honghclient/pro/getShareQRUrl",RequestMethod.GET,true),//生成app下载二维码

    UPDATE_VIDEO_RECORD ("/honghclient/videos/updateVideoRecord",RequestMethod.POST),//修改视频状态

    VIDEO_STATUS ("/exam/train/detailState",RequestMethod.POST),//查询视频状态

    /*
     * Paths for the RequestMaker builders the screens call that had no constant. They are named
     * after the builders, in the same server families as the rest of this list: "/honghclient/..."
     * (sent with no server int) or old-server paths without the prefix (sent with int 8).
     */
    GET_SUBJECT_LIST("/honghclient/dissertation/getDissertationList", RequestMethod.POST), //专题列表
    /**
     * From GET_SUBJECT_LIST to REGISTER_NURSE, only GET_MINE_APPOINT and PAY_OFFLINE lack the
     * "/honghclient" prefix. Only GET_MEDICINE_INDEX, GET_SCHEULE_LIST and
     * GET_CAPTCHA_FOR_REGISTER use GET, and none of them sets the token flag.
     */
    GET_MY_SUBJECT_LIST("/honghclient/dissertation/getMyDissertation", RequestMethod.POST), //我发布的专题
    GET_MY_REPLY_SUBJECT_LIST("/honghclient/dissertation/getMyReplyDissertation", RequestMethod.POST), //我回复的专题
    GET_SUBJECT_DETAIL("/honghclient/dissertation/getDissertationDetail", RequestMethod.POST), //专题详情
    GET_SUBJECT_COMMENT("/honghclient/dissertation/getComment", RequestMethod.POST), //专题评论列表
    ADD_SUBJECT_COMMENT("/honghclient/dissertation/addComment", RequestMethod.POST), //评论专题
    ADD_SUBJECT_REPLY("/honghclient/dissertation/addReply", RequestMethod.POST), //回复评论
    GET_SUBJECT_REPLY("/honghclient/dissertation/getReply", RequestMethod.POST), //评论的回复列表
    GET_TOPIC_INFO("/honghclient/dissertation/getTopicInfo", RequestMethod.POST), //话题详情
    ADD_INTERFLOW_BY_STAFF("/honghclient/interflow/addInterflowByStaff", RequestMethod.POST), //关注专题
    CLOSE_INTERFLOW_BY_STAFF("/honghclient/interflow/closeInterflowByStaff", RequestMethod.POST), //取消关注专题
    ADD_INTERFLOW("/honghclient/interflow/addInterflow", RequestMethod.POST), //关注
    CANCEL_INTERFLOW("/honghclient/interflow/cancelInterflow", RequestMethod.POST), //取消关注
    GET_INTERFLOW_LIST("/honghclient/interflow/getInterflowList", RequestMethod.POST), //关注列表
    GET_YH_NEARBY("/honghclient/user/getNearbyUser", RequestMethod.POST), //附近病友
    GET_NURSE_INFO("/honghclient/user/getNurseInfo", RequestMethod.POST), //医护人员信息
    GET_FRIEND_HISTORY_LIST("/honghclient/user/getFriendHistoryList", RequestMethod.POST), //好友申请记录
    GET_QA_LIST("/honghclient/consult/getConsultList", RequestMethod.POST), //咨询列表
    GET_CONSULTS_BY_STATUS("/honghclient/consult/getConsultsByStatus", RequestMethod.POST), //按状态取咨询
    GET_CONSULT_COMMENT_BY_STAFF("/honghclient/consult/getConsultCommentbyStaff", RequestMethod.POST), //咨询评价
    GET_ZIXUN_DETAIL("/honghclient/consult/getConsultDetail", RequestMethod.POST), //咨询详情
    ADD_ZIXUN("/honghclient/consult/addConsultReply", RequestMethod.POST), //回复咨询
    GET_STAFF_LIST("/honghclient/medrelationteam/getStaffList", RequestMethod.POST), //团队邀请信息
    GET_YAOQING("/honghclient/medrelationteam/dealInvite", RequestMethod.POST), //处理团队邀请
    GET_MY_SYSMSG("/honghclient/SysMessage/getMyMessage", RequestMethod.POST), //系统消息列表
    GET_MINE_APPOINT("/booked/getBookedList", RequestMethod.POST), //我的预约列表
    PAY_OFFLINE("/receipt/offlineOrderForNurseClient", RequestMethod.POST), //线下收款生成订单
    GET_ADMISSION_LIST("/honghclient/admissions/getAdmissionList", RequestMethod.POST), //接诊列表
    ADMISSIONS_WAITING("/honghclient/admissions/admissionsWaiting", RequestMethod.POST), //接诊
    ADMISSIONS_COMPLETE("/honghclient/admissions/admissionsComplete", RequestMethod.POST), //完成诊疗
    ADMISSIONS_RECHECK("/honghclient/admissions/recheck", RequestMethod.POST), //预约复诊
    GET_MEDICINE_INDEX("/honghclient/hisdiagnosis/getMedicineIndex", RequestMethod.GET), //药品索引
    GET_NURSE_CUSTOMER("/honghclient/nurse/getNurseCustomer", RequestMethod.POST), //护士详情
    GET_DOCTOR_DETAIL("/honghclient/nurse/getDoctorDetailByDoctorid", RequestMethod.POST), //我的主页
    SET_BOOK_STATUS("/honghclient/nurse/setBookStatus", RequestMethod.POST), //诊疗设置
    GET_SERVE_COMMENT("/honghclient/comment/getServeComment", RequestMethod.POST), //服务评价
    GET_COMMENT_LIST("/honghclient/comment/getCommentList", RequestMethod.POST), //用户评价
    GET_ANNUAL_INCOME("/honghclient/staffearning/getAnnualIncome", RequestMethod.POST), //年度收入
    GET_MONTHLY_INCOME("/honghclient/staffearning/getMonthlyIncome", RequestMethod.POST), //月度收入
    GET_INCOME_DETAIL("/honghclient/staffearning/getIncomeDetail", RequestMethod.POST), //收入明细
    GET_STAFF_CREDIT("/honghclient/staffcredit/getStaffcredit", RequestMethod.POST), //我的积分
    GET_STAFF_CREDIT_DETAIL("/honghclient/staffcredit/getStaffcreditDetail", RequestMethod.POST), //积分明细
    GET_SCHEULE_LIST("/honghclient/schedule/getScheuleList", RequestMethod.GET), //我的日历
    GET_PRD_PRODUCT_VCLINIC("/honghclient/vclinic/getPrdProductVclinic", RequestMethod.POST), //我的诊所
    INTERCALATE_VCLINIC("/honghclient/vclinic/intercalateVclinic", RequestMethod.POST), //设置诊所信息(上传背景图)
    GET_MEDICAL_TEAM("/honghclient/vclinic/getMedicalTeam", RequestMethod.POST), //医疗团队
    ADD_MEDICAL_TEAM("/honghclient/vclinic/addMedicalTeam", RequestMethod.POST), //添加团队成员
    DEL_MEDICAL_TEAM("/honghclient/vclinic/delMedicalTeam", RequestMethod.POST), //删除团队成员
    GET_CUSTOM_SERVICE("/honghclient/account/getCustomService", RequestMethod.POST), //客服信息
    GET_KEFU_LIST("/honghclient/account/getKeFuList", RequestMethod.POST), //客服列表
    GET_CAPTCHA_FOR_REGISTER("/honghclient/NursAndDoctAccount/getcaptchaForRegister", RequestMethod.GET), //获取验证码:注册
    REGISTER_DOCTOR("/honghclient/NursAndDoctAccount/registerDoctor", RequestMethod.POST), //医生注册
    REGISTER_NURSE("/honghclient/NursAndDoctAccount/registerNurse", RequestMethod.POST), //护士注册

    /**
     * The semicolon ends the constant list. A new constant goes before it, with a comma after the
     * previous entry.
     */
    FACE_IMGURL ("/open/file/upload",RequestMethod.POST);//图片上传地址


    /**
     * 请求方法
     */
    public enum RequestMethod {
        /**
         * Each constant stores text equal to its own name, so getRequestMethodName returns the
         * same string as name(); for example, GET gives "GET".
         */
        POST("POST"), GET("GET");
        RequestMethod(String requestMethodName) {
            this.requestMethodName = requestMethodName;
        }
        private String requestMethodName;

        public String getRequestMethodName() {
            return requestMethodName;
        }
    }

    /**
     * 路径
     */
    private String opt;
    /**
     * 请求方法,默认是POST
     */
    private RequestMethod requestMethod = RequestMethod.POST;

    /**
     * 重试次数,默认只请求一次
     */
    private int retryNumber = 1;

    /**
     * Returns the stored path as given, with no base address; for example, GET_YUYUE_DETAIL gives
     * "/booked/detail".
     */
    public String getOpt() {
        return opt;
    }

    /**
     * Only the path is set here. The field initializers have already put POST, one attempt and no
     * token in place, and those values stay.
     */
    ServerInterfaceDefinition(String opt) {
        this.opt = opt;
    }

    ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
        this.opt = opt;
        this.requestMethod = requestMethod;
    }

    /**
     * This is the only constructor that changes retryNumber. Any constant built through the other
     * constructors reports 1 from getRetryNumber.
     */
    ServerInterfaceDefinition(String opt, RequestMethod requestMethod, int retryNumber) {
        this.opt = opt;
        this.requestMethod = requestMethod;
        this.retryNumber = retryNumber;
    }

    /**
     * isToken is declared below the constructors, but Java runs field initializers before the
     * constructor body, so its false default cannot overwrite the value set here.
     */
    ServerInterfaceDefinition(String opt, RequestMethod requestMethod, boolean isToken) {
        this.opt = opt;
        this.requestMethod = requestMethod;
        this.isToken = isToken;
    }

    /**
     * Leaves requestMethod at POST; GET_YUYUE_DETAIL, for example, ends up as POST with the token
     * flag true.
     */
    ServerInterfaceDefinition(String opt, boolean isToken) {
        this.opt = opt;
        this.isToken = isToken;
    }

    /**
     * 是否验证token
     */
    private boolean isToken = false;

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    /**
     * Returns 1 for every constant in this list, since none of them passes a retry count.
     */
    public int getRetryNumber() {
        return retryNumber;
    }

    /**
     * Reads the current flag, so a setToken call made earlier on the same constant shows up here.
     */
    public boolean isToken() {
        return isToken;
    }

    /**
     * Enum constants are single shared instances, so this changes the flag for every user of the
     * constant until it is set again.
     */
    public void setToken(boolean isToken) {
        this.isToken = isToken;
    }
}
