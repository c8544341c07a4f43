package com.dorteza.pe.api;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.ApproveStore;
import com.dorteza.pe.api.model.BrowseStore;
import com.dorteza.pe.api.model.ContactStore;
import com.dorteza.pe.api.model.ContactsLableStore;
import com.dorteza.pe.api.model.DeptStore;
import com.dorteza.pe.api.model.DoubleContactStore;
import com.dorteza.pe.api.model.FavoriateStore;
import com.dorteza.pe.api.model.FollowStore;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.LoginMoneyStore;
import com.dorteza.pe.api.model.OpptyStore;
import com.dorteza.pe.api.model.PairItemStore;
import com.dorteza.pe.api.model.PhoneStore;
import com.dorteza.pe.api.model.PlanStore;
import com.dorteza.pe.api.model.ProductStore;
import com.dorteza.pe.api.model.RateStore;
import com.dorteza.pe.api.model.Store;
import com.dorteza.pe.api.model.WorkPercentStore;
import com.dorteza.pe.api.model.WorkStore;
import com.dorteza.pe.api.model.entity.Approve;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.Feedback;
import com.dorteza.pe.api.model.entity.MeBurse;
import com.dorteza.pe.api.model.entity.MeEveryDay;
import com.dorteza.pe.api.model.entity.MeReferral;
import com.dorteza.pe.api.model.entity.OpptyCus;
import com.dorteza.pe.api.model.entity.PersonInfo;
import com.dorteza.pe.api.model.entity.PlanAlater;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.Rates;
import com.dorteza.pe.api.model.entity.UserInfo;
import com.dorteza.pe.api.model.entity.VerUpdate;
import com.dorteza.pe.api.model.entity.city.City;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.util.ApiUtil;

import java.util.HashMap;

/**
 * Facade over HttpApiManager. Every method forwards one request and returns the result unchanged.
 * Seven methods first pack the caller's map into a single JSON parameter: opptyMap, oppty, warns,
 * workRatePersonPercentage, approve, rate and editOpptyCus. All other methods pass the map through
 * as given, so check which form a method uses before changing it.
 */
public class ApiManager
{

	/**
	 * Set on the first getInstance call and kept for the life of the class. Nothing ever resets
	 * it.
	 */
	private static ApiManager am;

	/**
	 * Static, so every ApiManager instance shares this one HttpApiManager and the host it was
	 * built with.
	 */
	private static HttpApiManager ham;

	public static ApiManager getInstance()
	{

		// Only the first call constructs the object; later calls return the same one. ApiManager
		// holds no state of its own, so all request handling lives in the shared HttpApiManager.
		if (am == null)
		{
			am = new ApiManager();
		}

		return am;
	}

	/**
	 * Every request method goes through this getter instead of reading ham directly, which
	 * guarantees the field is built before its first use.
	 */
	private static HttpApiManager getHttpApiManager()
	{
		if (ham == null)
		{
			// The host is read from ApiUtil only here, once. ham is never rebuilt, so after the
			// first request a different value from getApiHostNew does not reach this client.
			ham = new HttpApiManager(ApiUtil.getApiHostNew());
		}
		return ham;
	}

	/**
	 * 获取客户列表
	 * 
	 * @param map
	 * @return
	 */
	public Store customers(HashMap<String, String> map)
	{
		return getHttpApiManager().customers(map);
	}

	/**
	 * 获取 标签数据
	 * 
	 * @param map
	 * @return
	 */
	public ContactsLableStore contactLable(HashMap<String, String> map)
	{
		return getHttpApiManager().contactLable(map);
	}

	/**
	 * 获取 标签数据
	 * 
	 * @param map
	 * @return
	 */
	public ContactsLableStore contactLableIdustry(HashMap<String, String> map)
	{
		return getHttpApiManager().contactLableIdustry(map);
	}

	/**
	 * 获取实体数据
	 * 
	 * @param map
	 * @return
	 */
	public ContactsLableStore contactResLable(HashMap<String, String> map)
	{
		return getHttpApiManager().contactResLable(map);
	}

