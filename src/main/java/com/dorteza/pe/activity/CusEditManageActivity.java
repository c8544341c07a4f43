/*
 * The customer's fields are held in plain string fields. initValues fills them and the form from
 * the customer, the pickers and sub-screens update them, and saveCustomer gathers the edit boxes,
 * checks them and sends every field to the server in the background. Optional columns (URL,
 * industry, sub-category, postal code, fax) are chosen through AddColumnActivity, kept in the
 * static mSelectedColumnMap and inflated by setLayout; refValues reads their edit boxes back
 * before saving. The lookup lists for level, status, province and industry are read from
 * DBProvider when first needed and kept in static fields for later instances.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AddColumnUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Edit screen for a customer. It is started with the customer as JSON in "detailJson" and, once
 * the server accepts the changes, returns the edited customer as JSON in "detailJson" with
 * RESULT_OK.
 */
public class CusEditManageActivity extends BaseActivity {

	/**
	 * Request codes for startActivityForResult, one for the description screen and one for the
	 * column picker; onActivityResult tells the two answers apart by them.
	 */
	private static final int RESULT_TARGET = 0;
	private static final int RESULT_COLUMN = 1;

	/**
	 * Set to this in onCreate, before any listener or dialog uses it.
	 */
	private Context ctx;
	private EditText nameEdit, addrEdit, phoneEdit;
	private EditText urlEdit, postalcodeEdit, faxEdit;
	private TextView levelTv, statusTv, provinceTv, describeTv, industryCateTv, industrySubCateTv;
	private LinearLayout containerLayout;
	private Button saveBtn;
	/**
	 * Created on first use and then reused, so each dialog keeps the OK listener it was given when
	 * built.
	 */
	private MyWheelDialog levelWheelDialog;
	private MyWheelDialog provinceWheelDialog;
	private MyWheelDialog industryCateWheelDialog;
	private MyWheelDialog industrySubCateWheelDialog;
	private MySingleChooseListDialog mySingleDialog;

	/**
	 * Static, so it is shared by every instance; onCreate clears it so columns picked on an
	 * earlier edit do not carry over.
	 */
	private static List<AddColumn> mSelectedColumnMap = new ArrayList<AddColumn>();
	/**
	 * Static caches: loaded from DBProvider on first need, then shared by later instances of this
	 * screen without another query.
	 */
	private static List<PairItem> levelItems;
	private static List<PairItem> statusItems;
	private static List<PairItem> provinceItems;
	private static List<PairItem> industryItems;
	/**
	 * Held per instance; filled only when an industry category is picked, with the sub-categories
	 * of that category.
	 */
	private List<PairItem> industrySubItems;

