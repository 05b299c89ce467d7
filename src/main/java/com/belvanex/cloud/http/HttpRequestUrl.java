/*
 * Holds the server addresses the client calls, each kept as a static string made by joining one of
 * three base addresses with a path. The three bases are copied from Config when the class is
 * initialized. Most endpoints use the general base, four trial-account endpoints use the
 * experience base, and the live, course, study-plan, training-plan, punch and face endpoints use
 * the training base. One address is a full literal that depends on no base. There are no methods:
 * callers read the fields directly and pass the string to their HTTP code. The endpoint fields are
 * public static and not final, so any code may reassign one at run time. Every later reader then
 * sees the new value, while other fields built from the same base keep their original text.
 */
package com.belvanex.cloud.http;

import com.belvanex.cloud.v2config.Config;

/**
 * Every member is static, so this class carries no instance state. Because no constructor is
 * declared, Java supplies a public no-argument one, but an instance adds nothing. Static fields
 * are initialized in textual order. The three base fields are declared first, so they are already
 * assigned when each endpoint's concatenation runs below them. Some fields hold the same address:
 * getDepartmentMessage and listNext both end in /app/office/listNext. They are still separate
 * variables, so reassigning one leaves the other unchanged.
 */
public final class HttpRequestUrl {
    /**
     * This copy of Config.baseUrl is fixed when the class initializes, and every endpoint built on
     * it captures that text once. A later change to Config does not reach this field or any
     * endpoint derived from it. Each path below starts with a slash, so a base without a trailing
     * slash yields a single separator; a base ending in a slash yields a double one, as in
     * base//org/login. Java string concatenation turns a null operand into the text "null", so a
     * null base would make every derived address begin with "null/".
     */
    public static final String baseUrl = Config.baseUrl;
    /**
     * Only sendexperienceVerifyCode, quickExperience, getAccountByRoleId and getRoleList are built
     * on this base. saveExperience sits beside them but is built on baseUrl. If the two bases
     * differ, the trial-account flow therefore talks to two servers: the verify code and roles
     * come from one, and the account is saved on the other. Like the other bases, this value is
     * read from Config only once, when the class initializes.
     */
    public static final String experienceBaseUrl = Config.experienceBaseUrl;
    /**
     * Every address under /live, /livewatchrecord, /classManagement, /setting, /studyplan,
     * /studyrecord, /trainingplan, /punchrecord and /face is built on this base. Fields that look
     * training-related but are built on baseUrl include uploadUserInfo, getTrainningPlatform and
     * getOpenId. Changing this base moves only the first group. A null Config value would make
     * every one of these addresses begin with the text "null".
     */
    public static final String trainingBaseUrl = Config.trainingBaseUrl;


    /**
     * 注册
     */
    public static String getSmsVerifyCode = baseUrl + "/a/sys/register/getSmsVerifyCode";
    /**
     * 验证验证码
     */
    public static String register = baseUrl + "/a/sys/register/registerUser";
    /**
     * 登录
     */
    public static String login_new = baseUrl + "/org/login";
    /**
     * 手机登录登出接口
     */
    public static String logout = baseUrl + "/a/logout?__ajax";

    /**
     * 忘记密码
     */
    public static String forgerPwd = baseUrl + "/app/user/forgerPwd";

    /**
     * 手机修改用户密码
     */
    public static String updatePwd = baseUrl + "/app/user/updatePwd";
    /**
     * 手机修改用户手机号码
     */
    public static String updateMobile = baseUrl + "/app/user/updateMobile";
    /**
     * 检测更新
     */
    public static String checkUpdate = baseUrl + "/a/app/appVersions/checkUpdate";


    /**
     * 验证码登录
     */
    public static String validateCodeLogin = baseUrl + "/validateCodeLogin";


    /**
     * 通知管理人员-定时器发通知
     */
    public static String sendRegisCodeToManager = baseUrl + "/app/unregister/sendMsgToCompanyManager";


    /**
     * POST方式 群组-创建群
     *
     * @param name            输入群名称
     * @param creator         创建组人的id
     * @param creatorNickname 创建组人的昵称
     * @param userIds         群成员
     */
    public static String createGroups = baseUrl + "/app/groups/createGroup";

    /**
     * POST方式 群组-群成员加入
     *
     * @param groupId         群ID
     * @param invitePermision 是否允许邀请新成员
     * @param invitationOnly  是否允许任何人入群
     */
    public static String joinGroups = baseUrl + "/app/groups/groupJoinUsers";

