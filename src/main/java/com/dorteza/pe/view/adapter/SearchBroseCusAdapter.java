/*
 * Renders a browse-history list in which each HomeBrowse carries a JSON string and a befrom flag.
 * getView parses the JSON as a Customer when befrom is 0 or as a Contact when it is 1, then fills
 * the name, address, contact, phone and time views. Rows reuse recycled views through a ViewHolder
 * stored in the view's tag, so each branch sets visibility explicitly. Tapping the phone icon
 * builds a ContactPhone stamped with the current time and hands it to the OnOkBtnLintener given to
 * setOkBtnLintener, which must be set before any tap because the click handlers call it directly.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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

public class SearchBroseCusAdapter extends ArrayAdapter<HomeBrowse> {
    private static final String TAG = "SearchFavoriateCusAdapter";
    /**
     * The same list instance is handed to the ArrayAdapter superclass, so the item count and the
     * getView lookups see the same data.
     */
    private List<HomeBrowse> mListData;
    private Context ctx;
    /**
     * Replaced on every getView call with the holder of the recycled or newly created row.
     */
    private ViewHolder holder  = new ViewHolder();

    public SearchBroseCusAdapter(Context context, List<HomeBrowse> objects) {
        super(context, R.string.no_data, objects);
        ctx = context;
        this.mListData = objects;
    }

    /*
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a row's first use, the layout is inflated once and its child views are cached in a
        // ViewHolder kept as the view's tag; later calls with that view just read the tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_browse, null);

            holder = new ViewHolder();
            holder.ivPhoneImg = (ImageView) convertView.findViewById(R.id.list_view_item_phone_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.list_item_name_txt);
            holder.tvPhoneNum = (TextView) convertView.findViewById(R.id.list_view_item_phone_num);
            holder.tvContact = (TextView) convertView.findViewById(R.id.list_view_item_contact);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.list_view_item_addr);
            holder.tvTime = (TextView) convertView.findViewById(R.id.list_view_item_create_time);
            holder.tvBefrom = (TextView) convertView.findViewById(R.id.list_view_item_befrom);
            holder. ivImg = (ImageView) convertView.findViewById(R.id.list_view_item_cus_phone_img);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mListData != null) {
            // Guards against positions beyond the list end, in which case the view is returned
            // unchanged.
            if (position < mListData.size()) {
                final HomeBrowse  favoriateCus = mListData.get(position);
                // The stored time string is shown for every befrom value; only 0 and 1 fill the
                // rest of the row.
                holder.tvTime.setText(favoriateCus.getTime());
                if(favoriateCus.getBefrom()==0){
                    // For befrom 0 the JSON holds a whole Customer; fastjson builds it, and the
                    // row shows the customer icon, the name, an optional address and the first
                    // contact.
                    Customer cus = JSON.parseObject(favoriateCus.getJson(), Customer.class);
                    if(cus!=null) {
                        holder.ivImg.setImageResource(R.drawable.phone_cus_img);
                        holder.tvName.setText(cus.getName());
                        if (!TextUtils.isEmpty(cus.getAddress())) {
                            holder.tvAddress.setVisibility(View.VISIBLE);
                            holder.tvAddress.setText(cus.getAddress());
                        } else {
                            holder.tvAddress.setVisibility(View.GONE);
                        }
                        // Customer rows always hide the source line, which is filled only for
                        // contact rows.
                        holder.tvBefrom.setVisibility(View.GONE);
                        if (cus != null) {
                            if (cus.getContacts() != null && cus.getContacts().size() > 0) {
                                // Only the customer's first contact is shown.
                                final Contact contact = cus.getContacts().get(0);

                                String name = contact.getName();
                                String role = "";
                                if (contact.getRole() != null) {
                                    // The role name is wrapped in square brackets and appended to
                                    // the contact name, so a role named Sales gives the name
                                    // followed by [Sales]; without a role the name stands alone.
                                    role = "[" + contact.getRole().getName() + "]";
                                }
                                String phone = null;
                                if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                                    // Only the first phone entry is used, and it may itself hold
                                    // several numbers separated by commas.
                                    phone = contact.getPhones().get(0);
                                }

                                String displayName = name + role;
                                holder.tvContact.setText(displayName);
                                holder.tvContact.setVisibility(View.VISIBLE);
                                // The display shows only the text before the first comma, so
                                // "111,222" shows "111". A null phone still leaves the view
                                // visible, with no text.
                                if (phone != null && phone.contains(",")) {
                                    String[] phoneString = phone.split(",");
                                    holder.tvPhoneNum.setText(phoneString[0]);
                                    holder.tvPhoneNum.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tvPhoneNum.setText(phone);
                                    holder.tvPhoneNum.setVisibility(View.VISIBLE);

                                }

                                // The call icon appears only for a non-empty phone and is hidden
                                // otherwise, so a recycled row does not keep an icon from an
                                // earlier bind.
                                if (phone != null && !phone.equals("")) {
                                    holder.ivPhoneImg.setVisibility(View.VISIBLE);
                                    holder.ivPhoneImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The phone is read again from the captured contact at
                                            // tap time. The full first entry, commas included,
                                            // goes into ContactPhone, not the shortened text shown
                                            // on screen.
                                            String phone = null;
                                            if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                                                phone = contact.getPhones().get(0);
                                            }
                                            if (phone != null && !phone.equals("")) {
                                                ContactPhone c = new ContactPhone();
                                                c.setContactId(contact.getId().toString());
                                                c.setContactName(contact.getName());
                                                c.setCusid(favoriateCus.getCusId());
                                                c.setJson(favoriateCus.getJson());
                                                c.setPhone(phone);
                                                // The tap time is formatted as year-month-day
                                                // hour:minute:second on a 24-hour clock.
                                                SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                String time = sFormat.format(new Date());
                                                c.setTime(time);
                                                // Carries the befrom value of the entry the tap came
                                                // from, 0 for a customer entry.
                                                c.setBefrom(0);
                                                okBtnLintener.onClick(c);
                                            }
                                        }
                                    });
                                } else {
                                    holder.ivPhoneImg.setVisibility(View.GONE);
                                }
                            } else {
                                // Customers with no contacts hide the contact, phone number and
                                // call icon views.
                                holder.ivPhoneImg.setVisibility(View.GONE);
                                holder.tvContact.setVisibility(View.GONE);
                                holder.tvPhoneNum.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if(favoriateCus.getBefrom()==1){
                    // For befrom 1 the JSON holds a single Contact; it is final so the click
                    // handlers below can capture it.
                    final Contact contact = JSON.parseObject(favoriateCus.getJson(),Contact.class);
                    if(contact!=null){
                        holder.tvName.setText(contact.getName());
                        holder.ivImg.setImageResource(R.drawable.phone_contact_img);
                        Log.e("HQW", "contact_ID" + contact.getId());
                        if(!TextUtils.isEmpty(contact.getCusName())){
                            // Shows the owning customer's name as a 来自 (...) source line when that
                            // name is present.
                            holder. tvBefrom.setText("来自 (" + contact.getCusName() + ")");
                            holder. tvBefrom.setVisibility(View.VISIBLE);
                        }else {
                            holder.tvBefrom.setVisibility(View.GONE);
                        }
                        // The role line shows only when both the role and its name are non-null.
                        if(contact.getRole()!=null && contact.getRole().getName()!=null ){
                            holder.tvContact.setVisibility(View.VISIBLE);
                            holder.tvContact.setText(contact.getRole().getName());
                        }else {
                            holder.tvContact.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(contact.getAddress())) {
                            holder.tvAddress.setVisibility(View.VISIBLE);
                            holder.tvAddress.setText(contact.getAddress());
                        } else {
                            holder.tvAddress.setVisibility(View.GONE);
                        }
                        // The mobile number takes priority over the phone field; phone is used
                        // only when mobile is empty, and when both are empty the icon and number
                        // are hidden.
                        if (!TextUtils.isEmpty(contact.getMobile())) {
                            holder.ivPhoneImg.setVisibility(View.VISIBLE);
                            // As for customers, only the part before the first comma is displayed,
                            // while the click handler passes the full mobile string on.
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
                                    if (contact .getMobile() != null && !contact.getMobile().equals("")) {
                                        ContactPhone c = new ContactPhone();
                                        // Requires a non-null contact id, since toString is called
                                        // on it.
                                        c.setContactId(contact.getId().toString());
                                        c.setContactName(contact.getName());
                                        c.setCusid(favoriateCus.getCusId());
                                        c.setJson(favoriateCus.getJson());
                                        c.setPhone(contact.getMobile());
                                        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String time = sFormat.format(new Date());
                                        c.setTime(time);
                                        c.setBefrom(1);
                                        okBtnLintener.onClick(c);
                                    }
                                }
                            });
                        } else if (!TextUtils.isEmpty(contact.getPhone())) {
                            holder.ivPhoneImg.setVisibility(View.VISIBLE);
                            holder.tvPhoneNum.setText(contact.getPhone());
                            holder. tvPhoneNum.setVisibility(View.VISIBLE);
                            holder. ivPhoneImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (contact.getPhone() != null && !contact.getPhone().equals("")) {
                                        ContactPhone c = new ContactPhone();
                                        c.setContactId(contact.getId().toString());
                                        c.setContactName(contact.getName());
                                        c.setCusid(favoriateCus.getCusId());
                                        c.setJson(favoriateCus.getJson());
                                        c.setPhone(contact.getPhone());
                                        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String time = sFormat.format(new Date());
                                        c.setTime(time);
                                        c.setBefrom(1);
                                        okBtnLintener.onClick(c);
                                    }
                                }
                            });
                        } else {
                            holder.ivPhoneImg.setVisibility(View.GONE);
                            holder. tvPhoneNum.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        public TextView tvName;
        public TextView tvPhoneNum;
        public TextView tvContact;
        public TextView tvAddress;
        public TextView tvTime;
        public TextView tvBefrom;
        public ImageView ivImg;
        public ImageView ivPhoneImg;
    }

    /**
     * Receives the ContactPhone built when a phone icon is tapped; its befrom is 0 for a customer
     * entry and 1 for a contact entry.
     */
    public interface OnOkBtnLintener {
        public void onClick(ContactPhone c);
    }

    private OnOkBtnLintener okBtnLintener;

    /**
     * Replaces any earlier listener; the click handlers read this field when the tap happens, not
     * when the row is bound.
     */
    public void setOkBtnLintener(OnOkBtnLintener listener) {
        okBtnLintener = listener;
    }
}
