/*
 * Collects the data for a new contact, checks it, posts it to the server, and then returns to the
 * calling screen. onCreate binds the fixed views and pre-fills the form from intent extras: a
 * contact JSON, a company name, or scanned vCard text. Each picker starts a sub-activity under its
 * own request code, and onActivityResult writes the answer into String fields. saveContact copies
 * the editor text into those fields and validates them, then addContactToNet sends them in an
 * AsyncTask. On success, the static SEND_CONTENT and the isOk flag decide whether the screen
 * returns its result, resets for another entry, or goes on to CustomerManageActivity. The static
 * column list outlives instances and is cleared in onCreate.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.intsig.openapilib.OpenApi;
import com.intsig.openapilib.OpenApiParams;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.Role;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AddColumnUtil;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.wheelview.WheelBirthDateDialog;

import net.sourceforge.cardme.engine.VCardEngine;
import net.sourceforge.cardme.io.CompatibilityMode;
import net.sourceforge.cardme.vcard.VCard;
import net.sourceforge.cardme.vcard.features.AddressFeature;
import net.sourceforge.cardme.vcard.features.EmailFeature;
import net.sourceforge.cardme.vcard.features.LogoFeature;
import net.sourceforge.cardme.vcard.features.NameFeature;
import net.sourceforge.cardme.vcard.features.TelephoneFeature;
import net.sourceforge.cardme.vcard.types.parameters.TelephoneParameterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity whose many String fields serve two purposes: pickers and the vCard parser write into
 * them, and addContactToNet reads them into the request map. The editor fields for optional
 * columns stay null until setLayout inflates their row.
 */
public class ContactManageActivity<JFileChooser> extends BaseActivity {
	private static final String TAG = "ContactManageActivity";
	/**
	 * Request code for the customer search screen; the result carries a Customer JSON in
	 * detailJson.
	 */
	private static final int CHOOSECITY = 1000;
	/**
	 * Request code for the province picker, which returns provineId and provineName.
	 */
	private static final int CHOOSECITYS = 2000;
	private static final int DB_INIT_END = 1;
	private static final int DB_INIT_FAIL = 2;
	private Resources res;
	private RelativeLayout topBarLayout;
	private EditText deptNameEdit;
	private EditText contactEdit;
	private EditText phoneEdit;
	private EditText mobileEdit;
	private EditText emailEdit;
	private EditText postalcodeEdit;
	private EditText msnEdit;
	private EditText buydegreesEdit;
	private EditText interpersonalgreesEdit;
	private EditText schoolGraduateEdit;
	private EditText addrEdit;
	private EditText jobInstitutionsEdit;

	// 所在城市
	private TextView cityTxt;
	private TextView roleTv;
	private TextView sexTv;
	private TextView strongWeakTv;
	private TextView rsStrongTv;
	private TextView industry_tv;
	private TextView educationEdit;
	private TextView originTv;
	private TextView perfessionTv;
	private TextView resourcesTv;
	private TextView birthdayEdit;
	private TextView buyTypeTv;
	private Button saveBtn;
	private Button bottom_sava;
	private MyDialog exitLoginDialog;
	// 客户公司名称
	private TextView companyNameTv;

	private WheelBirthDateDialog wheelDateDialog;

	private TextView header_title_text;
	private LinearLayout moreClick;
	private LinearLayout containerLayout;
	private ScrollView scroll_view;
	private Context ctx;
	private MyDialog myDialog;
	private LinearLayout rsStrongLayout;
	/**
	 * When true, setLayout pre-fills newly inflated column editors from the stored field values.
	 * It is set when a contact JSON or a vCard result has been loaded.
	 */
	boolean isfalse = false;
	private String contactParLable;
	private MySingleChooseListDialog mySingleDialog;
	private String provinceId;

	private String companyNameString;
	private String rsStrong;
	private String StrongJsonString;
	private String industryParLable;
	private String cusId;
	/**
	 * Raw vCard text from the last scan, forwarded to CustomerManageActivity when saving continues
	 * there.
	 */
	private String cmacardString="";
	// 联系人信息
	private String deptName;
	private String contactName;
	private String contacPhone;
	private String mobile;
	private String post;
	private String contactEmail;
	private String birthday;
	private String buyCast;
	private String buyType;
	private String interpersonal;
	private String postalcode;
	private String msn;
	private String describe;
	private String companyName;
	private String industry;
	/**
	 * Default role key sent when the user never opens the role picker; saveContact rejects only an
	 * empty role, so this default passes validation.
	 */
	private String role = "6";
	private String sex;
	/**
	 * Stores list position plus one, so this default stands for the first entry of the strong/weak
	 * list.
	 */
	private String strong_weak = "1";
	private String province;
	private String resources;
	private String prefession;
	private String orgin;
	private String education;
	private String school_graduate;

	private List<ContactSubLable> posSubLables;
	private List<ContactSubLable> indSubLables;
	private List<ContactSubLable> reSubLables;

	/**
	 * Read from the intent; when true, the title save button asks in a dialog whether to continue
	 * on to the customer screen.
	 */
	private boolean cmacard;
	private boolean delayFinish = true;

	/********************* picture camcard 名片 ************************/
	// Camcard OpenAPI
	OpenApi openApi = OpenApi.instance(ApiUtil.getCamCarAPIKey());
	private final static int REQUEST_CODE_RECOGNIZE = 4;
	/**
	 * Anonymous subclass whose instance initializer sets the options once: a cropped image is
	 * returned and the card is not kept in the recognizer app.
	 */
	OpenApiParams params = new OpenApiParams() {
		{
			setRecognizeLanguage("");
			setReturnCropImage(true);
			setSaveCard(false); // Set this to true if you want to save the card
								// in CamCard
		}
	};
	/**
	 * Request codes must stay distinct from each other and from CHOOSECITY, CHOOSECITYS and
	 * REQUEST_CODE_RECOGNIZE, because onActivityResult switches on them alone.
	 */
	static final int RESULT_TARGET = 0;
	static final int RESULT_COLUMN = 1;
	static final int RESULT_CONTENT = 3;
	/**
	 * Shared by the profession picker and the post picker; the returned befrom extra (1 or 2)
	 * tells the two apart.
	 */
	static final int RESULT_PROFESSION = 5;
	static final int RESULT_RESOURCE = 6;
	static final int RESULT_CONTACT = 7;
	static final int RESULT_CONTACT_CUSTOMER = 8;
	private List<AddColumn> addColumns;
	private String jsonString;
	private String cusomerSelected;
	/**
	 * Lookup lists cached in static fields, so each is loaded at most once per process and then
	 * reused by later instances.
	 */
	private static List<PairItem> items;
	private static List<PairItem> typeitems;
	/**
	 * Extra columns picked so far. Being static, it survives the activity, which is why onCreate
	 * clears it. refValues and clearValues walk it to reach the inflated editors.
	 */
	private static List<AddColumn> mSelectedColumnMap = new ArrayList<AddColumn>();
	/**
	 * 0 means finish with a result after saving; 1 means open CustomerManageActivity with the new
	 * contact id. Being static, the last value set is shared by every instance.
	 */
	static int SEND_CONTENT = 0;
	static int NO_ADD_SAVE = 4;
	static int ADD_SAVE = 5;