    /**
     * POST GET方式
     * 群组-查询群内成员信息(含掉头像)
     */
    public static String queryGroupUsers = baseUrl + "/app/groups/groupQueryUsers";

    /**
     * POST
     * 群组-查询群信息
     */
    public static String queryGroupInfo = baseUrl + "/app/groups/getGroupInfoById";

    /**
     * POST
     * 群组删除成员列表
     */
    public static String groupQuitUsers = baseUrl + "/app/groups/groupQuitUsers";

    /**
     * post
     * 修改群组信息
     */
    public static String updateGroupsInfo = baseUrl + "/app/groups/updateGroupsInfo";

    /**
     * post
     * 添加收藏
     */
    public static String saveFavorites = baseUrl + "/utils/favoritesInfo/saveFavorites";

    /**
     * post
     * 查询个人收藏列表
     */
    public static String findFavorites = baseUrl + "/utils/favoritesInfo/findFavorites";

    /**
     * post
     * 删除个人收藏表文件
     */
    public static String delFavorites = baseUrl + "/utils/favoritesInfo/delFavorites";


    /**
     * post
     * 查询个人自定义表情列表
     */
    public static String queryCustomEmojis = baseUrl + "/app/groupsPersonnalEmoji/findMyEmojiList";

    /**
     * post
     * 保存用户自定义表情
     */
    public static String addCustomEmoji = baseUrl + "/app/groupsPersonnalEmoji/saveMyEmoji";

    /**
     * post
     * 对表情进行排序
     */
    public static String sortCustomEmojis = baseUrl + "/app/groupsPersonnalEmoji/sortedMyEmojiList";

    /**
     * post
     * 删除用户自定义表情
     */
    public static String delCustomEmojis = baseUrl + "/app/groupsPersonnalEmoji/deleteMyEmoji";

    /**
     * 个人聊天背景设置-查询个人聊天背景设置
     * post
     */
    public static String queryMyConversationBg = baseUrl + "/app/groupsPersonnalCharBg/findMyBackGroundList";

    /**
     * 个人聊天背景设置-保存用户聊天背景
     * post
     */
    public static String setMyConversationBg = baseUrl + "/app/groupsPersonnalCharBg/saveMyBackGroundImg";

    /**
     * post
     * 群组-修改群用户信息（用于修改聊天背景）
     */
    public static String updateConversationBg = baseUrl + "/app/groupUserUser/saveGroupUserUser";


    /**
     * 群-获取群信息设置
     */
    public static String getGroupSetting = baseUrl + "/app/groups/getGroupsSetting";

    /**
     * 群-开启或关闭群信息设置
     */
    public static String updateGroupSetting = baseUrl + "/app/groups/updateGroupSetting";

    /**
     * 群-解散群
     */
    public static String dismissGroup = baseUrl + "/app/groups/groupDismiss";

    /**
     * 群-查找群成员是否是管理员或者副群主
     */
    public static String findGroupsUserList = baseUrl + "/app/groupsDetail/findGroupsUserList";

    /**
     * 群-修改群公告
     */
    public static String updateGroupsNotice = baseUrl + "/app/groups/updateGroupsNotice";

    /**
     * 群-取消设置副群主
     */
    public static String removeGroupSlave = baseUrl + "/app/groupsDetail/removeGroupSlave";

    /**
     * 群-设置副群主
     */
    public static String addGroupSlave = baseUrl + "/app/groupsDetail/addGroupSlave";

    /**
     * 群-判断是否是副群主或者群主
     */
    public static String checkIsMasterOrSlave = baseUrl + "/app/groupsDetail/checkIsMasterOrSlave";

    /**
     * 群-转让群主
     */
    public static String transferGroupMaster = baseUrl + "/app/groupsDetail/transferGroupMaster";

    /**
     * 根据邀请码获取群的某些信息传服务器
     */
    public static String getInfoByInviteId = baseUrl + "/app/groupsDetailPerInsert/getInfoByInviteId";

    /**
     * 根据表情类型获取表情列表
     */
    public static String findSystemEmojiByType = baseUrl + "/app/groupsPersonnalEmoji/findSystemEmojiByType";

    /**
     * 根据项目id获取我的工作列表
     */
    public static String findSysNotifyType = baseUrl + "/app/utils/sysNotify/findSysNotifyType";