	/**
	 * 获取商机 阶段列表数据
	 * 
	 * @param map
	 * @return
	 */
	public Store opptyMap(HashMap<String, String> map)
	{
		// This endpoint takes the whole query as one JSON string under the key "mapjson" instead
		// of separate fields. The caller's map is not modified; a new map holding exactly that one
		// entry is sent. An empty map goes out as "{}", and with fastjson's default settings, keys
		// whose value is null are left out. Example: a map of page=1 and size=20 is sent as
		// mapjson={"page":"1","size":"20"}.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().opptyMap(ha);
	}

	public OpptyStore oppty(HashMap<String, String> map)
	{
		// Same "mapjson" wrapping as opptyMap. Its request shape differs from the pass-through
		// methods, so keep the wrapping when changing the call.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().oppty(ha);
	}

	public WorkStore works(HashMap<String, String> map)
	{
		// Passed through unwrapped, unlike warns, which returns the same WorkStore type but wraps
		// its map.
		return getHttpApiManager().works(map);
	}

	public WorkStore warns(HashMap<String, String> map)
	{
		// Wrapped into "mapjson" like opptyMap, even though works sends its map as is.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().warns(ha);
	}

	public WorkPercentStore workRatePercentage(HashMap<String, String> map)
	{
		// Passed through as is, while workRatePersonPercentage wraps its map into "mapjson".
		return getHttpApiManager().workRatePercentage(map);
	}

	public WorkPercentStore workRatePersonPercentage(
			HashMap<String, String> map)
	{
		// Wrapped into "mapjson". workRatePercentage, which returns the same type, is not wrapped.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().workRatePersonPercentage(ha);
	}

	public DeptStore dept(HashMap<String, String> map)
	{
		return getHttpApiManager().dept(map);
	}

	/**
	 * 客户详情
	 * 
	 * @param map
	 * @return
	 */
	public Customer cusById(HashMap<String, String> map)
	{
		return getHttpApiManager().cusById(map);
	}

	public ApproveStore approve(HashMap<String, String> map)
	{
		// Same "mapjson" wrapping as opptyMap, whereas addApprove sends its map directly.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().approve(ha);
	}

	public RateStore rate(HashMap<String, String> map)
	{
		// Same "mapjson" wrapping as opptyMap, whereas addRate sends its map directly.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().rate(ha);
	}

	/**
	 * 添加 客户
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addCustomer(HashMap<String, String> map)
	{
		return getHttpApiManager().addCustomer(map);
	}

	/**
	 * 添加 人员
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addPerson(HashMap<String, String> map)
	{
		return getHttpApiManager().addPerson(map);
	}

	/**
	 * 搜索 人员信息
	 * 
	 * @param map
	 * @return
	 */
	public PersonInfo searchPersoninfo(HashMap<String, String> map)
	{
		return getHttpApiManager().searchPersoninfo(map);
	}

