/*
 * Collects a new customer's fields from the form, from optional columns added at runtime and from
 * pickers, posts them in a background task, and on success builds a local Customer that
 * returnResult sends back. onCreate must bind the views before the listeners, the intent prefill
 * or a card scan touch them. Sub-screens report back through onActivityResult, keyed by the
 * request codes, and the saved flag decides both whether a second save posts again and what
 * returnResult hands back. Optional columns live in a static list shared with refValues, which
 * reads their inputs back before each save, and the industry pickers keep category and
 * sub-category in step.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.intsig.openapilib.OpenApi;
import com.intsig.openapilib.OpenApiParams;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AddColumnUtil;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;

import net.sourceforge.cardme.engine.VCardEngine;
import net.sourceforge.cardme.io.CompatibilityMode;
import net.sourceforge.cardme.vcard.VCard;
import net.sourceforge.cardme.vcard.features.AddressFeature;
import net.sourceforge.cardme.vcard.features.NameFeature;
import net.sourceforge.cardme.vcard.features.TelephoneFeature;
import net.sourceforge.cardme.vcard.types.parameters.TelephoneParameterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Screen for adding a customer, typed in, prefilled from a phone-book entry ("jsonCus"), from a
 * scanned card ("cmacard" starts a CamCard capture, "cmacard_cus" with "cmacardValue" passes a
 * vCard already read) or linked to a contact just saved ("con_id"). After saving it offers to add
 * a contact for the new customer, then returns the customer (with any contacts added) as
 * "customer" and the bonus data as "boues".
 */
public class CustomerManageActivity extends BaseActivity {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each must
	 * stay distinct.
	 */
	private static final int RESULT_TARGET = 0;
	private static final int RESULT_COLUMN = 1;
	private static final int RESULT_CITY = 2;
	private static final int RESULT_ADD_CONTACT = 3;
	private static final int REQUEST_CODE_RECOGNIZE = 4;

	private Context ctx;
	private RelativeLayout topBarLayout;
	private EditText nameEdit, addrEdit, contactEdit, mobileEdit, phoneEdit;
	private EditText urlEdit, postalcodeEdit, faxEdit;
	private TextView cityTxt, statusTv, levelTv, industryCateTv, industrySubCateTv;
	private LinearLayout contactContainer, moreClick, containerLayout;
	private Button saveBtn;
	private MySingleChooseListDialog mySingleDialog;
	private MyWheelDialog levelWheelDialog;
	private MyWheelDialog industryCateWheelDialog;
	private MyWheelDialog industrySubCateWheelDialog;
	private MyDialog addContactDialog;

	/**
	 * Static, so it is shared by every instance; onCreate clears it so columns picked for an
	 * earlier customer do not carry over.
	 */
	private static List<AddColumn> mSelectedColumnMap = new ArrayList<AddColumn>();
	/**
	 * Static picker lists: each is loaded from DBProvider the first time its picker opens, then
	 * reused by later instances of this screen for the life of the process.
	 */
	private static List<PairItem> statusItems;
	private static List<PairItem> levelItems;
	private static List<PairItem> industryItems;
	/**
	 * Per instance and rebuilt for each industry category picked; it stays null until a category
	 * is chosen, and while it is null or empty the sub-category picker only shows a prompt.
	 */
	private List<PairItem> industrySubItems;

	private String companyName;
	private String companyAddr;
	private String contactName;
	private String mobile;
	private String phoneString;
	private String province;
	private String city;
	private String statusId;
	private String statusName;
	private String levelId;
	private String companyIndustryCate;
	private String companyIndustryCateCode;
	private String companyIndustyBusCat;
	private String companyUrl;
	private String companyPostalcod;
	private String companyFax;
	private String describe;
	/**
	 * Id of a contact saved just before this screen was opened; the new customer is linked to it
	 * and the contact fields are hidden.
	 */
	private int conId;
	/**
	 * The raw vCard of a scanned card, handed on to the contact screen after saving.
	 */
	private String cmacardString;
	/**
	 * Becomes true once the server accepts the customer; from then on save reopens the contact
	 * prompt instead of posting again, and returnResult sends a result.
	 */
	private boolean saved = false;

