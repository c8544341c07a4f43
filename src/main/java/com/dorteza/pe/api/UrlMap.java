/*
 * Holds the relative request paths of the app's server API as string constants, grouped by area:
 * sign-in and account, work items, social links, notices, jobs, rewards, news, customer records,
 * contacts and coins. The class has no methods or state, so nothing here runs. Each value is only
 * a path, and callers must join it to a server base address. A segment in braces, such as
 * {personid}, is a template variable that must be replaced with a real value before the path is
 * sent. Some constants hold the same string under different names, so changing one value does not
 * change the other.
 */
package com.dorteza.pe.api;

/**
 * Every field is a static final String set from a literal, which makes it a compile-time constant.
 * The Java compiler copies such constants into each class that reads them, so after changing a
 * value here, every class that uses it must be recompiled too, or it keeps the old path. Paths are
 * matched by the server as plain text. Spelling, letter case and slashes must therefore stay
 * exactly as the server expects, even where a value looks misspelled.
 */
public class UrlMap {
	
		// 注册/登录/忘记密码
		
//		静默登录
		public static final String URL_API_USER_SIGNIN_PUSH = "login/auth/push";
		// 登录
		public static final String URL_API_USER_SIGNIN = "login";
		// 注册
		public static final String URL_API_USER_RIGISTER = "person";
//		 注册发送验证码 手机号接受短信
		public static final String URL_API_USER_RIGISTER_SEND_SMS = "login/send_sms";
       // 找回密码发送手机号
		public static final String URL_API_USER_RESTPASSWORD_SEND = "login/restassword";	
		
		
	// 修改密码
	public static final String URL_API_USER_CHANGE_PASSWORD = "login/person/edit/password";
	// 查询登录信息
	public static final String URL_API_PERSON_INFO = "login/person/list";
	//修改个人信息（新接口）
	public static final String URL_API_PERSON_ADD = "login/person/edit";
	
	//app下载
	public static final String URL_API_USER_DOWNLOAD = "login/download";
	
	//提现
	public static final String URL_API_MONEY_CIN_FINISH = "login/money/conversion";
	
	//用户登录版本
	public static final String URL_API_USER_VER= "login/ver";

	/**
	 * Has no template variable, so the string is used as it stands. The hot-city constant just
	 * below is a separate path, not a sub-path of this one, so the two cannot be built from each
	 * other.
	 */
	public static final String URL_API_CITY = "cities";
	
	//热门城市
	public static final String URL_API_HotCity = "queyhotcitys";
	
	
	
	
		// 获取验证码
		public static final String URL_API_GET_CODE = "person/check/{type}";

		// 搜索客户
		public static final String URL_API_CUSOTOMER_SEACH = "customer/simplelist";

		// 签到上传图片
		public static final String URL_API_CUSTOMER_SIGN_IN_ADD_IMG = "customer/sign/add/img";

		// 签到
		public static final String URL_API_CUSTOMER_SIGN_IN_ADD = "customer/cuscon/sigin/add";

		// 计划到期提醒
		public static final String URL_API_PLAN_WARN = "customer/plan/alarm/list";
		
		// 找回密码
		public static final String URL_API_FORGET_PWD = "person/editcode";

                                                                                                                           
		// 工作办
		// 工作办列表
		public static final String URL_API_WORKS = "work/list";
		// 工作办删除
		public static final String URL_API_DELETE_FOLLOW = "work/delete";
//		添加我的关注
		public static final String URL_API_ADD_FOCUS = "person/tofollower/{fidx}/{fidy}/{groupid}";
	//	添加关注通知接口（)
		public static final String URL_API_ADD_FOCUS_NOTIFINCATION = "person/follower/{fidx}/{fidy}/{type}/{groupid}";
		//	移除关注
		public static final String URL_API_REMOVE_FOCUS = "person/follower/{personid}/{fidy}";
		// 点评列表
		public static final String URL_API_WORKS_RATE = "work/rate/list";
		// 批复列表
		public static final String URL_API_WORKS_APPROVE = "work/approve/list";
		// 增加批复
		public static final String URL_API_WORKS_ADD_APPROVE = "work/approve/add";
		// 增加点评
		public static final String URL_API_WORKS_ADD_RATE = "work/rate/add";