    /**
     * 根据用户id获取待办事项
     */
    public static String getMsgListByUserId = baseUrl + "/app/utils/sysNotify/getMsgListByUserId";

    /**
     * 根据用户id和待办类型获取待办事项信息列表
     */
    public static String getMyTodoMsgListByOwnType = baseUrl + "/app/utils/sysNotify/getMyTodoMsgListByOwnType";

    /**
     * 动态广告开关
     */
    public static String getSysNotifyAdList = baseUrl + "/app/utils/sysNotify/getSysNotifyAdList";

    /**
     * 设置动态广告开关
     */
    public static String visibleSysnotifyAd = baseUrl + "/app/utils/sysNotify/visibleSysnotifyAd";

    /**
     * 判断事项能否重复操作
     */
    public static String toDoSysNotifyType = baseUrl + "/app/utils/sysNotify/toDoSysNotifyType";

    /**
     * 获取群号获取群号图片
     */
    public static String getGroupQrCode = baseUrl + "/app/groups/getGroupQrCode";

    /**
     * 保存从微信中获取的文件
     */
    public static String uploadByUrl = baseUrl + "/app/companyDiskFile/uploadByUrl";

    /**
     * 服务类型检测
     */
    public static String userModelService = baseUrl + "/app/serviceModel/userModelService";

    /**
     * 获取消息列表
     */
    public static String messageCount = baseUrl + "/app/appScan/getMessageList";

    /**
     * 获取待办事项
     */
    public static String msgList = baseUrl + "/app/utils/sysNotify/msgList";

    /**
     * 添加外出打卡签到信息
     */
    public static String saveOutChockInInfo = baseUrl + "/app/chockIn/saveOutChockInInfo";


    /**
     * 查询我加入的公司列表
     */
    public static String findMyCompany = baseUrl + "/app/organization/userCompany/findMyCompany";

    /**
     * 用户切换到某个公司
     */
    public static String updateCompanyId = baseUrl + "/app/organization/userCompany/updateCompanyId";


    /**
     * 根据圈子还是群，获取该圈子或者群的详细信息
     */
    public static String getGroupsList = baseUrl + "/app/groups/getGroupsList";


    /**
     * 获取七牛的token  地址
     */
    public static String upToken = baseUrl + "/app/file/uptoken";
    /**
     * This token endpoint sits under the companyDiskFile path on baseUrl, the same path group as
     * uploadByUrl, while upToken above sits under /app/file. The two are independent fields
     * pointing at different server handlers. The calling upload code decides which kind of upload
     * token it receives by the field it reads, not by any setting here.
     */
    public static String aLiUpToken = baseUrl + "/app/companyDiskFile/getOssTokenForApp";

    /**
     * 发布
     */
    public static String publish = baseUrl + "/app/workcircle/workCircle/publish";


    /**
     * 获取列表
     */
    public static String getList = baseUrl + "/app/workcircle/workCircle/getList";


    /**
     * 获取列表
     */
    public static String getSimpleFriendList = baseUrl + "/app/workcircle/workCircle/getListByUserId";


    /**
     * 根据朋友圈ID获取回应信息
     */
    public static String getSimpleAllZanResponse = baseUrl + "/app/workcircle/workCircle/findWorkCircle";


    /**
     * 删除朋友圈并删除七牛中相关此朋友圈的图片
     */
    public static String deleteAll = baseUrl + "/app/workcircle/workCircle/deleteAll";

    /**
     * 点赞
     */
    public static String zan = baseUrl + "/app/workcircle/workCircle/zan";

    /**
     * 评论
     */
    public static String saveWorkCircle = baseUrl + "/app/workcircle/workCircle/saveWorkCircle";

    /**
     * 删除回复信息
     */
    public static String delWorkCircle = baseUrl + "/app/workcircle/workCircle/delWorkCircle";

    /**
     * 获取视频条数
     */
    public static String getVideoCount = baseUrl + "/app/workcircle/workCircle/getVideoCount";

    /**
     * 获取最新朋友圈信息提醒条数
     */
    public static String getNewZanCounts = baseUrl + "/app/workcircle/workCircle/getNewCounts";

    /**
     * 获取所有回复信息
     */
    public static String getAllResponse = baseUrl + "/app/workcircle/workCircle/findWorkCircleCommentsByUserId";


    /**
     * 获取所有赞信息
     */
    public static String getAllResponseAllZan = baseUrl + "/app/workcircle/workCircle/findZanByUserId";