	/**
	 * Filled by fillCustomer after saving; contacts collects every contact reported back from the
	 * contact screen, and boues is replaced by the newest bonus data received.
	 */
	private Customer customer = new Customer();
	private Group<Contact> contacts = new Group<Contact>();
	private MeBoues boues = new MeBoues();

	/**
	 * CamCard access and the capture options that initCmarCard passes to each capture.
	 */
	OpenApi openApi = OpenApi.instance(ApiUtil.getCamCarAPIKey());
	OpenApiParams params = new OpenApiParams() {
		{
			setRecognizeLanguage("");
			setReturnCropImage(true);
			setSaveCard(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_customer);
		ctx = this;
		mSelectedColumnMap.clear();
		// Views are bound first because the listeners, initValue and showVCardResult all write to
		// them.
		findViewsById();
		initListener();
		initValue();
		initCmarCard();
	}

	private void findViewsById() {
		topBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		nameEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_name);
		addrEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_addr);
		cityTxt = (TextView) findViewById(R.id.manage_customer_choose_city_text);
		contactContainer = (LinearLayout) findViewById(R.id.manage_customer_baseinfo_contact_container);
		contactEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_contact);
		mobileEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_mobile_num);
		phoneEdit = (EditText) findViewById(R.id.cus_add_phone);
		statusTv = (TextView) findViewById(R.id.cus_add_status);
		levelTv = (TextView) findViewById(R.id.cus_add_priority);
		moreClick = (LinearLayout) findViewById(R.id.add_more_click_layout);
		containerLayout = (LinearLayout) findViewById(R.id.option_container);
		saveBtn = (Button) findViewById(R.id.title_bar_right_btn);
		((TextView) findViewById(R.id.title_text)).setText(R.string.new_add_customer_title);
		saveBtn.setText(R.string.add_txtSave);
		saveBtn.setVisibility(View.VISIBLE);
	}

	private void initValue() {
		Intent intent = getIntent();
		// 0 means no linked contact; any other id hides the contact fields, because the server
		// then gets con_id in place of a contact name and mobile.
		conId = intent.getIntExtra("con_id", 0);
		if (conId != 0) {
			contactContainer.setVisibility(View.GONE);
		}
		String jsonCus = intent.getStringExtra("jsonCus");
		if (!TextUtils.isEmpty(jsonCus)) {
			// Only name, address, phone, description, postal code and province are taken; the
			// postal code is held in a field, so it is still sent and checked against the
			// six-digit rule even if its column is never shown.
			Customer cus = JSON.parseObject(jsonCus, Customer.class);
			if (cus != null) {
				nameEdit.setText(cus.getName());
				addrEdit.setText(cus.getAddress());
				phoneEdit.setText(cus.getPhone());
				describe = cus.getDescribe();
				companyPostalcod = cus.getPostalcod();
				if (!TextUtils.isEmpty(cus.getCompanyProvince())) {
					province = cus.getCompanyProvince();
					cityTxt.setText(province);
				}
			}
		}
		// A card read elsewhere fills the form the same way as a fresh capture.
		if (intent.getBooleanExtra("cmacard_cus", false)) {
			showVCardResult(intent.getStringExtra("cmacardValue"));
		}
	}

	/**
	 * Back returns whatever has been saved so far (nothing if the customer was not saved).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Attaches the collected contacts and serializes customer and bonus data as JSON, setting
	 * RESULT_OK only after a successful save; otherwise the screen just finishes and the caller
	 * sees the default canceled result.
	 */
	private void returnResult() {
		if (saved) {
			Intent intent = new Intent();
			customer.setContacts(contacts);
			intent.putExtra("customer", JSON.toJSONString(customer));
			intent.putExtra("boues", JSON.toJSONString(boues));
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	private void initListener() {
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnResult();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCustomer();
			}
		});
		findViewById(R.id.manage_customer_city_choose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves focus off the text fields before leaving for the city picker.
				loseFocus();
				Intent intent = new Intent(ctx, SelectCityActivity.class);
				intent.putExtra("fromActivity", CustomerManageActivity.class.getName());
				startActivityForResult(intent, RESULT_CITY);
			}
		});
		findViewById(R.id.manage_customer_baseinfo_describe_container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx, CustomerDescribeActivity.class);
						intent.putExtra("content", describe);
						startActivityForResult(intent, RESULT_TARGET);
					}
				});
		findViewById(R.id.add_status_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (statusItems == null) {
					statusItems = DBProvider.selectCusStatusNo();
				}
				// A fresh dialog is built on every tap; the click listener reads the same static
				// statusItems the adapter displays, so the positions line up.
				mySingleDialog = new MySingleChooseListDialog(ctx, getString(R.string.search_cus_status_choose));
				mySingleDialog.show();
				mySingleDialog.listView.setAdapter(new SingleAdapter(ctx, statusItems));
				mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						PairItem item = statusItems.get(pos);
						statusTv.setText(item.getValue());
						statusId = item.getKey();
						statusName = item.getValue();
						mySingleDialog.dismiss();
					}
				});
				mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mySingleDialog.dismiss();
					}
				});
			}
		});
		findViewById(R.id.add_priority_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (levelItems == null) {
					levelItems = DBProvider.selectCusLevel();
				}
				// The level dialog is built once per screen and kept, so later taps reopen it with
				// its listener in place.
				if (levelWheelDialog == null) {
					levelWheelDialog = new MyWheelDialog(ctx, levelItems);
					levelWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
						@Override
						public void onBack(PairItem item) {
							levelTv.setText(item.getValue());
							levelId = item.getKey();
						}
					});
				}
				levelWheelDialog.show();
				levelWheelDialog.setLeftCurrentItem(1);
			}
		});
		moreClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddColumnUtil util = new AddColumnUtil();
				Intent intent = new Intent(ctx, AddColumnActivity.class);
				// The column screen gets every available column plus the ones already shown, and
				// returns its selection in onActivityResult.
				intent.putExtra("columns", JSON.toJSONString(util.getAddCus()));
				intent.putExtra("selectColumn", JSON.toJSONString(mSelectedColumnMap));
				startActivityForResult(intent, RESULT_COLUMN);
			}
		});
	}

	public void loseFocus() {
		topBarLayout.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_TARGET:
			// A canceled description screen leaves describe as it was.
			if (resultCode == RESULT_OK && data != null) {
				describe = data.getStringExtra("content");
			}
			break;
		case RESULT_COLUMN:
			if (resultCode == RESULT_OK && data != null) {
				// Columns already in mSelectedColumnMap are skipped, so a column never gets a
				// second input: with ids {0,3} shown and {3,4} returned, only 4 is added.
				String selected = data.getStringExtra("selectedColumn");
				if (!TextUtils.isEmpty(selected)) {
					List<AddColumn> addColumns = JSON.parseArray(selected, AddColumn.class);
					if (addColumns != null) {
						for (int i = 0; i < addColumns.size(); i++) {
							if (!isColumnShown(addColumns.get(i).getId())) {
								mSelectedColumnMap.add(addColumns.get(i));
								setLayout(addColumns.get(i));
							}
						}
					}
				}
				// The container is shown only once at least one column exists.
				containerLayout.setVisibility(mSelectedColumnMap.size() > 0 ? View.VISIBLE : View.GONE);
			}
			break;
		case RESULT_CITY:
			if (resultCode == RESULT_OK && data != null) {
				city = data.getStringExtra("select_city_result");
				province = data.getStringExtra("select_province_result");
				// A missing part becomes empty, so a province with no city shows the province
				// alone.
				cityTxt.setText((province == null ? "" : province) + (city == null ? "" : city));
			}
			break;
		case RESULT_ADD_CONTACT:
			if (resultCode == RESULT_OK && data != null) {
				// Contacts from the contact screen are appended, not swapped in, and its bonus
				// data replaces ours only when present.
				Customer withContacts = JSON.parseObject(data.getStringExtra("customer"), Customer.class);
				if (withContacts != null && withContacts.getContacts() != null) {
					contacts.addAll(withContacts.getContacts());
				}
				MeBoues contactBoues = JSON.parseObject(data.getStringExtra("boues"), MeBoues.class);
				if (contactBoues != null) {
					boues = contactBoues;
				}
			}
			// Runs for any result code, so leaving the contact screen in any way also closes this
			// one and returns the customer.
			returnResult();
			break;
		case REQUEST_CODE_RECOGNIZE:
			// On failure the CamCard error message is shown only if data came back; a result with
			// no data is ignored.
			if (resultCode == Activity.RESULT_OK && data != null) {
				showVCardResult(data.getStringExtra("result_vcf"));
			} else if (data != null) {
				DialogBoxUtil.showDialog(data.getStringExtra("error-message"));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Matches by Integer equals, so two boxed ids with the same value count as the same column.
	 */
	private boolean isColumnShown(Integer id) {
		for (int i = 0; i < mSelectedColumnMap.size(); i++) {
			if (mSelectedColumnMap.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Inflates one optional column: 0 URL, 1 industry, 2 industry sub-category, 3 postal code,
	 * 4 fax. refValues reads the same ids back.
	 */
	public void setLayout(AddColumn addColumn) {
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (addColumn.getId()) {
		case 0:
			LinearLayout urlLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_edit_layout, null);
			((TextView) urlLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			urlEdit = (EditText) urlLayout.findViewById(R.id.add_column_name);
			urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
			// Prefills from a value already held, such as one taken from a scanned card.
			urlEdit.setText(companyUrl);
			containerLayout.addView(urlLayout);
			break;
		case 1:
			LinearLayout cateLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_tv_layout, null);
			((TextView) cateLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			industryCateTv = (TextView) cateLayout.findViewById(R.id.add_column_name);
			industryCateTv.setHint(R.string.add_customer_induesty_hit);
			industryCateTv.setText(companyIndustryCate);
			cateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showIndustryCateDialog();
				}
			});
			containerLayout.addView(cateLayout);
			break;
		case 2:
			LinearLayout subLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_tv_layout, null);
			((TextView) subLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			industrySubCateTv = (TextView) subLayout.findViewById(R.id.add_column_name);
			industrySubCateTv.setHint(R.string.add_customer_induesty_hit);
			industrySubCateTv.setText(companyIndustyBusCat);
			subLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showIndustrySubCateDialog();
				}
			});
			containerLayout.addView(subLayout);
			break;
		case 3:
			LinearLayout postLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_edit_layout, null);
			((TextView) postLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			postalcodeEdit = (EditText) postLayout.findViewById(R.id.add_column_name);
			// Caps typing at six digits, the length saveCustomer requires.
			postalcodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			postalcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			postalcodeEdit.setText(companyPostalcod);
			containerLayout.addView(postLayout);
			break;
		case 4:
			LinearLayout faxLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_edit_layout, null);
			((TextView) faxLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			faxEdit = (EditText) faxLayout.findViewById(R.id.add_column_name);
			faxEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			faxEdit.setText(companyFax);
			containerLayout.addView(faxLayout);
			break;
		default:
			break;
		}
	}

	private void showIndustryCateDialog() {
		if (industryItems == null) {
			industryItems = DBProvider.selectIndustryCate();
		}
		if (industryCateWheelDialog == null) {
			industryCateWheelDialog = new MyWheelDialog(ctx, industryItems);
			industryCateWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
				@Override
				public void onBack(PairItem item) {
					industryCateTv.setText(item.getValue());
					companyIndustryCate = item.getValue();
					companyIndustryCateCode = item.getKey();
					// A new category invalidates the sub-category picked under the old one.
					industrySubItems = DBProvider.selectIndustrySubCate(companyIndustryCateCode);
					// Dropping the sub-category dialog makes the next open build a new one over
					// the new list.
					industrySubCateWheelDialog = null;
					companyIndustyBusCat = null;
					// The sub-category column may not be shown, in which case its TextView is
					// still null.
					if (industrySubCateTv != null) {
						industrySubCateTv.setText("");
					}
				}
			});
		}
		industryCateWheelDialog.show();
		industryCateWheelDialog.setLeftCurrentItem(1);
	}

	private void showIndustrySubCateDialog() {
		// Requires a chosen category that has at least one sub-category; otherwise it prompts to
		// pick an industry first.
		if (industrySubItems == null || industrySubItems.isEmpty()) {
			DialogBoxUtil.showDialog(getString(R.string.select_industry_text));
			return;
		}
		if (industrySubCateWheelDialog == null) {
			industrySubCateWheelDialog = new MyWheelDialog(ctx, industrySubItems);
			industrySubCateWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
				@Override
				public void onBack(PairItem item) {
					industrySubCateTv.setText(item.getValue());
					companyIndustyBusCat = item.getValue();
				}
			});
		}
		industrySubCateWheelDialog.show();
		industrySubCateWheelDialog.setLeftCurrentItem(1);
	}

	/**
	 * Copies only the free-text columns (ids 0, 3, 4) back into fields, since the industry values
	 * are stored by the picker callbacks. Each EditText read here exists because an id enters
	 * mSelectedColumnMap only together with setLayout inflating its input.
	 */
	private void refValues() {
		for (int i = 0; i < mSelectedColumnMap.size(); i++) {
			switch (mSelectedColumnMap.get(i).getId()) {
			case 0:
				companyUrl = urlEdit.getText().toString();
				break;
			case 3:
				companyPostalcod = postalcodeEdit.getText().toString();
				break;
			case 4:
				companyFax = faxEdit.getText().toString();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A name is required and a postal code, when given, must have six digits.
	 */
	private void saveCustomer() {
		// Once saved, save only reopens the contact prompt, so the customer is never posted twice.
		if (saved) {
			showAddContactDialog();
			return;
		}
		// Name and contact are trimmed, so a name made only of spaces counts as empty; address,
		// mobile and phone are kept as typed.
		companyName = nameEdit.getText().toString().trim();
		companyAddr = addrEdit.getText().toString();
		contactName = contactEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString();
		phoneString = phoneEdit.getText().toString();
		refValues();
		if (TextUtils.isEmpty(companyName)) {
			DialogBoxUtil.showDialog(getString(R.string.add_customer_no_empty_name_tip));
		} else if (!TextUtils.isEmpty(companyPostalcod) && companyPostalcod.length() != 6) {
			DialogBoxUtil.showDialog(getString(R.string.postalcod));
		} else {
			addCustomerToNet();
		}
	}

	private void addCustomerToNet() {
		// onPreExecute and onPostExecute run on the UI thread around doInBackground, which only
		// builds the request from the fields set in saveCustomer and calls the API.
		new AsyncTask<Void, Void, PostSuFail>() {
			@Override
			protected void onPreExecute() {
				findViewById(R.id.manage_customer_progressbar).setVisibility(View.VISIBLE);
			}

			@Override
			protected PostSuFail doInBackground(Void... params) {
				// Pickers or columns left unset go into the map as null values.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("companyName", companyName);
				map.put("companyAddr", companyAddr);
				// The province is sent under the key companyType.
				map.put("companyType", province);
				map.put("companyCity", city);
				map.put("phone", phoneString);
				map.put("statusId", statusId);
				map.put("levelId", levelId);
				map.put("companyIndustryCate", companyIndustryCate);
				map.put("companyIndustyBusCat", companyIndustyBusCat);
				map.put("companyUrl", companyUrl);
				map.put("companyPostalcod", companyPostalcod);
				map.put("companyFax", companyFax);
				map.put("describe", describe);
				// With a linked contact only its id is sent; otherwise the typed contact name and
				// mobile are.
				if (conId != 0) {
					map.put("con_id", String.valueOf(conId));
				} else {
					map.put("contactName", contactName);
					map.put("mobile", mobile);
				}
				return MyApplication.getApiManager().addCustomer(map);
			}

			@Override
			protected void onPostExecute(PostSuFail result) {
				findViewById(R.id.manage_customer_progressbar).setVisibility(View.GONE);
				// A non-null result whose isStatus() is false counts as success; any other result
				// shows the failure tip and leaves saved false, so save can be tried again.
				if (result != null && !result.isStatus()) {
					saved = true;
					if (result.getBoues() != null) {
						boues = result.getBoues();
					}
					// Uses the id the server returned for the new customer.
					fillCustomer(result.getId());
					// Marks the application's search list as needing a refresh.
					MyApplication.getInstance().setSearchListNeedRefresh(true);
					DialogBoxUtil.showDialog(getString(R.string.add_customer_success_tip));
					// A customer made for a contact just saved goes straight back to that screen.
					if (conId != 0) {
						returnResult();
					} else {
						showAddContactDialog();
					}
				} else {
					DialogBoxUtil.showDialog(getString(R.string.add_customer_failure_tip));
				}
			}
		}.execute();
	}

	private void fillCustomer(int id) {
		customer.setId(id);
		customer.setName(companyName);
		customer.setAddress(companyAddr);
		customer.setPhone(phoneString);
		customer.setDescribe(describe);
		customer.setPostalcod(companyPostalcod);
		customer.setFax(companyFax);
		customer.setUrl(companyUrl);
		customer.setIndustryCate(companyIndustryCate);
		customer.setCompanyProvince(province);
		customer.setStatusName(statusName);
		// levelId is a picker key; "2" sets level 2, while a key that is not an integer leaves the
		// level unset.
		if (!TextUtils.isEmpty(levelId)) {
			try {
				customer.setCusLevel(Integer.valueOf(levelId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Left keeps the customer as it is and returns; right opens the contact form for the new
	 * customer, prefilled from the scanned card if there was one.
	 */
	private void showAddContactDialog() {
		// A new dialog is built on each call; the field keeps the latest one so onDestroy can
		// dismiss it.
		addContactDialog = new MyDialog(ctx);
		addContactDialog.show();
		addContactDialog.setCanceledOnTouchOutside(false);
		addContactDialog.setTitle(getString(R.string.add_customer_add_contact));
		addContactDialog.setMessage(getString(R.string.add_customer_dialog));
		addContactDialog.setCancelBtnText(getString(R.string.add_customer_dialog_left));
		addContactDialog.setOkBtnText(getString(R.string.add_customer_dialog_right));
		addContactDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addContactDialog.dismiss();
				returnResult();
			}
		});
		addContactDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addContactDialog.dismiss();
				Intent intent = new Intent(ctx, ContactManageActivity.class);
				intent.putExtra("companyName", customer.getName());
				// The customer id is passed as a string under cusId.
				intent.putExtra("cusId", String.valueOf(customer.getId()));
				// Passes the scanned card on, so the contact form is prefilled from the same card.
				if (!TextUtils.isEmpty(cmacardString)) {
					intent.putExtra("cmacard_cus", true);
					intent.putExtra("cmacardValue", cmacardString);
				}
				startActivityForResult(intent, RESULT_ADD_CONTACT);
			}
		});
	}

	/**
	 * Offers the CamCard download link in whatever app handles ACTION_VIEW.
	 */
	public void showCmacardApkDialog(final String url) {
		final MyDialog myDialog = new MyDialog(ctx);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setTitle(getString(R.string.upload_cmacard_title));
		myDialog.setMessage(getString(R.string.upload_cmacard_msg));
		myDialog.setOkBtnText(getString(R.string.upload_cmacard_apk));
		myDialog.setCancelBtnText(getString(R.string.checkupdate_cancel_card));
		myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the link in whatever app handles ACTION_VIEW for it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				myDialog.dismiss();
			}
		});
	}

	/**
	 * With "cmacard", starts a CamCard capture; the card comes back under
	 * REQUEST_CODE_RECOGNIZE. Without CamCard (or with a version lacking OpenAPI) the download
	 * link is offered instead.
	 */
	public void initCmarCard() {
		if (getIntent().getBooleanExtra("cmacard", false)) {
			// Both checks must pass: CamCard must be installed and an app supporting its OpenAPI
			// must be present.
			if (openApi.isCamCardInstalled(this) && openApi.isExistAppSupportOpenApi(this)) {
				openApi.recognizeCardByCapture(this, REQUEST_CODE_RECOGNIZE, params);
			} else {
				showCmacardApkDialog(openApi.getDownloadLink());
			}
		}
	}

	/**
	 * Fills the form from a vCard: the organization is the customer name, the last address gives
	 * address, postal code and province, WORK numbers the company phone, and the person's name and
	 * CELL numbers the contact fields.
	 */
	public void showVCardResult(String result) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		// Kept so that the contact screen can be prefilled from the same card after saving.
		cmacardString = result;
		VCardEngine vcardEngine = new VCardEngine();
		// Parses in RFC 2426 (vCard 3.0) compatibility mode.
		vcardEngine.setCompatibilityMode(CompatibilityMode.RFC2426);
		try {
			VCard vcard = vcardEngine.parse(result);
			if (vcard.getOrganizations() != null) {
				Iterator<String> orgs = vcard.getOrganizations().getOrganizations();
				// Only the first organization becomes the customer name.
				if (orgs.hasNext()) {
					nameEdit.setText(orgs.next());
				}
			}
			if (vcard.getName() != null) {
				NameFeature name = vcard.getName();
				// Family name followed by given name with no separator; a missing part is dropped.
				contactEdit.setText((name.getFamilyName() == null ? "" : name.getFamilyName())
						+ (name.getGivenName() == null ? "" : name.getGivenName()));
			}
			Iterator<AddressFeature> addresses = vcard.getAddresses();
			// Each address overwrites the one before, so the last one wins; the postal code is
			// overwritten too, even with null.
			while (addresses.hasNext()) {
				AddressFeature addr = addresses.next();
				addrEdit.setText((addr.getLocality() == null ? "" : addr.getLocality())
						+ (addr.getStreetAddress() == null ? "" : addr.getStreetAddress()));
				companyPostalcod = addr.getPostalCode();
				if (!TextUtils.isEmpty(addr.getLocality())) {
					// Looks up the province by the locality minus its last character, so a
					// five-character locality is searched by its first four; no match keeps the
					// earlier province.
					PairItem item = DBProvider.selectProvineVal(addr.getLocality().substring(0,
							addr.getLocality().length() - 1));
					if (item != null && item.getValue() != null) {
						province = item.getValue();
						cityTxt.setText(province);
					}
				}
			}
			String cells = "";
			String works = "";
			Iterator<TelephoneFeature> tels = vcard.getTelephoneNumbers();
			while (tels.hasNext()) {
				TelephoneFeature tel = tels.next();
				if (tel.getTelephone() == null) {
					continue;
				}
				// Only the last parameter type of a number counts: a number typed CELL then VOICE
				// ends as VOICE and is skipped, as are numbers with no type.
				String type = "";
				Iterator<TelephoneParameterType> types = tel.getTelephoneParameterTypes();
				while (types.hasNext()) {
					type = types.next().getType();
				}
				if (type.equalsIgnoreCase("CELL")) {
					// Several CELL or WORK numbers are joined by commas, so two cells give "a,b";
					// for FAX only the last number is kept.
					cells = cells.length() == 0 ? tel.getTelephone() : cells + "," + tel.getTelephone();
				} else if (type.equalsIgnoreCase("WORK")) {
					works = works.length() == 0 ? tel.getTelephone() : works + "," + tel.getTelephone();
				} else if (type.equalsIgnoreCase("FAX")) {
					companyFax = tel.getTelephone();
				}
			}
			// Both fields are overwritten even when empty, clearing any earlier text.
			mobileEdit.setText(cells);
			phoneEdit.setText(works);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the contact prompt if it is still showing, so its window does not outlive the
		// activity.
		if (addContactDialog != null && addContactDialog.isShowing()) {
			addContactDialog.dismiss();
		}
	}
}
