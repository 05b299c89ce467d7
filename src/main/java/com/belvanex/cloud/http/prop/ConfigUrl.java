/*
 * Groups shared integer and string constants as fields of one interface and its nested interfaces,
 * all implicitly public static final, so callers read them as ConfigUrl.Type.login and never
 * instantiate anything. Type holds request-type codes, Status holds five lifecycle states numbered
 * 1 to 5 (start, success, error, cache, finish), and RequestCode holds a separate set of codes
 * from 701 to 910. The sets are independent namespaces: one number can mean different things in
 * Type and RequestCode, so a code is only meaningful together with the set it came from.
 */
package com.belvanex.cloud.http.prop;

public interface ConfigUrl {

    /**
     * The key name under which a token value is stored or sent. Changing the string changes that
     * name everywhere this constant is read.
     */
    String tokenKey = "token";

    /**
     * Nested interfaces are implicitly static, so this single string is read as
     * ConfigUrl.AppKey.QiNiuYunKey without any outer instance.
     */
    interface AppKey {
        /**
         * 七牛公钥
         */
        String QiNiuYunKey = "YOUR_QINIU_ACCESS_KEY";
    }

    /**
     * 请求
     */
    interface Type {
        /**
         * Entries are ordered by name, not by value, so numbers jump around. Before adding a code,
         * search the whole list for its number, because several values already appear under two
         * names.
         */
        int GET_MY_FENCE = 999;
        /**
         * This and the next constant sit next to GET_MY_FENCE (999) as 1001 and 1000, so the three
         * fence requests stay distinct codes.
         */
        int GET_MY_FENCE_IN_MY_FENCE = 1001;
        int GET_MY_FENCE_IN_WEB = 1000;
        int MobilesCheckInCompany = 206;
        int REPORT_LOCATION = 1002;
        /**
         * This value has five digits (10003), not 1003, so it never collides with REPORT_LOCATION
         * at 1002. The 10004 to 10006 codes below follow the same five-digit pattern.
         */
        int REPORT_LOCATION_IN_WEB = 10003;
        int User_Info_IM = 10004;
        int aLiUpToken = 621;
        int activeMember = 448;
        int addAllConversationBg = 906;
        int addCustomEmoji = 902;
        int addDeparentMemberFromMenual = 433;
        int addDepartmentMember = 408;
        int addDepartmentMemberFromContacts = 432;
        int addDepartmentMemberFromFriends = 430;
        int addGroupSlave = 916;
        int addNotice = 911;
        int addOutFriends = 409;
        int addUserIntoPosition = 416;
        int agreeAndRefuse = 412;
        int allowInviteMember = 446;
        /**
         * Shares 451 with setInVisibleMemberPhone, so an equality check on the code matches both,
         * and a switch cannot list both as case labels.
         */
        int applyMemberAggre = 451;
        int autoSendActiveInvite = 449;
        int checkIsMasterOrSlave = 917;

        /**
         * 手机号是否存在
         */
        int checkMobileExits = 110;
        int checkTargetUserStatues = 431;

        /**
         * 服务器版本检测
         */
        int checkUpdate = 107;
        /**
         * Shares 454 with deleteQuitMemberList, so a receiver comparing codes cannot tell these
         * two requests apart.
         */
        int confirmDissolveCompany = 454;
        int createDepartment = 406;
        int createGroups = 201;
        int createNewTeam = 404;
        int createPositionInOffice = 415;
        int createPositionInOfficeSimple = 439;
        int delCustomEmoji = 904;
        int delExternalFriends = 442;
        int delFavorites = 205;
        int delFriend = 428;
        int delNewFriendsList = 438;
        int delWorkCircle = 608;
        int deleteAll = 604;
        int deleteDepartment = 413;
        int deleteMemberList = 452;
        int deletePosition = 419;
        int deleteQuitMemberList = 454;
        /**
         * Shares 453 with saveQuitTeamList, so the two are indistinguishable by value.
         */
        int deleteUser = 453;
        int dismissGroup = 912;