    /**
     * 获取最新的赞和回复列表
     */
    public static String getNEWListAllResponseAllZan = baseUrl + "/app/workcircle/workCircle/findNewListByUserId";


    /**
     * 根据朋友圈id获取所有赞信息
     */
    public static String findZan = baseUrl + "/app/workcircle/workCircle/findZan";

    /**
     * 条件查询完善
     */
    public static String queryWorkCircle = baseUrl + "/app/workcircle/workCircle/queryWorkCircle";


    /**
     * 公司下拉菜单获取logo
     */
    public static String getCompanyLogo = baseUrl + "/app/office/get";


    /**
     * 修改公司名称
     */
    public static String editCompanyInfo = baseUrl + "/app/office/editCompanyInfo";


    /**
     * 获取公司设置
     */
    public static String getCompanySetting = baseUrl + "/app/unregister/getCompanySetting";

    /**
     * 添加朋友请求信息
     */
    public static String requestFriends = baseUrl + "/app/friends/requestFriends/add";

    /**
     * 同意添加好友-拒绝添加好友
     */
    public static String agreeAndRefuse = baseUrl + "/app/friends/requestFriends/AgreeAndRefuse";

    /**
     * 联系人列表
     */
    public static String friendList = baseUrl + "/app/friends/list";


    /**
     * 点击创建新团队确定时保存
     */
    public static String createNewTeam = baseUrl + "/app/office/saveNewTeam";

    /**
     * 获取公司信息
     */
    public static String getCompanyMessage = baseUrl + "/app/office/getThreeOfficeList";


    /**
     * 获取未分配的的人员
     */
    public static String getUnssingedMember = baseUrl + "/app/office/getUserInCompanyNoOffice";

    /**
     * 根据部门id创建部门
     */
    public static String createDepartment = baseUrl + "/app/office/saveSub";

    /**
     * 获取下一层级
     */
    public static String getDepartmentMessage = baseUrl + "/app/office/listNext";

    /**
     * 添加部门成员信息
     */
    public static String addDepartmentMember = baseUrl + "/app/office/saveEmp";

    /**
     * 从朋友页面把联系人推到部门去页面添加
     */
    public static String addDepartmentMemberFromFriends = baseUrl + "/app/office/saveempFromFriends";

    /**
     * 从手机通讯录里面选择人员保存
     */
    public static String addDepartmentMemberFromContacts = baseUrl + "/app/office/saveempFromMobile";


    /**
     * 在添加员工时检测添加的人员是否安装全职工球在册离职隐藏状态
     */
    public static String checkTargetUserStatues = baseUrl + "/app/office/checkTargetUserStatus";


    /**
     * 根据手动添加
     */
    public static String addDeparentMemberFromMenualNEW = baseUrl + "/app/office/saveEmpFromInputForWeb";

    /**
     * 根据手动修改
     */
    public static String updateEmpFromInputForWeb = baseUrl + "/app/office/updateEmpFromInputForWeb";

    /**
     * 添加你关注的客户
     */
    public static String addOutFriends = baseUrl + "/app/obOutFriends/addOutFriends";


    /**
     * 客户中心
     */
    public static String findOutFriendsList = baseUrl + "/app/obOutFriends/findOutFriendsList";


    /**
     * 删除部门
     */
    public static String deleteDepartment = baseUrl + "/app/office/delete";
    /**
     * 获取职位列表
     */
    public static String listNext = baseUrl + "/app/office/listNext";

    /**
     * 创建职位
     */
    public static String createPositionInOffice = baseUrl + "/app/office/createPositionInOffice";

    /**
     * 修改部门
     */
    public static String updateOffice = baseUrl + "/app/office/updateOffice";

    /**
     * 离职
     */
    public static String leaveJob = baseUrl + "/app/office/leaveJob";

    /**
     * 删除用户
     */
    public static String deleteUser = baseUrl + "/org/usertype/delUserInfoData";

    /**
     * 删除职位
     */
    public static String deletePosition = baseUrl + "/app/office/deletePosition";

    /**
     * 修改职位
     */
    public static String editPosition = baseUrl + "/app/office/editPosition";

    /**
     * 快速查找用户
     */
    public static String fastSearchUser = baseUrl + "/app/office/fastSearchUser";

    /**
     * 查找某部门下的的职位列表
     */
    public static String findPositionListByOffice = baseUrl + "/app/office/findPositionListByOffice";