	private String[] sexitems = null;
	private String[] educationitems = null;
	private String[] strongweakitems = null;
	private String[] originitems = null;

	/**
	 * Result objects: every successful save appends a Contact to contacts, and the back paths
	 * serialize customer (with contacts) and boues into the result intent.
	 */
	private Customer customer = new Customer();
	private MeBoues boues = new MeBoues();
	private Group<Contact> contacts = new Group<Contact>();
	private LoadingProDialog loadProDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViewsById must run before initValue and initContact, which write into those views.
		// initCmarCard may start the capture screen at once. The string arrays and the loading
		// dialog are only needed later, by click handlers and the AsyncTask.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_contact);
		res = getResources();
		// Drops columns left over from an earlier instance, since the static list outlives each
		// activity.
		mSelectedColumnMap.clear();
		ctx = this;
		findViewsById();
		initValue();
		initContact();
		initListener();
		initCmarCard(false);
		sexitems = res.getStringArray(R.array.me_edit);
		educationitems = res.getStringArray(R.array.education);
		strongweakitems = res.getStringArray(R.array.strong_weak);
		originitems = res.getStringArray(R.array.contact_origin);
		loadProDialog = new LoadingProDialog(ctx);
	}

	// 编辑联系人
	private void initContact() {
		Intent intent = new Intent();
		// Contact JSON passed when editing; it is parsed below only if non-empty.
		String jsonString = getIntent().getStringExtra("jsonCon");
		 cmacard = getIntent().getBooleanExtra("cmacard", false);
		if (cmacard) {
			bottom_sava.setVisibility(View.GONE);
		} else {
			bottom_sava.setVisibility(View.GONE);
		}
		// Runs after initValue, so when companyName is present cusId is read again here as a
		// String extra. That replaces the value initValue built from the int extra.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("companyName"))) {
			companyName = getIntent().getStringExtra("companyName");
			cusId = getIntent().getStringExtra("cusId");
			companyNameTv.setText(companyName);
		}
		if (!TextUtils.isEmpty(jsonString)) {
			isfalse = true;
			// Only non-empty fields are copied. Description, postal code and email go into fields
			// rather than views, because their editors exist only once the matching extra column
			// is added; setLayout then fills them because isfalse is true.
			Contact con = JSON.parseObject(jsonString, Contact.class);
			if (!TextUtils.isEmpty(con.getName())) {
				contactEdit.setText(con.getName());
			}
			if (!TextUtils.isEmpty(con.getMobile())) {
				mobileEdit.setText(con.getMobile());
			}
			if (!TextUtils.isEmpty(con.getAddress())) {
				addrEdit.setText(con.getAddress());
			}
			if (!TextUtils.isEmpty(con.getProvName())) {
				cityTxt.setText(con.getProvName());
			}
			if (!TextUtils.isEmpty(con.getDescription())) {
				describe = con.getDescription();
			}
			if (!TextUtils.isEmpty(con.getPostalcode())) {
				postalcode = con.getPostalcode();
			}
			if (!TextUtils.isEmpty(con.getEmail())) {
				contactEmail = con.getEmail();
			}

		} else {
			Logger.Logd("JSON parse error!!!");
		}
	}
	public void camcard(){
		
	}
	/**
	 * Sets the title and the save text, presets the company and customer from the intent, and
	 * presets the province from the nearby-customer model. It also loads a scanned card passed by
	 * another screen.
	 */
	private void initValue() {
		header_title_text.setText(getString(R.string.new_add_contact_title));
		companyNameString = getIntent().getStringExtra("companyName");
		if (!TextUtils.isEmpty(companyNameString)) {
			Logger.Logd(companyNameString);
			companyNameTv.setText(companyNameString);
			// An absent int extra gives 0, so cusId becomes "0".
			cusId = getIntent().getIntExtra("cusId", 0)+"";
			customer.setName(companyNameString);
			customer.setId(getIntent().getIntExtra("cusId", 0));
		}
		saveBtn.setText(getString(R.string.add_txtSave));
		// 所在城市
		if (ModelManager.getNearByCusModel().getProvince() != null) {
			// The province name loses its last character before the lookup; for example a name of
			// four characters is looked up by its first three. The name must have at least one
			// character for substring to succeed.
			PairItem item = DBProvider.selectProvineVal(ModelManager.getNearByCusModel().getProvince()
					.substring(0, ModelManager.getNearByCusModel().getProvince().length() - 1));
			provinceId = item.getKey();
			province = item.getValue();
			cityTxt.setText(province);
		}
		// Another screen can hand over already scanned vCard text, which is parsed into the form
		// just as a fresh scan would be.
		if (getIntent().getBooleanExtra("cmacard_cus", false)) {
			String result=getIntent().getStringExtra("cmacardValue");
			showVCardResult(result);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with the contacts saved so far and the latest boues, even when
		// nothing was saved; super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			customer.setContacts(contacts);
			intent.putExtra("customer",JSON.toJSONString(customer));
			intent.putExtra("boues", JSON.toJSONString(boues));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initListener() {
		// Same result as the back key, so the caller always receives the customer with its
		// accumulated contacts.
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				customer.setContacts(contacts);
				intent.putExtra("customer",JSON.toJSONString(customer));
				intent.putExtra("boues", JSON.toJSONString(boues));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		// 选择客户
		findViewById(R.id.contact_choose_cus_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The customer picker opens only when no company name came in the intent, so a
				// preset company stays fixed.
				if (TextUtils.isEmpty(companyNameString)) {
					Intent intent = new Intent();
					intent.putExtra("isadd", true);
					intent.setClass(ContactManageActivity.this, FollowCustomerSeachActivity.class);
					startActivityForResult(intent, CHOOSECITY);
				}
			}
		});
		findViewById(R.id.manage_customer_city_choose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears focus from any edit field before leaving for the province picker.
				loseFocus();
				Intent intent = new Intent(ContactManageActivity.this, SelectProvinceActivity.class);
				startActivityForResult(intent, CHOOSECITYS);
			}
		});
		findViewById(R.id.manage_customer_baseinfo_describe_container)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {

						Intent intent = new Intent();
						intent.setClass(ContactManageActivity.this, CustomerDescribeActivity.class);
						intent.putExtra("content", describe);
						startActivityForResult(intent, RESULT_TARGET);

					}
				});

		// 角色
		findViewById(R.id.contact_role_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Roles are read from the database only on the first use and then kept in the
				// static cache.
				if (items == null) {
					items = DBProvider.selectRoleType();
				}
				mySingleDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.contact_role_lable));
				mySingleDialog.show();
				mySingleDialog.listView.setAdapter(new SingleAdapter(ctx, items));
				mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
						PairItem item = items.get(pos);
						roleTv.setText(item.getValue());
						// The key is what is sent to the server; the value is only displayed.
						role = item.getKey();
						mySingleDialog.dismiss();
					}
				});
				mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mySingleDialog.dismiss();
					}
				});
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (cmacard) {
					 // A scanned card leads to a dialog whose buttons choose SEND_CONTENT before
					 // saving.
					 showExitLoginDialog(getString(R.string.add_contact_save_dialog));
				} else {
					SEND_CONTENT = 0;
					saveContact();
					// isOk is set after saveContact returns, but onPostExecute runs later on the
					// main thread, so it already sees true. The success path then finishes the
					// screen through handler message 2.
					isOk=true;
				}
			}
		});
		bottom_sava.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Save-and-continue: after a successful save, starAcitivtContact opens the
				// customer screen with the new contact id.
				SEND_CONTENT = 1;
				saveContact();
			}
		});
		moreClick.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				AddColumnUtil util = new AddColumnUtil();
				Intent intent = new Intent(ContactManageActivity.this, AddColumnActivity.class);
				// Sends both the full column catalogue and the columns already chosen, so the
				// column screen can show what is already added.
				String jsonString = JSON.toJSONString(util.getAddContact());
				intent.putExtra("columns", jsonString);
				String json = JSON.toJSONString(mSelectedColumnMap);
				intent.putExtra("selectColumn", json);
				startActivityForResult(intent, RESULT_COLUMN);
			}
		});
		// 强弱关系
		findViewById(R.id.contact_strong_weak_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mySingleDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit_strongweak));
				mySingleDialog.show();
				mySingleDialog.listView
						.setAdapter(new ArrayAdapter(ctx, R.layout.my_text_time_view, strongweakitems));
				mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						strongWeakTv.setText(strongweakitems[position]);
						// Position 0 gives "1", position 1 gives "2", and so on. Only position 0
						// hides the related-contact row; any other choice shows it and prompts at
						// once to pick related contacts.
						strong_weak = (position + 1) + "";
						if (position == 0) {
							rsStrongLayout.setVisibility(View.GONE);
							findViewById(R.id.contact_strong_rs_line).setVisibility(View.GONE);
						} else {
							showStrongDailog();
							rsStrongLayout.setVisibility(View.VISIBLE);
							findViewById(R.id.contact_strong_rs_line).setVisibility(View.VISIBLE);
						}
						mySingleDialog.dismiss();
					}
				});
				mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mySingleDialog.dismiss();
					}
				});

			}
		});
		rsStrongLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, WeakTargetActivity.class);
				// Passes the previous selection JSON so the picker can start from it; the answer
				// returns under RESULT_CONTACT.
				intent.putExtra("strong_weak", "1");
				intent.putExtra("DataList", StrongJsonString);
				startActivityForResult(intent, RESULT_CONTACT);

			}
		});
		// 来源
		findViewById(R.id.contact_origin_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mySingleDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit_origin));
				mySingleDialog.show();
				mySingleDialog.listView
						.setAdapter(new ArrayAdapter(ctx, R.layout.my_text_time_view, originitems));
				mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						originTv.setText(originitems[position]);
						// Origin keeps the display text itself, whereas sex keeps the list index.
						orgin = originitems[position];
						mySingleDialog.dismiss();
					}
				});
				mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mySingleDialog.dismiss();
					}
				});
			}
		});
		// 职业
		findViewById(R.id.contact_profession_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, ContactsPosActivity.class);
				// befrom 1 marks a profession request; the picker returns it so onActivityResult
				// writes the profession fields.
				intent.putExtra("befrom", 1);
				intent.putExtra("sublable", prefession);
				startActivityForResult(intent, RESULT_PROFESSION);
			}
		});
		// 资源
		findViewById(R.id.contact_resource_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, ContactsResActivity.class);
				intent.putExtra("sublable", resources);
				startActivityForResult(intent, RESULT_RESOURCE);
			}
		});
		// 职位
		findViewById(R.id.contact_post).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, ContactsPosActivity.class);
				// befrom 2 marks a post request; its answer is stored in the industry fields and
				// label, and later sent as industryCode and industryName.
				intent.putExtra("befrom", 2);
				intent.putExtra("sublable", industry);
				startActivityForResult(intent, RESULT_PROFESSION);
			}
		});
		

	}

	private void starAcitivtContact(final int ContactId) {
		// Acts only in save-and-continue mode. The scanned vCard text goes along so the customer
		// screen can be pre-filled, and that screen's result is passed through under
		// RESULT_CONTACT_CUSTOMER.
		if (SEND_CONTENT == 1) {
			final Intent intent = new Intent(ctx, CustomerManageActivity.class);
			intent.putExtra("con_id", ContactId);
			intent.putExtra("cmacard_cus", true);
			intent.putExtra("cmacardValue",cmacardString);
			startActivityForResult(intent, RESULT_CONTACT_CUSTOMER);

		}
	}

	private void showStrongDailog() {
		// Prompt shown after a non-first strong/weak choice; OK opens the same related-contact
		// picker as tapping the row.
		myDialog = new MyDialog(ctx);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setTitle(ctx.getString(R.string.contact_tip_title));
		myDialog.setMessage(getString(R.string.contact_tip_msg));
		myDialog.setOkBtnText(ctx.getString(R.string.check_ok));
		myDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
		myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});
		myDialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, WeakTargetActivity.class);
				intent.putExtra("strong_weak", "1");
				intent.putExtra("DataList", StrongJsonString);
				startActivityForResult(intent, RESULT_CONTACT);
				myDialog.dismiss();
			}
		});
	}

	/**
	 * Binds only the fixed views. The editors for optional columns are assigned later in
	 * setLayout, one per added column.
	 */
	public void findViewsById() {
		topBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		companyNameTv = (TextView) findViewById(R.id.contact_choose_cus_value);
		contactEdit = (EditText) findViewById(R.id.contact_name_value);
		addrEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_addr);
		cityTxt = (TextView) findViewById(R.id.manage_customer_choose_city_text);
		mobileEdit = (EditText) findViewById(R.id.contact_moble_value);
		roleTv = (TextView) findViewById(R.id.contact_role_value);
		industry_tv = (TextView) findViewById(R.id.contact_industry_value);
		saveBtn = (Button) findViewById(R.id.title_bar_right_btn);
		header_title_text = (TextView) findViewById(R.id.title_text);
		moreClick = (LinearLayout) findViewById(R.id.add_more_click_layout);
		containerLayout = (LinearLayout) findViewById(R.id.option_container);
		scroll_view = (ScrollView) findViewById(R.id.detail_scroll_view);
		strongWeakTv = (TextView) findViewById(R.id.contact_strong_weak_value);
		originTv = (TextView) findViewById(R.id.contact_origin_value);
		perfessionTv = (TextView) findViewById(R.id.contact_profession_value);
		resourcesTv = (TextView) findViewById(R.id.contact_resource_value);
		rsStrongTv = (TextView) findViewById(R.id.contact_strong_rs_value);
		rsStrongLayout = (LinearLayout) findViewById(R.id.contact_strong_rs_layout);
		jobInstitutionsEdit = (EditText) findViewById(R.id.contact_job_institutions_value);
		bottom_sava = (Button) findViewById(R.id.sava_and_add_customer_btn);
		saveBtn.setVisibility(View.VISIBLE);
		scroll_view.setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the column container again only if a column result has arrived and the static list
		// still holds entries.
		if (cusomerSelected != null) {
			if (mSelectedColumnMap.size() > 0) {
				containerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the reward popup with the activity so the window is not left attached to a
		// destroyed activity.
		if (everyPicPopu != null) {
			everyPicPopu.dismiss();
		}

	}

	public void loseFocus() {
		// Moves focus to the top bar, taking it away from whichever edit field had it.
		this.topBarLayout.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK, except the column branch (which hides the container)
		// and the card-recognition branch (which shows the error message).
		switch (requestCode) {
		case RESULT_TARGET:
			if (resultCode == RESULT_OK) {
				describe = data.getStringExtra("content").toString();
			}
			break;
		case RESULT_COLUMN:
			if (resultCode == RESULT_OK) {
				// The returned columns are appended to the static list and each one gets a new
				// row. A column returned again is appended again, so a second row is inflated and
				// the field then points at the newer editor.
				cusomerSelected = data.getStringExtra("selectedColumn").toString();
				if (!TextUtils.isEmpty(cusomerSelected)) {
					addColumns = JSON.parseArray(cusomerSelected, AddColumn.class);
					mSelectedColumnMap.addAll(addColumns);
					if (addColumns.size() > 0) {
						containerLayout.setVisibility(View.VISIBLE);
					} else {
						containerLayout.setVisibility(View.GONE);
					}
					if (addColumns != null) {
						for (int i = 0; i < addColumns.size(); i++) {
							AddColumn addColumn = addColumns.get(i);
							setLayout(addColumn);
						}
					}
				}
			} else {
				// A cancelled column screen hides the container, including rows added before.
				containerLayout.setVisibility(View.GONE);
			}
			break;
		case RESULT_PROFESSION:
			if (resultCode == RESULT_OK) {
				int befrom = data.getIntExtra("befrom", 0);
				if (befrom == 1) {
					prefession = data.getStringExtra("sublable");
					contactParLable = data.getStringExtra("parlable");
					// A non-empty list shows "parent/first child" when a parent label came back;
					// for example, parent "A" with first item "B" shows "A/B". Without a parent
					// label only the first item's name is shown, and an empty list clears the
					// label.
					if (prefession != null) {
						posSubLables = JSON.parseArray(prefession, ContactSubLable.class);
						if (posSubLables != null && posSubLables.size() > 0 && contactParLable != null) {
							perfessionTv.setText(contactParLable + "/" + posSubLables.get(0).getName());
						} else if (posSubLables != null && posSubLables.size() > 0) {
							perfessionTv.setText(posSubLables.get(0).getName());
						} else {
							posSubLables = null;
							perfessionTv.setText("");
						}
					}

				} else if (befrom == 2) {
					industry = data.getStringExtra("sublable");
					industryParLable = data.getStringExtra("parlable");
					if (industry != null) {
						// Same display rule as the profession branch. indSubLables is left either
						// null or non-empty, which lets addContactToNet read element 0 after only
						// a null check.
						indSubLables = JSON.parseArray(industry, ContactSubLable.class);
						if (indSubLables != null && indSubLables.size() > 0 && industryParLable != null) {
							industry_tv.setText(industryParLable + "/" + indSubLables.get(0).getName());
						} else if (indSubLables != null && indSubLables.size() > 0) {
							industry_tv.setText(indSubLables.get(0).getName());
						} else {
							indSubLables = null;
							industry_tv.setText("");
						}
					}
				}

			}
			break;
		case RESULT_RESOURCE:
			if (resultCode == RESULT_OK) {
				resources = data.getStringExtra("sublable");
				if (resources != null) {
					reSubLables = JSON.parseArray(resources, ContactSubLable.class);
					if (reSubLables != null && reSubLables.size() > 0) {
						// With more than one item, the label is the first name, a localized
						// joiner, the count, and a localized suffix; for example, three items show
						// the first name, the joiner, "3" and the suffix.
						if (reSubLables.size() > 1) {
							resourcesTv.setText(reSubLables.get(0).getName()
									+ getString(R.string.search_resource_add_wait) + reSubLables.size()
									+ getString(R.string.search_resource_add_rs));
						} else {
							resourcesTv.setText(reSubLables.get(0).getName());
						}

					}

				}
			}
			break;
		case RESULT_CONTACT:
			if (resultCode == RESULT_OK) {
				StrongJsonString = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(StrongJsonString)) {
					// This local list hides the contacts field, so the picked related contacts
					// never enter the result group.
					List<Contact> contacts = JSON.parseArray(StrongJsonString, Contact.class);
					rsStrong = "";
					if (contacts.size() > 0) {
						for (int i = 0; i < contacts.size(); i++) {
							if (i != 0) {
								rsStrong = rsStrong + ",";
							}
							// Builds a comma-separated id list; for example, ids 5 and 9 give
							// "5,9". If detailJson comes back empty, rsStrong keeps its previous
							// value.
							rsStrong = rsStrong + contacts.get(i).getId();
							if (contacts.size() > 1) {
								// With several contacts the label is the first name followed by
								// the count; with one, it is that contact's name.
								rsStrongTv.setText(contacts.get(0).getName() + "等" + contacts.size() + "个");
							} else {
								rsStrongTv.setText(contacts.get(i).getName());
							}
						}
					} else {
						rsStrongTv.setText("");
					}
				}
			}
			break;
		case RESULT_CONTACT_CUSTOMER:
			if (resultCode == RESULT_OK) {
			    // The customer screen's result data is passed straight back to this screen's
			    // caller, and this screen closes.
			    setResult(RESULT_OK,data);
			    finish();
			}
			break;
		case CHOOSECITY:
			if (resultCode == Activity.RESULT_OK) {
				jsonString = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(jsonString)) {
					// This local Customer hides the field, so only the label and cusId change; the
					// customer returned on back keeps its earlier name and id.
					Customer customer = JSON.parseObject(jsonString, Customer.class);
					companyNameTv.setText(customer.getName());
					cusId = customer.getId().toString();
				}
			}
			break;

		case CHOOSECITYS:
			if (resultCode == RESULT_OK) {
				provinceId = data.getStringExtra("provineId");
				province = data.getStringExtra("provineName");
				cityTxt.setText(province);
			}
			break;
		case REQUEST_CODE_RECOGNIZE:

			if (resultCode == Activity.RESULT_OK) {
				// The recognizer returns the card as vCard text in result_vcf.
				showVCardResult(data.getStringExtra("result_vcf"));
			} else {
				data.getIntExtra("error-code", 200);
				String errorMessage = data.getStringExtra("error-message");
				// On failure or cancel the recognizer's error-message text is shown in a dialog.
				DialogBoxUtil.showDialog(errorMessage);
			}
			break;

		}

	}

	public void setLayout(AddColumn addColumn) {
		// Inflates one row per column id from 0 to 11 and keeps its editor in a field so refValues
		// can read it later. Picker-backed ids (2, 5, 9, 10) use the text-view layout, and the
		// others use the edit layout. Any other id adds nothing.
		switch (addColumn.getId()) {
		case 0:// 部门
			LinearLayout deptLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView deptNameLable = (TextView) deptLayout.findViewById(R.id.add_column_lable);
			deptNameEdit = (EditText) deptLayout.findViewById(R.id.add_column_name);
			deptNameLable.setText(addColumn.getName());
			if (isfalse) {
				deptNameEdit.setText(deptName);
			}
			containerLayout.addView(deptLayout);
			break;
		case 1:// 电话
			LinearLayout phoneLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView phoneLabel = (TextView) phoneLayout.findViewById(R.id.add_column_lable);
			phoneEdit = (EditText) phoneLayout.findViewById(R.id.add_column_name);
			phoneLabel.setText(addColumn.getName());
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			if (isfalse) {
				phoneEdit.setText(contacPhone);
			}
			containerLayout.addView(phoneLayout);
			break;

		case 2:// 购买类型
			LinearLayout buyTypeLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_tv_layout, null);
			TextView buyTypeLabel = (TextView) buyTypeLayout.findViewById(R.id.add_column_lable);
			buyTypeTv = (TextView) buyTypeLayout.findViewById(R.id.add_column_name);
			buyTypeLabel.setText(addColumn.getName());
			buyTypeTv.setHint(R.string.add_customer_induesty_hit);
			buyTypeTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (typeitems == null) {
						typeitems =DBProvider.selectBuyType();
					}
					mySingleDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.contact_type_title));
					mySingleDialog.show();
					mySingleDialog.listView.setAdapter(new SingleAdapter(ctx, typeitems));
					mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
							PairItem item = typeitems.get(pos);
							buyTypeTv.setText(item.getValue());
							buyType = item.getKey();
							mySingleDialog.dismiss();
						}
					});
					mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mySingleDialog.dismiss();
						}
					});
				}
			});
			containerLayout.addView(buyTypeLayout);
			break;

		case 3:// 客户关系度
			LinearLayout buydegreesLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView buydegreesLable = (TextView) buydegreesLayout.findViewById(R.id.add_column_lable);
			buydegreesEdit = (EditText) buydegreesLayout.findViewById(R.id.add_column_name);
			// One numeric character allows only a single digit from 0 to 9.
			InputFilter[] filters = { new InputFilter.LengthFilter(1) };
			buydegreesEdit.setFilters(filters);
			buydegreesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			buydegreesEdit.setHint(getString(R.string.contact_hit));
			buydegreesEdit.setHintTextColor(getResources().getColor(R.color.opaque_dark_grey));
			buydegreesLable.setText(addColumn.getName());
			containerLayout.addView(buydegreesLayout);
			break;
		case 4:// 邮箱
			LinearLayout emailLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView emailLabel = (TextView) emailLayout.findViewById(R.id.add_column_lable);
			emailEdit = (EditText) emailLayout.findViewById(R.id.add_column_name);
			emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			emailLabel.setText(addColumn.getName());
			if (isfalse) {
				emailEdit.setText(contactEmail);
			}
			containerLayout.addView(emailLayout);
			break;
		case 5:// 生日
			LinearLayout birthdayLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_tv_layout, null);
			TextView birthdayLable = (TextView) birthdayLayout.findViewById(R.id.add_column_lable);
			birthdayEdit = (TextView) birthdayLayout.findViewById(R.id.add_column_name);
			birthdayLable.setText(addColumn.getName());
			birthdayEdit.setHint(R.string.add_customer_induesty_hit);
			if (isfalse) {
				birthdayEdit.setText(birthday);
			}
			birthdayEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The date wheel is built once and reused; its callback updates both the label
					// and the birthday field.
					if (wheelDateDialog == null) {
						wheelDateDialog = new WheelBirthDateDialog(ContactManageActivity.this);
						wheelDateDialog.setOkBtnLintener(new WheelBirthDateDialog.OnOkBtnLintener() {

							@Override
							public void onBack(DateItem items) {
								birthdayEdit.setText(items.getYearMonthDay());
								birthday = items.getYearMonthDay();
							}
						});
					}
					wheelDateDialog.show();
				}
			});
			containerLayout.addView(birthdayLayout);
			break;
		case 6:// 人际关系度
			LinearLayout interpersonalLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView interpersonalgreesLable = (TextView) interpersonalLayout
					.findViewById(R.id.add_column_lable);
			interpersonalgreesEdit = (EditText) interpersonalLayout
					.findViewById(R.id.add_column_name);
			InputFilter[] filterFaliery = { new InputFilter.LengthFilter(1) };
			interpersonalgreesEdit.setFilters(filterFaliery);
			interpersonalgreesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			interpersonalgreesEdit.setHint(getString(R.string.contact_hit));
			interpersonalgreesEdit.setHintTextColor(getResources().getColor(R.color.opaque_dark_grey));
			interpersonalgreesLable.setText(addColumn.getName());
			containerLayout.addView(interpersonalLayout);
			break;
		case 7:// 邮编
			LinearLayout postalLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView postalcodeLable = (TextView) postalLayout.findViewById(R.id.add_column_lable);
			postalcodeEdit = (EditText) postalLayout.findViewById(R.id.add_column_name);
			// Six digits matches the postal-code length that saveContact enforces.
			InputFilter[] filters5 = { new InputFilter.LengthFilter(6) };
			postalcodeEdit.setFilters(filters5);
			postalcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			if (isfalse) {
				postalcodeEdit.setText(postalcode);
			}
			postalcodeLable.setText(addColumn.getName());
			containerLayout.addView(postalLayout);
			break;
		case 8:// MSN
			LinearLayout msnLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView msnLable = (TextView) msnLayout.findViewById(R.id.add_column_lable);
			msnEdit = (EditText) msnLayout.findViewById(R.id.add_column_name);
			msnLable.setText(addColumn.getName());
			containerLayout.addView(msnLayout);
			break;
		case 9:// 客户性别
			LinearLayout sexLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_tv_layout, null);
			TextView sexLabel = (TextView) sexLayout.findViewById(R.id.add_column_lable);
			sexTv = (TextView) sexLayout.findViewById(R.id.add_column_name);
			sexTv.setHint(R.string.add_customer_induesty_hit);
			sexLabel.setText(addColumn.getName());
			sexTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mySingleDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit));
					mySingleDialog.show();
					mySingleDialog.listView.setAdapter(new ArrayAdapter(ctx, R.layout.my_text_time_view,
							sexitems));
					mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
							sexTv.setText(sexitems[position]);
							// Sex is sent as the list index; for example, the second entry gives
							// "1".
							sex = position + "";
							mySingleDialog.dismiss();
						}
					});
					mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mySingleDialog.dismiss();
						}
					});
				}

			});
			containerLayout.addView(sexLayout);
			break;
		case 10:// 客户学历
			LinearLayout educationLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_tv_layout, null);
			TextView educationLabel = (TextView) educationLayout.findViewById(R.id.add_column_lable);
			educationEdit = (TextView) educationLayout.findViewById(R.id.add_column_name);
			educationLabel.setText(addColumn.getName());
			educationEdit.setHint(R.string.add_customer_induesty_hit);
			educationEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mySingleDialog = new MySingleChooseListDialog(ctx,
							ctx.getString(R.string.me_edit_education));
					mySingleDialog.show();
					mySingleDialog.listView.setAdapter(new ArrayAdapter(ctx, R.layout.my_text_time_view,
							educationitems));
					mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
						    // Only the label changes here; refValues reads the education text back
						    // from this view at save time.
						    educationEdit.setText(educationitems[position]);
							mySingleDialog.dismiss();
							mySingleDialog.dismiss();
						}
					});
					mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mySingleDialog.dismiss();
						}
					});
				}
			});
			containerLayout.addView(educationLayout);
			break;
		case 11:// 毕业院校
			LinearLayout schoolGraduateLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.add_column_item_edit_layout, null);
			TextView schoolGraduateLabel = (TextView) schoolGraduateLayout
					.findViewById(R.id.add_column_lable);
			schoolGraduateEdit = (EditText) schoolGraduateLayout.findViewById(R.id.add_column_name);
			schoolGraduateLabel.setText(addColumn.getName());
			containerLayout.addView(schoolGraduateLayout);
			break;
		}

	}

	private void refValues() {
		// Copies the current editor text into the fields for each added column, so it must run
		// before addContactToNet reads them. Ids 2 and 9 are absent because their pickers set
		// buyType and sex directly. Each id in the list has an inflated editor, since setLayout
		// runs for every added column.
		if (mSelectedColumnMap == null) {
			return;
		}
		for (int i = 0; i < mSelectedColumnMap.size(); i++) {
			AddColumn addColumn = mSelectedColumnMap.get(i);
			switch (addColumn.getId()) {
			case 0:
				deptName = deptNameEdit.getText().toString();
				break;
			case 1:
				contacPhone = phoneEdit.getText().toString();
				break;
			case 3:// 客户关系度
				buyCast = buydegreesEdit.getText().toString();
				break;
			case 4:
				contactEmail = emailEdit.getText().toString();
				break;
			case 5:
				birthday = birthdayEdit.getText().toString();
				break;
			case 6:
				interpersonal = interpersonalgreesEdit.getText().toString();
				break;
			case 7:
				postalcode = postalcodeEdit.getText().toString();
				break;
			case 8:
				msn = msnEdit.getText().toString();
				break;
			case 10:// 客户学历
				education = educationEdit.getText().toString();
				break;
			case 11:
				school_graduate = schoolGraduateEdit.getText().toString();
				break;
			}
		}
	}

	private void clearValues() {
		// Empties the editors for ids 0, 1 and 3 to 8; picker-backed values and the education and
		// school rows are left as they are.
		if (mSelectedColumnMap == null) {
			return;
		}
		for (int i = 0; i < mSelectedColumnMap.size(); i++) {
			AddColumn addColumn = mSelectedColumnMap.get(i);
			switch (addColumn.getId()) {
			case 0:
				deptNameEdit.setText("");
				break;
			case 1:
				phoneEdit.setText("");
				break;
			case 3:// 客户关系度
				buydegreesEdit.setText("");
				break;
			case 4:
				emailEdit.setText("");
				break;
			case 5:
				birthdayEdit.setText("");
				break;
			case 6:
				interpersonalgreesEdit.setText("");
				break;
			case 7:
				postalcodeEdit.setText("");
				break;
			case 8:
				msnEdit.setText("");
				break;
			}
		}
	}

	private void saveContact() {
		// The fixed views are read here and the extra columns through refValues, so every field is
		// current before validation.
		companyName = companyNameTv.getText().toString();
		contactName = contactEdit.getText().toString();
		mobile = mobileEdit.getText().toString();
		refValues();
		if (!TextUtils.isEmpty(contactName)) {
			// After trim(), a name made only of spaces becomes empty. For example, "   " trims to
			// "", the count of 0 equals the length of 0, the name becomes null, and the
			// name-required dialog appears.
			contactName = contactName.trim();
			int spaceCount = 0;
			for (int i = 0; i < contactName.length(); i++) {
				char[] temp = contactName.toCharArray();
				if (temp[i] == ' ') {
					spaceCount++;
				}
			}
			if (contactName.length() == spaceCount) {
				contactName = null;
			}
		}
		// Checks run in order: name, then role, then postal code. Only the first failure is
		// reported, and no request is sent.
		if (TextUtils.isEmpty(contactName)) {
			DialogBoxUtil.showDialog(ctx.getString(R.string.contact_name_isempty));
		} else if (TextUtils.isEmpty(role)) {
			DialogBoxUtil.showDialog(ctx.getString(R.string.contact_role_isempty));
		} else {
			// An empty postal code passes; a non-empty one must have exactly 6 characters, so
			// "12345" is rejected.
			if (!TextUtils.isEmpty(postalcode) && postalcode.length() != 6) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.postalcod));
			} else {
				addContactToNet();
			}
		}
	}

	private void addContactToNet() {

		// The map is filled in doInBackground from fields that the main thread set before
		// execute(). Fields never set are put as null.
		new AsyncTask<Void, Void, PostSuFail>() {
			@Override
			protected PostSuFail doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cusName", companyName);
				map.put("cusId", cusId);
				map.put("name", contactName);
				map.put("phone", contacPhone);
				map.put("mobile", mobile);
				map.put("role", role);
				map.put("deptName", deptName);
				map.put("email", contactEmail);
				map.put("birthday", birthday);
				map.put("buyCast", buyCast);
				map.put("interpersonal", interpersonal);
				map.put("buyType", buyType);
				map.put("postalcode", postalcode);
				map.put("microblog", msn);
				map.put("description", describe);
				map.put("province", province);
				map.put("address", addrEdit.getText().toString());
				map.put("strong_weak", strong_weak);
				map.put("con_id", rsStrong);
				map.put("origin", orgin);
				map.put("sex", sex);
				map.put("education", education);
				map.put("school_graduate", school_graduate);
				map.put("profession", prefession);
				map.put("resource", resources);
				map.put("organization", jobInstitutionsEdit.getText().toString());
				if (indSubLables != null) {
					// Element 0 is safe here because onActivityResult leaves indSubLables either
					// null or non-empty.
					map.put("industryCode", indSubLables.get(0).getCode());
					map.put("industryName", indSubLables.get(0).getName());
				}
				return MyApplication.getApiManager().addContact(map);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Runs on the main thread before the background work and is dismissed first thing
				// in onPostExecute.
				loadProDialog.show();
			}

			@Override
			protected void onPostExecute(PostSuFail result) {
				loadProDialog.dismiss();
				// The code treats isStatus() false as success. Only then does it keep the returned
				// boues, flag the contact list for refresh and record the new contact.
				if (!result.isStatus()) {		
					boues=result.getBoues();
					MyApplication.getInstance().setSearchListContactRefresh(true);
					DialogBoxUtil.showDialog(ctx.getString(R.string.add_customer_success_tip));
					// sendMessage only queues the message, so the reads of addrEdit and
					// contactName below happen before handler message 1 resets the form.
					if (isOk) {
						Message msg=new Message();
						msg.what=2;
						mHandler.sendMessage(msg);
					}else {
						Message msg=new Message();
						msg.what=1;
						mHandler.sendMessage(msg);
					}
					Contact contact=new Contact();
					contact.setAddress(addrEdit.getText().toString());
					contact.setName(contactName);
					Role ro=new Role();
					if (!TextUtils.isEmpty(role)) {
					// Role keys must be numeric strings, since they are parsed into the Role id.
					ro.setId(Integer.valueOf(role));
					ro.setName(roleTv.getText().toString());
					}
					contact.setRole(ro);;
			      	contact.setMobile(mobile);
			    	contact.setPhone(contacPhone);
			    	contact.setId(result.getId());
			    	List<String> list=new ArrayList<String>();
			    	// Mobile numbers come before phone numbers; for example, mobile "111,222" and
			    	// phone "333" give [111, 222, 333].
			    	if (!TextUtils.isEmpty(mobile)) {
			    		list.addAll(getPhoneLists(mobile));
					}
			    	if (!TextUtils.isEmpty(contacPhone)) {
				    	list.addAll(getPhoneLists(contacPhone));		
					}
			    		
			    	contact.setPhones(list);
			    	contacts.add(contact);
					if (!isOk) {
					// The reward popup is built only when the save did not come from the title
					// button.
					everyPicPopu =new EveryDayPicPopupWindow(ctx,findViewById(R.id.activity_login_main),boues);
					}
					// SEND_CONTENT 1 goes on to the customer screen. SEND_CONTENT 0 returns the
					// result and finishes at once, whatever the queued handler message will do.
					if (SEND_CONTENT == 1) {
						starAcitivtContact(result.getId());
					} else if(SEND_CONTENT == 0){					
						    Intent intent = new Intent();
						    customer.setContacts(contacts);
						    intent.putExtra("boues", JSON.toJSONString(boues));
							intent.putExtra("customer", JSON.toJSONString(customer));
							setResult(Activity.RESULT_OK,intent);
							finish();
					}
					

				} else {
					DialogBoxUtil.showDialog(ctx.getString(R.string.add_customer_failure_tip));
				}

			}

		}.execute();
	}
	/**
	 * Splits on commas; "a,b" gives [a, b] and text without a comma gives a one-element list.
	 * String.split drops trailing empty pieces, so "a," gives [a].
	 */
	public List<String> getPhoneLists(String phone){
		List<String> list=new ArrayList<String>();
		if (phone.contains(",")) {
			String [] phons = phone.split(",");
	        for(int i=0;i<phons.length;i++){
	              list.add(phons[i]);
	        }
	        return list;
		}
		list.add(phone);
		return list;
	}
	/**
	 * 加载购买类型
	 */
	private void findBuyType() {
		// Loads purchase types off the main thread and replaces the static cache when done.
		new AsyncTask<Void, Void, List<PairItem>>() {
			@Override
			protected List<PairItem> doInBackground(Void... params) {
				return ModelManager.getSearchCusModel().synBuyType();

			}

			@Override
			protected void onPostExecute(List<PairItem> result) {
				typeitems = result;
			}
		}.execute();
	}

	private void reset() {
		// Clears the contact's own text and values for another entry. Company, role, strong/weak,
		// sex, origin and the picker labels other than industry are kept.
		contactEdit.setText("");
		mobileEdit.setText("");
		industry_tv.setText("");
		cityTxt.setText("");
		addrEdit.setText("");
		clearValues();
		describe = null;
		contactName = null;
		contacPhone =null;
		mobile = null;
		post = null;
		deptName = null;
		contactEmail = null;
		birthday = null;
		buyCast =null;
		interpersonal = null;
		postalcode = null;
		msn = null;
	}

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public void showCmacardApkDialog(final String url) {
		myDialog = new MyDialog(ctx);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setTitle(ctx.getString(R.string.upload_cmacard_title));
		myDialog.setMessage(ctx.getString(R.string.upload_cmacard_msg));
		myDialog.setOkBtnText(ctx.getString(R.string.upload_cmacard_apk));
		myDialog.setCancelBtnText(ctx.getString(R.string.checkupdate_cancel_card));
		myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});
		myDialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the download link with the system's ACTION_VIEW handler.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				myDialog.dismiss();
			}
		});
	}

	public void initCmarCard(boolean metake) {
		// Reads the intent flag into a local. Capture starts when that flag or metake is true, and
		// the recognizer app must be installed and support the API; otherwise the download dialog
		// is shown. The scan result returns under REQUEST_CODE_RECOGNIZE.
		boolean cmacard = getIntent().getBooleanExtra("cmacard", false);
		// 启动camcardAPKDialog
		if (cmacard || metake) {
			if (openApi.isCamCardInstalled(this)) {
				if (openApi.isExistAppSupportOpenApi(this)) {
					openApi.recognizeCardByCapture(this, REQUEST_CODE_RECOGNIZE, params);
				} else {
					showCmacardApkDialog(openApi.getDownloadLink());
				}
			} else {
				showCmacardApkDialog(openApi.getDownloadLink());
			}
		}
	}

	/**
	 * Set the result vCard to UI.
	 */
	public void showVCardResult(String result) {

		System.out.println("  result   : " + result);
		// The raw text is kept for the customer screen, and isfalse is set so later column rows
		// pick up the parsed values.
		cmacardString = result;
		isfalse = true;
		VCardEngine vcardEngine = new VCardEngine();
		// Parses with RFC 2426 compatibility. An IOException prints its stack trace, and any
		// fields filled before the failure stay set.
		vcardEngine.setCompatibilityMode(CompatibilityMode.RFC2426);
		VCard vcard;
		try {
			vcard = vcardEngine.parse(result);
			if (vcard.getName() != null) {
				NameFeature name = vcard.getName();
				// Family and given names are joined with no separator, and a missing part counts
				// as empty; for example, "Li" and "Ming" give "LiMing".
				contactEdit.setText((name.getFamilyName() == null ? "" : name.getFamilyName())
						+ (name.getGivenName() == null ? "" : name.getGivenName()));
			}
			Iterator<AddressFeature> address = vcard.getAddresses();
			while (address.hasNext()) {
				AddressFeature addr = address.next();
				// For each address, the address text, postal code and province are overwritten, so
				// the last address wins. The locality without its last character is used for the
				// province lookup.
				addrEdit.setText((addr.getLocality() == null ? "" : addr.getLocality())
						+ (addr.getStreetAddress() == null ? "" : addr.getStreetAddress()));
				postalcode = addr.getPostalCode();
				if (!TextUtils.isEmpty(addr.getLocality())) {
					PairItem item = DBProvider.selectProvineVal(addr.getLocality().substring(0,
							addr.getLocality().length() - 1));
					provinceId = item.getKey();
					province = item.getValue();
					cityTxt.setText(province);
				}
			}
			Iterator<EmailFeature> emails = vcard.getEmails();
			while (emails.hasNext()) {
				EmailFeature email = emails.next();
				// Each email overwrites the previous one, so only the last is kept.
				contactEmail = email.getEmail();
			}
			Iterator<LogoFeature> logos = vcard.getLogos();
			while (logos.hasNext()) {
				LogoFeature logo = logos.next();
				Log.e("DEV=logo", logo.getLogo() + "");
			}
			String phoneString = "";
			contacPhone = "";
			int i = 0;
			int j = 0;
			Iterator<TelephoneFeature> tels = vcard.getTelephoneNumbers();
			while (tels.hasNext()) {
				TelephoneFeature tel = tels.next();
				String type = "";
				Iterator<TelephoneParameterType> types = tel.getTelephoneParameterTypes();
				while (types.hasNext()) {
					TelephoneParameterType ty = types.next();
					// Only the last parameter type of each number counts when sorting it below.
					type = ty.getType();
					System.out.println("  type   : " + ty.getType());
				}
				// CELL numbers are joined with commas into the mobile text and WORK numbers into
				// contacPhone; for example, two CELL numbers 1 and 2 give "1,2". Other types are
				// dropped.
				if (type.equalsIgnoreCase("CELL")) {

					if (tel.getTelephone() != null) {
						if (j != 0) {
							phoneString = phoneString + ",";
						}
						phoneString = phoneString + tel.getTelephone();
						j++;
					}
				} else if (type.equalsIgnoreCase("WORK")) {
					if (tel.getTelephone() != null) {
						if (i != 0) {
							contacPhone = contacPhone + ",";
						}
						contacPhone = contacPhone + tel.getTelephone();
						i++;
					}
				} else if (type.equalsIgnoreCase("FAX")) {
					// fax numbers are ignored
				}
			}
			mobileEdit.setText(phoneString);
			if (vcard.getTitle() != null) {
				// The card title is shown in the industry label only; the industry fields used for
				// the request are not changed.
				industry_tv.setText(vcard.getTitle().getTitle());
			}
			if (vcard.getRole() != null) {
				Log.e("DEV=Role", vcard.getRole().getRole());
			}
			if (vcard.getOrganizations() != null) {
				Log.e("DEV=org", vcard.getOrganizations().getTypeString());
				Iterator<String> orgs = vcard.getOrganizations().getOrganizations();
				// Only the first organization is kept, as the department name.
				while (orgs.hasNext()) {
					String org = orgs.next();
					deptName = org;
					break;
				}
			}
			if (vcard.getBirthDay() != null) {
				// Kept in the field, so an added birthday row shows it because isfalse is true.
				birthday = vcard.getBirthDay().getBirthday().toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reward popup shown after a save that did not come from the title button; dismissed in
	 * onDestroy.
	 */
	EveryDayPicPopupWindow everyPicPopu;
	/**
	 * Set to true by the title save button; it decides which handler message follows a successful
	 * save.
	 */
	private boolean isOk=false;
	public void showExitLoginDialog(String des) {
		// Both buttons save, and isOk is left as it is. Cancel saves and finishes with the result;
		// OK saves and continues to the customer screen.
		exitLoginDialog = new MyDialog(ctx);
		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(ctx.getString(R.string.add_double_contacts));
		exitLoginDialog.setMessage(des);
		exitLoginDialog.setOkBtnText(ctx.getString(R.string.plan_finish_ok));
		exitLoginDialog.setCancelBtnText(ctx.getString(R.string.plan_finish_no));
		exitLoginDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				exitLoginDialog.dismiss();
				SEND_CONTENT=0;
				saveContact();
				
			}
		});
		exitLoginDialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				exitLoginDialog.dismiss();
				SEND_CONTENT=1;
				saveContact();
			}
		});
	}
	/**
	 * Runs on the looper of the thread that created the activity. Message 1 clears the form for
	 * the next contact. Message 2 returns the customer, contacts and boues with RESULT_OK and
	 * finishes; the reset that follows only clears views on a screen that is already closing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bundle b=msg.getData();
				reset();
				break;
			case 2:
				Intent intent = new Intent();
				customer.setContacts(contacts);
				intent.putExtra("customer",JSON.toJSONString(customer));
				intent.putExtra("boues", JSON.toJSONString(boues));
				setResult(Activity.RESULT_OK, intent);
				finish();
				reset();
				break;

			default:
				break;
			}
		}
	};
}