        /**
         * 解散企业
         */
        int dissolveCompany = 445;
        int downloadBadRecordReport = 930;
        int editCompanyInfo = 992;
        int editCompanyLogo = 429;
        int editPosition = 421;
        int fastSearchUser = 427;
        int favorites = 204;

        /**
         * 获取我的钱包
         */
        int fetchMyWallet = 510;
        int findAllList = 946;
        int findClassJoinLearn = 955;
        int findClassListByUserId = 954;
        int findColumn = 960;
        int findCommentByUserId = 959;
        int findCommentList = 957;
        int findFriendWorkcircle = 925;
        int findGroupsUserList = 914;
        int findInPlanListByUserId = 961;
        int findJoinLearn = 947;
        int findJoinPlanLearn = 964;
        int findJoinTrainingPlanLearn = 970;
        int findListByUserId = 944;
        int findMyCompany = 305;
        int findOneLevelList = 973;
        int findOutFriendsList = 410;
        int findOverduePlanListByUserId = 963;
        int findPlanListByUserId = 962;
        int findPositionListByOffice = 436;
        int findPositionSettings = 926;
        int findSalaryCardNum = 932;
        int findSysNotifyType = 920;
        int findTrainingPlanListByUserId = 969;
        int findZan = 933;

        /**
         * 忘记密码
         */
        int forgerPwd = 109;
        int friendList = 402;
        int getAccountByRoleId = 942;
        int getAllRespons = 611;
        int getAllResponseZan = 614;
        /**
         * Shares 455 with searchOfficeUserPosition, so the two are indistinguishable by value.
         */
        int getApplyMemberList = 455;
        int getAtrisConfig = 997;
        int getAttendanceById = 993;
        int getCompanyLogo = 612;
        int getCompanyMessage = 423;
        int getCompanySetting = 620;
        int getCourseDetail = 977;
        int getDepartmentMessage = 407;
        /**
         * Shares 456 with getTeamQuitList, so the two are indistinguishable by value.
         */
        int getEnterpriseCertificateResultByCompanyId = 456;
        int getFaceLiveData = 982;
        int getGroupInfoById = 909;
        int getGroupQrCode = 929;
        int getGroupSetting = 910;
        int getGroupsList = 426;
        int getInfoByInviteId = 919;
        int getLastSysNotify = 10005;
        int getList = 602;
        int getLiveDetail = 945;
        int getMockAppList = 10006;
        int getMsgListByUserId = 921;
        int getMyConversationBg = 908;
        int getMyTodoMsgListByOwnType = 922;
        int getNewListMsgOrZan = 610;
        int getNewListResponseOrZan = 617;
        int getNewZanCounts = 606;
        /**
         * A four-digit value (4521), well outside the 400s range of the neighbouring office and
         * team codes, so it does not collide with them.
         */
        int getOfficeSetting = 4521;
        int getOpenId = 980;
        int getOutfriendsList = 440;
        int getPermissionsList = 424;
        int getPlanCatalogue = 967;
        int getPlanDetail = 966;
        int getPreNewTeamInfo = 990;
        int getQuestionnaireList = 998;
        int getQuitTeam = 458;
        int getRoleList = 943;
        int getRtcToken = 950;
        int getRtmToken = 949;
        int getSimpleAllZanResponse = 616;
        int getSimpleFriendList = 615;
        int getSingleLiveInfo = 953;