    /**
     * 删除添加好友请求状态
     */
    public static String deleteResponseFriendsList = baseUrl + "/app/friends/deleteRequestStatus";

    /**
     * 公司解散
     */
    public static String dissolveCompany = baseUrl + "/app/companyDismissLog/saveCompanyDismissLog";

    /**
     * 修改公司设置
     */
    public static String updateCompanySetting = baseUrl + "/app/unregister/updateCompanySetting";

    /**
     * 已激活列表
     */
    public static String activeMember = baseUrl + "/app/unregister/list";

    /**
     * 通知成员下载jiji
     */
    public static String notifyMemberDownloadJIJI = baseUrl + "/app/unregister/sendMessageByUser";


    /**
     * 获取未处理的加入申请列表
     */
    public static String getApplyMemberList = baseUrl + "/app/companyInviteJoinAndLeave/companyInviteJoinList";

    /**
     * 获取已拒绝加入申请列表
     */
    public static String deleteMemberList = baseUrl + "/app/companyInviteJoinAndLeave/updateCompanyInviteJoinInfo";


    /**
     * 获取处于退出公司申请列表
     */
    public static String getTeamQuitList = baseUrl + "/app/companyInviteJoinAndLeave/companyInviteLeaveList";


    /**
     * 拒绝离职员工的请求
     */
    public static String saveQuitTeamList = baseUrl + "/app/companyInviteJoinAndLeave/updateCompanyInviteLeaveInfo";

    /**
     * 处理离职用户
     */
    public static String deleteQuitMemberList = baseUrl + "";

    /**
     * 设置业务单元
     */
    public static String setBussinessUnit = baseUrl + "/app/office/updateOfficePlus";

    /**
     * 设置不可见客户
     */
    public static String setInVisibleMemberPhone = baseUrl + "/app/organization/userCompany/hideUserByOfficeId";


    /**
     * 从申请退出公司开始
     */
    public static String getQuitTeam = baseUrl + "/app/companyInviteJoinAndLeave/saveInviteCompanyLeave";


    /**
     * 邀请用户加入公司
     */
    public static String inviteUserIntoCompany = baseUrl + "/app/companyInviteJoinAndLeave/inviteUserIntoCompany";


    /**
     * 移动部门
     */
    public static String moveOfficer = baseUrl + "/app/office/moveOffice";


    /**
     * 获取打卡规则
     */
    public static String getOfficeSetting = baseUrl + "/app/unregister/getOfficeSetting";


    /**
     * 确认删除公司
     */
    public static String confirmDissolveCompany = baseUrl + "/app/companyDismissLog/realDimissCompany";


    /**
     * 获取当前企业证书信息
     */
    public static String getEnterpriseCertificateResultByCompanyId = baseUrl + "/app/enterpriseCertificate/getEnterpriseCertificateResultByCompanyId";


    /**
     * 删除好友
     */
    public static String deleteFried = baseUrl + "/app/friends/deleteMyFriends";

    /**
     * 获取钱包地址
     */
    public static String fetch_my_wallet = baseUrl + "/bankWallet/getBankWalletUrl";

    /**
     * 获取我的个人信息
     */
    public static String query_user = baseUrl + "/app/user/userInfo";

    /**
     * 修改我的个人信息
     */
    public static String update_user = baseUrl + "/app/user/updateUserInfo";

    /**
     * 获取工作档案
     */
    public static String query_record = baseUrl + "/app/UserInfoData/getArchifById";


    /**
     * 获取用户所在公司信息
     */
    public static String query_user_detail = baseUrl + "/app/user/getUserUseCompany";

    /**
     * 常用功能保存
     */
    public static String saveCommonApp = baseUrl + "/app/serviceModel/saveCommonApplication";

    /**
     * 检测手机号是否已经存在
     */
    public static String checkMobileIsExits = baseUrl + "/app/user/validMobile";

    /**
     * 批量获取个人权限
     */
    public static String getUserPermisitions = baseUrl + "/user/permissions/resultUserPermission";

    /**
     * 获取部门权限
     */
    public static String getUserOfficePermisitions = baseUrl + "/user/permissions/resultOfficePermision";

