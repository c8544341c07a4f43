/*
 * Shows one customer's detail screen from a JSON string passed in the launching intent. The screen
 * keeps that string in jsonString and the parsed Customer in mCustomer; every render and every
 * outgoing intent uses this shared state. onCreate parses and renders through initValues and
 * parserCustomer, then initListener wires buttons that open edit, follow-up, sign-in, contact and
 * map screens, place calls, and toggle the favorite flag through background tasks. Each onResume
 * records a browse, refetches the customer by id, re-renders it, and schedules a one-time
 * measurement of guide-overlay targets. Results from child screens replace jsonString and
 * mCustomer before re-rendering, and leaving the screen returns the current jsonString to the
 * caller.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.Rate;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.share.SmsShare;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.ImageManager2;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.adapter.ContactListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.FollowPicPopupWindow;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//客户详情
public class CustomerDetailActivity extends BaseActivity {

    /**
     * Read from the "cus_id" extra and used for browse, favorite and phone-record calls, while the
     * refetch in onResume uses mCustomer's own id instead.
     */
    private String mCusId;// 客户id
    private String mCusName;//客户name
    /**
     * Serialized customer, reassigned whenever mCustomer is replaced by a child result or a
     * refetch, so the extras passed onward and the "customerData" result match what is displayed.
     */
    private String jsonString;
    private String disString;// 距离
    private Customer mCustomer;// 客户
    private ScrollView scroll_view;
    private ImageButton btn_favorate, btn_back;// 关注按钮 / 返回按钮
    private LinearLayout cuseditLayout, followLayout;// 编辑布局 / 跟进布局
    private LinearLayout siginLayout;// 签到布局
    private ImageView imMap;//客户详情地图
    private boolean isOcreate;
    private boolean isContactsOpen = false;// 联系人是否展开
    private boolean isFollowInfosOpen = false;// 跟进信息是否展开
    private ContactListAdapter contactListAdapter;
    private RelativeLayout layoutFollow;// 跟进布局
    private TextView btn_calltel_phone;
    /**
     * Set in initValues only when both coordinates are non-null and non-zero; together with a
     * non-empty address it decides whether the map image becomes clickable.
     */
    private boolean hasLatLng;// 判断是否经纬度不为0,或者为空
    /**
     * Written by getBaiduMapURL on the background thread and read in onPostExecute to decide
     * whether the map image is loaded.
     */
    private boolean isBaiduMapCanUse;
    private MyListDialog myListDialog;
    private RatingBar cusLevel;// 客户等级
    private TextView statusTv, typeTv, companyprovince, industryCateTv,
            employeenum, turnover, faxTv, postalcodeTv, urlTv;


    private Context ctx;
    private Activity activity;
    EveryDayPicPopupWindow everyPicPopu;
    private FollowPicPopupWindow followPicPopu;

    /**
     * Request codes for startActivityForResult; each value selects a case in onActivityResult.
     */
    static final int CUSTOMER_CONTACTS_DETAIL_UP_DOWN = 0;
    static final int CUSTOMER_FOLLOW_DETAIL_UP_DOWN = 1;

    private RelativeLayout contactLayout;// 联系人

    static final int DATE_DIALOG_ID = 0;

    /**
     * Equal to CUSTOMER_FOLLOW_DETAIL_UP_DOWN, so a result from the contact screen lands in that
     * case and is parsed from its "detailJson" extra.
     */
    static final int REST_CONTACT_DETAIL = 1;
    static final int REST_SIGIN_CON_CUS = 2;
    static final int REST_FOLLOW_CUS = 3;

    private SmsShare smsSendMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        activity = this;
        isOcreate = true;
        // The guide images are registered before the layout is set; getXY supplies their screen
        // positions later.
        initGuide();
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_for_picture);
        findViewsById();
        initValues();
        // initValues calls finish() when no customer JSON was passed; returning here keeps
        // initListener, which dereferences mCustomer, from running without a customer.
        if (isFinishing()) {
            return;
        }
        initListener();

    }

    /**
     * Back with a repeat count of 0 (the first press, not an auto-repeat) ends the screen with
     * RESULT_OK and the latest jsonString under "customerData", the same result the title back
     * button returns; other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("customerData",jsonString);
            setResult(Activity.RESULT_OK, intent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Registers the three guide drawables in display order; getXY later supplies one target
     * rectangle per drawable in the same order.
     */
    public void initGuide() {

        int[] guides = new int[]{
                R.drawable.cus_detail_item01,
                R.drawable.cus_detail_item02,
                R.drawable.cus_detail_item03};

        setGuideResId(guides);
    }

    /**
     * Measures the three guide targets. Each 4-element array first gets width and height in slots
     * 2 and 3, then getLocationOnScreen writes x and y into slots 0 and 1, giving {x, y, width,
     * height}. This runs from the handler after a timer delay, because getWidth and getHeight
     * return 0 before layout.
     */
    public void getXY() {

        TextView cus_detail_cantact = (TextView) findViewById(R.id.cus_detail_cantact_see);
        TextView detial_address_name = (TextView) findViewById(R.id.detial_address_name);
        List<int[]> location = new ArrayList<int[]>();
        int[] location1 = new int[4];
        int[] location2 = new int[4];
        int[] location3 = new int[4];

        location1[2] = btn_favorate.getWidth();
        location1[3] = btn_favorate.getHeight();
        btn_favorate.getLocationOnScreen(location1);

        location2[2] = cus_detail_cantact.getWidth();
        location2[3] = cus_detail_cantact.getHeight();
        cus_detail_cantact.getLocationOnScreen(location2);

        location3[2] = detial_address_name.getWidth();
        location3[3] = detial_address_name.getHeight();
        detial_address_name.getLocationOnScreen(location3);

        location.add(location1);
        location.add(location2);
        location.add(location3);
        // The list order (favorite button, contact label, address) must match the drawable order
        // in initGuide.
        addGuideImages(2, location);
    }


    private void findViewsById() {

        // Must run after setContentView; every later method relies on these references.
        btn_back = (ImageButton) findViewById(R.id.search_back_btn);

        btn_favorate = (ImageButton) findViewById(R.id.btfavorite);// 关注

        cuseditLayout = (LinearLayout) findViewById(R.id.cusedit);// 客户编辑
        followLayout = (LinearLayout) findViewById(R.id.followbtnwrap);// 客户跟进

        imMap = (ImageView) findViewById(R.id.detail_address_map);// 匹配中客户所在地路线图片

        scroll_view = (ScrollView) findViewById(R.id.detail_scroll_view);

        layoutFollow = (RelativeLayout) findViewById(R.id.follow_title_layout);// 跟进信息

        siginLayout = (LinearLayout) findViewById(R.id.cus_sigin_btn);// 签到

        cusLevel = (RatingBar) findViewById(R.id.cus_detail_cus_level);// 客户级别
        statusTv = (TextView) findViewById(R.id.cus_detail_status);// 客户状态
        typeTv = (TextView) findViewById(R.id.cus_detail_company_type);// 客户类型
        companyprovince = (TextView) findViewById(R.id.cus_detail_company_province);// 客户省份
        industryCateTv = (TextView) findViewById(R.id.cus_detail_industry_sub_cate);// 行业
        faxTv = (TextView) findViewById(R.id.cus_detail_fax);// 传真
        postalcodeTv = (TextView) findViewById(R.id.cus_detail_postalcode);// 邮编
        urlTv = (TextView) findViewById(R.id.cus_detail_url);// 客户网址
        turnover = (TextView) findViewById(R.id.cus_detail_turnover);// 营业额
        employeenum = (TextView) findViewById(R.id.cus_detail_employee_num);// 员工数

        contactLayout = (RelativeLayout) findViewById(R.id.cus_detail_cantact_layout);//联系人布局

        // 去除掉滚动条
        scroll_view.setVerticalScrollBarEnabled(false);

    }

    /**
     * Reads the launch extras "cus_id", "cus_name", "detailJson" (required) and "dis", plus the
     * optional "hide_action" flag.
     */
    private void initValues() {

        mCusId = getIntent().getStringExtra("cus_id");
        mCusName = getIntent().getStringExtra("cus_name");
        jsonString = getIntent().getStringExtra("detailJson");
        disString = getIntent().getStringExtra("dis");
        boolean isHideAction = getIntent().getBooleanExtra("hide_action",
                false);
        // With hide_action set, the bottom buttons, contact label and follow-up row are hidden and
        // the scroll view is laid out directly below the title bar with no bottom margin, taking
        // the space the bottom bar used.
        if (isHideAction) {// 隐藏底部栏目--联系人行动计划隐藏--跟进隐藏
            findViewById(R.id.bottombtn).setVisibility(View.GONE);
            findViewById(R.id.customer_contacts_detail_label).setVisibility(
                    View.GONE);
            findViewById(R.id.follow_title_layout).setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 0;
            lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
            scroll_view.setLayoutParams(lp);
        } else {
            findViewById(R.id.bottombtn).setVisibility(View.VISIBLE);
        }


        // A null or empty JSON string shows a load error and finishes; onCreate then stops before
        // initListener.
        if (TextUtils.isEmpty(jsonString)) {
            DialogBoxUtil.showDialog(getString(R.string.data_load_error));
            finish();
        } else {
            // From here on the code uses mCustomer directly; isFavoriate is read right away.
            mCustomer = JSON.parseObject(jsonString, Customer.class);

            // 关注状态
            if (mCustomer.isFavoriate()) {
                btn_favorate.setImageResource(R.drawable.icon_favorited);
            } else {
                btn_favorate.setImageResource(R.drawable.icon_favorite);
            }

            // hasLatLng stays false unless both coordinates are present and non-zero; for example,
            // lat 30.2 with lng 0.0 gives false.
            if (mCustomer != null && mCustomer.getLat() != null
                    && mCustomer.getLng() != null) {
                if (mCustomer.getLat() != 0.0 && mCustomer.getLng() != 0.0) {
                    hasLatLng = true;
                } else {
                    hasLatLng = false;
                }
            }

            parserCustomer();
            // Starts the static map load; the URL is built off the UI thread and the image is
            // requested in onPostExecute.
            downLoadBaiduMap();

            btn_favorate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.Logd("btn_favorate");
                    // Toggles by the current flag: a favorited customer gets a delete task and any
                    // other gets an add task, both with befrom "0". The icon and flag change only
                    // in the task's onPostExecute.
                    if (mCustomer.isFavoriate()) {
                        new CusDeleteTask().execute(mCusId, "0");
                    } else {
                        try {
                            new FavoriateTask().execute(mCusId, "0");
                        } catch (Exception e) {
                            DialogBoxUtil.showDialog(getString(R.string.favoriatefail));
                        }
                    }

                }
            });

            // Returns the same "customerData" result as the back key.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("customerData",jsonString);
                    setResult(Activity.RESULT_OK, intent);
                    finish();


                }
            });
            // 客户如果不是匹配推荐标签带入的距离
            if (ModelManager.getNearByCusModel().getNearKey() != 1
                    && mCustomer.getDistance() != null) {
                this.findViewById(R.id.customer_info_distance).setVisibility(
                        View.VISIBLE);
            } else {
                findViewById(R.id.customer_info_distance).setVisibility(
                        View.GONE);
            }
        }
    }

    /**
     * Renders every field of mCustomer into the views. It is called again after each child result
     * and refetch, so it overwrites earlier values rather than adding to them.
     */
    private void parserCustomer() {
        ((TextView) findViewById(R.id.customer_info_name)).setText(mCustomer
                .getName());// 客户名字
        ((TextView) findViewById(R.id.detial_address_name)).setText(mCustomer
                .getAddress());// 客户地址

        // The distance string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException. Values of 1000 and above are shown in kilometres, rounded half-up
        // to two decimals: "1500" gives 1.5 and "2468" gives 2.47. Smaller values are shown as
        // they are in metres, so "850" gives 850.
        if (mCustomer.getDistance() != null) {
            if (Integer.valueOf(mCustomer.getDistance()) >= 1000) {
                BigDecimal bg = new BigDecimal(Double.valueOf(mCustomer
                        .getDistance()) / 1000);
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();

                ((TextView) findViewById(R.id.customer_info_distance))
                        .setText(getString(R.string.cus_detail_distance)
                                + f1 + "千米");
            } else {
                ((TextView) findViewById(R.id.customer_info_distance))
                        .setText(getString(R.string.cus_detail_distance)
                                + mCustomer.getDistance() + "米");
            }
        }
        // 客户加载联系人
        initContacts();
        // 客户加载详情
        initDescribe();
        cusLevel.setRating(mCustomer.getCusLevel());
        Log.e("ZMJ","levle" + mCustomer.getStatusName());

        // returnToValue passes the string through unchanged, so each text is exactly the
        // customer's field.
        statusTv.setText(returnToValue(mCustomer.getStatusName()));
        companyprovince.setText(returnToValue(mCustomer.getCompanyProvince()));
        industryCateTv.setText(returnToValue(mCustomer.getIndustryCate()));
        // Concatenating with "" hands setText a String whatever the getter's type; setText with an
        // int argument would instead look up a string resource.
        turnover.setText(mCustomer.getTurnover() + "");
        employeenum.setText(mCustomer.getEmployeeNum() + "");
        faxTv.setText(returnToValue(mCustomer.getFax()));
        postalcodeTv.setText(returnToValue(mCustomer.getPostalcod()));
        urlTv.setText(returnToValue(mCustomer.getUrl()));
    }

    private String returnToValue(String v) {
        return v;
    }

    // 加载客户详情
    private void initDescribe() {
        TextView des = (TextView) findViewById(R.id.customer_describe_des);
        String describeString = mCustomer.getDescribe();
        if (describeString == null || "".equalsIgnoreCase(describeString)) {// 没有说明内容给出提示
            des.setText(R.string.customer_no_des_label);
        } else {// 否则给出客户描述内容
            des.setText(describeString);
        }
    }

    /**
     * Returns the rate's name, or the "no follow" label when the rate or its name is null.
     */
    private String getRateToString(Rate rate) {
        if (rate == null || rate.getName() == null) {
            return getString(R.string.customer_follow_no_label);
        }
        return rate.getName();
    }

    // 初始化联系人
    private void initContacts() {
        List<Contact> contacts = mCustomer.getContacts();
        if (contacts != null && contacts.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Contact c = contacts.get(0);
            sb.append(c.getName());
            if (c.getRole() != null) {
                sb.append("[" + c.getRole().getName() + "]");
            }

            ((TextView) findViewById(R.id.cus_detail_cantact_name))
                    .setText(sb);
            ((TextView) findViewById(R.id.cus_detail_cantact_phone))
                    .setText(listPhoneToString(c.getPhones()));
        }
    }

    /**
     * Joins phones with "/", so ["123","456"] gives "123/456"; a null or empty list gives "".
     */
    private String listPhoneToString(List<String> phones) {
        if (phones != null && phones.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int count = phones.size();
            for (int i = 0; i < count; i++) {
                if (i != 0) {
                    sb.append("/");
                }
                sb.append(phones.get(i));
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Runs once from onCreate, but the handlers read mCustomer and jsonString when clicked, so
     * they see later updates.
     */
    private void initListener() {

        findViewById(R.id.title_text).setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on the title shows a toast ending with the customer id;
                        // returning false leaves the long click unconsumed.
                        Toast.makeText(ctx, "\u7039\u3221\u57dbid:" + mCusId, Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                });

        // 地图是否可用
        if (hasLatLng && !TextUtils.isEmpty(mCustomer.getAddress())) {
            imMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx,
                            DetailMapActivity.class);
                    intent.putExtra("customer", jsonString);

                    ctx.startActivity(intent);
                }
            });
        }

        // 1）编辑按钮
        cuseditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CustomerDetailActivity.this,
                        CusEditManageActivity.class);
                intent.putExtra("detailJson", jsonString);
                // The edit screen's result comes back under request code 0, with the updated JSON
                // in "detailJson".
                startActivityForResult(intent, CUSTOMER_CONTACTS_DETAIL_UP_DOWN);
            }
        });

        // 2)跟进
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The follow-up popup gets the current JSON and 0, and is anchored at the bottom
                // centre of the root host view.
                followPicPopu = new FollowPicPopupWindow(
                        CustomerDetailActivity.this, jsonString,
                        0);

                followPicPopu.showAtLocation(
                        (View) findViewById(R.id.cus_detail_host), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);
            }
        });


        // 客户详情中拨打电话功能
        /** called phone */
        if (mCustomer.getContacts() != null && mCustomer.getContacts().size() > 0) {
            findViewById(R.id.calltel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.calltel).setVisibility(View.GONE);
        }
        findViewById(R.id.calltel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flattens every contact's phones into one ContactPhone row each, holding
                        // the phone, contact id and contact name. A contact with two numbers plus
                        // another with null phones gives two rows. Each contact's getId() must be
                        // non-null for toString.
                        if (mCustomer != null) {
                            // 存放所有联系人的phone列表
                            List<ContactPhone> cpList=new ArrayList<ContactPhone>();
                            // 获得所有联系人
                            List<Contact> contacts=mCustomer.getContacts();
                            for (int i = 0; i < contacts.size(); i++){
                                // 获得联系人
                                Contact contact=contacts.get(i);
                                // 获得该联系人所有的phone
                                List<String> phones=contact.getPhones();
                                // 循环phone
                                for(int j=0;phones!=null && j<phones.size();j++){
                                    // 生成一个新的ContactPhone
                                    ContactPhone contactPhone=new ContactPhone();
                                    // 获得该联系人的第j个phone
                                    String phone=phones.get(j);
                                    contactPhone.setPhone(phone);
                                    contactPhone.setContactId(contact.getId().toString());
                                    contactPhone.setContactName(contact.getName());
                                    // 添加联系人到联系人列表中
                                    cpList.add(contactPhone);
                                }
                            }

                            // 点击拨打电话按钮处动态加载一个listView的列出联系人信息
                            myListDialog = new MyListDialog(ctx,ctx.getString(R.string.calltel_phone));
                            // The dialog is shown only when at least one phone exists; otherwise a
                            // message asks for a number.
                            if (cpList.size()>0) {
                                myListDialog.show();
                                contactListAdapter = new ContactListAdapter(ctx,cpList);
                                myListDialog.listView.setAdapter(contactListAdapter);
                                contactListAdapter.notifyDataSetChanged();
                                myListDialog.listView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> adapterView,
                                                    View view, int position, long id) {
                                                // The chosen row is completed with the customer id,
                                                // the current JSON, the local time formatted as
                                                // "yyyy-MM-dd HH:mm:ss" and befrom 0, then handed to
                                                // CallPhoneInsertUtil.
                                                myListDialog.dismiss();
                                                ContactPhone cPhone = contactListAdapter
                                                        .getItem(position);
                                                cPhone.setCusid(mCustomer.getId().toString());
                                                cPhone.setJson(jsonString);
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                String createDateTime = sdf.format(new Date());
                                                cPhone.setTime(createDateTime);
                                                cPhone.setBefrom(0);
                                                // 打完电话马上注册广播
                                                IntentFilter intentFilter = new IntentFilter();
                                                intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
                                                if (!receiverRegistered) {
                                                    ctx.registerReceiver(
                                                            myBroadcastReceiver,
                                                            intentFilter);
                                                    receiverRegistered = true;
                                                }
                                                CallPhoneInsertUtil.CallPhoneInsert(cPhone,ctx);
                                            }
                                        });
                            }else {
                                DialogBoxUtil.showDialog(getString(R.string.make_call_phone));
                            }
                        }
                    }
                });

        // 店员跟进信息
        layoutFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer id and befrom "0" reach OpptyWorkListActivity through the shared
                // search work model, not through intent extras, so they are set before
                // startActivity.
                ModelManager.getSearchWorkModel().setCusId(mCusId);
                ModelManager.getSearchWorkModel().setBefrom("0");

                Intent intent = new Intent(CustomerDetailActivity.this,
                        OpptyWorkListActivity.class);
                startActivity(intent);
            }
        });

        // 客户中签到按钮
        siginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sign-in gets the customer's name, its id as a string, and befrom 0; its result
                // under REST_SIGIN_CON_CUS may carry a "boues" JSON to show.
                Intent intent = new Intent(ctx, SignContentActivity.class);

                intent.putExtra("targetName", mCustomer.getName());
                intent.putExtra("targetId", mCustomer.getId() + "");
                intent.putExtra("befrom", 0);
                startActivityForResult(intent,
                        CustomerDetailActivity.REST_SIGIN_CON_CUS);

            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the hide_action flag this screen received, so the contact screen hides
                // the same actions.
                Intent intent = new Intent(ctx, TargetActivity.class);
                intent.putExtra("cus_json", jsonString);
                intent.putExtra("hide_action", getIntent().getBooleanExtra(
                        "hide_action", false));
                startActivityForResult(intent, REST_CONTACT_DETAIL);
            }
        });

    }

    /**
     * Called on every onResume, so each return to the screen records another browse with befrom
     * "0"; nothing is sent when mCusId is null.
     */
    public void insertBrowse() {

        if (mCusId != null) {
            new BrowseTask().execute(mCusId + "", "0");
        }

    }

    // 添加浏览记录

    private class BrowseTask extends AsyncTask<String, Void, PostSuFail> {

        /**
         * Posts the browse with the id and befrom; the response is ignored, since no onPostExecute
         * is defined.
         */
        @Override
        protected PostSuFail doInBackground(String... params) {
            HashMap<String, String> pMap = new HashMap<String, String>();
            pMap.put("cusId", params[0]);
            pMap.put("befrom", params[1]);
            return MyApplication.getApiManager().addBrowse(pMap);
        }

    }

    // 添加关注记录
    private class FavoriateTask extends AsyncTask<String, Void, PostSuFail> {

        // 好像这个方法"doInBackgroound()"是在子线程里自动完成的，所以这里不必写代码实现开启子线程
        @Override
        protected PostSuFail doInBackground(String... params) {

            // params hold the customer id and then the befrom value, as passed by the favorite
            // click handler.
            HashMap<String, String> pMap = new HashMap<String, String>();
            pMap.put("cusId", params[0]);
            pMap.put("befrom", params[1]);
            return MyApplication.getApiManager().addFavoriate(pMap);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {
            // When result.isStatus() is false, the success message is shown, the icon and flag
            // switch to favorited, and the search list is marked for refresh; otherwise the
            // failure message is shown. result must be non-null here.
            if (!result.isStatus()) {
                DialogBoxUtil.showDialog(getString(R.string.favoriatesuccess));
                btn_favorate.setImageResource(R.drawable.icon_favorited);
                mCustomer.setFavoriate(true);
                MyApplication.getInstance().setSearchListNeedRefresh(true);
            } else {
                DialogBoxUtil.showDialog(getString(R.string.favoriatefail));
            }
        }
    }

    // 删除关注记录
    private class CusDeleteTask extends AsyncTask<String, Void, PostSuFail> {

        public CusDeleteTask() {
        }

        // 好像这个方法"doInBackgroound()"是在子线程里自动完成的，所以这里不必写代码实现开启子线程
        @Override
        protected PostSuFail doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("cusId", params[0]);
            map.put("befrom", params[1]);
            return MyApplication.getApiManager().deleteFavoriate(map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {

            // When isStatus() is false, the removal message is shown, the icon and flag switch
            // back, and the search list is marked for refresh; otherwise nothing is shown.
            if (!result.isStatus()) {
                DialogBoxUtil.showDialog(getString(R.string.favoriateRepeat));
                btn_favorate.setImageResource(R.drawable.icon_favorite);
                mCustomer.setFavoriate(false);
                MyApplication.getInstance().setSearchListNeedRefresh(true);
            }
        }
    }


    /**
     * Android delivers these results before onResume, so the refetch started there runs after this
     * local update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CUSTOMER_CONTACTS_DETAIL_UP_DOWN:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects data to be non-null whenever the edit screen returns RESULT_OK.
                    jsonString = data.getStringExtra("detailJson");
                    mCustomer = JSON.parseObject(jsonString, Customer.class);

                    // If a phone record exists for this customer, its stored JSON is rewritten so
                    // the call history matches the edit.
                    boolean phone_record = DBProvider.judgeRepeatPhoneRecrod(mCusId, 0);
                    if(phone_record){
                        DBProvider.updatePhoneRecrodCus(jsonString, mCusId);
                    }

                    parserCustomer();
                    MyApplication.getInstance().setSearchListNeedRefresh(true);

                }
                break;

            case CUSTOMER_FOLLOW_DETAIL_UP_DOWN:
                if (resultCode == Activity.RESULT_OK) {
                    jsonString = data.getStringExtra("detailJson");
                    mCustomer = JSON.parseObject(jsonString, Customer.class);

                    parserCustomer();
                    MyApplication.getInstance().setSearchListNeedRefresh(true);

                }
                break;
            // The sign-in and follow results may both carry a "boues" JSON. When present, it is
            // parsed into MeBoues and shown in a popup anchored at the host view, kept in
            // everyPicPopu so onDestroy can dismiss it.
            case REST_SIGIN_CON_CUS:
                if (resultCode == Activity.RESULT_OK) {
                    String json = data.getStringExtra("boues");
                    if (!TextUtils.isEmpty(json)) {
                        MeBoues boues = JSON.parseObject(json,
                                MeBoues.class);
                        everyPicPopu = new EveryDayPicPopupWindow(ctx,
                                findViewById(R.id.cus_detail_host), boues);
                    }

                }
                break;
            case REST_FOLLOW_CUS:
                if (resultCode == Activity.RESULT_OK) {
                    String json = data.getStringExtra("boues");
                    if (!TextUtils.isEmpty(json)) {
                        MeBoues boues = JSON.parseObject(json,
                               MeBoues.class);
                        everyPicPopu = new EveryDayPicPopupWindow(ctx,
                                findViewById(R.id.cus_detail_host), boues);
                    }

                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops ImageManager2 work for this context while the screen is paused.
        ImageManager2.from(this).stop();
    }

    /**
     * isGuai lets getXY run at most once per instance; isGuaito makes the timer skip its first
     * tick.
     */
    boolean isGuai = true;
    boolean isGuaito = true;
    /**
     * Handles message 0 from the timer on the main thread, where the views can be measured.
     */
    private Handler handler = new Handler() {
        @Override
        // 处理信息
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (isGuai) {
                        getXY();
                        isGuai = false;
                        isGuaito = true;
                    }

                    break;

            }
        }
    };

    /**
     * The timer ticks every 500 ms, starting now. The first tick finds isGuaito true and only
     * clears it; the next tick sends message 0 and cancels the timer. The handler therefore runs
     * about 500 ms after onResume, giving layout time to finish. Each onResume creates a new
     * timer.
     */
    public void getToXY() {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {// 开启定时器
            @Override
            public void run() {
                if (!isGuaito) {
                    final Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    this.cancel();
                    timer.purge();
                    timer.cancel();
                }

                isGuaito = false;
            }
        }, 0, 500);

    }

    @Override
    protected void onResume() {
        // Each resume measures the guide targets, records a browse and refetches the customer by
        // mCustomer's id, so mCustomer must already be set.
        super.onResume();
        getToXY();
        insertBrowse();
        new DataLoadCustomerTask().execute(mCustomer.getId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (everyPicPopu != null) {
            everyPicPopu.dismiss();
        }
        // Unregisters only if a call registered the receiver, since unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (receiverRegistered) {
            ctx.unregisterReceiver(myBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Fetches the customer by id off the UI thread, then swaps it in on the UI thread.
     */
    private class DataLoadCustomerTask extends
            AsyncTask<String, Void, Customer> {


        @Override
        protected Customer doInBackground(String... params) {

            return ModelManager.getSearchWorkModel()
                    .searchCustomerById(params[0]);
        }

        @Override
        protected void onPostExecute(Customer customer) {

            // Does nothing while finishing; a null result keeps the current customer.
            if (activity != null && !activity.isFinishing()) {
                if (customer != null) {
                    Customer tempCustomer = mCustomer;
                    mCustomer = customer;

                    // The fetched customer's status name is replaced by the previous one, so the
                    // status text always comes from the initial JSON or the last child result.
                    mCustomer.setStatusName(tempCustomer.getStatusName());

                    // Re-serializes the customer so outgoing intents and the back result carry the
                    // fetched data.
                    jsonString = JSON.toJSONString(mCustomer);
                    parserCustomer();
                }
            }

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Finishes on low memory without calling setResult, so the caller gets RESULT_CANCELED
        // with no data.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Move events stop the scroll view's parents from intercepting touches; lifting the finger
        // lets them intercept again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 滑动刚停止的时候让ScrollView继续获得焦点
                scroll_view.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动的时候ScrollView不再获得焦点
                scroll_view.requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Runs on the background thread and builds a static map image URL: the marker at "lng,lat",
     * zoom 18, and a 320 by 150 dp size converted to pixels. A zero coordinate clears
     * isBaiduMapCanUse but still returns the URL. A null coordinate fails on unboxing, is caught,
     * and yields null with the flag false.
     */
    private String getBaiduMapURL() {
        try {
            double lat = mCustomer.getLat();
            double lng = mCustomer.getLng();
            isBaiduMapCanUse = true;
            if (lat == 0 || lng == 0) {
                isBaiduMapCanUse = false;
            }

            return "http://api.map.baidu.com/staticimage"
                    + "?markers="
                    + lng
                    + ","
                    + lat
                    + "&zoom=18"
                    + "&width="
                    + AppUtil.dip2px(CustomerDetailActivity.this, 320)
                    + "&height="
                    + AppUtil.dip2px(CustomerDetailActivity.this, 150)
                    + "&markerStyles="
                    + "-1,"
                    + "http://pages.anjukestatic.com/img/map/hz2_r154_c36_m.png,"
                    + "-1";
        } catch (Exception ex) {
            ex.printStackTrace();
            isBaiduMapCanUse = false;
        }
        return null;
    }

    private class DowmloadBaiduMapAsyncTask extends
            AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... v) {
            return getBaiduMapURL();
        }

        @Override
        protected void onPostExecute(String url) {
            Logger.Logd("DowmloadBaiduMapAsyncTask url==>" + url);
            if (CustomerDetailActivity.this != null
                    && CustomerDetailActivity.this.isFinishing()) {
            }

            // The image is requested only when the URL came from non-zero coordinates;
            // baidumapdefault serves as the placeholder.
            if (isBaiduMapCanUse) {
                Logger.Logd("DowmloadBaiduMapAsyncTask2");
                ImageManager2.from(ctx).displayImage(imMap, url,
                        R.drawable.baidumapdefault);
            }

        }
    }

    /**
     * Called once from initValues, so the map is not refreshed when a later result changes the
     * coordinates.
     */
    private void downLoadBaiduMap() {

        new DowmloadBaiduMapAsyncTask().execute();

    }

    /**
     * True while myBroadcastReceiver is registered; it prevents a second registration and guards
     * the unregister in onDestroy.
     */
    private boolean receiverRegistered = false;
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Parses the "every_day" extra as PostSuFail JSON. When that gives a non-null object,
            // its boues are shown in the daily popup, replacing the reference held in
            // everyPicPopu.
            if (intent.getAction().equals(
                    "com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
                PostSuFail post = JSON.parseObject(
                        intent.getStringExtra("every_day"), PostSuFail.class);
                // 显示我的每式签图标
                if (post != null)
                    everyPicPopu = new EveryDayPicPopupWindow(ctx,
                            findViewById(R.id.cus_detail_host), post.getBoues());

            }
        }

    };

}
