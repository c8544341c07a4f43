/*
 * Edits an existing contact and returns the edited copy to the caller. The contact arrives as JSON
 * in the launching intent's "detailJson" extra and prefills the form. Pickers, dialogs and child
 * activities fill a set of String value fields; their results are routed back through
 * onActivityResult by request code. Optional columns are tracked in the static mSelectedColumnMap
 * and inflated on demand by setLayout, and refValues later reads them back. On save, saveContact
 * validates the fields and editContactToNet posts them in the background; on success blackReturn
 * writes the values into the contact, sends it back as "detailJson" with RESULT_OK, and finishes.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactIndustryLable;
import com.dorteza.pe.api.model.entity.ContactPost;
import com.dorteza.pe.api.model.entity.ContactRes;
import com.dorteza.pe.api.model.entity.ContactStrong;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.Role;
import com.dorteza.pe.api.model.entity.StrongWeak;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AddColumnUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;
import com.dorteza.pe.view.wheelview.WheelBirthDateDialog;
import com.dorteza.pe.view.wheelview.WheelBirthDateDialog.OnOkBtnLintener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加修改联系人资料
 */
public class ContactEditManageActivity extends BaseActivity {
	private static final String TAG = "ContactEditManageActivity";
	private LoadingProDialog loadProDialog;
	private TextView cityTxt;//所在城市
	private EditText addrEdit;
	private EditText phoneEdit;
	private EditText deptNameEdit;//部门
	private EditText emailEdit;//邮箱
	private EditText mobileEdit;
	private EditText contactEdit;
	private TextView roleTv;
	private TextView industry_tv;
	private EditText jobInstitutionsEdit;//工作机构
	/**
	 * Filled from resources in onCreate. A sex value is stored as the index into this array, so
	 * "1" is shown as sexitems[1].
	 */
	private String[] sexitems=null;
	private String[] educationitems=null;
	/**
	 * The list position plus one becomes strong_weak, so the first entry maps to id 1, the value
	 * that hides the related-contacts row.
	 */
	private String[] strongweakitems=null;
	/**
	 * The chosen origin is stored as the text itself, not as an index.
	 */
	private String[] originitems=null;
	private  TextView header_title_text;
	private ScrollView scroll_view ;
	private TextView rsStrongTv ;
	
	private EditText buydegreesEdit;//购买程度 
	private EditText interpersonalgreesEdit;//人际关于程度
	private EditText postalcodeEdit;
	private EditText msnEdit;
	private EditText companyEdit;
	private TextView sexTv;
	private TextView educationEdit;
	private EditText schoolGraduateEdit;
	private TextView buyTypeTv;
	private TextView birthdayEdit;
	private TextView companyNameTv;
	private TextView strongWeakTv;
	private TextView originTv;
	private TextView perfessionTv;
	private TextView resourcesTv;
	
	/**
	 * The contact being edited, parsed from the "detailJson" extra. It is only set when that extra
	 * is non-empty, yet setLayout, the save path and blackReturn all read it. blackReturn
	 * overwrites it and serializes it back to the caller.
	 */
	private Contact mcontact;
	private Context ctx;
	private MySingleChooseListDialog mySingleDialog;
	/**
	 * These three lists hold the industry, profession and resource label picks. Each of them is
	 * either null or built from the contact or a child activity's JSON result.
	 */
	private List<ContactSubLable> indSubLables;
	private List<ContactSubLable> posSubLables;
	private List<ContactSubLable> reSubLables;
	private WheelBirthDateDialog wheelDateDialog;
	private LinearLayout rsStrongLayout;
	/**
	 * Static, so the role list loaded from DBProvider on the first role click is reused by later
	 * instances of this screen.
	 */
	private static List<PairItem>  items;//角色
	/**
	 * Static cache of buy types. It is loaded in initValue, loaded lazily by the buy-type picker,
	 * or replaced by findBuyType.
	 */
	private static List<PairItem>  typeitems;//购买类型
	private MyDialog myDialog;
	private LinearLayout moreClick;
	
	private String provinceId;
	private String jsonString;
	private String contactName;
	private String phone;
	private String mobile;
	private String role;
	private String post;
	private String deptName="";
	private String email;
	private String birthday;
	private String buyCast;//购买程度 
	private String interpersonal;//人际关于程度
	private String postalcode;
	private String msn;
	private String describe;
	private String province;
	private String buyType;
	private String buyTypeValue;
	private String companyName;
	private String cusId;
	private String prefession;//职业
	private String industryParLable;
	private String contactParLable;
	private String industry;//行业
	private String resources;//扩展资源
	private String strong_weak;//弱关系
	private String StrongJsonString;//联系人关系的json串
	private String rsStrong;
	private String orgin;
	private String sex;
	private String education;
	private String school_graduate;
	private String jobInstitutions;
	private Resources res;
	private static final int CHOOSECUSTOMER=1000;
	private static final int CHOOSECITYS=2000;
	