    /**
     * /app/office/MobilesCheckInCompany
     * <p>
     * 检测手机通讯录用户与公司用户是人员存在于公司和外部公司，公司外部
     * <p>
     * 需要根据checkStatus设置，object=["位置","电话"]
     * <p>
     * 1不存在，2外部员工，3在本公司
     * checkStatus
     */
    public static String MobilesCheckInCompany = baseUrl + "/app/office/MobilesCheckInCompany";
    /**
     * 分享图片或文件
     */
    public static String shareImg = baseUrl + "/app/user/rongCloud/shareFiles/imageMessage";


    /**
     * 分享文件
     */
    public static String shareFileMessage = baseUrl + "/app/user/rongCloud/shareFileMessage";


    /**
     * 添加客户列表
     */
    public static String addOutfriendLists = baseUrl + "/app/outfriends/addOutfriends";


    /**
     * 获取自己的客户列表
     */
    public static String getOutfriendsList = baseUrl + "/app/outfriends/getOutfriendsList";

    /**
     * 获取标签列表
     */
    public static String getTagList = baseUrl + "/app/outfriendstag/getTagList";

    /**
     * 获取客户列表详情
     */
    public static String getOutfriendsById = baseUrl + "/app/outfriends/getOutfriendsById";

    /**
     * 修改客户信息
     */
    public static String updateOutfriends = baseUrl + "/app/outfriends/updateOutfriends";

    /**
     * 删除客户信息
     */
    public static String deleteOutfriends = baseUrl + "/app/outfriends/deleteOutfriends";

    /**
     * 修改或添加标签
     */
    public static String updateTags = baseUrl + "/app/outfriendstag/updateTag";

    /**
     * 接口：保存外部的人拨打电话的记录
     */
    public static String bussinessRecords = baseUrl + "/app/outfriends/recordCallLog";

    /**
     * 接口：搜索公司某部门下的人员
     */
    public static String searchOfficeUserPosition = baseUrl + "/app/office/searchOfficeUserPosition";

    /**
     * 接口方法名：sendVerifyCode
     * 接口名称:发送认证码   不需要token
     */
    public static String sendVerifyCode = baseUrl + "/app/enterpriseCertificate/sendVerifyCode";


    /**
     * 接口方法名：saveEnterpriseCertificate
     * 接口描述：保存企业证书信息
     * 接口名称：保存企业证书
     */
    public static String saveEnterpriseCertificate = baseUrl + "/app/enterpriseCertificate/saveEnterpriseCertificate";


    /**
     * 微信账户充值
     */
    public static String getWxPayRequest = baseUrl + "/app/charge/unifiedorder";


    /**
     * This work-circle lookup lives under the /app/friends path, while the other work-circle
     * endpoints are under /app/workcircle/workCircle. A request sent here is therefore served by
     * the friends handler on the same baseUrl server.
     */
    public static String findFriendWorkcircle = baseUrl + "/app/friends/findFriendWorkcircle";


    /**
     * 职位列表
     */
    public static String findPositionSettings = baseUrl + "/org/position/findPositionSettings";


    /**
     * 问卷
     */
    public static String shareidqnnireBy = baseUrl + "/jijiCloud/app/questionnaire/shareidqnnireBy";

    /**
     * 失信证据下载
     */
    public static String downloadBadRecordReport = baseUrl + "/app/authentication/downloadBadRecordReport";


    /**
     * 银行卡号
     */
    public static String saveSalaryCardNum = baseUrl + "/app/user/saveSalaryCardNum";

    /**
     * 查询银行卡号
     */
    public static String findSalaryCardNum = baseUrl + "/app/user/findSalaryCardNum";

    /**
     * 获取用户资料
     */
    public static String getUserProfile = baseUrl + "/app/user/profile";


    /**
     * 用于获取短信验证码
     */
    public static String sendexperienceVerifyCode = experienceBaseUrl + "/experienceInfo/sendVerifyCode";

    /**
     * 体验账号接口
     */
    public static String saveExperience = baseUrl + "/a/sys/register/saveExperience";


    //角色
    /**
     * 快速体验接口
     */
    public static String quickExperience = experienceBaseUrl + "/experienceInfo/quickExperience";

    /**
     * 获取登入凭证接口
     */
    public static String getAccountByRoleId = experienceBaseUrl + "/experienceInfo/getAccountByRoleId";


    /**
     * 获取角色类表
     */
    public static String getRoleList = experienceBaseUrl + "/experienceInfo/getRoleList";


    /**
     * 通过机构查询机构及下属机构的课程
     */
    public static String findAllList = trainingBaseUrl + "/live/findAllList";
    /**
     * 通过用户ID查询机构下的直播
     */
    public static String findListByUserId = trainingBaseUrl + "/live/findListByUserId";


