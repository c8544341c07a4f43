/*
 * Drives a home-screen list whose first row is a fixed panel of shortcut buttons and whose other
 * rows show recently browsed customers or contacts. Each HomeBrowse record carries a befrom flag
 * and a JSON string. getView parses that string with fastjson into a Customer (flag 0) or a
 * Contact (flag 1) and fills name, address, role, phone and origin views. Row n maps to list index
 * n-1 because the panel takes position 0. Every tap is forwarded to an OnOkBtnLintener set through
 * setOkBtnLintener; phone taps pass a ContactPhone built from the record and the current time.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.HomeBrowse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeListAdapter extends BaseAdapter {

    private static final String TAG = "HomeListAdapter";
    /**
     * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1
     * so ListView can recycle rows per type.
     */
    private static final int VIEWTYPTOP = 0;
    private static final int VIEWTYPFIRST = 1;
    /**
     * Reassigned at the start of every getView call, so it only ever holds the holder of the row
     * being bound.
     */
    private ViewHolder holder;
    /**
     * Browse records, where index i is drawn at row i+1; it must not be null, because getCount
     * reads its size.
     */
    private List<HomeBrowse> mListData;
    /**
     * 上下文对象
     */
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Must be set before any tap, since every click handler below calls it without a null check.
     */
    private OnOkBtnLintener mOkBtnLintener;

    public HomeListAdapter(Context ctx, List<HomeBrowse> list) {
        this.mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        this.mListData = list;
    }

    @Override
    public int getViewTypeCount() {
        // One layout for the shortcut panel and one for the record rows.
        return 2;
    }

    /**
     * 条目个数：顶部一项加上浏览记录
     *
     * @return
     */
    @Override
    public int getCount() {
        // One extra row for the panel: three records give four rows, and an empty list still shows
        // the panel.
        return mListData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a record, as does getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 用于区别不同ITEM的VIEW的类型
     *
     * @param position
     * @return 第一项为顶部视图，其余为列表项
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the panel and every later position is a record row: positions 0, 1, 2 give
        // types 0, 1, 1.
        return position == 0 ? VIEWTYPTOP : VIEWTYPFIRST;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // A new row inflates the layout for its type and caches that layout's views. A recycled
        // row comes from the same type, because ListView recycles per view type, so its tag holder
        // already has the fields this type needs.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case VIEWTYPTOP:
                    convertView = mInflater.inflate(R.layout.view_home_item, null);
                    holder.home_add = (FrameLayout) convertView.findViewById(R.id.home_title_add);
                    holder.home_con_customer = (FrameLayout) convertView.findViewById(R.id.home_title_con_customer);
                    holder.home_con_contact = (FrameLayout) convertView.findViewById(R.id.home_title_con_contact);
                    holder.home_me_plan = (FrameLayout) convertView.findViewById(R.id.home_title_plan);

                    holder.home_referral = (RelativeLayout) convertView.findViewById(R.id.home_referral_layout);
                    holder.home_everyday = (RelativeLayout) convertView.findViewById(R.id.home_evey_day_layout);
                    holder.home_strong = (RelativeLayout) convertView.findViewById(R.id.home_contacts_strong_layout);
                    holder.home_camcard = (RelativeLayout) convertView.findViewById(R.id.camcard_layout);
                    break;
                case VIEWTYPFIRST:
                    convertView = mInflater.inflate(R.layout.view_home_itme_list, null);
                    holder.ivPhoneImg = (ImageView) convertView.findViewById(R.id.list_view_item_phone_img);
                    holder.tvName = (TextView) convertView.findViewById(R.id.list_item_name_txt);
                    holder.tvPhoneNum = (TextView) convertView.findViewById(R.id.list_view_item_phone_num);
                    holder.tvContact = (TextView) convertView.findViewById(R.id.list_view_item_contact);
                    holder.tvAddress = (TextView) convertView.findViewById(R.id.list_view_item_addr);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.list_view_item_create_time);
                    holder.tvBefrom = (TextView) convertView.findViewById(R.id.list_view_item_befrom);
                    holder.ivImg = (ImageView) convertView.findViewById(R.id.list_view_item_cus_phone_img);
                    break;
            }
            // The holder is stored as the tag so the else branch can fetch it on reuse without
            // repeating the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The panel's listeners are reattached on every bind; each one forwards a single tap to
        // the callback of the same meaning.
        switch (type) {
            case VIEWTYPTOP:
                holder.home_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onAddClick();
                    }
                });
                holder.home_con_customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onConCustomerClick();
                    }
                });
                holder.home_con_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onConContactClick();
                    }
                });
                holder.home_me_plan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onMePlanClick();
                    }
                });
                holder.home_referral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onReferral();
                    }
                });
                holder.home_everyday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onEveryDay();
                    }
                });
                holder.home_camcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onCamcard();
                    }
                });
                holder.home_strong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOkBtnLintener.onContactsStrong();
                    }
                });
                break;
            case VIEWTYPFIRST:
                // position >= 1 keeps the index position-1 inside the list, since position 0 is
                // the panel.
                if (mListData != null && position >= 1) {
                    final HomeBrowse browse = mListData.get(position - 1);
                    //时间
                    holder.tvTime.setText(browse.getTime());
                    //客户
                    if (browse.getBefrom() == 0) {
                        // Flag 0 means the JSON holds a Customer. If parsing yields null, nothing
                        // is set and the row keeps whatever a recycled view showed.
                        Customer cus = JSON.parseObject(browse.getJson(), Customer.class);
                        if (cus != null) {
                            holder.ivImg.setImageResource(R.drawable.phone_cus_img);
                            holder.tvName.setText(cus.getName());
                            if (!TextUtils.isEmpty(cus.getAddress())) {
                                holder.tvAddress.setVisibility(View.VISIBLE);
                                holder.tvAddress.setText(cus.getAddress());
                            } else {
                                holder.tvAddress.setVisibility(View.GONE);
                            }

                            // Customer rows never show the origin label, which only contact rows
                            // use.
                            holder.tvBefrom.setVisibility(View.GONE);
                            // Only the customer's first contact, and that contact's first phone
                            // string, are shown.
                            if (cus != null && cus.getContacts() != null && cus.getContacts().size() > 0) {
                                final Contact contact = cus.getContacts().get(0);
                                String name = contact.getName();
                                // The role stays empty unless the contact has one, in which case
                                // its name is appended in brackets.
                                String role = "";
                                if (contact.getRole() != null) {
                                    role = "[" + contact.getRole().getName() + "]";
                                }
                                String phone = null;
                                if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                                    phone = contact.getPhones().get(0);
                                }
                                String displayName = null;
                                // Names longer than six characters are cut: "Alexander" with role
                                // Manager becomes "Alexan...[Manager]". A null name is
                                // concatenated as the text "null" followed by the role.
                                if (name != null && name.length() > 6) {
                                    String tempName = name.substring(0, 6);
                                    displayName = tempName + "..." + role;
                                } else {
                                    displayName = name + role;
                                }
                                holder.tvContact.setText(displayName);
                                holder.tvContact.setVisibility(View.VISIBLE);
                                // Only the part before the first comma is displayed, so "123,456"
                                // shows "123". A null phone leaves the number view visible with no
                                // text.
                                if (phone != null && phone.contains(",")) {
                                    String[] phoneString = phone.split(",");
                                    holder.tvPhoneNum.setText(phoneString[0]);
                                    holder.tvPhoneNum.setVisibility(View.VISIBLE);
                                } else {

                                    holder.tvPhoneNum.setText(phone);
                                    holder.tvPhoneNum.setVisibility(View.VISIBLE);
                                }
                                // The call icon shows only for a non-empty phone; otherwise it is
                                // hidden, so a recycled row does not keep an old handler visible.
                                if (phone != null && !phone.equals("")) {
                                    holder.ivPhoneImg.setVisibility(View.VISIBLE);
                                    holder.ivPhoneImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The phone is read again from the contact at tap time
                                            // and passed on whole, commas included, unlike the
                                            // display, which shows only the first number.
                                            String phoneNum = null;
                                            if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                                                phoneNum = contact.getPhones().get(0);
                                            }
                                            if (phoneNum != null && !phoneNum.equals("")) {
                                                ContactPhone c = new ContactPhone();
                                                // contact.getId() must be non-null, since toString
                                                // is called on it directly.
                                                c.setContactId(contact.getId().toString());
                                                c.setContactName(contact.getName());
                                                c.setCusid(browse.getCusId());
                                                c.setJson(browse.getJson());
                                                c.setPhone(phoneNum);
                                                // The tap time is formatted in the device's default
                                                // time zone as year-month-day and 24-hour time.
                                                SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                String time = sFormat.format(new Date());
                                                c.setTime(time);
                                                // befrom 0 tells the listener the call came from a
                                                // customer row, matching the record's flag.
                                                c.setBefrom(0);
                                                mOkBtnLintener.onCallClick(c);
                                            }
                                        }
                                    });
                                } else {
                                    holder.ivPhoneImg.setVisibility(View.GONE);
                                }
                            } else {
                                // A customer without contacts hides the contact, phone and call
                                // views, so a recycled row shows none of a previous row's values.
                                holder.ivPhoneImg.setVisibility(View.GONE);
                                holder.tvContact.setVisibility(View.GONE);
                                holder.tvPhoneNum.setVisibility(View.GONE);
                            }
                        }
                    } else if (browse.getBefrom() == 1) {
                        // Flag 1 means the JSON holds a single Contact; any other flag value
                        // leaves the record row's views unbound.
                        final Contact contact = JSON.parseObject(browse.getJson(), Contact.class);
                        if (contact != null) {
                            holder.tvName.setText(contact.getName());
                            holder.ivImg.setImageResource(R.drawable.phone_contact_img);
                            Log.e("HQW", "contact_ID" + contact.getId());
                            // The origin label reads "来自 (customer name)" and appears only when
                            // the contact has a customer name.
                            if (!TextUtils.isEmpty(contact.getCusName())) {
                                holder.tvBefrom.setText("来自 (" + contact.getCusName() + ")");
                                holder.tvBefrom.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvBefrom.setVisibility(View.GONE);
                            }
                            // For contact rows, tvContact shows the role name rather than a
                            // person's name, and it is hidden without a role name.
                            if (contact.getRole() != null && contact.getRole().getName() != null) {
                                holder.tvContact.setText(contact.getRole().getName());
                                holder.tvContact.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvContact.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(contact.getAddress())) {
                                holder.tvAddress.setText(contact.getAddress());
                                holder.tvAddress.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvAddress.setVisibility(View.GONE);
                            }
                            // The mobile number takes precedence. The phone field is used only
                            // when the mobile is empty, and when both are empty the number and
                            // call icon are hidden.
                            if (!TextUtils.isEmpty(contact.getMobile())) {
                                holder.ivPhoneImg.setVisibility(View.VISIBLE);
                                // As with customer rows, only the first of several comma-separated
                                // mobile numbers is shown.
                                if (contact.getMobile().contains(",")) {
                                    String[] phoneString = contact.getMobile().split(",");
                                    holder.tvPhoneNum.setText(phoneString[0]);
                                    holder.tvPhoneNum.setVisibility(View.VISIBLE);
                                } else {

                                    holder.tvPhoneNum.setText(contact.getMobile());
                                    holder.tvPhoneNum.setVisibility(View.VISIBLE);
                                }
                                holder.ivPhoneImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The mobile is read again at tap time and passed on
                                        // whole, commas included.
                                        if (contact.getMobile() != null && !contact.getMobile().equals("")) {
                                            ContactPhone c = new ContactPhone();
                                            c.setContactId(contact.getId().toString());
                                            c.setContactName(contact.getName());
                                            c.setCusid(browse.getCusId());
                                            c.setJson(browse.getJson());
                                            c.setPhone(contact.getMobile());

                                            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String time = sFormat.format(new Date());
                                            c.setTime(time);
                                            // befrom 1 tells the listener the call came from a
                                            // contact row.
                                            c.setBefrom(1);
                                            mOkBtnLintener.onCallClick(c);
                                        }
                                    }
                                });
                            } else if (!TextUtils.isEmpty(contact.getPhone())) {
                                holder.ivPhoneImg.setVisibility(View.VISIBLE);
                                holder.tvPhoneNum.setText(contact.getPhone());
                                holder.tvPhoneNum.setVisibility(View.VISIBLE);
                                holder.ivPhoneImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (contact.getPhone() != null && !contact.getPhone().equals("")) {
                                            ContactPhone c = new ContactPhone();
                                            c.setContactId(contact.getId().toString());
                                            c.setContactName(contact.getName());
                                            c.setCusid(browse.getCusId());
                                            c.setJson(browse.getJson());
                                            c.setPhone(contact.getPhone());
                                            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String time = sFormat.format(new Date());
                                            c.setTime(time);
                                            c.setBefrom(1);
                                            mOkBtnLintener.onCallClick(c);
                                        }
                                    }
                                });
                            } else {
                                holder.ivPhoneImg.setVisibility(View.GONE);
                                holder.tvPhoneNum.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                break;
        }
        return convertView;
    }

    /**
     * The single listener used by every row; a later call replaces the earlier one.
     */
    public void setOkBtnLintener(OnOkBtnLintener l) {
        mOkBtnLintener = l;
    }

    /**
     * Holds views of either layout; only the fields of the row's own type are filled, and the rest
     * stay null.
     */
    private class ViewHolder {
        public FrameLayout home_add, home_con_customer, home_con_contact, home_me_plan;
        public RelativeLayout home_referral, home_everyday, home_strong, home_camcard;
        public TextView tvName, tvAddress, tvContact, tvBefrom, tvTime, tvPhoneNum;
        public ImageView ivImg, ivPhoneImg;
    }

    /**
     * Callbacks for the panel's eight shortcuts, plus the call icon of a record row.
     */
    public interface OnOkBtnLintener {
        void onAddClick();

        void onConCustomerClick();

        void onConContactClick();

        void onMePlanClick();

        void onReferral();

        void onEveryDay();

        void onContactsStrong();

        void onCamcard();

        /**
         * Receives the contact id and name, customer id, the record's raw JSON, the phone string,
         * the tap time and the befrom flag of the row that was tapped.
         */
        void onCallClick(ContactPhone contactPhone);
    }
}