	/**
	 * 删除 客户 跟进记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deleteFollow(HashMap<String, String> map)
	{
		return getHttpApiManager().deleteFollow(map);
	}

	/**
	 * 删除 客户
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deleteCus(HashMap<String, String> map)
	{
		return getHttpApiManager().deleteCus(map);
	}

	/**
	 * 删除 联系人
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deleteContact(HashMap<String, String> map)
	{
		return getHttpApiManager().deleteContact(map);
	}

	/**
	 * 删除 关联 联系人
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deleteRelateStrong(HashMap<String, String> map)
	{
		return getHttpApiManager().deleteRelateStrong(map);

	}

	/**
	 * 删除提醒
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deletePlart(HashMap<String, String> map)
	{
		return getHttpApiManager().deletePlart(map);

	}

	/**
	 * 删除电话记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deletePhoneRecord(HashMap<String, String> map)
	{
		return getHttpApiManager().deletePhoneRecord(map);
	}

	/**
	 * 删除收藏 记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deleteFavoriate(HashMap<String, String> map)
	{
		return getHttpApiManager().deleteFavoriate(map);
	}

	/**
	 * 删除浏览记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail deleteBrowse(HashMap<String, String> map)
	{
		return getHttpApiManager().deleteBrowse(map);
	}

	/**
	 * 添加联系人
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addContact(HashMap<String, String> map)
	{

		return getHttpApiManager().addContact(map);

	}

	public PostSuFail addResource(HashMap<String, String> map)
	{

		return getHttpApiManager().addResource(map);

	}

	/**
	 * 修改联系人
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail editContact(HashMap<String, String> map)
	{

		return getHttpApiManager().editContact(map);

	}

	/**
	 * 修改 客户
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail editCustomer(HashMap<String, String> map)
	{
		return getHttpApiManager().editCustomer(map);
	}

	public OpptyCus editOpptyCus(HashMap<String, String> map)
	{
		// Same "mapjson" wrapping as opptyMap. The edit and add methods for customers and contacts
		// pass their maps unwrapped.
		String mapjson = JSON.toJSONString(map);
		HashMap<String, String> ha = new HashMap<String, String>();
		ha.put("mapjson", mapjson);
		return getHttpApiManager().editOpptyCus(ha);
	}

	/**
	 * 客户搜索
	 * 
	 * @param params
	 * @return
	 */
	public Store customerSeach(HashMap<String, String> params)
	{

		return getHttpApiManager().customerSeach(params);
	}

	/**
	 * 搜索联系人
	 * 
	 * @param params
	 * @return
	 */
	public ContactStore contactSeach(HashMap<String, String> params)
	{
		return getHttpApiManager().contactSeach(params);
	}

	/**
	 * 取得城市列表数据
	 * 
	 * @return
	 */
	public Group<City> cities()
	{
		// The only request here that takes no parameters.
		return getHttpApiManager().cities();
	}

	/**
	 * 登录
	 * 
	 * @param map
	 * @return
	 */
	public String user(HashMap<String, String> map)
	{
		// Only the status string of the login response is returned; the rest of the response
		// object is dropped here. If user(map) yields null, this line throws a
		// NullPointerException instead of returning.
		return getHttpApiManager().user(map).getStatus();
	}

	/**
	 * 注册
	 * 
	 * @param map
	 * @return
	 */
	public JPerson register(HashMap<String, String> map){
		return getHttpApiManager().register(map);
	}
	
	/**
	 * 改密码
	 * 
	 * @param map
	 * @return
	 */
	public UserInfo changePassword(HashMap<String, String> map)
	{

		return getHttpApiManager().changePassword(map);

	}

	/**
	 * 找回密码
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail restPassword(HashMap<String, String> map)
	{

		return getHttpApiManager().restPassword(map);

	}

	/**
	 * 发送短信
	 * 
	 * @param mapr
	 * @return
	 */
	public PostSuFail sendSMS(HashMap<String, String> mapr)
	{
		return getHttpApiManager().sendSMS(mapr);
	}

	/**
	 * 更新 push 标识
	 * 
	 * @param map
	 * @return
	 */
	public UserInfo push(HashMap<String, String> map)
	{

		return getHttpApiManager().push(map);

	}

	/**
	 * 获取提醒列表
	 * 
	 * @param map
	 * @return
	 */
	public PlanStore selPlanAlter(HashMap<String, String> map)
	{

		return getHttpApiManager().selPlanAlter(map);

	}

	/**
	 * 客户详情 提醒
	 * 
	 * @param map
	 * @return
	 */
	public PlanAlater selPlanAlterById(HashMap<String, String> map)
	{

		return getHttpApiManager().selPlanAlterById(map);

	}

	/**
	 * 查看完成的提醒
	 * 
	 * @param map
	 * @return
	 */
	public Store selPlanAlterFinish(HashMap<String, String> map)
	{

		return getHttpApiManager().selPlanAlterFinish(map);

	}

	/**
	 * 获取跟进记录
	 * 
	 * @param map
	 * @return
	 */
	public FollowStore getPlanAlter(HashMap<String, String> map)
	{

		return getHttpApiManager().getPlanAlter(map);

	}
	