    /**
     * 通过直播ID查询是否已经报名
     */
    public static String findJoinLearn = trainingBaseUrl + "/live/findJoinLearn";
    /**
     * 报名接口
     */
    public static String joinLearn = trainingBaseUrl + "/live/joinLearn";


    /**
     * 获取rtm开始时的token
     */
    public static String getRtmToken = trainingBaseUrl + "/live/getRtmToken";


    /**
     * 获取rtc开始时的token
     */
    public static String getRtcToken = trainingBaseUrl + "/live/getRtcToken";


    /**
     * 获取直播详情
     */
    public static String listOneLiveRecord = trainingBaseUrl + "/live/listOneLiveRecord";

    /**
     * 获取白板信息
     */
    public static String getWhiteBoardInfo = trainingBaseUrl + "/live/getWhiteBoardInfo";

    /**
     * 获取单个课程的详细信息
     */
    public static String getSingleLiveInfo = trainingBaseUrl + "/live/get";


    /**
     * 更新时长信息
     */
    public static String updateBeginWatch = trainingBaseUrl + "/livewatchrecord/beginWatch";


    /**
     * 保存时长
     */
    public static String updateEndWatch = trainingBaseUrl + "/livewatchrecord/endWatch";


    /**
     * 获取课程
     */
    public static String findClassListByUserId = trainingBaseUrl + "/classManagement/findListByUserId";


    /**
     * 通过课程id查询是否已经报名
     */
    public static String findClassJoinLearn = trainingBaseUrl + "/classManagement/findJoinLearn";


    /**
     * 课程报名接口
     */
    public static String joinLearnClass = trainingBaseUrl + "/classManagement/joinLearn";


    /**
     * Three fields end in the same findCommentList segment: this one under /classManagement, and
     * others under /studyplan and /trainingplan, all on trainingBaseUrl. They differ only by
     * module segment, so callers must pick the field by name; matching on the path ending alone
     * would be ambiguous. The same pattern holds for saveComment, findCommentByUserId,
     * findJoinLearn and joinLearn across those modules.
     */
    public static String findCommentList = trainingBaseUrl + "/classManagement/findCommentList";

    /**
     * 保存评论
     */
    public static String saveComment = trainingBaseUrl + "/classManagement/saveComment";

    /**
     * 查找评论
     */
    public static String findCommentByUserId = trainingBaseUrl + "/classManagement/findCommentByUserId";


    /**
     * 课程有几个专栏
     */
    public static String findColumn = trainingBaseUrl + "/classManagement/findColumn";


    /**
     * 课程分类
     */
    public static String findOneLevelList = trainingBaseUrl + "/setting/findOneLevelList";


    /**
     * 单个课程详情
     */
    public static String getCourseDetail = trainingBaseUrl + "/classManagement/get";

    /**
     * 通过学习计划id查询是否已经报名
     */
    public static String findJoinPlanLearn = trainingBaseUrl + "/studyplan/findJoinLearn";


    /**
     * 学习计划报名接口
     */
    public static String joinPlanLearn = trainingBaseUrl + "/studyplan/joinLearn";


    /**
     * 查找学习计划评论列表
     */
    public static String findPlanCommentList = trainingBaseUrl + "/studyplan/findCommentList";

    /**
     * 保存评论
     */
    public static String savePlanComment = trainingBaseUrl + "/studyplan/saveComment";

    /**
     * 获取学习计划列表
     */
    public static String findPlanListByUserId = trainingBaseUrl + "/studyplan/findListByUserId";

    /**
     * 查找评论
     */
    public static String findPlanCommentByUserId = trainingBaseUrl + "/studyplan/findCommentByUserId";


    /**
     * 获取单个学习计划的信息
     */
    public static String getPlanDetail = trainingBaseUrl + "/studyplan/get";


    /**
     * 获取单个学习计划的具体目录信息
     */
    public static String getPlanCatalogue = trainingBaseUrl + "/studyplan/findContent";

    /**
     * 保存学习记录
     */
    public static String saveStudyRecord = trainingBaseUrl + "/studyrecord/save";


    /**
     * 获取训练计划
     */
    public static String findTrainingPlanListByUserId = trainingBaseUrl + "/trainingplan/findListByUserId";