		// 查找我的关注
		public static final String	URL_API_FIND_FOCUS = "person/follower/{personid}";
		// 查找粉丝
		public static final String  URL_API_FIND_FANS = "person/{personid}/fan";
		// 黑名单列表
		public static final String  URL_APT_BLACK_LIST="person/blacklist/{personid}";
	//	添加黑名单接口（）
		public static final String  URL_API_ADD_BLACK="person/blacklist/{personid}/{fidy}";
	//	移除黑名单接口（）
		public static final String URL_API_REMOVE_BLACK="person/delblack/{personid}/{fidy}";
		// 添加好友
		public static final String  URL_API_FRIEND_ADD = "person/friend/{personid}/{type}";
//		移除好友
		public static final String	URL_API_FRIEND_REMOVE="person/{personid}/friend/{fidy}";
//		好友列表
		public static final String URL_API_FRIEND_LIST = "person/{personid}/friend";
		// 工作办部门查看
		public static final String	URL_API_WORKS_DEPT = "work/dept/list";
		// 工作办百分点查看(个人)
		public static final String	URL_API_WORKS_PERSON_PERCENTAGE = "work/percentage/person";
		// 工作办百分点查看(群)
		public static final String  URL_API_WORKS_RATE_PERCENTAGE = "work/percentage/rate";
		// 权限查询
		public static final String	URL_API_FIND_BASERIGHT = "baseright/{personid}";
		// 通知
		// 个人通知列表
		public static final String	URL_API_FIND_NOTIFICATION = "news/pushlist/{personid}";
//		标签：
		public static final String URL_API_NEW_TAGES="newtags/{personid}";
		// 群好友
		// 查询群
		public static final String URL_API_FIND_GROUP = "group/privacyenum";
		// 软件反馈
		public static final String URL_API_FEEDBACK="feedback/{personid}";
		// 基础库权限查询
		public static final String URL_API_FIND_BASERIGHT_GB="baseright/appone/query/{personid}";
		//申请设置基础库权限
		public static final String URL_API_FIND_SETBASERIGHT = "baseright/appone/{personid}/{rightroleid}";
		//用户退出
		public static final String URL_API_EXIT="out/{personid}";
	// 个人信息
	// 个人基本信息详情
		public static final String URL_API_EDIT_INFO = "person/editPerson/{personid}";
	// 修改登录密码
		public static final String URL_API_CHANGE_PWD = "person/editPerson/pwds/{personid}";
	// 添加发送短信接口（）
		public static final String URL_API_SENDBOX="sendBox/add";
		
	//查询是否存在
		public static final String URL_API_QUERY_IS_EXIST="person/account";
//		查询单号接口（）
		public static final String URL_API_QUERY_SINGLE_EXIST="person/single";
	//个人基本信息
	public static final String URL_API_INFO = "person/appone/{personid}";
	