        /**
         * 获取短信验证码
         */
        int getSmsVerifyCode = 106;
        int getSysNotifyAdList = 923;
        int getTeamMessage = 405;
        int getTeamQuitList = 456;
        int getTrainingPlanCatalogue = 972;
        int getTrainningPlatform = 979;
        int getUserInCompanyNoOffice = 613;
        int getUserProfile = 938;
        int getVerifiCode = 988;
        int getVideoCount = 609;
        int getWatermarkByCompanyId = 994;
        int getWhiteBoardInfo = 952;
        /**
         * Shares 457 with setBussinessUnit, so a switch on the type cannot handle both as separate
         * cases.
         */
        int getWxRequestParams = 457;
        int groupQuitUsers = 422;
        int inviteUserIntoCompany = 459;
        int joinGroups = 202;
        int joinLearn = 948;
        int joinLearnClass = 956;
        int joinPlanLearn = 965;
        int joinTrainingPlanLearn = 971;
        int leaveJob = 417;
        int listNext = 414;
        int listOneLiveRecord = 951;

        /**
         * 用户登录
         */
        int login = 101;
        int login_new = 989;

        /**
         * 退出登录
         */
        int logout = 507;
        int messageCount = 303;
        /**
         * Shares 450 with notifyMemberDownloadJIJI, so the two are indistinguishable by value.
         */
        int moveOfficer = 450;
        int msgList = 302;
        int newFriendList = 425;
        int notifyMemberDownloadJIJI = 450;
        int orgMemberISContains = 447;
        int preSaveNewTeam = 991;
        int publish = 603;

        /**
         * 聊天背景
         */
        int queryConversationBg = 905;

        /**
         * 自定义表情模块
         */
        int queryCustomEmoji = 901;
        int queryGroupInfo = 418;
        int queryGroupUsers = 203;
        int queryRecord = 503;
        int queryServiceModel = 434;
        int queryUser = 500;
        int queryUserDetail = 509;
        /**
         * 5000 differs from queryUser (500) only by a trailing zero, so the two are distinct codes
         * despite similar names.
         */
        int queryUser_from_message = 5000;
        int queryWorkCircle = 934;
        /**
         * A separate code (508) from queryUser (500), so each name selects its own request type.
         */
        int query_user = 508;
        int quickExperience = 941;

        /**
         * 注册
         */
        int register = 102;
        int removeGroupSlave = 915;
        int requestFriends = 401;
        int saveComment = 958;
        int saveCommonApp = 435;
        int saveDepartmentScope = 985;

        /**
         * 企业认证
         */
        int saveEnterpriseCertificate = 112;
        int saveExperience = 940;
        int saveFaceResult = 983;
        int saveOutChockInInfo = 304;
        int saveOutChockInInfoWithFace = 996;
        int savePunchRecord = 976;
        int saveQuitTeamList = 453;
        int saveSalaryCardNum = 931;
        int saveStudyRecord = 968;
        int saveWorkCircle = 607;
        int save_phone_records = 444;
        int searchOfficeUserPosition = 455;
        int sendCodeToManager = 111;
        int sendexperienceVerifyCode = 939;
        int senseTimeIdentity = 981;
        int setBussinessUnit = 457;
        int setInVisibleMemberPhone = 451;
        int shareOtherFiles = 619;
        int shareOtherImg = 618;
        int shareResume = 986;
        int shareidqnnireBy = 927;
        int sortCustomEmoji = 903;
        int toDoSysNotifyType = 928;
        int transferGroupMaster = 918;
        int upToken = 601;
        int updateBeginWatch = 974;
        int updateCompanyId = 306;
        int updateConversationBg = 907;
        int updateEmpFromInputForWeb = 987;
        int updateEndWatch = 975;
        int updateGroupSetting = 913;
        int updateGroupsInfo = 420;

        /**
         * 更换手机号或者邮箱
         */
        int updateMobile = 505;
        int updateOffice = 411;
        int updateOutFriends = 441;

        /**
         * 更换密码
         */
        int updatePassword = 506;
        /**
         * A different value (104) from updatePassword (506), so the two password-related names are
         * separate request types.
         */
        int updatePwd = 104;
        int updateTags = 443;
        int updateUser = 501;
        int updateWatermarkByCompanyId = 995;
        int uploadUserInfo = 978;
        int userModelService = 301;
        int userPermisitons = 437;