    /**
     * 查找训练计划
     */
    public static String findJoinTrainingPlanLearn = trainingBaseUrl + "/trainingplan/findJoinLearn";

    /**
     * 训练计划报名接口
     */
    public static String joinTrainingPlanLearn = trainingBaseUrl + "/trainingplan/joinLearn";


    /**
     * 查找训练计划评论
     */
    public static String findTrainingPlanCommentByUserId = trainingBaseUrl + "/trainingplan/findCommentByUserId";


    /**
     * 保存训练计划评论
     */
    public static String saveTrainingPlanComment = trainingBaseUrl + "/trainingplan/saveComment";

    /**
     * 查找训练计划评论列表
     */
    public static String findTrainingPlanCommentList = trainingBaseUrl + "/trainingplan/findCommentList";


    /**
     * 获取单个训练计划的具体目录信息
     */
    public static String getTrainingPlanCatalogue = trainingBaseUrl + "/trainingplan/findContents";

    /**
     * 保存打卡信息
     */
    public static String savePunchRecord = trainingBaseUrl + "/punchrecord/save";


    /**
     * 上传用户信息到第三方模块certificate
     */
    public static String uploadUserInfo = baseUrl + "/timesbright/syncUser";


    /**
     * 用于获取用户所定制的第三方学习平台
     */
    public static String getTrainningPlatform = baseUrl + "/thirdsynchronization/getThirdInfo";

    /**
     * 用于获取openid
     */
    public static String getOpenId = baseUrl + "/qxueyou/getOpenId";


    /**
     * 人脸活体识别地址
     */
    public static String senseTimeIdentity = "https://v2-auth-api.visioncloudapi.com/identity/liveness_image_verification/stateless";


    /**
     * 保存人脸识别结果
     */
    public static String saveFaceResult = trainingBaseUrl + "/face/save";

    /**
     * 获取人脸识别信息
     */
    public static String getFaceLiveData = trainingBaseUrl + "/face/get";


    /**
     * 验证密码
     */
    public static String validatePassword = baseUrl + "/org/validatePassword";


    /**
     * 保存部门可见范围设置
     */
    public static String saveDepartmentScope = baseUrl + "/app/office/saveOfficeHideSetting";

    /**
     * 分享简历
     */
    public static String shareResume = baseUrl + "/app/user/rongCloud/shareRecruitmentMessage";

    /**
     * 生产注册验证码
     */
    public static String getVerifiCode = baseUrl + "/org/getVerifiCode";


    /**
     * 记录创建新团队时添加的信息
     */
    public static String preSaveNewTeam = baseUrl + "/app/office/preSaveNewTeam";


    /**
     * 还原保存创建团队时候的信息
     */
    public static String getPreNewTeamInfo = baseUrl + "/app/office/getPreNewTeamInfo";

    /**
     * 查询考勤方式
     */
    public static String getAttendanceById = baseUrl + "/app/attendance/getAttendanceById";

    /**
     * 根据公司id获取水印配置
     */
    public static String getWatermarkByCompanyId = baseUrl + "/app/unregister/getWatermarkByCompanyId";

    /**
     * 保存水印配置信息
     */
    public static String updateWatermarkByCompanyId = baseUrl + "/app/unregister/updateWatermarkByCompanyId";

    /**
     * 获取对应公司的巡更配置
     */
    public static String getAtrisConfig = baseUrl + "/app/iot/getAtrisConfig";
    /**
     * 问卷列表
     */
    public static String getQuestionnaireList = "" + HttpRequestUrl.baseUrl;

    /**
     * 电子围栏
     */
    public static String getMyFence = baseUrl + "/jijiGeoFenceApi/fence/statistics/getMyFence";

    /**
     * This shares the /jijiGeoFenceApi/fence/statistics prefix with getMyFence just above, and
     * both are built on baseUrl. Moving that service to another host would mean changing both
     * fields, since no separate base exists for it.
     */
    public static String reportData = baseUrl + "/jijiGeoFenceApi/fence/statistics/reportData";

    /**
     * 获取融云的信息
     */
    public static String userInfo_Im = baseUrl + "/app/im/me";
    /**
     * 获取最新一条通知/app/utils/sysNotify/getLastSysNotify
     */
    public static String getLastSysNotify = baseUrl + "/app/utils/sysNotify/getLastSysNotify";


    /**
     * 审核app
     */
    public static String getMockAppList = baseUrl + "/app/sysConfig/getMockAppList";
}