	/**
	 * Takes two variables in a fixed order: personid first, then uid. For example, personid 42 and
	 * uid 7 give person/42/7. This has the same shape as the fan and friend list paths,
	 * person/{personid}/fan and person/{personid}/friend, which differ only in their fixed last
	 * word.
	 */
	public static final String URL_API_OTHER_INFO = "person/{personid}/{uid}";
//	查询所有用户
	public static final String URL_API_QUERY_ALL_USERS="person/queryall/{personid}";
//	上传通讯录列表
	public static final String URL_API_UPLOAD_PHONES="phonebox/{personid}";
//	返回头部数量
	public static final String URL_API_QUERY_COUNT="platform/push/find/{personid}";
	//删除数量
	public static final String URL_API_QUERY_COUNT_DEL="platform/push/del/{personid}";
	

//	获得图形验证码接口（）
	public static final String URL_API_GET_IMAGE_CODE="imagecode";
	// 职位
	// 招聘简要
	public static final String URL_API_JOBSEARCH = "jobs/ini";
	/**
	 * Plain path with no variables, used as the base of the query path on the next line.
	 */
	public static final String URL_API_SEARCH_POST = "jpost";
	/**
	 * Adds the segment /query under the jpost path above. Renaming the parent segment here without
	 * also renaming it there would leave the two paths under different roots.
	 */
	public static final String URL_API_SEARCH_POST_QUERY = "jpost/query";
	// 悬赏中心
	// 获取首页
	public static final String URL_API_NEWS_REWARD = "person/main/{personid}/{type}";
	// 悬赏支付
	public static final String URL_API_POST_REWARD_SELECT_PAY = "reward/paymoney/{rewardid}";
	// 发布悬赏
	public static final String URL_API_POST_REWARD_NEW = "reward/subreward";
	// 悬赏列表
	public static final String URL_API_QUERY_REWARD_LIST = "reward/querylist/{personid}";
	// 悬赏详情
	public static final String URL_API_QUERY_REWARD_DETAIL = "reward/queryinfo/{rewardid}/{personid}";
	//详情页获取
	public static final String URL_API_QUERY_REWARD_DETAILS = "reward/queryinfo/{rewardid}/{personid}";
	//评论列表
	public static final String URL_API_QUERY_REWARD_COMMENT = "reward/comment/query/{rewardid}";
	//推送的悬赏列表
	public static final String URL_API_PUSH_REWARD="reward/querypushlist/{personid}";
	//发表悬赏评论
	public static final String URL_API_POST_REWARD_COMMENT = "reward/comment/add/{rewardid}";
	// 余额查询
	public static final String URL_API_POST_BALANCE_CHECK = "reward/check/{personid}";
	// 接受悬赏
	public static final String URL_API_POST_REWARD_ACCEPT = "reward/process/{rewardid}/{personid}";
	// 收藏悬赏
	public static final String URL_API_POST_REWARD_COLLECT = "reward/save/{rewardid}/{personid}";
	// 取消收藏
	public static final String URL_API_POST_REWARD_CANCEL_COLLECT = "reward/del/{rewardid}/{personid}";
	// 查询接受悬赏
	public static final String URL_API_QUERY_REWARD_ACCEPT = "reward/queryprocess/{rewardid}";
	// 查询我的收藏
	public static final String URL_API_MY_COLLECT = "reward/querysavelist/{personid}";
	// 悬赏类型
	public static final String URL_API_QUERY_REWARD_TYPE = "reward/queryalltype";
	/**
	 * 查询第一行业领域(type)
	 */
	public static final String URL_API_QUERY_REWARD_FIRST_INDUSTRY = "reward/industry/first";
	/**
	 * 内容分类（type）
	 */
	public static final String URL_API_QUERY_REWARD_SORTCONTENT = "reward/sortcontent";
	// 简历查询
	public static final String URL_API_FIND_REMUESID = "resume/findByResumeId";

	/**
	 * 资讯中心
	 */
//	发表评论
	public static final String URL_API_NEW_ADD_COMMENT = "news/{newsid}/{personid}/{type}/comment";
	// 全部资讯
	public static final String URL_API_NEWS_QUERY_NEWS = "news/{personid}/{type}";
	// 个人资讯
	public static final String URL_API_NEWS_QUERY_APPONE_NEWS = "news/appone/{personid}/{type}";
	/**
	 * 查看单个资讯
	 */
	public static final String URL_API_NEW_QUERYBY_ID = "news/query/{personid}/{newid}";
	// 点赞
	public static final String URL_API_PRAISE_ADD = "news/{newid}/{personid}/{type}";
	// 取消点赞
	public static final String URL_API_PRAISE_DEL = "news/{newid}/{personid}/del";
	// 发表资讯
	public static final String URL_API_NEWS_ADD = "news";
	// 我的奖励
	public static final String URL_API_MY_WACION = "reward/record/{personid}";
	// 资讯点赞
	public static final String URL_API_PRAISE_NEWS="news/praise/{newid}/{personid}";