	/**
	 * 完成提醒
	 * 
	 * @param map
	 */
	public PostSuFail finishAlter(HashMap<String, String> map){
		return getHttpApiManager().finishAlter(map);
	}
	
	
	
	/**
	 * 更新完成 提醒
	 * @param map
	 * @return
	 */
	public Customer upPlanAlert(HashMap<String, String> map){
		return getHttpApiManager().upPlanAlert(map);
	}
	/**
	 * 更新提醒 跟进
	 * @param map
	 * @return
	 */
	public  Customer upPlanAlertFollow(HashMap<String, String> map){
		return getHttpApiManager().upPlanAlertFollow(map);
	}

	/**
	 * 签到
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addSign(HashMap<String, String> map)
	{

		return getHttpApiManager().addSign(map);

	}

	/**
	 * 添加跟进记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail follow(HashMap<String, String> map)
	{

		return getHttpApiManager().follow(map);

	}

	/**
	 * 添加通话记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail callRecords(HashMap<String, String> map)
	{

		return getHttpApiManager().callRecords(map);

	}

	/**
	 * 修改跟进记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail followEdit(HashMap<String, String> map)
	{

		return getHttpApiManager().followEdit(map);

	}

	/**
	 * 添加提醒
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail plan(HashMap<String, String> map)
	{

		return getHttpApiManager().plan(map);

	}

	/**
	 * 拨打电话
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addCallPhone(HashMap<String, String> map)
	{
		return getHttpApiManager().addCallPhone(map);
	}

	/**
	 * oa 添加审批
	 * 
	 * @param map
	 * @return
	 */
	public Approve addApprove(HashMap<String, String> map)
	{
		return getHttpApiManager().addApprove(map);
	}

	/**
	 * oa添加评论
	 * 
	 * @param map
	 * @return
	 */
	public Rates addRate(HashMap<String, String> map)
	{
		return getHttpApiManager().addRate(map);
	}

	/**
	 * 添加收藏
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addFavoriate(HashMap<String, String> map)
	{
		return getHttpApiManager().addFavoriate(map);
	}

	/**
	 * 添加浏览记录
	 * 
	 * @param map
	 * @return
	 */
	public PostSuFail addBrowse(HashMap<String, String> map)
	{
		return getHttpApiManager().addBrowse(map);
	}

	/**
	 * 同步拨打电话记录
	 * 
	 * @param map
	 * @return
	 */
	public PhoneStore synCallPhone(HashMap<String, String> map)
	{
		return getHttpApiManager().synCallPhone(map);
	}

	/**
	 * 同步 收藏
	 * 
	 * @param map
	 * @return
	 */
	public FavoriateStore synFavoriate(HashMap<String, String> map)
	{
		return getHttpApiManager().synFavoriate(map);
	}

	/**
	 * 同步浏览记录
	 * 
	 * @param map
	 * @return
	 */
	public BrowseStore synBrowse(HashMap<String, String> map)
	{
		return getHttpApiManager().synBrowse(map);
	}

	/**
	 * 产品
	 * 
	 * @param map
	 * @return
	 */
	public ProductStore products(HashMap<String, String> map)
	{
		return getHttpApiManager().products(map);
	}

	public FollowStore batchInsert(HashMap<String, String> map)
	{
		// Forwards to banthInsert, so the public name differs from the HttpApiManager method it
		// calls.
		return getHttpApiManager().banthInsert(map);
	}
	/**
	 * 反馈
	 * @param map
	 * @return
	 */
	public Feedback addFeedback(HashMap<String, String> map){
		return getHttpApiManager().addFeedback(map);
	}
	/**
	 * app 反馈
	 * @param map
	 * @return
	 */
	public PostSuFail addAppFeedback(HashMap<String, String> map){
		return getHttpApiManager().addAppFeedback(map);
	}
	/**
	 * 搜索新版本
	 * 
	 * @param params
	 * @return
	 */
	public VerUpdate seachVer(HashMap<String, String> params)
	{
		return getHttpApiManager().seachVer(params);
	}
	