        /**
         * 短信验证码登录
         */
        int validCodeLogin = 105;

        /**
         * 验证码登录接口
         */
        int validateCodeLogin = 108;
        int validatePassword = 984;
        int validateUser = 103;
        int visibleSysnotifyAd = 924;
        int zan = 605;
    }

    /**
     * 状态
     */
    interface Status {
        /**
         * 准备开始
         */
        int onStart = 0x1;
        /**
         * 请求成功
         */
        int onSuccess = 0x2;
        /**
         * 请求异常
         */
        int onError = 0x3;
        /**
         * 以后去缓存数据
         */
        int onCache = 0x4;
        /**
         * 获取成功
         */
        int onFinish = 0x5;
    }

    /**
     * These values overlap with Type numbers. For example, 901 is both ADD_GROUP_MEMBER here and
     * queryCustomEmoji in Type, so never compare a RequestCode value against Type constants.
     */
    interface RequestCode {
        /**
         * 编辑资料
         */
        int EDIT_PROFILE = 701;

        /**
         * The sequence skips 704 and 705 between SWITCH_DEPARTMENT_BY_COMPANY (703) and
         * ORGANIZATION_MEMBER (706).
         */
        int POI_SEARCH = 702;
        int SWITCH_DEPARTMENT_BY_COMPANY = 703;
        int ORGANIZATION_MEMBER = 706;
        int DEPARTMENT_POSITION = 707;
        int SWITCH_PUNCH_CLOCK_POSITION = 708;
        /**
         * 打开相册
         */
        int OPEN_ALBUM = 709;
        /**
         * 请求打开照相机
         */
        int OPEN_CAMERA = 710;
        /**
         * 打开文件管理器
         */
        int OPEN_FILE_MANAGER = 711;
        int TAKE_VIDEO = 712;
        int SWITCH_WIFI = 713;
        int RECEIVE_MEMBER = 714;
        int CHAT_SETTINGS = 715;
        int CHANGE_DEPARTMENT_MESSAGE = 716;
        int SIWICH_DEPARTMENT_RETURN_COUNT_VIEW = 717;
        int PUBLISH_COLLEAGUE_CIRCLE = 718;
        /**
         * 返回
         */
        int REQUEST_BACK = 719;

        int REQUEST_DEPARTMENT_CODE = 720;
        int REQUEST_NOTICE_MEMBER_CODE = 721;
        /**
         * Starts the 800 series, which runs consecutively up to TAKE_PHOTO_IN_FACE_SDK at 805.
         */
        int SELECT_REPORT_PEOPLE_CODE = 800;
        int REQUEST_ADD_MEMBER_FROM_ORG_MANAGER = 801;
        int REQUEST_DELETE_DEPARTMENT_CODE = 802;
        int OPEN_FILE_SELECTOR = 803;
        int OPEN_PHOTO_SELECTOR = 804;
        int TAKE_PHOTO_IN_FACE_SDK = 805;
        /**
         * 添加组员
         */
        int ADD_GROUP_MEMBER = 901;
        /**
         * Continues the 900 series after ADD_GROUP_MEMBER (901) with consecutive values up to
         * OPEN_CAMERA_BASE64.
         */
        int REQUEST_FORWARD_MEMBER_CODE = 902;
        int REQUEST_QUESTION_EXTERNAL_CODE = 903;
        int REQUEST_QUESTION_RANK_CODE = 904;
        int REQUEST_SWITCH_DEPARTMENT_SEARCH = 905;
        int REQUEST_CREATE_GROUP = 906;
        int REQUEST_DEPARTMENT_SCOPE = 907;
        int REQUEST_GET_MAP_POSITION = 908;
        int REQUEST_DRAW_FENCE = 909;
        /**
         * The highest value in the 900 series, so the next unused number in that run is 911.
         */
        int OPEN_CAMERA_BASE64 = 910;
    }

}