	/**
	 * CRM客户
	 */
//	批量保存关注--图片
	public static final String URL_API_bathFollow="customer/follow/addbatch";
	//	 和CRM同名关系的联系人
		public static final String URL_API_CONTACT_RELEVER_CUS="contact/relevance/cus";
		/**
		 * Same as the relevance path above, with /del added, so both must change together if that
		 * root changes. Neither path has a template variable, so the records involved are not
		 * named in the path.
		 */
		public static final String URL_API_CONTACT_RELEVER_CUS_DEL="contact/relevance/cus/del";
		 // 变更记录刪除
		public static final String URL_API_CUSTOMER_BROWSE_DEL ="customer/browse/del";
	//新增客户
	public static final String URL_API_ADDCUSTOMER = "customer/add";
		// 收藏
		public static final String URL_API_CUSTOMER_FAVORIATE = "customer/favoriate/add";
		// 收藏列表
		public static final String URL_API_CUSTOMER_FAVORIATE_SELECT = "customer/favoriate/list";
		// 添加反馈
		public static final String URL_API_ADD_FEEDBACK = "customer/feedback/add";
		// 添加变更记录
		public static final String URL_API_CUSTOMER_BROWSE_ADD ="customer/browse/add";
		// 查看变更记录
		public static final String URL_API_CUSTOMER_BROWSE_LIST ="customer/browse/list";
		// 修改客户
		public static final String URL_API_ADDCUSTOMER_EDIT = "customer/edit";
	
	// 查询客户
	public static final String URL_API_CUSTOMERS = "customer/list";
	// 客户详情
	public static final String URL_API_CUSTOMERS_BYID = "customer/list/{id}";
	// 计划 客户/我的订单
	public static final String URL_API_PLANALTER = "customer/plan_alate/list";
	// 计划失败
	public static final String URL_API_PLANALTERROW = "customer/planAlaterRow";
	// 计划 客户/我的订单/历史记录完成
	public static final String URL_API_PLANALTER_FINISH = "customer/plan_alate/finish";
	// 完成计划（新接口）
	public static final String URL_API_PLANALTER_FINISH_UPDATE="customer/plan_alate/update_finish";
	// 计划 客户/我的订单/json
	public static final String URL_API_PLANALTER_ID = "customer/plan_alate/list/{id}";
	/**
	 * One path serves both adding and editing a plan, under the same plan_alate root as the list,
	 * finish and delete paths. No template variable is present, unlike the plan detail path with
	 * {id} just above.
	 */
	public static final String URL_API_PLAN_SAVE = "customer/plan_alate/add_edit";
	/**
	 * Sits under customer/finish with the segment PlanAlert in mixed case. URL paths are
	 * case-sensitive under the URI standard, so this letter case must be kept.
	 */
	public static final String URL_API_UPPLANALTER = "customer/finish/PlanAlert";
	/**
	 * Takes the path above and adds /addfollow to it. If the parent path changes, this one has to
	 * change in the same way to stay under it.
	 */
	public static final String URL_API_UPPLANALTER_ADDFOLLOW = "customer/finish/PlanAlert/addfollow";
	// 跟踪接口
	public static final String URL_API_FOLLOW_SAVE = "customer/follow/add/{id}";
	/**
	 * Pairs with the follow add path on the line above: both end in a single {id} variable and
	 * differ only in add versus edit. For example, id 15 gives customer/follow/edit/15.
	 */
	public static final String URL_API_FOLLOW_EDIT = "customer/follow/edit/{id}";
	// 查询电话
	public static final String URL_API_CUSTOMER_PHONE_SELECT = "customer/phone/list";
	// 保存
	public static final String URL_API_CUSTOMER_PHONE = "customer/phone/add";
	//	删除电话
	public static final String URL_API_CUSTOMER_PHONE_DEL = "customer/phone/del";
    
	/**
	 * Has no template variable, unlike the detail path customer/list/{id}. Removing a record by
	 * this path therefore puts nothing in the path that names which record it is.
	 */
	public static final String URL_API_CUS_DEL = "customer/del";

	// 产品列表
	public static final String URL_API_PRODUCTS = "product/list";