	/**
	 * 采购类型
	 * @param params
	 * @return
	 */
	public PairItemStore seachBuyType(HashMap<String, String> params){
		return getHttpApiManager().seachBuyType(params);
	}
	
	

	
	
	
	/**
	 * 销售阶段
	 * @param params
	 * @return
	 */
	
	public PairItemStore seachStage(HashMap<String, String> params){
		return getHttpApiManager().seachStage(params);
	}
	
	
	
	
	
	
	
	/**
	 * 获取 联系人
	 * @param params
	 * @return
	 */
	public ContactStore getContacts(HashMap<String, String> params){
		return getHttpApiManager().getContacts(params);
	}
	
	
	
	
	
	/**
	 * 获取 联系人
	 * @param params
	 * @return
	 */
	public DoubleContactStore getDoubleContacts(HashMap<String, String> params){
		return getHttpApiManager().getDoubleContacts(params);
	}
	
	
	
	
	/**
	 * 获取 充值
	 * @param params
	 * @return
	 */
	public PostSuFail getAddMoney(HashMap<String, String> params){
		return getHttpApiManager().getAddMoney(params);
	}
	
	
	
	
	
	/**
	 * 查询 标签
	 * @param params
	 * @return
	 */
	
	public ContactsLableStore contactQueryLable(HashMap<String, String> params){
		return getHttpApiManager().contactQueryLable(params);
	}
	
	
	
	/**
	 * 签到
	 * @param params
	 * @return
	 */
	public PostSuFail getFinishMoney(HashMap<String, String> params){
		return getHttpApiManager().getFinishMoney(params);
	}
	
	
	
	
	
	/**
	 * 签到
	 * @param params
	 * @return
	 */
	public PostSuFail getFinishLoginMoney(HashMap<String, String> params){
		return getHttpApiManager().getFinishLoginMoney(params);
	}
	
	
	
	/**
	 * 推荐
	 * @param params
	 * @return
	 */
	public PostSuFail getFinishReferral(HashMap<String, String> params){
		return getHttpApiManager().getFinishReferral(params);
	}
	
	/**
	 * 每日提醒
	 * @param params
	 * @return
	 */
	public PostSuFail getFinishEveryDay(HashMap<String, String> params){
		return getHttpApiManager().getFinishEveryDay(params);
	}
	
	
	
	/**
	 * 名片
	 * @param params
	 * @return
	 */
	public PostSuFail getFinishCin(HashMap<String, String> params){
		return getHttpApiManager().getFinishCin(params);
	}

	
	/**
	 * 删除关键客户
	 * @param params
	 * @return
	 */
	public PostSuFail delReleverCus(HashMap<String, String> params){
		return getHttpApiManager().delReleverCus(params);
	}
	
	
	
	/**
	 * 获取关键客户
	 * @param params
	 * @return
	 */
	public PostSuFail getReleverCus(HashMap<String, String> params){
		return getHttpApiManager().getReleverCus(params);
	}
	
	
	/**
	 * 获取联系人信息
	 * 
	 * @param params
	 * @return
	 */
	public Contact getContact(HashMap<String, String> params){
		return getHttpApiManager().getContact(params);
	}
	
	
	/**
	 * 获取 登录送积分 
	 * @param params
	 * @return
	 */
	public LoginMoneyStore getloginMoney(HashMap<String, String> params){
		return getHttpApiManager().getloginMoney(params);
	}
	
	
	
	/**
	 * 获取积分
	 * @param params
	 * @return
	 */
	public MeBurse  getMeMoney(HashMap<String, String> params){
		return getHttpApiManager().getMeMoney(params);
	}
	
	
	/**
	 * 引荐配置数据
	 * @param params
	 * @return
	 */
	public MeReferral  getMeReferral(HashMap<String, String> params){
		return getHttpApiManager().getMeReferral(params);
	}
	
	/**
	 * 每日 提醒配置数据
	 * @param params
	 * @return
	 */
	public MeEveryDay  getMeEveryDay(HashMap<String, String> params){
		return getHttpApiManager().getMeEveryDay(params);
	}
}