	/**
	 * Static list of the optional columns added so far; onCreate clears it because a static field
	 * outlives the previous screen. Each result from the column picker is appended, and every
	 * appended entry also gets a row from setLayout. refValues and clearValues walk this list to
	 * find which inflated views exist.
	 */
	private static List<AddColumn> mSelectedColumnMap = new ArrayList<AddColumn>();
	// 可选列
	private List<AddColumn> addColumns;
	//已添加列
	private String cusomerSelected;
	/**
	 * Request codes for startActivityForResult. The profession and industry pickers both use
	 * RESULT_PROFESSION, and the "befrom" extra in the result tells them apart.
	 */
	static final int RESULT_TARGET = 0;
	static final int RESULT_COLUMN = 1;
	static final int RESULT_CONTENT = 3;
	static final int RESULT_PROFESSION = 5;
	static final int RESULT_RESOURCE = 6;
	static final int RESULT_CONTACT = 7;
	/**
	 * Return values of saveContact: NO_ADD_SAVE when validation fails, ADD_SAVE once the upload
	 * has been started. The save button's handler discards the value.
	 */
	static int NO_ADD_SAVE = 4;
	static int ADD_SAVE = 5;
	private LinearLayout containerLayout;
	private Button saveTv;
	private List<Contact> con;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is why it runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_contact_edit);
		res = getResources();
		// The arrays must be loaded before initValue and setLayout index into them.
		sexitems=res.getStringArray(R.array.me_edit);
		educationitems=res.getStringArray(R.array.education);
		strongweakitems=res.getStringArray(R.array.strong_weak);
		originitems=res.getStringArray(R.array.contact_origin);
		mSelectedColumnMap.clear();
		// Views are looked up first because initValue and initListener both write to and attach
		// handlers on these fields.
		findViewsById();
		initValue();
		initListener();
		// Assigning ctx after initListener still works, because the listeners only read ctx when
		// they are clicked, after onCreate has returned.
		ctx=this;
		loadProDialog=new LoadingProDialog(ctx);
	}
	
	/**
	 * Fills the form and the value fields from the contact JSON so that an unchanged save sends
	 * back the existing data.
	 */
	private void initValue() {
		saveTv.setText(getString(R.string.add_txtSave));
			// With no "detailJson" extra nothing is prefilled, and mcontact stays null.
			jsonString = getIntent().getStringExtra("detailJson");
			if (!TextUtils.isEmpty(jsonString)) {
				 mcontact = JSON.parseObject(jsonString,Contact.class);
				 contactEdit.setText(mcontact.getName());
				 addrEdit.setText(mcontact.getAddress());
				 cityTxt.setText(mcontact.getProvName());
				 mobileEdit.setText(mcontact.getMobile());
				 jobInstitutionsEdit.setText(mcontact.getOrganization());
				 describe = mcontact.getDescription();
				 companyNameTv.setText(mcontact.getCusName());
				 // role is only set when the contact has a role; otherwise it stays null and
				 // saveContact rejects the save until one is picked.
				 if(mcontact.getRole()!=null){
					 roleTv.setText(mcontact.getRole().getName());
					 role=""+mcontact.getRole().getId();
				 }
				 // Expects the contact to carry a strength value; its id is copied into
				 // strong_weak further down.
				 strongWeakTv.setText(mcontact.getStrongWeak().getName());
				 originTv.setText(mcontact.getOrigin());
				 
				 contactName=mcontact.getName();
				 phone=mcontact.getPhone();
				 mobile=mcontact.getMobile();
				 deptName=mcontact.getDeptName();
				 email=mcontact.getEmail();
				 birthday=mcontact.getBirthday();
				 buyCast=mcontact.getBuyCast();
				 interpersonal=mcontact.getInterpersonal();
				 postalcode=mcontact.getPostalcode();
				 msn=mcontact.getMicroblog();
				 describe=mcontact.getDescription();
				 province=mcontact.getProvName();
				 // Loading buy types here means the buy-type picker in setLayout finds typeitems
				 // already filled.
				 typeitems=  DBProvider.selectBuyType();
				 buyTypeValue=mcontact.getBuyType();
				 companyName=mcontact.getCusName();
				 cusId=""+mcontact.getCusId();
				 
				 sex=mcontact.getSex();
				 education = mcontact.getEducation();
				 school_graduate = mcontact.getSchool_graduate();
				 
				 strong_weak=""+mcontact.getStrongWeak().getId();
				 orgin=mcontact.getOrigin();
				 // Each profession label is converted to a code/name sub-label. contactParLable
				 // ends up holding the parent name of the last label in the list.
				 if(mcontact.getProfessionLable()!=null&&mcontact.getProfessionLable().size()>0){
					 posSubLables= new ArrayList<ContactSubLable>();
					 for(int i=0;i<mcontact.getProfessionLable().size();i++){
							 ContactSubLable contactSubLable= new ContactSubLable();
							 contactSubLable.setCode(mcontact.getProfessionLable().get(i).getProfessionCode());
							 contactSubLable.setName(mcontact.getProfessionLable().get(i).getProfessionName());
							 contactParLable=mcontact.getProfessionLable().get(i).getParProfessionName();
							 posSubLables.add(contactSubLable);
					}
				 }
				 prefession=JSON.toJSONString(posSubLables);
				 // An industry always yields exactly one sub-label. If the industry has no
				 // sub-label, that entry is an empty ContactSubLable.
				 if(mcontact.getIndustry()!=null){
					 indSubLables= new ArrayList<ContactSubLable>();
					ContactSubLable contactSubLable= new ContactSubLable();
					if (mcontact.getIndustry().getSubLable()!=null) {
						contactSubLable.setCode(mcontact.getIndustry().getSubLable().getCode());
						contactSubLable.setName(mcontact.getIndustry().getSubLable().getName());
					}
					 industryParLable=mcontact.getIndustry().getName();
					 indSubLables.add(contactSubLable);
				 }
				 industry=JSON.toJSONString(indSubLables);
				 // resources is only serialized when there is at least one label; otherwise it
				 // keeps its previous value.
				 if(mcontact.getResourceLable()!=null&&mcontact.getResourceLable().size()>0){
					 reSubLables= new ArrayList<ContactSubLable>();
					 for(int i=0;i<mcontact.getResourceLable().size();i++){
							 ContactSubLable contactSubLable= new ContactSubLable();
							 ContactRes res = mcontact.getResourceLable().get(i);
							 contactSubLable.setCode(res.getResourceCode());
							 contactSubLable.setName(res.getResourceName());
							 reSubLables.add(contactSubLable);
					}
					 resources=JSON.toJSONString(reSubLables);
				 }
				 // More than one label shows the first name, the "wait" string, the count and the
				 // "rs" string. For example, three labels starting with A show A, then that
				 // string, then 3, then the suffix. A single label shows just its name.
				 if (reSubLables != null && reSubLables.size() > 0) {
						if (reSubLables.size() > 1) {
							resourcesTv.setText(reSubLables.get(0).getName()
									+ getString(R.string.search_resource_add_wait)
									+ reSubLables.size()
									+ getString(R.string.search_resource_add_rs));
						} else {
							resourcesTv.setText(reSubLables.get(0).getName());
						}
					}
				 // Shown as "parent/first" when a parent name is known, for example "P/Child";
				 // otherwise just the first sub-label's name.
				 if (posSubLables != null && posSubLables.size() > 0
							&& contactParLable != null) {
						perfessionTv.setText(contactParLable
								+ "/" + posSubLables.get(0).getName());
					} else if (posSubLables != null && posSubLables.size() > 0) {
						perfessionTv.setText(posSubLables.get(0).getName());
					}
				 
				 if (indSubLables != null && indSubLables.size() > 0
							&& industryParLable != null) {
						industry_tv.setText(industryParLable
								+ "/" + indSubLables.get(0).getName());
					} else if (indSubLables != null && indSubLables.size() > 0) {
						industry_tv.setText(indSubLables.get(0).getName());
					}
				 // Strength id 1 hides the related-contacts row and its divider. Any other id
				 // shows the row and rebuilds the related-contact summary.
				 if(mcontact.getStrongWeak().getId()==1){
					 rsStrongLayout.setVisibility(View.GONE);
					 findViewById(R.id.contact_strong_rs_line).setVisibility(View.GONE);
				 }else{
					 rsStrongLayout.setVisibility(View.VISIBLE);
					 // The stored related contacts are copied into Contact objects holding only
					 // id, name and role. Their JSON is kept in StrongJsonString so
					 // WeakTargetActivity can start from the current selection.
					 if(mcontact.getStrongs()!=null&&mcontact.getStrongs().size()>0){ 
						 List<Contact> contacts=new ArrayList<Contact>();
						for(int i=0;i<mcontact.getStrongs().size();i++){
							Contact contact=new Contact();
							contact.setId(mcontact.getStrongs().get(i).getId());
							contact.setName(mcontact.getStrongs().get(i).getName());
							contact.setRole(mcontact.getStrongs().get(i).getRole());
							contacts.add(contact);
						}
						StrongJsonString=JSON.toJSONString(contacts);
						con = JSON.parseArray(StrongJsonString, Contact.class);
						if(con.size()>0){
							// rsStrong becomes a comma-separated id list, for example ids 4 and 9
							// give "4,9". The label shows the first name followed by "等", the
							// count and "个".
							rsStrong="";
							for(int i=0;i<con.size();i++){
								if(i!=0){
									rsStrong+=",";
								}
								rsStrong+=con.get(i).getId();
								// The label is set on every pass, but each pass with the same size
								// writes the same text, so the final label depends only on the
								// list.
								if(con.size() > 1){
									rsStrongTv.setText(con.get(0).getName()+"等"+con.size()+"个");
								}else{
								    rsStrongTv.setText(con.get(i).getName());
								}
							}
						}else{
							rsStrongTv.setText("");
						}
						   
					 }
					 findViewById(R.id.contact_strong_rs_line).setVisibility(View.VISIBLE);
				 }
			}
		
	}
	
	/**
	 * Wires every click handler on the form. Each single-choice dialog updates both the visible
	 * text and the value field that is sent on save.
	 */
	private void initListener(){
		findViewById(R.id.search_back_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.manage_customer_city_choose).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen province comes back under CHOOSECITYS.
				Intent intent = new Intent(ContactEditManageActivity.this,SelectProvinceActivity.class);
				startActivityForResult(intent, CHOOSECITYS);
			}
		});
		
		findViewById(R.id.manage_customer_baseinfo_describe_container).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ContactEditManageActivity.this,CustomerDescribeActivity.class);
				// The current description is passed in so it can be edited; the edited text
				// returns under RESULT_TARGET.
				intent.putExtra("content", describe);
				startActivityForResult(intent, RESULT_TARGET);
			}
		});
		findViewById(R.id.contact_role_layout).setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
            	 // Loaded once and then reused through the static cache.
            	 if (items == null) {
            			items = DBProvider.selectRoleType();
				}
                 mySingleDialog= new MySingleChooseListDialog(ctx, ctx.getString(R.string.contact_role_lable));
        		 mySingleDialog.show();
        		 mySingleDialog.listView.setAdapter(new SingleAdapter(ctx,items));
                 //设置ListView里面Item的点击事件
        		 mySingleDialog.setListOnItemClickListener(new OnItemClickListener() {
                   @Override
               	public void onItemClick(AdapterView<?> parent, View v,
               			int pos, long id) {
                       // The key is what gets sent; the value is only shown to the user.
                       PairItem item  = items.get(pos);
                       roleTv.setText(item.getValue());
                       role=item.getKey();
                       mySingleDialog.dismiss();
   				 }
                 });
        		 
        		 mySingleDialog.setCancelBtnOnClickListener(new OnClickListener() {
 					
 					@Override
 					public void onClick(View v) {
 						mySingleDialog.dismiss();
 					}
 				});
        										
			}
        });
		saveTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveContact();
			}
		});
		moreClick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the full set of contact columns from AddColumnUtil as "columns" and the
				// columns already added as "selectColumn".
				AddColumnUtil util = new AddColumnUtil();
				Intent intent = new Intent(ContactEditManageActivity.this,AddColumnActivity.class);
				String jsonString=JSON.toJSONString(util.getAddContact());
				intent.putExtra("columns",jsonString);
				String json = JSON.toJSONString(mSelectedColumnMap);
				intent.putExtra("selectColumn", json);
				startActivityForResult(intent, RESULT_COLUMN);
			}
		});
		
		findViewById(R.id.contact_choose_cus_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ctx, FollowCustomerSeachActivity.class);
				// Opens the customer search with "isadd" set; the chosen customer comes back under
				// CHOOSECUSTOMER.
				intent.putExtra("isadd", true);
				startActivityForResult(intent, CHOOSECUSTOMER);
			}
		});
		findViewById(R.id.contact_strong_weak_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySingleDialog= new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit_strongweak));
	            mySingleDialog.show();
	            mySingleDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
	                    R.layout.my_text_time_view, strongweakitems));
	            mySingleDialog.setListOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								strongWeakTv.setText(strongweakitems[position]);
								// Position 0 becomes "1", matching the id that initValue treats as
								// hiding the related-contacts row.
								strong_weak=(position+1)+"";
								if(position==0){
									rsStrongLayout.setVisibility(View.GONE);
									findViewById(R.id.contact_strong_rs_line).setVisibility(View.GONE);
								}else{
									// Switching to another strength clears the related-contact ids
									// and label, then asks whether to pick related contacts now.
									rsStrongTv.setText("");
									rsStrong=null;
									showStrongDailog();
									rsStrongLayout.setVisibility(View.VISIBLE);
									findViewById(R.id.contact_strong_rs_line).setVisibility(View.VISIBLE);
								}
								mySingleDialog.dismiss();
	                    }
	                });
	            
	            mySingleDialog.setCancelBtnOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mySingleDialog.dismiss();
					}
				});
			
			}
		});
		rsStrongLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,WeakTargetActivity.class);
				// The picker is always opened with "strong_weak" set to "1" and the current
				// related contacts; the result returns under RESULT_CONTACT.
				intent.putExtra("strong_weak","1");
				intent.putExtra("DataList", StrongJsonString);
				startActivityForResult(intent, RESULT_CONTACT);
			}
		});
		findViewById(R.id.contact_origin_layout).setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				mySingleDialog= new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit_origin));
	            mySingleDialog.show();
	            mySingleDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
	                    R.layout.my_text_time_view, originitems));
	            mySingleDialog.setListOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						originTv.setText(originitems[position]);
						orgin=originitems[position];
						mySingleDialog.dismiss();
					}
				});
	            
	            mySingleDialog.setCancelBtnOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mySingleDialog.dismiss();
					}
				});
			}
		});
		findViewById(R.id.contact_profession_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Profession and industry open the same picker. "befrom" 1 means profession and 2
				 // means industry, and the current selection is passed as "sublable".
				 Intent intent = new Intent(ctx, ContactsPosActivity.class);
				 intent.putExtra("befrom",1);
				 intent.putExtra("sublable",prefession);
				 startActivityForResult(intent, RESULT_PROFESSION);
			}
		});
		findViewById(R.id.contact_post).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(ctx, ContactsPosActivity.class);
				 intent.putExtra("befrom",2);
				 intent.putExtra("sublable",industry);
				 startActivityForResult(intent, RESULT_PROFESSION);
			}
		});
		findViewById(R.id.contact_resource_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The current resource labels are passed in; the new ones return under
				 // RESULT_RESOURCE.
				 Intent intent = new Intent(ctx, ContactsResActivity.class);
				 intent.putExtra("sublable",resources);
				 startActivityForResult(intent, RESULT_RESOURCE);
			}
		});
	}
	
	/**
	 * Confirmation dialog shown after a non-first strength is chosen. OK opens the related-contact
	 * picker in the same way as tapping the row; Cancel leaves rsStrong null until the row is
	 * tapped.
	 */
	private void showStrongDailog(){
		myDialog= new MyDialog(ctx);
		myDialog.show();
		// Touching outside does not close the dialog, so one of the two buttons has to be used.
		myDialog.setCanceledOnTouchOutside(false);
    	myDialog.setTitle(ctx.getString(R.string.contact_tip_title));
    	myDialog.setMessage(getString(R.string.contact_tip_msg));
    	myDialog.setOkBtnText(ctx.getString(R.string.check_ok));
    	myDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
    	myDialog.setCancelBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				
			}
		});
    	myDialog.setOkBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,WeakTargetActivity.class);
				intent.putExtra("strong_weak","1");
				intent.putExtra("DataList", StrongJsonString);
				startActivityForResult(intent, RESULT_CONTACT);
				myDialog.dismiss();
				
			}
		});
	}
	
	/**
	 * Binds the fixed form views. The optional-column views are not bound here because setLayout
	 * creates them only when a column is added.
	 */
	public void findViewsById(){
		contactEdit=(EditText) findViewById(R.id.contact_name_value);
		cityTxt=(TextView) findViewById(R.id.manage_customer_choose_city_text);
		addrEdit=(EditText) findViewById(R.id.manage_customer_baseinfo_addr);
		mobileEdit=(EditText) findViewById(R.id.contact_moble_value);
		roleTv=(TextView) findViewById(R.id.contact_role_value);
		industry_tv=(TextView) findViewById(R.id.contact_industry_value);
		saveTv = (Button)findViewById(R.id.title_bar_right_btn);
		header_title_text = (TextView)findViewById(R.id.title_text);
		moreClick =(LinearLayout)findViewById(R.id.add_more_click_layout);
		containerLayout =(LinearLayout)findViewById(R.id.option_container);
		companyNameTv=(TextView) findViewById(R.id.contact_choose_cus_value);
		scroll_view = (ScrollView)findViewById(R.id.detail_scroll_view);
		strongWeakTv=(TextView) findViewById(R.id.contact_strong_weak_value);
		originTv=(TextView) findViewById(R.id.contact_origin_value);
		perfessionTv=(TextView) findViewById(R.id.contact_profession_value);
		resourcesTv=(TextView) findViewById(R.id.contact_resource_value);
		rsStrongTv =(TextView) findViewById(R.id.contact_strong_rs_value);
		rsStrongLayout =(LinearLayout) findViewById(R.id.contact_strong_rs_layout);
		jobInstitutionsEdit = (EditText) findViewById(R.id.contact_job_institutions_value);
		saveTv.setVisibility(View.VISIBLE);
		header_title_text.setText(R.string.new_edit_contact_title);
		scroll_view.setVerticalScrollBarEnabled(false);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The container is only shown once the column picker has returned and at least one column
		// is recorded.
		if(cusomerSelected!=null&&mSelectedColumnMap.size()>0){
			containerLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Handles each child activity's result by request code. Most branches act only on RESULT_OK;
	 * the column branch also hides the container when the picker is cancelled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_TARGET:
			if (resultCode == RESULT_OK) {
				describe = data.getStringExtra("content").toString();
			}
			break;
		case RESULT_COLUMN:
			if (resultCode == RESULT_OK) {
				// The new columns are appended, not replacing the old ones. Adding the same column
				// again inflates a second row and points its field at the newer view, so refValues
				// reads the newest row.
				cusomerSelected = data.getStringExtra("selectedColumn").toString();
				if (!TextUtils.isEmpty(cusomerSelected)) {
					addColumns = JSON.parseArray(cusomerSelected, AddColumn.class);
					mSelectedColumnMap.addAll(addColumns);
					if(addColumns.size()>0)
						containerLayout.setVisibility(View.VISIBLE);
					else
						containerLayout.setVisibility(View.GONE);
						if (addColumns != null) {
							for (int i = 0; i < addColumns.size(); i++) {
								AddColumn addColumn = addColumns.get(i);
								setLayout(addColumn);
							}
						}
				}
			}else{
				// Any result other than RESULT_OK hides the container, including the rows that
				// were added earlier.
				containerLayout.setVisibility(View.GONE);
			}
			break;
			case RESULT_PROFESSION:
				if (resultCode == RESULT_OK) {
					// Tells apart the two uses of the shared picker: 1 for profession, 2 for
					// industry. Any other value changes nothing.
					int befrom =	data.getIntExtra("befrom",0);
					if(befrom==1){
					 prefession=data.getStringExtra("sublable");
					contactParLable=data.getStringExtra("parlable");
					if (prefession!=null ) {
						posSubLables=JSON.parseArray(prefession, ContactSubLable.class);
						if (posSubLables != null && posSubLables.size() > 0
								&& contactParLable != null) {
							perfessionTv
									.setText(contactParLable
											+ "/" + posSubLables.get(0).getName());
						} else if (posSubLables != null && posSubLables.size() > 0) {
							perfessionTv.setText(posSubLables.get(0).getName());
						}else{
							posSubLables=null;
							perfessionTv.setText("");
						}
					}
				}else if(befrom==2){
					 industry=data.getStringExtra("sublable");
					 industryParLable=data.getStringExtra("parlable");
					 if (industry!=null ) {
							indSubLables=JSON.parseArray(industry, ContactSubLable.class);
							if (indSubLables != null && indSubLables.size() > 0
									&& industryParLable != null) {
								industry_tv
										.setText(industryParLable
												+ "/" + indSubLables.get(0).getName());
							} else if (indSubLables != null && indSubLables.size() > 0) {
								industry_tv.setText(indSubLables.get(0).getName());
							}else{
								indSubLables=null;
								industry_tv.setText("");
							}
						}
				 }
				}
				break;
			case RESULT_RESOURCE:
				if (resultCode == RESULT_OK) {
					resources=data.getStringExtra("sublable");
					 if (resources!=null ) {
						 reSubLables=JSON.parseArray(resources, ContactSubLable.class);
						 if (reSubLables != null && reSubLables.size() > 0) {
								if (reSubLables.size() > 1) {
									resourcesTv.setText(reSubLables.get(0).getName()
											+ getString(R.string.search_resource_add_wait)
											+ reSubLables.size()
											+ getString(R.string.search_resource_add_rs));
								} else {
									resourcesTv.setText(reSubLables.get(0).getName());
								}
							}else{
								resourcesTv.setText("");
							}
						}else{
							reSubLables=null;
							resourcesTv.setText("");
						}
				}
				break;
			case RESULT_CONTACT:
				if (resultCode == RESULT_OK) {
					StrongJsonString= data.getStringExtra("detailJson");
					// A non-empty result replaces the id list; an empty string leaves rsStrong and
					// the label as they were. For example, contacts with ids 3 and 7 give rsStrong
					// "3,7".
					if (!TextUtils.isEmpty(StrongJsonString)) {
						List<Contact> contacts = JSON.parseArray(StrongJsonString, Contact.class);
						rsStrong="";
						if(contacts.size()>0){
							for(int i=0;i<contacts.size();i++){
								if(i!=0){
									rsStrong+=",";
								}
								rsStrong+=contacts.get(i).getId();
								if(contacts.size() > 1){
									rsStrongTv.setText(contacts.get(0).getName()+"等"+contacts.size()+"个");
								}else{
									rsStrongTv.setText(contacts.get(i).getName());
								}
							}
						}else{
							rsStrongTv.setText("");
						}
					
				 }
				}
				break;
				case CHOOSECUSTOMER:
					if(resultCode==RESULT_OK){
						String cus_json = data.getStringExtra("detailJson");
						if(!TextUtils.isEmpty(cus_json)){
							Customer customer = JSON.parseObject(cus_json,Customer.class);
							companyNameTv.setText(customer.getName());
							// cusId is only replaced when the customer has an id, while the name
							// is always taken.
							if(customer.getId()!=null){
								cusId=customer.getId()+"";
							}
							companyName =  customer.getName();
						}
					}
					break;
				case CHOOSECITYS:
					if (resultCode == RESULT_OK) {
						// provinceId is stored but only the province name is sent and written back
						// to the contact.
						provinceId = data.getStringExtra("provineId");
						province = data.getStringExtra("provineName");
						cityTxt.setText(province);
					}
				break;
			}
	}
	// 动态设置升个布局
	public void setLayout(AddColumn addColumn ){ 
		switch (addColumn.getId()) {
		case 0://部门
			LinearLayout dept= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			TextView deptNameLable = (TextView)dept.findViewById(R.id.add_column_lable);
			deptNameEdit= (EditText)dept.findViewById(R.id.add_column_name);
			deptNameLable.setText(addColumn.getName());
			deptNameEdit.setText(mcontact.getDeptName());
			containerLayout.addView(dept);
			break;
		case 1://联系电话
			LinearLayout ower= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			 phoneEdit= (EditText)ower.findViewById(R.id.add_column_name);
			TextView phoneLabel= (TextView) ower.findViewById(R.id.add_column_lable);
			phoneLabel.setText(addColumn.getName());
			// Switches to the phone keypad for the phone column.
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneEdit.setText(mcontact.getPhone());
			containerLayout.addView(ower);
			break;
		case 2://购买方式
			LinearLayout in= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_tv_layout,null);
			 buyTypeTv= (TextView) in.findViewById(R.id.add_column_name);
			TextView reasonLable= (TextView) in.findViewById(R.id.add_column_lable);
			reasonLable.setText(addColumn.getName());
			// Shows the stored buy-type text. buyType, the key that is sent, is only set when an
			// entry is picked in this dialog.
			buyTypeTv.setText(mcontact.getBuyType());
			buyTypeTv.setHint(R.string.add_customer_induesty_hit);
			buyTypeTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (typeitems == null)
						typeitems = DBProvider.selectBuyType();
					mySingleDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.contact_type_title));
					mySingleDialog.show();
					mySingleDialog.listView.setAdapter(new SingleAdapter(ctx, typeitems));
					// 设置ListView里面Item的点击事件
					mySingleDialog.setListOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int pos, long id) {
							PairItem item  = typeitems.get(pos);
							buyTypeTv.setText(item.getValue());
							buyType =item.getKey();
							mySingleDialog.dismiss();
						}
					});
					mySingleDialog.setCancelBtnOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mySingleDialog.dismiss();
						}
					});
				}
			});
			containerLayout.addView(in);			
			break;
		case 3://购买程度
			LinearLayout sb= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			 buydegreesEdit = (EditText) sb.findViewById(R.id.add_column_name);
			TextView buydegreesLable= (TextView) sb.findViewById(R.id.add_column_lable);
			// A length filter of 1 limits the degree to a single character, and the number input
			// type makes that a digit.
			InputFilter[] filters = { new InputFilter.LengthFilter(1) };
			buydegreesEdit.setText(mcontact.getBuyCast());
			buydegreesEdit.setFilters(filters);
			buydegreesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			buydegreesEdit.setHint(getString(R.string.contact_hit));
			buydegreesEdit.setHintTextColor(getResources().getColor(R.color.opaque_dark_grey));
			buydegreesLable.setText(addColumn.getName());
			containerLayout.addView(sb);			
			break;
		case 4://邮箱（电子邮件）
			LinearLayout fax= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			emailEdit= (EditText)fax.findViewById(R.id.add_column_name);
			emailEdit.setText(mcontact.getEmail());
			emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			TextView emailLabel= (TextView) fax.findViewById(R.id.add_column_lable);
			emailLabel.setText(addColumn.getName());
			containerLayout.addView(fax);			
			break;
		case 5://出生日期
			LinearLayout po= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_tv_layout,null);
			 birthdayEdit= (TextView) po.findViewById(R.id.add_column_name);
			TextView birthdayLable= (TextView) po.findViewById(R.id.add_column_lable);
			birthdayLable.setText(addColumn.getName());
			birthdayEdit.setText(	mcontact.getBirthday());
			birthdayEdit.setHint(R.string.add_customer_induesty_hit);
			birthdayEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The date dialog and its OK callback are created once and then reused; each
					// OK writes the chosen date to both the label and birthday.
					if (wheelDateDialog == null) {
						wheelDateDialog = new WheelBirthDateDialog(ContactEditManageActivity.this);
						wheelDateDialog
								.setOkBtnLintener(new OnOkBtnLintener() {
									@Override
									public void onBack(DateItem items) {
										birthdayEdit
												.setText(items.getYearMonthDay());
										birthday=items.getYearMonthDay();
                                   }
								});
						}
					wheelDateDialog.show();
				}
			});
			containerLayout.addView(po);			
			break;
		case 6://人际关系程度
			LinearLayout pos= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			 interpersonalgreesEdit= (EditText)pos.findViewById(R.id.add_column_name);
			TextView interpersonalgreesLable= (TextView) pos.findViewById(R.id.add_column_lable);
			InputFilter[] filterss={ new InputFilter.LengthFilter(1)};
			 interpersonalgreesEdit.setFilters(filterss);
			 interpersonalgreesEdit.setText(mcontact.getInterpersonal());
			 interpersonalgreesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			 interpersonalgreesEdit.setHint(getString(R.string.contact_hit));
			 interpersonalgreesEdit.setHintTextColor(getResources().getColor(R.color.opaque_dark_grey));
			 interpersonalgreesLable.setText(addColumn.getName());
			containerLayout.addView(pos);			
			break;
		case 7://邮编
			LinearLayout pa= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this).inflate(R.layout.add_column_item_edit_layout,null);
			TextView postalcodeLable= (TextView) pa.findViewById(R.id.add_column_lable);
			  postalcodeEdit= (EditText) pa.findViewById(R.id.add_column_name);
			// Six characters maximum, matching the exact-length check in saveContact.
			InputFilter[] filterpost = { new InputFilter.LengthFilter(6) };
			postalcodeEdit.setFilters(filterpost);
			postalcodeEdit.setText(mcontact.getPostalcode());
			postalcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			postalcodeLable.setText(addColumn.getName());
			containerLayout.addView(pa);			
			break;
		case 8://微信/MSN
			LinearLayout m= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			TextView msnLable= (TextView) m.findViewById(R.id.add_column_lable);
			 msnEdit= (EditText) m.findViewById(R.id.add_column_name);
			msnLable.setText(addColumn.getName());
			msnEdit.setText(mcontact.getMicroblog());
			containerLayout.addView(m);
			break;
		case 9://性别
			LinearLayout s= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_tv_layout,null);
			TextView msnLabel= (TextView)s.findViewById(R.id.add_column_lable);
			sexTv= (TextView)s.findViewById(R.id.add_column_name);
			msnLabel.setText(addColumn.getName());
			sexTv.setHint(R.string.add_customer_induesty_hit);
			// The stored sex is an index into sexitems, so "0" shows the first entry. The value
			// must parse as an int within the array's range.
			if(!TextUtils.isEmpty(mcontact.getSex())){
				sexTv.setText(sexitems[Integer.valueOf(mcontact.getSex())]);
			}
			sexTv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mySingleDialog= new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit));
		             mySingleDialog.show();
		             mySingleDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
		                     R.layout.my_text_time_view, sexitems));
		             mySingleDialog.setListOnItemClickListener(new OnItemClickListener() {

	 					@Override
	 					public void onItemClick(AdapterView<?> parent,
	 							View view, int position, long id) {
	 						sexTv.setText(sexitems[position]);
	 						// The value is stored as a position string, so the sex column needs no
	 						// read-back in refValues.
	 						sex=position+"";	
	 						mySingleDialog.dismiss();
	                     }
	                 });
	             
	             mySingleDialog.setCancelBtnOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mySingleDialog.dismiss();
						}
					});
				}
			});
			containerLayout.addView(s);
			break;
		case 10://学历
			LinearLayout st= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_tv_layout,null);
			TextView msnLabel2= (TextView)st.findViewById(R.id.add_column_lable);
			educationEdit= (TextView)st.findViewById(R.id.add_column_name);
			msnLabel2.setText(addColumn.getName());
			educationEdit.setHint(R.string.add_customer_induesty_hit);
			educationEdit.setText(mcontact.getEducation());
			educationEdit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mySingleDialog= new MySingleChooseListDialog(ctx, ctx.getString(R.string.me_edit_education));
		             mySingleDialog.show();
		             mySingleDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
		                     R.layout.my_text_time_view, educationitems));
		             mySingleDialog.setListOnItemClickListener(new OnItemClickListener() {

	 					@Override
	 					public void onItemClick(AdapterView<?> parent,
	 							View view, int position, long id) {
	 						// Only the label changes here; refValues copies this text into
	 						// education on save.
	 						educationEdit.setText(educationitems[position]);
	 						mySingleDialog.dismiss();
	 						mySingleDialog.dismiss();
	                     }
	                 });
	             
	             mySingleDialog.setCancelBtnOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mySingleDialog.dismiss();
						}
					});
				}
			});
			containerLayout.addView(st);
			break;
		case 11://毕业院校
			LinearLayout stc= (LinearLayout)LayoutInflater.from(ContactEditManageActivity.this)
					.inflate(R.layout.add_column_item_edit_layout,null);
			TextView msnLabel3= (TextView)stc.findViewById(R.id.add_column_lable);
			schoolGraduateEdit= (EditText)stc.findViewById(R.id.add_column_name);
			msnLabel3.setText(addColumn.getName());
			schoolGraduateEdit.setText(mcontact.getSchool_graduate());
			containerLayout.addView(stc);
			break;
		}
	}
	
	
	/**
	 * Copies the text from each added column's view into its value field before saving. Id 9 is
	 * skipped because the sex dialog already sets sex directly.
	 */
	private void refValues() {
		if (mSelectedColumnMap != null) {
			for (int i = 0; i < mSelectedColumnMap.size(); i++) {
				AddColumn addColumn = mSelectedColumnMap.get(i);
				switch (addColumn.getId()) {
				case 0:
					deptName=deptNameEdit.getText().toString();
					break;
				case 1:
					phone=phoneEdit.getText().toString();
					break;
				case 2:
					 // For buy type, the displayed text is what blackReturn stores back on the
					 // contact.
					 buyTypeValue=buyTypeTv.getText().toString();
					break;
				case 3:
					buyCast=buydegreesEdit.getText().toString();
					break;
				case 4:
					email=emailEdit.getText().toString();
					break;
				case 5:
					birthday=birthdayEdit.getText().toString();
					break;
				case 6:
					interpersonal=interpersonalgreesEdit.getText().toString();
					break;
				case 7:
					postalcode=postalcodeEdit.getText().toString();
					break;
				case 8:
					msn=msnEdit.getText().toString();
					break;
				case 10:
	        		  education=educationEdit.getText().toString();
	        		  break;
	        	  case 11:
	        		  school_graduate=schoolGraduateEdit.getText().toString();
	        		  break;
				}
			}
		}
	}
	
	/**
	 * Blanks the inputs of the added columns. Ids 2, 9, 10 and 11 are not touched, so those rows
	 * keep their text.
	 */
	private void clearValues() {
		if (mSelectedColumnMap != null) {
			for (int i = 0; i < mSelectedColumnMap.size(); i++) {
				AddColumn addColumn = mSelectedColumnMap.get(i);
				switch (addColumn.getId()) {
				case 0:
					deptNameEdit.setText("");
					break;
				case 1:
					phoneEdit.setText("");
					break;
				case 3:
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
	}
	
	//保存联系人信息
		private int saveContact(){
			contactName = contactEdit.getText().toString();
			mobile = mobileEdit.getText().toString();
			// Must run before validation so that postalcode reflects what is currently typed in
			// its column.
			refValues();
			if(!TextUtils.isEmpty(contactName)){
				// After trimming, an all-space name becomes empty, its length 0 equals the space
				// count 0, and it is set to null. For "  Li  ", the trimmed "Li" has length 2 but
				// 0 spaces, so it is kept.
				contactName = contactName.trim();
				int spaceCount=0;
				for(int i=0;i<contactName.length();i++){
					char[] temp = contactName.toCharArray();
					if(temp[i]==' '){
						spaceCount++;
					}
				}
				if(contactName.length()==spaceCount){
					contactName = null;
				}
			}
			if(TextUtils.isEmpty(contactName)){
				DialogBoxUtil.showDialog(ctx.getString(R.string.contact_name_isempty));
				return NO_ADD_SAVE;
			}else if(TextUtils.isEmpty(role)){
				DialogBoxUtil.showDialog(ctx.getString(R.string.contact_role_isempty));
				return NO_ADD_SAVE;
			}else if(!TextUtils.isEmpty(postalcode)&&postalcode.length()!=6){
				DialogBoxUtil.showDialog(ctx.getString(R.string.postalcod));
				return NO_ADD_SAVE;
			}
			// The upload is asynchronous, so ADD_SAVE is returned before the server has answered.
			editContactToNet();
			return ADD_SAVE;
		}
		
		/**
		 * Sends every value field as a map through the API manager's editContact on a background
		 * thread, showing the loading dialog for the duration. Fields never set go in as null
		 * values.
		 */
		private void editContactToNet(){
			new AsyncTask<Void, Void, PostSuFail>() {
				@Override
				protected PostSuFail doInBackground(Void... params) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("cusId",cusId);
					// The contact id always comes from the originally passed contact, so this call
					// edits that contact.
					map.put("id",mcontact.getId()+"" );
					map.put("name",contactName);
					map.put("phone",phone);
					map.put("mobile",mobile);
					map.put("role",role);
					map.put("deptName", deptName);
					map.put("email", email);
					map.put("birthday", birthday);
					map.put("buyCast", buyCast);
					map.put("interpersonal",interpersonal);
					// Holds the key from the buy-type dialog and stays null unless a buy type was
					// picked in this session.
					map.put("buyType",buyType);
					map.put("postalcode", postalcode);
					map.put("microblog", msn);
					map.put("description", describe);
					map.put("province", province);
					map.put("address", addrEdit.getText().toString());
					
					map.put("strong_weak",strong_weak);
					// The comma-separated related-contact ids built from the picker results.
					map.put("con_id",rsStrong);
					map.put("origin",orgin);
					  
					map.put("sex",sex);
					map.put("education",education);
					map.put("school_graduate",school_graduate);
					
					map.put("cusName",companyName);
					
					map.put("profession",prefession);
					map.put("resource",resources);
					map.put("organization",jobInstitutionsEdit.getText().toString());
					
					// Only the first industry sub-label is sent.
					if(indSubLables!=null){
					map.put("industryCode",indSubLables.get(0).getCode());
					map.put("industryName",indSubLables.get(0).getName());
					}
					return MyApplication.getApiManager().editContact(map);
				}
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					loadProDialog.show();
				}
				@Override
				protected void onPostExecute(PostSuFail result) {
					loadProDialog.dismiss();	
					// A result whose isStatus() is false is handled as success: the success dialog
					// is shown and the edited contact is returned.
					if(!result.isStatus()){
						DialogBoxUtil.showDialog(ctx.getString(R.string.success_tip));
						// If the strength changed from its original id, for example from 1 to 2,
						// the contact search list is flagged for refresh.
						String string = mcontact.getStrongWeak().getId()+"";
						if(!string.equalsIgnoreCase(strong_weak)){
							MyApplication.getInstance().setSearchListContactRefresh(true);
						}
						blackReturn();
					}else{
						DialogBoxUtil.showDialog(ctx.getString(R.string.failure_tip));
					}
				}
			}.execute();
		}
		/**
		 * Writes the edited values into mcontact and flags the search list for refresh when the
		 * name or role changed. It then returns the contact as "detailJson" with RESULT_OK and
		 * closes the screen.
		 */
		public void blackReturn(){
			Role ro = new Role();
			// role must be numeric here; saveContact has already ensured it is non-empty.
			ro.setId(Integer.valueOf(role));
			ro.setName(roleTv.getText().toString());
			// The name comparison ignores case, so changing only "li" to "Li" does not trigger a
			// refresh.
			if(!mcontact.getName().equalsIgnoreCase(contactName)||mcontact.getRole()==null||!(mcontact.getRole().getId()+"").equals(role)){
				MyApplication.getInstance().setSearchListNeedRefresh(true);
			}
			mcontact.setName(contactName);
			mcontact.setPhone(phone);
			mcontact.setMobile(mobile);
			mcontact.setRole(ro);
			mcontact.setDeptName(deptName);
			mcontact.setAddress(addrEdit.getText().toString());
			mcontact.setEmail(email);
			mcontact.setBirthday(birthday);
			mcontact.setBuyCast(buyCast);
			mcontact.setInterpersonal(interpersonal);
			mcontact.setBuyType(buyTypeValue);
			mcontact.setPostalcode(postalcode);
			mcontact.setMicroblog(msn);
			mcontact.setDescription(describe);
			mcontact.setProvName(province);
			mcontact.setOrganization(jobInstitutionsEdit.getText().toString());
			StrongWeak strongWeak= new StrongWeak();
			// strong_weak is parsed back to an int, so it must hold the numeric id set in
			// initValue or by the strength picker.
			strongWeak.setId(Integer.valueOf(strong_weak));
			strongWeak.setName(strongWeakTv.getText().toString());
			mcontact.setStrongWeak(strongWeak);
			mcontact.setOrigin(orgin);
			
			mcontact.setSex(sex);
			mcontact.setEducation(education);
			mcontact.setSchool_graduate(school_graduate);
			
			
			// The related contacts are rebuilt from the last picker JSON; when there is none, the
			// contact gets an empty list.
			List<ContactStrong> strongs = new ArrayList<ContactStrong>();
			if(StrongJsonString!=null){
			List<Contact> contact = JSON.parseArray(StrongJsonString, Contact.class);
			for(int i=0;i< contact.size();i++){
				ContactStrong strong = new ContactStrong();
				strong.setId(contact.get(i).getId());
				strong.setName(contact.get(i).getName());
				strong.setRole(contact.get(i).getRole());
				strongs.add(strong);
			}
			}
			mcontact.setStrongs(strongs);
			
			// Each profession label carries the contact id and the single shared parent name.
			Group<ContactPost> pos = new Group<ContactPost>();
			if (posSubLables != null) {
				for (int i = 0; i < posSubLables.size(); i++) {
					ContactPost contactPost = new ContactPost();
					contactPost.setConId(mcontact.getId());
					contactPost.setProfessionCode(posSubLables.get(i).getCode());
					contactPost.setProfessionName(posSubLables.get(i).getName());
					contactPost.setParProfessionName(contactParLable);
					pos.add(contactPost);
				}
			}
			mcontact.setProfessionLable(pos);
			
			if (indSubLables != null) {
				ContactIndustryLable contactInd = new ContactIndustryLable();
				ContactSubLable contactIndSubLable = new ContactSubLable();
				// Every pass overwrites the same object, so only the last sub-label survives; with
				// one entry, that entry is kept.
				for (int i = 0; i < indSubLables.size(); i++) {
					contactIndSubLable.setCode(indSubLables.get(i).getCode());
					contactIndSubLable.setName(indSubLables.get(i).getName());
				}
				contactInd.setName(industryParLable);
				contactInd.setSubLable(contactIndSubLable);
				mcontact.setIndustry(contactInd);
			}
			
			Group<ContactRes> res= new Group<ContactRes>();
			if (reSubLables!= null) {
				for (int i = 0; i < reSubLables.size(); i++) {
					ContactRes contactRes = new ContactRes();
					
					contactRes.setConId(mcontact.getId());
					contactRes.setResourceCode(reSubLables.get(i).getCode());
					contactRes.setResourceName(reSubLables.get(i).getName());
					res.add(contactRes);
				}
			}
			
			mcontact.setResourceLable(res);
			// cusId is parsed as an int only when it is non-empty.
			if(!TextUtils.isEmpty(cusId)){
				mcontact.setCusId(Integer.valueOf(cusId));
			}
			mcontact.setCusName(companyName);
			// The phone list has mobile first, then phone, with empty values skipped; for example,
			// only a mobile gives a one-element list.
			List<String> list = new ArrayList<String>();
			if(!TextUtils.isEmpty(mobile)){
				list.add(mobile);
			}
			if(!TextUtils.isEmpty(phone)){
				list.add(phone);
			}
			mcontact.setPhones(list);

			String json = JSON.toJSONString(mcontact);
			Intent intent = new Intent();
			intent.putExtra("detailJson", json);
			setResult(RESULT_OK,intent);
			finish();
		}
		
		/**
		 * Fetches buy types through the search model on a background thread and replaces the
		 * static cache when they arrive.
		 */
		private void findBuyType() {
			new AsyncTask<Void,Void,List<PairItem>>(){
		    	protected List<PairItem> doInBackground(Void... params) {
					return ModelManager.getSearchCusModel().synBuyType();
				}
				protected void onPostExecute(List<PairItem> result) {
					typeitems=result;
				}
		}.execute();
		}
		
		/**
		 * Empties the main inputs and the added column inputs, and nulls most of the value fields.
		 * Role, strength, labels and the customer are left as they are.
		 */
		private void reset(){
			contactName=null;
			phone=null;
			 contactEdit.setText("");
			 mobileEdit.setText("");
			 industry_tv.setText("");
			 cityTxt.setText("");
			 addrEdit.setText("");
			 clearValues();
			 describe=null;
			mobile =null ;
			post =null;
			deptName=null;
			email =null;
			birthday =null;
			buyCast =null;
			interpersonal=null;
			postalcode=null;
			msn=null;
		}

		/**
		 * Exposes the buy-type key that is sent in the save request.
		 */
		public String getBuyType() {
			return buyType;
		}

		public void setBuyType(String buyType) {
			this.buyType = buyType;
		}
		
	
}