	// 机会客户
	public static final String URL_API_OPPTY_CUS = "customer/oppty/list";
	// 客户机会销售阶段
	public static final String URL_API_CONTACT_OPPTY_STAGE = "customer/oppty/stage";
	/**
	 * Shares the customer/oppty root with the opportunity list and sales stage paths above, and
	 * ends in edit instead of list or stage.
	 */
	public static final String URL_API_OPPTY_CUS_EDIT = "customer/oppty/edit";
	/**
	 * Its root segment is opptyMap in mixed case, which is a different path segment from the
	 * lowercase oppty used by the neighbouring opportunity paths. It is not a child of them.
	 */
	public static final String URL_API_OPPTY_CUS_MAP = "customer/opptyMap/list";
	//	删除计划
	public static final String URL_API_UPPLANALTER_DEL = "customer/plan_alate/del";
	// 工具---联系人
	// 联系人列表
	public static final String URL_API_CONTACT_LIST = "contact/list";
	// 指定人联系人
	public static final String URL_API_CONTACT_LIST_ID = "contact/list/{id}";
	// 简要联系人列表
	public static final String URL_API_SIMPLE_CONTACT_LIST = "contact/list";
	// 添加、编辑新联系人
	public static final String URL_API_CONTACT_SAVE = "customer/contact/add";
	// 添加、编辑新联系人
		public static final String URL_API_CONTACT_EDIT = "contact/edit/{id}";
	//删除联系人 
	public static final String URL_API_RELATE_STRONG_DEL="contact/relevance/con/del";
	/**
	 * Sits directly under contact, unlike the constant above it, which sits under
	 * contact/relevance/con. The two send a delete to separate paths. Neither one carries an {id}
	 * variable.
	 */
	public static final String URL_API_CONTACT_DEL="contact/del";
	// 联系人资源保存
	public static final String URL_API_CONTACT_RESOURCE_SAVE = "contact/resource/{id}";
	//联系人标签添加
	public static final String URL_API_CONTACTS_LABLE_POS="contact/lable/pos";
	//联系人标签查询
	public static final String URL_API_CONTACTS_LABLE_QUERY="contact/lable/query";
	//联系人标签资源库
	public static final String URL_API_CONTACTS_LABLE_RES="contact/lable/res";
	//联系人标签
	public static final String URL_APT_CONTACTS_LABLE_INDUSTRY="contact/lable/industry";
	
	//添加通话记录
	public static final String URL_API_CONTACTS_CALL_SAVE="contact/call/add";

	// 客户类型
	public static final String URL_API_CONTACT_BUYTYPE = "customer/contact/buytype";
	// 联系人重复查询
	public static final String URL_API_DOUBLE_ADD = "contact/repetition/query";
	// 取消收藏
	public static final String URL_API_ADD_FEEDBACK_DEL = "customer/favoriate/del";

	
	

	// 金币管理
	//签到
	public static final String URL_API_MONEY_LOGIN_FINISH = "login/money/login_day/finish";
	//签到列表
	public static final String URL_API_MONEY_LOGIN_LIST = "login/money/login_day/list";
	//每日完成详细
	public static final String URL_API_MONEY_EVERYDAY_FINISH = "login/money/every_day/finish";
	//每日完成列表
	public static final String URL_API_MEMONEY_EVERYDAY_LIST = "login/money/every_day/list";
	//推荐新用户完成
	public static final String URL_API_MONEY_REFERRALL_FINISH = "login/money/referal_day/finish";
	//推荐新用户列表
	public static final String URL_API_MEMONEY_REFERRALL_LIST = "login/money/referal_day/list";
	//根据类型查金币任务/金币日志
	public static final String URL_API_MONEY_TASK_LIST = "login/money/list/{id}";
	//添加金币
	public static final String URL_API_MONEY_TASK_FINISH = "login/money/task/finish";
	//添加普通任务
	public static final String URL_API_MONEY_TASK_ADD = "login/money/task/add";
	//我要赚明细列表
	public static final String URL_API_MONEY_LIST = "login/money/list";

	
	// 查找客户
	public static final String URL_API_FIND_CUSTOMERS_BY_ADDR = "findcustomer/byaddr";
	/**
	 * Sibling of the by-address path above: both sit under findcustomer and differ only in their
	 * last segment. Neither has a template variable.
	 */
	public static final String URL_API_FIND_CUSTOMERS_BY_NAME = "findcustomer/byname";

	// 接受回复朋友
	public static final String URL_API_AGREE_FRIEND = "person/friendreply/{personid}/{fidy}/{type}";
	//app反馈
	public static final String URL_API_ADD_APP_FEEDBACK = "login/money/feedback";
	// 钱包列表
	public static final String URL_API_MEMONEY_LOGIN_LIST="login/burse/list";
	// 查询好友请求
	public static final String URL_API_ADD_ME_FRIEND = "/person/query/friendaction/{personid}";
	//邀请好友
	public static final String URL_API_INVITE_FRIEND="/phonebox/sys/{personid}/{fidy}/{type}";
}