	private Customer mCustomer;
	/**
	 * Null when the customer has no id; sent as the cusId parameter.
	 */
	private String cusId;
	private String companyName;
	private String companyAddr;
	private String phoneString;
	/**
	 * Key of the chosen level, set from the customer's level or from the level picker, and parsed
	 * back to an integer in setResultValues.
	 */
	private String levelId;
	/**
	 * Key of the chosen status, found by matching statusName in initValues or set by the status
	 * picker.
	 */
	private String statusId;
	private String statusName;
	private String province;
	private String companyIndustryCate;
	private String companyIndustyBusCat;
	private String companyUrl;
	private String companyPostalcod;
	private String companyFax;
	private String describe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_cus_edit);
		ctx = this;
		// Without clearing, the static list would still hold columns from an earlier edit even
		// though their views are gone.
		mSelectedColumnMap.clear();
		// The views must be found first, because initListener and initValues both use them.
		findViewsById();
		initListener();
		initValues();
	}

	private void findViewsById() {
		nameEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_name);
		addrEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_addr);
		phoneEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_phone_num);
		levelTv = (TextView) findViewById(R.id.manage_customer_baseinfo_hightlow);
		statusTv = (TextView) findViewById(R.id.manage_customer_baseinfo_status);
		provinceTv = (TextView) findViewById(R.id.cus_add_company_type);
		describeTv = (TextView) findViewById(R.id.manage_customer_baseinfo_describe);
		containerLayout = (LinearLayout) findViewById(R.id.option_container);
		saveBtn = (Button) findViewById(R.id.customer_describe_save);
		((TextView) findViewById(R.id.title_text)).setText(R.string.edit_title_text);
	}

	/**
	 * Null-safe text for setText: null becomes an empty string.
	 */
	private static String retToString(String o) {
		return o == null ? "" : o;
	}

	private void initValues() {
		mCustomer = JSON.parseObject(getIntent().getStringExtra("detailJson"), Customer.class);
		// With no customer parsed, an empty one is used so the form opens blank.
		if (mCustomer == null) {
			mCustomer = new Customer();
		}
		// e.g. id 42 gives "42".
		cusId = mCustomer.getId() == null ? null : String.valueOf(mCustomer.getId());
		companyName = mCustomer.getName();
		companyAddr = mCustomer.getAddress();
		phoneString = mCustomer.getPhone();
		province = mCustomer.getCompanyProvince();
		statusName = mCustomer.getStatusName();
		companyIndustryCate = mCustomer.getIndustryCate();
		companyUrl = mCustomer.getUrl();
		companyPostalcod = mCustomer.getPostalcod();
		companyFax = mCustomer.getFax();
		describe = mCustomer.getDescribe();

		nameEdit.setText(retToString(companyName));
		addrEdit.setText(retToString(companyAddr));
		phoneEdit.setText(retToString(phoneString));
		provinceTv.setText(retToString(province));
		statusTv.setText(retToString(statusName));
		describeTv.setText(retToString(describe));
		// The level label is looked up by key: cusLevel 2 gives levelId "2", and the item whose
		// key is "2" supplies the label. With no match the label stays as the layout set it.
		if (mCustomer.getCusLevel() != null) {
			levelId = String.valueOf(mCustomer.getCusLevel());
			if (levelItems == null) {
				levelItems = DBProvider.selectCusLevel();
			}
			for (int i = 0; i < levelItems.size(); i++) {
				if (levelId.equals(levelItems.get(i).getKey())) {
					levelTv.setText(levelItems.get(i).getValue());
				}
			}
		}
		// The customer carries only a status name, so the id is recovered by matching names; the
		// last match wins, and with none statusId stays null.
		if (!TextUtils.isEmpty(statusName)) {
			if (statusItems == null) {
				statusItems = DBProvider.selectCusStatusNo();
			}
			for (int i = 0; i < statusItems.size(); i++) {
				if (statusName.equals(statusItems.get(i).getValue())) {
					statusId = statusItems.get(i).getKey();
				}
			}
		}
	}

	private void initListener() {
		findViewById(R.id.custoemr_describe_back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCustomer();
			}
		});
		// Passes every addable column and the ones already chosen; the picker's answer arrives in
		// onActivityResult under RESULT_COLUMN.
		findViewById(R.id.add_more_click_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddColumnUtil util = new AddColumnUtil();
				Intent intent = new Intent(ctx, AddColumnActivity.class);
				intent.putExtra("columns", JSON.toJSONString(util.getAddCus()));
				intent.putExtra("selectColumn", JSON.toJSONString(mSelectedColumnMap));
				startActivityForResult(intent, RESULT_COLUMN);
			}
		});
		findViewById(R.id.manage_customer_baseinfo_describe_container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The current description goes along, and the edited text comes back under
						// "content".
						Intent intent = new Intent(ctx, CustomerDescribeActivity.class);
						intent.putExtra("content", describe);
						startActivityForResult(intent, RESULT_TARGET);
					}
				});
		findViewById(R.id.manage_customer_baseinfo_hightlow_container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (levelItems == null) {
							levelItems = DBProvider.selectCusLevel();
						}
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
						// Shown before setLeftCurrentItem(1), the same order every wheel dialog
						// here uses.
						levelWheelDialog.show();
						levelWheelDialog.setLeftCurrentItem(1);
					}
				});
		findViewById(R.id.manage_customer_baseinfo_status_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (statusItems == null) {
							statusItems = DBProvider.selectCusStatusNo();
						}
						// Unlike the wheel dialogs, this one is built anew on each tap, and its
						// adapter is set after show().
						mySingleDialog = new MySingleChooseListDialog(ctx,
								getString(R.string.search_cus_status_choose));
						mySingleDialog.show();
						mySingleDialog.listView.setAdapter(new SingleAdapter(ctx, statusItems));
						mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
								// Both key and name are stored: the key is sent to the server and
								// the name goes back in the customer.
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
		findViewById(R.id.add_companyType_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (provinceItems == null) {
					provinceItems = DBProvider.selectProvine();
				}
				if (provinceWheelDialog == null) {
					provinceWheelDialog = new MyWheelDialog(ctx, provinceItems);
					provinceWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
						@Override
						public void onBack(PairItem item) {
							provinceTv.setText(item.getValue());
							// The province name itself, not its key, is kept and later sent as
							// companyType.
							province = item.getValue();
						}
					});
				}
				provinceWheelDialog.show();
				provinceWheelDialog.setLeftCurrentItem(1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_TARGET:
			// A cancelled description screen leaves the old text in place.
			if (resultCode == RESULT_OK && data != null) {
				describe = data.getStringExtra("content");
				describeTv.setText(retToString(describe));
			}
			break;
		case RESULT_COLUMN:
			if (resultCode == RESULT_OK && data != null) {
				String selected = data.getStringExtra("selectedColumn");
				if (!TextUtils.isEmpty(selected)) {
					List<AddColumn> addColumns = JSON.parseArray(selected, AddColumn.class);
					if (addColumns != null) {
						for (int i = 0; i < addColumns.size(); i++) {
							// Columns already shown are skipped by id, so picking one twice does
							// not add a second view.
							if (!isColumnShown(addColumns.get(i).getId())) {
								mSelectedColumnMap.add(addColumns.get(i));
								setLayout(addColumns.get(i));
							}
						}
					}
				}
				// The container is shown only while at least one optional column exists.
				containerLayout.setVisibility(mSelectedColumnMap.size() > 0 ? View.VISIBLE : View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Linear check by id over the chosen columns.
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
	 * Inflates one optional column prefilled from the customer: 0 URL, 1 industry, 2 industry
	 * sub-category, 3 postal code, 4 fax. refValues reads the same ids back.
	 */
	public void setLayout(AddColumn addColumn) {
		// Each case inflates its row without a parent and then adds it to containerLayout.
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (addColumn.getId()) {
		case 0:
			LinearLayout urlLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_edit_layout, null);
			((TextView) urlLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			urlEdit = (EditText) urlLayout.findViewById(R.id.add_column_name);
			urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
			urlEdit.setText(retToString(companyUrl));
			containerLayout.addView(urlLayout);
			break;
		case 1:
			LinearLayout cateLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_tv_layout, null);
			((TextView) cateLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			// Industry rows are read-only texts that open a picker; their values are set by the
			// dialogs, so refValues has no case for ids 1 and 2.
			industryCateTv = (TextView) cateLayout.findViewById(R.id.add_column_name);
			industryCateTv.setText(retToString(companyIndustryCate));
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
			industrySubCateTv.setText(retToString(companyIndustyBusCat));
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
			// At most six digits can be typed, and saveCustomer still rejects a non-empty code of
			// any other length.
			postalcodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			postalcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			postalcodeEdit.setText(retToString(companyPostalcod));
			containerLayout.addView(postLayout);
			break;
		case 4:
			LinearLayout faxLayout = (LinearLayout) inflater.inflate(R.layout.add_column_item_edit_layout, null);
			((TextView) faxLayout.findViewById(R.id.add_column_lable)).setText(addColumn.getName());
			faxEdit = (EditText) faxLayout.findViewById(R.id.add_column_name);
			faxEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			faxEdit.setText(retToString(companyFax));
			containerLayout.addView(faxLayout);
			break;
		default:
			break;
		}
	}

	/**
	 * Industry categories are cached statically like the other lookup lists, while the dialog is
	 * built once per instance.
	 */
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
					// A new category invalidates the sub-category picked under the old one.
					industrySubItems = DBProvider.selectIndustrySubCate(item.getKey());
					// Dropping the sub-category dialog makes the next showIndustrySubCateDialog
					// build a new one over the new list.
					industrySubCateWheelDialog = null;
					companyIndustyBusCat = null;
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
		// With no category picked there are no sub-categories, so a hint is shown instead of the
		// dialog.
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
	 * Only edit-box columns are read here. Each case's view exists, because setLayout is called
	 * for every id added to mSelectedColumnMap.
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

	private void saveCustomer() {
		// Only the name is trimmed; address and phone are taken as typed.
		companyName = nameEdit.getText().toString().trim();
		companyAddr = addrEdit.getText().toString();
		phoneString = phoneEdit.getText().toString();
		// Must run before the checks so that the postal code tested is the one in the edit box.
		refValues();
		// The name must not be empty. A postal code may be empty but otherwise must have exactly
		// six characters, so "12345" is rejected.
		if (TextUtils.isEmpty(companyName)) {
			DialogBoxUtil.showDialog(getString(R.string.add_customer_no_empty_name_tip));
		} else if (!TextUtils.isEmpty(companyPostalcod) && companyPostalcod.length() != 6) {
			DialogBoxUtil.showDialog(getString(R.string.postalcod));
		} else {
			editCustomerToNet();
		}
	}

	private void editCustomerToNet() {
		new AsyncTask<Void, Void, PostSuFail>() {
			@Override
			protected void onPreExecute() {
				// The progress bar stays visible until onPostExecute hides it.
				findViewById(R.id.manage_customer_progressbar).setVisibility(View.VISIBLE);
			}

			@Override
			protected PostSuFail doInBackground(Void... params) {
				// Every field is sent, including nulls for values that were never set.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cusId", cusId);
				map.put("companyName", companyName);
				map.put("companyAddr", companyAddr);
				map.put("companyType", province);
				map.put("phone", phoneString);
				map.put("statusId", statusId);
				map.put("levelId", levelId);
				map.put("companyIndustryCate", companyIndustryCate);
				map.put("companyIndustyBusCat", companyIndustyBusCat);
				map.put("companyUrl", companyUrl);
				map.put("companyPostalcod", companyPostalcod);
				map.put("companyFax", companyFax);
				map.put("describe", describe);
				// The network call runs off the main thread, inside doInBackground.
				return MyApplication.getApiManager().editCustomer(map);
			}

			@Override
			protected void onPostExecute(PostSuFail result) {
				findViewById(R.id.manage_customer_progressbar).setVisibility(View.GONE);
				// A non-null result whose isStatus() is false is treated as success; a null result
				// or a true status shows the failure tip and keeps the screen open.
				if (result != null && !result.isStatus()) {
					setResultValues();
				} else {
					DialogBoxUtil.showDialog(getString(R.string.edit_customer_failure_tip));
				}
			}
		}.execute();
	}

	/**
	 * Applies the saved values to the customer and returns it. When the company phone changed,
	 * the company-phone entry among the contacts (id 0) gets the new number.
	 */
	private void setResultValues() {
		DialogBoxUtil.showDialog(getString(R.string.edit_customer_success_tip));
		Group<Contact> contacts = mCustomer.getContacts();
		// The comparison uses mCustomer's old phone, so it must come before setPhone below. For
		// example, old "123" and new "456" give every contact with id 0 the single phone "456".
		if (contacts != null && !TextUtils.equals(phoneString, mCustomer.getPhone())) {
			for (int i = 0; i < contacts.size(); i++) {
				Contact c = contacts.get(i);
				if (c.getId() != null && c.getId().intValue() == 0) {
					List<String> phones = new ArrayList<String>();
					phones.add(phoneString);
					c.setPhones(phones);
				}
			}
		}
		mCustomer.setName(companyName);
		mCustomer.setAddress(companyAddr);
		mCustomer.setPhone(phoneString);
		mCustomer.setCompanyProvince(province);
		mCustomer.setStatusName(statusName);
		mCustomer.setIndustryCate(companyIndustryCate);
		mCustomer.setUrl(companyUrl);
		mCustomer.setPostalcod(companyPostalcod);
		mCustomer.setFax(companyFax);
		mCustomer.setDescribe(describe);
		// An empty level leaves the customer's level unchanged; a non-numeric one is logged and
		// also left unchanged.
		if (!TextUtils.isEmpty(levelId)) {
			try {
				mCustomer.setCusLevel(Integer.valueOf(levelId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent();
		// Serialized for the caller under the same key it used to send the customer.
		intent.putExtra("detailJson", JSON.toJSONString(mCustomer));
		setResult(RESULT_OK, intent);
		finish();
	}
}
