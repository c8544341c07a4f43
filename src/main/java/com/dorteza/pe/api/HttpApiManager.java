/*
 * Maps each server operation onto one public method that turns a parameter map into a request,
 * sends it and returns the parsed reply. Most methods build a signed GET or POST. Login and SMS
 * use a register-style GET, and the city list uses a plain GET. Each request goes, with an
 * anonymous XParser naming the reply type, to the shared IHttpApi, which sends it and parses the
 * answer. Every path is built by fullUrl, and templates with {id} are filled from the same map
 * first. Most methods do not rethrow the exceptions they catch: they print the stack trace and
 * return a new result object, usually marked with setStatus(true) and sometimes carrying the
 * exception message, while user, register and cities return null instead.
 */
package com.dorteza.pe.api;

import android.util.Log;

import com.dorteza.pe.api.http.AbstractHttpApi;
import com.dorteza.pe.api.http.HttpApiWithBasicAuth;
import com.dorteza.pe.api.http.IHttpApi;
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
import com.dorteza.pe.api.parser.json.XParser;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.exception.BaseException;
import com.dorteza.pe.exception.CredentialsException;
import com.dorteza.pe.exception.XParseException;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpApiManager {

	private static final String TAG = "HttpApiManager";
	/**
	 * Created in a field initializer, which runs before the constructor body, so the client
	 * already exists when the constructor hands it to HttpApiWithBasicAuth. Each HttpApiManager
	 * instance gets its own client.
	 */
	private final DefaultHttpClient mHttpClient = AbstractHttpApi.createHttpClient();

	/**
	 * Set once from the constructor argument. Request addresses are built by fullUrl, which reads
	 * its host from ApiUtil.getApiHostNew().
	 */
	private final String mApiBaseUrl;

	/**
	 * The single builder and sender behind every method below: it creates the signed,
	 * register-style or plain request objects and runs them through doHttpRequest with a parser.
	 */
	private IHttpApi mHttpApi;

	public HttpApiManager(String url) {
		// Logs a fixed marker at verbose level under the tag "DR" each time a manager is
		// constructed; the url argument is not part of the message.
		Log.v("DR", "----!!!-----");
		mApiBaseUrl = url;
		// Wraps the client created above, so every request from this manager shares one
		// DefaultHttpClient and whatever state that client keeps between calls.
		mHttpApi = new HttpApiWithBasicAuth(mHttpClient);
	}

	// 获取用户客户列表
	public Store customers(HashMap<String, String> param) {

		// Builds a signed GET for customer/list from all entries of param; the map is handed over
		// as is, so the caller decides which query keys are sent.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("customer/list"),
				param);
		Store store;
		try {
			// The empty braces create an anonymous subclass of XParser, so Store stays recorded as
			// the type argument of its generic superclass and can be read at runtime; a plain
			// instance would lose it to erasure. Every call in this class uses the same form.
			store = mHttpApi.doHttpRequest(get, new XParser<Store>() {
			});
		} catch (CredentialsException e) {
			// Each of the four catches builds the same fallback, a new Store with setStatus(true).
			// A caught failure therefore still yields a non-null Store, and the exception itself
			// only reaches the log.
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取用户客户标签列表
	public ContactsLableStore contactLable(HashMap<String, String> param) {
		
		// Signed GET on contact/lable/pos. Catching Exception also takes in runtime exceptions
		// raised while sending or parsing, which the four-type catches in customers let through.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("contact/lable/pos"),
				param);
		ContactsLableStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<ContactsLableStore>() {
			});
		} catch (Exception e) {
			// The fallback is a new ContactsLableStore with setStatus(true); the exception message
			// is not kept on it.
			store = new ContactsLableStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}
	
	//行业
	public ContactsLableStore contactLableIdustry(HashMap<String, String> param) {
		
		// Same steps as contactLable, aimed at contact/lable/industry. The four label lookups
		// differ only in their path, so a change to the fallback belongs in all of them.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("contact/lable/industry"),
				param);
		ContactsLableStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<ContactsLableStore>() {
			});
		} catch (Exception e) {
			store = new ContactsLableStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}
	
	//渠道
	public ContactsLableStore contactResLable(HashMap<String, String> param) {
		
		// Label lookup on contact/lable/res, with the same catch-all fallback as the other label
		// calls.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("contact/lable/res"),
				param);
		ContactsLableStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<ContactsLableStore>() {
			});
		} catch (Exception e) {
			store = new ContactsLableStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}
	
	//查询
	public ContactsLableStore contactQueryLable(HashMap<String, String> param) {
		
		// Label lookup on contact/lable/query; the search terms are whatever keys the caller
		// placed in param.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("contact/lable/query"),
				param);
		ContactsLableStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<ContactsLableStore>() {
			});
		} catch (Exception e) {
			store = new ContactsLableStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取用户所有映射
	public Store opptyMap(HashMap<String, String> param) {
		
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/opptyMap/list"), param);
		// Logs the full address with a dashed suffix before sending. fullUrl is called a second
		// time for this, so ApiUtil.getApiHostNew() is read twice per call.
		Logger.Logd(fullUrl("customer/opptyMap/list")
				+ "--------------");
		Store store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<Store>() {
			});
		} catch (CredentialsException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取用户机会列表
	public OpptyStore oppty(HashMap<String, String> param) {
		// Signed GET on customer/oppty/list, parsed into an OpptyStore.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/oppty/list"), param);
		OpptyStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<OpptyStore>() {
			});
		} catch (CredentialsException e) {
			// The same four-catch fallback as customers, with an empty OpptyStore in place of
			// Store.
			store = new OpptyStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new OpptyStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new OpptyStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new OpptyStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取审批列表
	public ApproveStore approve(HashMap<String, String> param) {
		// Signed GET on work/approve/list. A caught failure returns an empty ApproveStore with
		// setStatus(true).
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("work/approve/list"),
				param);
		ApproveStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<ApproveStore>() {
			});
		} catch (CredentialsException e) {
			store = new ApproveStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new ApproveStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new ApproveStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new ApproveStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取考核积分列表
	public RateStore rate(HashMap<String, String> param) {
		// Signed GET on work/rate/list, parsed into a RateStore, with the usual four-catch
		// fallback.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("work/rate/list"),
				param);
		RateStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<RateStore>() {
			});
		} catch (CredentialsException e) {
			store = new RateStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new RateStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new RateStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new RateStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取待办事宜列表
	public WorkStore works(HashMap<String, String> param) {

		// Signed GET on work/list. Its reply type, WorkStore, is shared with warns below.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("work/list"), param);
		WorkStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<WorkStore>() {
			});
		} catch (CredentialsException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获取待警告日程
	public WorkStore warns(HashMap<String, String> param) {

		// Reads customer/plan/alarm/list but parses into the same WorkStore as works, so both
		// lists reach callers in one shape.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("customer/plan/alarm/list"),
				param);
		WorkStore store;

		try {
			store = mHttpApi.doHttpRequest(get, new XParser<WorkStore>() {
			});
		} catch (CredentialsException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new WorkStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 考核成绩百分比
	public WorkPercentStore workRatePercentage(HashMap<String, String> param) {
		// Both percentage calls parse into WorkPercentStore: this one reads work/percentage/rate,
		// and workRatePersonPercentage reads work/percentage/person.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("work/percentage/rate"), param);
		WorkPercentStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<WorkPercentStore>() {
			});
		} catch (CredentialsException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 人员排名
	public WorkPercentStore workRatePersonPercentage(HashMap<String, String> param) {
		// Same steps and fallback as workRatePercentage; only the path differs.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("work/percentage/person"), param);
		WorkPercentStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<WorkPercentStore>() {
			});
		} catch (CredentialsException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new WorkPercentStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 获得部门人员名单
	public DeptStore dept(HashMap<String, String> param) {
		// Signed GET on work/dept/list, parsed into a DeptStore, with the usual four-catch
		// fallback.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("work/dept/list"),
				param);
		DeptStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<DeptStore>() {
			});
		} catch (CredentialsException e) {
			store = new DeptStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			store = new DeptStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new DeptStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new DeptStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 根据Id查询单个客户
	public Customer cusById(HashMap<String, String> param) {
		String relativeUrl = "customer/list/{id}";
		// param must hold "id". String.replace throws NullPointerException for a null replacement,
		// and this line runs outside the try, so a missing id escapes to the caller instead of
		// becoming a fallback. Example: id "42" turns the template into customer/list/42.
		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		// The same map, "id" still in it, is passed whole to createHttpGetSign along with the
		// filled path.
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl(relativeUrl), param);
		Customer customer;
		try {
			customer = mHttpApi.doHttpRequest(get, new XParser<Customer>() {
			});
		} catch (CredentialsException e) {
			// A caught failure yields an empty Customer with setStatus(true) and no message.
			customer = new Customer();
			customer.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			customer = new Customer();
			customer.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			customer = new Customer();
			customer.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			customer = new Customer();
			customer.setStatus(true);
			e.printStackTrace();
		}
		return customer;
	}

	// 添加客户
	public PostSuFail addCustomer(HashMap<String, String> param) {
		// Signed POST to customer/add; the local is named get but holds an HttpPost, as in several
		// methods below.
		HttpPost get = mHttpApi
				.createHttpPostSign(fullUrl("customer/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			// Any exception, checked or runtime, thrown while sending or parsing ends here and
			// becomes a new PostSuFail with setStatus(true).
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 录入用户
	public PostSuFail addPerson(HashMap<String, String> param) {
		// Signed POST to login/person/edit, with a catch-all PostSuFail fallback.
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl("login/person/edit"),
				param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 查询个人信息
	public PersonInfo searchPersoninfo(HashMap<String, String> param) {
		// Signed GET on login/person/list. The catch-all fallback is a new PersonInfo with
		// setStatus(true).
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("login/person/list"),
				param);
		PersonInfo personInfo;
		try {
			personInfo = mHttpApi
					.doHttpRequest(get, new XParser<PersonInfo>() {
					});
		} catch (Exception e) {
			personInfo = new PersonInfo();
			personInfo.setStatus(true);
			e.printStackTrace();
		}
		return personInfo;
	}

	// 删除待办事宜
	public PostSuFail deleteFollow(HashMap<String, String> param) {
		// Deletion goes out as a signed GET, not a POST; every delete call below follows this
		// pattern.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("work/delete"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除客户
	public PostSuFail deleteCus(HashMap<String, String> param) {
		// Signed GET on customer/del; the catch-all fallback is the same as deleteFollow's.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("customer/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除客户联系人
	public PostSuFail deleteContact(HashMap<String, String> param) {
		// Signed GET on contact/del, with a catch-all PostSuFail fallback.
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl("contact/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除推荐关联人
	public PostSuFail deleteRelateStrong(HashMap<String, String> param) {
		// Signed GET on contact/relevance/con/del; the fallback carries no error message.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("contact/relevance/con/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除客户日程安排
	public PostSuFail deletePlart(HashMap<String, String> param) {
		// Signed GET on customer/plan_alate/del, the delete endpoint beside the plan_alate list,
		// add_edit and finish paths used further down.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/plan_alate/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除通话记录
	public PostSuFail deletePhoneRecord(HashMap<String, String> param) {
		// Signed GET on customer/phone/del; addCallPhone and synCallPhone use the neighbouring add
		// and list paths.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/phone/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除收藏记录
	public PostSuFail deleteFavoriate(HashMap<String, String> param) {
		// Signed GET on customer/favoriate/del; addFavoriate and synFavoriate use the add and list
		// paths of the same resource.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/favoriate/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 删除浏览记录
	public PostSuFail deleteBrowse(HashMap<String, String> param) {
		// Signed GET on customer/browse/del; addBrowse and synBrowse use the add and list paths of
		// the same resource.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/browse/del"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 增加客户联系人
	public PostSuFail addContact(HashMap<String, String> param) {
		// Signed POST to customer/contact/add, with a catch-all fallback.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/contact/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 增加资源
	public PostSuFail addResource(HashMap<String, String> param) {
		String relativeUrl = "contact/resource/{id}";

		// Fills the {id} template from param before the POST is built. A missing id throws
		// NullPointerException here, outside the try. Example: id "7" gives contact/resource/7.
		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl(relativeUrl), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 编辑联系人
	public PostSuFail editContact(HashMap<String, String> param) {
		// Same {id} filling as addResource, on the contact/edit template; the full map, id
		// included, is then signed and posted.
		String relativeUrl = "contact/edit/{id}";

		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl(relativeUrl), param);
		PostSuFail suFail;

		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 编辑机会
	public OpptyCus editOpptyCus(HashMap<String, String> param) {
		// Unlike the list calls, each fallback here also copies e.getMessage() into setErrorMsg,
		// so the exception text reaches the caller alongside setStatus(true).
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/oppty/edit"), param);
		OpptyCus opptyCus;
		try {
			opptyCus = mHttpApi.doHttpRequest(get, new XParser<OpptyCus>() {
			});
		} catch (CredentialsException e) {
			opptyCus = new OpptyCus();
			opptyCus.setStatus(true);
			opptyCus.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			opptyCus = new OpptyCus();
			opptyCus.setStatus(true);
			opptyCus.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			opptyCus = new OpptyCus();
			opptyCus.setStatus(true);
			opptyCus.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			opptyCus = new OpptyCus();
			opptyCus.setStatus(true);
			opptyCus.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return opptyCus;
	}

	// 编辑客户
	public PostSuFail editCustomer(HashMap<String, String> param) {
		// Signed POST to customer/edit. The fallback keeps no message, unlike editOpptyCus above.
		HttpPost get = mHttpApi
				.createHttpPostSign(fullUrl("customer/edit"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 获取产品列表
	public ProductStore products(HashMap<String, String> param) {
		// Signed GET on product/list, parsed into a ProductStore, with the four-catch fallback.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("product/list"),
				param);
		ProductStore productStore;
		try {
			productStore = mHttpApi.doHttpRequest(get, new XParser<ProductStore>() {
			});
		} catch (CredentialsException e) {
			productStore = new ProductStore();
			productStore.setStatus(true);
			e.printStackTrace();
		} catch (XParseException e) {
			productStore = new ProductStore();
			productStore.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			productStore = new ProductStore();
			productStore.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			productStore = new ProductStore();
			productStore.setStatus(true);
			e.printStackTrace();
		}
		return productStore;
	}

	// 登录
	public ResponseStore user(HashMap<String, String> param) {
		// Login uses createHttpGetRegister rather than the signed factory. The local is named
		// httpPost but holds an HttpGet.
		HttpGet httpPost = mHttpApi.createHttpGetRegister(fullUrl("login"),
				param);
		// Starts as null and stays null when any exception is caught, so callers of user must
		// handle a null result.
		ResponseStore register = null;

		try {
			register = mHttpApi
					.doHttpRequest(httpPost, new XParser<ResponseStore>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return register;
	}

	// IM注册
	public JPerson register(HashMap<String, String> param) {
		// Signed POST to person. Like user, it returns null on any caught failure rather than an
		// empty object.
		HttpPost httpPost = mHttpApi.createHttpPostSign(fullUrl("person"),
				param);
		JPerson jPerson = null;

		try {
			jPerson = mHttpApi.doHttpRequest(httpPost, new XParser<JPerson>() {
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jPerson;
	}

	// 修改密码
	public UserInfo changePassword(HashMap<String, String> param) {

		// Signed POST to login/person/edit/password. On failure the exception message is stored;
		// because this catch takes any Exception, that message can be null for exceptions created
		// without one.
		HttpPost post = mHttpApi.createHttpPostSign(
				fullUrl("login/person/edit/password"), param);
		UserInfo userInfo;
		try {
			userInfo = mHttpApi.doHttpRequest(post, new XParser<UserInfo>() {
			});
		} catch (Exception e) {
			userInfo = new UserInfo();
			userInfo.setStatus(true);
			userInfo.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return userInfo;
	}

	// 增加签到
	public PostSuFail addSign(HashMap<String, String> param) {
		// Signed POST to customer/cuscon/sigin/add. All four fallbacks set both status and error
		// message.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/cuscon/sigin/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (CredentialsException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return suFail;
	}

	// 增加通话记录
	public PostSuFail addCallPhone(HashMap<String, String> param) {
		// Signed POST to customer/phone/add, with the same message-keeping fallbacks as addSign.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/phone/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (CredentialsException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return suFail;
	}

	// 增加工作考核分
	public Rates addRate(HashMap<String, String> param) {
		// The reply is parsed as Rates, and the fallback is a Rates object with setStatus(true)
		// and the exception message, even though the local is named suFail.
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl("work/rate/add"),
				param);
		Rates suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<Rates>() {
			});
		} catch (CredentialsException e) {
			suFail = new Rates();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			suFail = new Rates();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			suFail = new Rates();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			suFail = new Rates();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return suFail;
	}

	// 增加审批
	public Approve addApprove(HashMap<String, String> param) {
		// Signed POST to work/approve/add, parsed into an Approve; the fallbacks keep the
		// exception message.
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl("work/approve/add"),
				param);
		Approve approve;
		try {
			approve = mHttpApi.doHttpRequest(get, new XParser<Approve>() {
			});
		} catch (CredentialsException e) {
			approve = new Approve();
			approve.setStatus(true);
			approve.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			approve = new Approve();
			approve.setStatus(true);
			approve.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			approve = new Approve();
			approve.setStatus(true);
			approve.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			approve = new Approve();
			approve.setStatus(true);
			approve.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return approve;
	}

	// 同步电话记录
	public PhoneStore synCallPhone(HashMap<String, String> param) {

		// Logs the method name before sending. Only XParseException, BaseException and IOException
		// are caught here; an exception of any other type leaves the method.
		Logger.Logd("synCallPhone");
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/phone/list"), param);
		PhoneStore phoneStore;
		try {
			phoneStore = mHttpApi.doHttpRequest(get, new XParser<PhoneStore>() {
			});
		} catch (XParseException e) {
			phoneStore = new PhoneStore();
			phoneStore.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			phoneStore = new PhoneStore();
			phoneStore.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			phoneStore = new PhoneStore();
			phoneStore.setStatus(true);
			e.printStackTrace();
		}
		return phoneStore;
	}

	// 推送内容
	public UserInfo push(HashMap<String, String> param) {

		// Signed GET on login/auth/push, parsed into a UserInfo. The three catches match
		// synCallPhone's, so other exception types propagate.
		HttpGet get = mHttpApi.createHttpGetSign(fullUrl("login/auth/push"),
				param);
		UserInfo userInfo;
		try {
			userInfo = mHttpApi.doHttpRequest(get, new XParser<UserInfo>() {
			});
		} catch (XParseException e) {
			userInfo = new UserInfo();
			userInfo.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			userInfo = new UserInfo();
			userInfo.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			userInfo = new UserInfo();
			userInfo.setStatus(true);
			e.printStackTrace();
		}
		return userInfo;
	}

	// 同步收藏记录
	public FavoriateStore synFavoriate(HashMap<String, String> param) {
		// Signed GET on customer/favoriate/list, with the three-catch fallback of an empty
		// FavoriateStore.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/favoriate/list"), param);
		FavoriateStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<FavoriateStore>() {
			});
		} catch (XParseException e) {
			store = new FavoriateStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new FavoriateStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new FavoriateStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 同步浏览记录
	public BrowseStore synBrowse(HashMap<String, String> param) {

		// Signed GET on customer/browse/list, with the same three-catch fallback as synFavoriate.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/browse/list"), param);
		BrowseStore store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<BrowseStore>() {
			});
		} catch (XParseException e) {
			store = new BrowseStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new BrowseStore();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new BrowseStore();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 版本更新
	public VerUpdate seachVer(HashMap<String, String> param) {
		// Signed GET on login/ver. A caught failure returns an empty VerUpdate with
		// setStatus(true).
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl("login/ver"), param);
		VerUpdate verUpdate;
		try {
			verUpdate = mHttpApi.doHttpRequest(get, new XParser<VerUpdate>() {
			});
		} catch (XParseException e) {
			verUpdate = new VerUpdate();
			verUpdate.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			verUpdate = new VerUpdate();
			verUpdate.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			verUpdate = new VerUpdate();
			verUpdate.setStatus(true);
			e.printStackTrace();
		}
		return verUpdate;
	}

	// 重置密码
	public PostSuFail restPassword(HashMap<String, String> param) {
		// Signed POST to the path login/restassword, spelled as it stands. The catch-all fallback
		// keeps the exception message.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("login/restassword"), param);
		PostSuFail userInfo;
		try {
			userInfo = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			userInfo = new PostSuFail();
			userInfo.setStatus(true);
			userInfo.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return userInfo;
	}

	// 发送验证码
	public PostSuFail sendSMS(HashMap<String, String> param) {
		// Uses the register-style GET factory, the same one user calls for login, instead of the
		// signed one.
		HttpGet get = mHttpApi.createHttpGetRegister(
				fullUrl("login/send_sms"), param);
		PostSuFail userInfo;
		try {
			userInfo = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			// This fallback PostSuFail gets no setStatus(true), unlike the other PostSuFail
			// fallbacks, so it carries only the state a new instance starts with.
			userInfo = new PostSuFail();
			e.printStackTrace();
		}
		return userInfo;
	}

	// 机会阶段查询
	public PairItemStore seachStage(HashMap<String, String> param) {
		// Signed GET on customer/oppty/stage; seachBuyType below parses its reply into the same
		// PairItemStore.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/oppty/stage"), param);
		PairItemStore pairItemStore;
		try {
			pairItemStore = mHttpApi.doHttpRequest(get,
					new XParser<PairItemStore>() {
					});
		} catch (XParseException e) {
			pairItemStore = new PairItemStore();
			pairItemStore.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			pairItemStore = new PairItemStore();
			pairItemStore.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			pairItemStore = new PairItemStore();
			pairItemStore.setStatus(true);
			e.printStackTrace();
		}
		return pairItemStore;
	}

	// 购买方式查询
	public PairItemStore seachBuyType(HashMap<String, String> param) {
		// Same steps and three-catch fallback as seachStage, on customer/contact/buytype.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/contact/buytype"), param);
		PairItemStore pairItemStore;
		try {
			pairItemStore = mHttpApi.doHttpRequest(get,
					new XParser<PairItemStore>() {
					});
		} catch (XParseException e) {
			pairItemStore = new PairItemStore();
			pairItemStore.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			pairItemStore = new PairItemStore();
			pairItemStore.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			pairItemStore = new PairItemStore();
			pairItemStore.setStatus(true);
			e.printStackTrace();
		}
		return pairItemStore;
	}

	// 查询联系人列表
	public ContactStore getContacts(HashMap<String, String> param) {
		// Signed GET on contact/list, with the same path, parser and fallback as contactSeach
		// further down.
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl("contact/list"), param);
		ContactStore contactStore;
		try {
			contactStore = mHttpApi.doHttpRequest(get,
					new XParser<ContactStore>() {
					});
		} catch (Exception e) {
			contactStore = new ContactStore();
			contactStore.setStatus(true);
			e.printStackTrace();
		}
		return contactStore;
	}

	// 查询重复联系人
	public DoubleContactStore getDoubleContacts(HashMap<String, String> param) {
		// Sends the duplicate query as a signed POST to contact/repetition/query, even though it
		// only reads data.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("contact/repetition/query"), param);
		DoubleContactStore contactStore;
		try {
			contactStore = mHttpApi.doHttpRequest(get,
					new XParser<DoubleContactStore>() {
					});
		} catch (Exception e) {
			contactStore = new DoubleContactStore();
			contactStore.setStatus(true);
			e.printStackTrace();
		}
		return contactStore;
	}

	// 添加任务
	public PostSuFail getAddMoney(HashMap<String, String> param) {
		// Signed GET on login/money/task/add. The login/money calls that follow share this shape
		// and catch-all fallback and differ only in their path.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/task/add"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}
		return postSuFail;
	}

	// 完成我的任务
	public PostSuFail getFinishMoney(HashMap<String, String> param) {
		// Signed GET on login/money/task/finish, with the catch-all PostSuFail fallback.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/task/finish"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 每天登陆
	public PostSuFail getFinishLoginMoney(HashMap<String, String> param) {
		// Signed GET on login/money/login_day/finish; getloginMoney reads the matching login_day
		// list.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/login_day/finish"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 推荐下载
	public PostSuFail getFinishReferral(HashMap<String, String> param) {
		// Signed GET on login/money/referal_day/finish; getMeReferral reads the matching
		// referal_day list.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/referal_day/finish"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 每天完成钱
	public PostSuFail getFinishEveryDay(HashMap<String, String> param) {
		// Signed GET on login/money/every_day/finish; getMeEveryDay reads the matching every_day
		// list.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/every_day/finish"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 完成钱转换
	public PostSuFail getFinishCin(HashMap<String, String> param) {
		// Signed GET on login/money/conversion, with the catch-all PostSuFail fallback.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/conversion"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 添加关联客户
	public PostSuFail getReleverCus(HashMap<String, String> param) {
		// Signed GET on contact/relevance/cus; delReleverCus uses the same path with /del
		// appended.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("contact/relevance/cus"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 删除关联客户
	public PostSuFail delReleverCus(HashMap<String, String> param) {
		// Signed GET on contact/relevance/cus/del, with the same catch-all fallback as
		// getReleverCus.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("contact/relevance/cus/del"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});

		} catch (Exception e) {
			postSuFail = new PostSuFail();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}

		return postSuFail;
	}

	// 根据联系人查询
	public Contact getContact(HashMap<String, String> param) {
		String relativeUrl = "contact/list/{id}";
		// Fills {id} as cusById does; a missing "id" throws NullPointerException here, before the
		// try. Example: id "15" gives contact/list/15, while getContacts uses the bare
		// contact/list.
		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl(relativeUrl), param);
		Contact contact;
		try {
			contact = mHttpApi.doHttpRequest(get, new XParser<Contact>() {
			});
		} catch (Exception e) {
			contact = new Contact();
			contact.setStatus(true);
			e.printStackTrace();
		}
		return contact;
	}

	// 添加浏览记录
	public PostSuFail addBrowse(HashMap<String, String> param) {
		// Signed POST to customer/browse/add. The four fallbacks keep the exception message,
		// unlike deleteBrowse's.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/browse/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (CredentialsException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return suFail;
	}

	// 添加收藏记录
	public PostSuFail addFavoriate(HashMap<String, String> param) {
		// Signed POST to customer/favoriate/add, with the same message-keeping fallbacks as
		// addBrowse.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/favoriate/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (CredentialsException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			suFail.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return suFail;
	}

	// 添加跟进记录
	public PostSuFail follow(HashMap<String, String> param) {
		String relativeUrl = "customer/follow/add/{id}";
		// Puts the id into the add path. Example: id "9" gives customer/follow/add/9. A missing id
		// fails here with NullPointerException instead of producing a fallback.
		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl(relativeUrl), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 增加电话记录
	public PostSuFail callRecords(HashMap<String, String> param) {
		// Signed POST to contact/call/add; addCallPhone above posts to customer/phone/add instead.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("contact/call/add"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 编辑跟进记录
	public PostSuFail followEdit(HashMap<String, String> param) {
		String relativeUrl = "customer/follow/edit/{id}";
		// Same substitution as follow, on the edit template. Example: id "9" gives
		// customer/follow/edit/9.
		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl(relativeUrl), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 新建日程安排
	public PostSuFail plan(HashMap<String, String> param) {
		// Fixed path with no {id} template, unlike follow and followEdit; everything the server
		// receives comes from param.
		String relativeUrl = "customer/plan_alate/add_edit";
		HttpPost get = mHttpApi.createHttpPostSign(fullUrl(relativeUrl), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 完成日程安排
	public PostSuFail finishAlter(HashMap<String, String> param) {
		// Signed GET on customer/plan_alate/update_finish. selPlanAlterFinish further down posts
		// to plan_alate/finish instead.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/plan_alate/update_finish"), param);
		PostSuFail suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (Exception e) {
			suFail = new PostSuFail();
			suFail.setStatus(true);
			e.printStackTrace();
		}
		return suFail;
	}

	// 提交评价
	public Feedback addFeedback(HashMap<String, String> param) {
		// The fallback is a bare new Feedback, with neither setStatus(true) nor the exception
		// message.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/feedback/add"), param);
		Feedback suFail;
		try {
			suFail = mHttpApi.doHttpRequest(get, new XParser<Feedback>() {
			});
		} catch (CredentialsException e) {
			suFail = new Feedback();
			e.printStackTrace();
		} catch (XParseException e) {
			suFail = new Feedback();
			e.printStackTrace();
		} catch (BaseException e) {
			suFail = new Feedback();
			e.printStackTrace();
		} catch (IOException e) {
			suFail = new Feedback();
			e.printStackTrace();
		}
		return suFail;
	}

	// 添加AppFeedback
	public PostSuFail addAppFeedback(HashMap<String, String> param) {
		// Signed POST to login/money/feedback. Like addFeedback, its fallbacks are bare objects
		// with no status or message set.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("login/money/feedback"), param);
		PostSuFail postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<PostSuFail>() {
			});
		} catch (CredentialsException e) {
			postSuFail = new PostSuFail();
			e.printStackTrace();
		} catch (XParseException e) {
			postSuFail = new PostSuFail();
			e.printStackTrace();
		} catch (BaseException e) {
			postSuFail = new PostSuFail();
			e.printStackTrace();
		} catch (IOException e) {
			postSuFail = new PostSuFail();
			e.printStackTrace();
		}
		return postSuFail;
	}

	// 获取城市列表
	public Group<City> cities() {
		// The only call built with plain createHttpGet: no parameters and no signing. The parser
		// target Group<City> is kept through the anonymous subclass like the others.
		HttpGet get = mHttpApi.createHttpGet(fullUrl("cities"));
		// Remains null if any of the four caught exceptions occurs, so callers must check for
		// null.
		Group<City> cities = null;
		try {
			cities = mHttpApi.doHttpRequest(get, new XParser<Group<City>>() {
			});
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (XParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cities;
	}

	// 客户查询
	public Store customerSeach(HashMap<String, String> param) {
		// Signed GET on customer/simplelist, parsed into the same Store type as customers, but
		// with three catches instead of four.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/simplelist"), param);
		Store store;
		try {
			store = mHttpApi.doHttpRequest(get, new XParser<Store>() {
			});
		} catch (XParseException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (BaseException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		} catch (IOException e) {
			store = new Store();
			store.setStatus(true);
			e.printStackTrace();
		}
		return store;
	}

	// 联系人查询
	public ContactStore contactSeach(HashMap<String, String> param) {
		// Same path, parser and catch-all fallback as getContacts.
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl("contact/list"), param);
		ContactStore contactStore;
		try {
			contactStore = mHttpApi.doHttpRequest(get,
					new XParser<ContactStore>() {
					});
		} catch (Exception e) {
			contactStore = new ContactStore();
			contactStore.setStatus(true);
			e.printStackTrace();
		}
		return contactStore;
	}

	// 批量插入行为记录
	public FollowStore banthInsert(HashMap<String, String> param) {
		// Signed POST to customer/follow/addbatch. The reply parses as a FollowStore, and each
		// fallback keeps the exception message.
		HttpPost get = mHttpApi.createHttpPostSign(
				fullUrl("customer/follow/addbatch"), param);
		FollowStore followStore;
		try {
			followStore = mHttpApi.doHttpRequest(get,
					new XParser<FollowStore>() {
					});
		} catch (CredentialsException e) {
			followStore = new FollowStore();
			followStore.setStatus(true);
			followStore.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			followStore = new FollowStore();
			followStore.setStatus(true);
			followStore.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			followStore = new FollowStore();
			followStore.setStatus(true);
			followStore.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			followStore = new FollowStore();
			followStore.setStatus(true);
			followStore.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return followStore;
	}

	// 查询日程
	public PlanStore selPlanAlter(HashMap<String, String> param) {
		// Signed GET on customer/plan_alate/list. The catch-all fallback keeps the exception
		// message, which may be null.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("customer/plan_alate/list"), param);
		PlanStore planStore;
		try {
			planStore = mHttpApi.doHttpRequest(get, new XParser<PlanStore>() {
			});
		} catch (Exception e) {
			planStore = new PlanStore();
			planStore.setStatus(true);
			planStore.setErrorMsg(e.getMessage());
			e.printStackTrace();

		}
		return planStore;
	}

	// 查询每日登录奖励列表
	public LoginMoneyStore getloginMoney(HashMap<String, String> param) {
		// Signed GET on login/money/login_day/list, with an empty LoginMoneyStore marked by
		// setStatus(true) on any exception.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/login_day/list"), param);
		LoginMoneyStore loginMoneyStore;
		try {
			loginMoneyStore = mHttpApi.doHttpRequest(get,
					new XParser<LoginMoneyStore>() {
					});
		} catch (Exception e) {
			loginMoneyStore = new LoginMoneyStore();
			loginMoneyStore.setStatus(true);
			e.printStackTrace();

		}
		return loginMoneyStore;
	}

	// 钱包
	public MeBurse getMeMoney(HashMap<String, String> param) {
		// Signed GET on login/burse/list, parsed into a MeBurse even though the local is named
		// postSuFail.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/burse/list"), param);
		MeBurse postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<MeBurse>() {
			});
		} catch (Exception e) {
			postSuFail = new MeBurse();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}
		return postSuFail;
	}

	// 推荐下载列表
	public MeReferral getMeReferral(HashMap<String, String> param) {
		// Signed GET on login/money/referal_day/list, with a catch-all MeReferral fallback.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/referal_day/list"), param);
		MeReferral postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<MeReferral>() {
			});
		} catch (Exception e) {
			postSuFail = new MeReferral();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}
		return postSuFail;
	}

	// 每日任务
	public MeEveryDay getMeEveryDay(HashMap<String, String> param) {
		// Signed GET on login/money/every_day/list, with a catch-all MeEveryDay fallback.
		HttpGet get = mHttpApi.createHttpGetSign(
				fullUrl("login/money/every_day/list"), param);
		MeEveryDay postSuFail;
		try {
			postSuFail = mHttpApi.doHttpRequest(get, new XParser<MeEveryDay>() {
			});
		} catch (Exception e) {
			postSuFail = new MeEveryDay();
			postSuFail.setStatus(true);
			e.printStackTrace();

		}
		return postSuFail;
	}

	// 根据Id查询日程
	public PlanAlater selPlanAlterById(HashMap<String, String> param) {

		String relativeUrl = "customer/plan_alate/list/{id}";
		// Fills the plan_alate list template. Example: id "3" gives customer/plan_alate/list/3. A
		// missing id throws NullPointerException outside the try.
		relativeUrl = relativeUrl.replace("{id}", param.get("id"));
		HttpGet get = mHttpApi
				.createHttpGetSign(fullUrl(relativeUrl), param);
		PlanAlater planAlater;
		try {
			planAlater = mHttpApi
					.doHttpRequest(get, new XParser<PlanAlater>() {
					});
		} catch (CredentialsException e) {

			// Each of the four fallbacks builds a PlanAlater with setStatus(true) and the
			// exception message.
			planAlater = new PlanAlater();
			planAlater.setStatus(true);
			planAlater.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {

			planAlater = new PlanAlater();
			planAlater.setStatus(true);
			planAlater.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {

			planAlater = new PlanAlater();
			planAlater.setStatus(true);
			planAlater.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {

			planAlater = new PlanAlater();
			planAlater.setStatus(true);
			planAlater.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return planAlater;
	}

	// 完成日程安排
	public Store selPlanAlterFinish(HashMap<String, String> param) {
		// Signed POST to customer/plan_alate/finish, parsed into a plain Store; finishAlter uses a
		// GET on update_finish instead.
		HttpPost post = mHttpApi.createHttpPostSign(
				fullUrl("customer/plan_alate/finish"), param);
		Store store;
		try {
			store = mHttpApi.doHttpRequest(post, new XParser<Store>() {
			});

		} catch (CredentialsException e) {
			store = new Store();
			store.setStatus(true);
			store.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			store = new Store();
			store.setStatus(true);
			store.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			store = new Store();
			store.setStatus(true);
			store.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			store = new Store();
			store.setStatus(true);
			store.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return store;
	}

	// 查询待做事宜
	public FollowStore getPlanAlter(HashMap<String, String> param) {
		// Signed POST to customer/planAlaterRow, with the reply parsed as a FollowStore, as
		// banthInsert does.
		HttpPost post = mHttpApi.createHttpPostSign(
				fullUrl("customer/planAlaterRow"), param);
		FollowStore customer;
		try {
			customer = mHttpApi.doHttpRequest(post, new XParser<FollowStore>() {
			});

		} catch (CredentialsException e) {
			customer = new FollowStore();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			customer = new FollowStore();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			customer = new FollowStore();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			customer = new FollowStore();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return customer;
	}

	// 完成客户计划
	public Customer upPlanAlert(HashMap<String, String> param) {
		// Signed POST to customer/finish/PlanAlert. The reply is parsed as a Customer, with
		// message-keeping fallbacks.
		HttpPost post = mHttpApi.createHttpPostSign(
				fullUrl("customer/finish/PlanAlert"), param);
		Customer customer;
		try {
			customer = mHttpApi.doHttpRequest(post, new XParser<Customer>() {
			});

		} catch (CredentialsException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return customer;
	}

	// 完成客户计划并添加跟进记录
	public Customer upPlanAlertFollow(HashMap<String, String> param) {

		// Same as upPlanAlert on the path with /addfollow appended; the fallbacks match too.
		HttpPost post = mHttpApi.createHttpPostSign(
				fullUrl("customer/finish/PlanAlert/addfollow"), param);
		Customer customer;
		try {
			customer = mHttpApi.doHttpRequest(post, new XParser<Customer>() {
			});

		} catch (CredentialsException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (XParseException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (BaseException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			customer = new Customer();
			customer.setStatus(true);
			customer.setErrorMsg(e.getMessage());
			e.printStackTrace();
		}
		return customer;
	}

	/**
	 * Plain string concatenation with no separator inserted, and getApiHostNew() is read on every
	 * call. Example: with base value B, "work/list" becomes B followed by "work/list", so B must
	 * already end where a relative path can start.
	 */
	private String fullUrl(String url) {
		return ApiUtil.getApiHostNew() + url;
	}
}
