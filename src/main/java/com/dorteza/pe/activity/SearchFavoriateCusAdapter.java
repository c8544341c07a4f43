/*
 * Binds a list of FavoriateCus records to rows of the view_list_favoriate layout and turns row
 * button taps into callbacks. For each visible row, getView reuses or inflates a view and caches
 * its child views in a ViewHolder kept as the view tag. When the record's befrom is 0, it parses
 * the record's JSON text into a Customer and fills in the name, address, distance, status, rating
 * and first contact. The work, route and phone buttons hand that parsed Customer to the
 * OnOkBtnLintener given through setOkBtnLintener, and the phone button first records the call
 * through CallPhoneInsertUtil.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchFavoriateCusAdapter extends ArrayAdapter<FavoriateCus> {

    /**
     * The list passed to the constructor; getView reads rows from it by position, so rows added or
     * removed here show after notifyDataSetChanged.
     */
    private List<FavoriateCus> mListData;
    private Context ctx;
    /**
     * Button taps call this without a null check, so setOkBtnLintener must have been called before
     * any row button is tapped.
     */
    private OnOkBtnLintener okBtnLintener;

    /**
     * Reassigned on every getView call to the holder of the row being bound, so between calls it
     * only refers to the most recently bound row.
     */
    private ViewHolder holder = new ViewHolder();
    private static final String TAG = "SearchFavoriateCusAdapter";
    /**
     * Caches the child views of one row so findViewById runs once per inflated row rather than on
     * every bind.
     */
    private class ViewHolder {
        public TextView tvName;
        public LinearLayout layoutPhone;
        public LinearLayout layoutWork;
        public LinearLayout layoutRoute;
        public TextView tvPhoneNum;
        public TextView tvContact;
        public TextView tvAddress;
        public ImageView ivDistanceImg;
        public TextView tvDistance;
        public TextView tvStatus;
        public LinearLayout llDistanceAddr;
        public RatingBar meRate;
    }

    public SearchFavoriateCusAdapter(Context context,
                                    List<FavoriateCus> objects) {
        super(context, R.string.no_data, objects);
        this.ctx = context;
        this.mListData = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so one is inflated and its
        // children are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.view_list_favoriate, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.list_item_name_txt);

            holder.layoutPhone = (LinearLayout) convertView
                    .findViewById(R.id.lib_phone_button);
            holder.layoutWork =(LinearLayout)convertView
                    .findViewById(R.id.lib_work_button);
            holder.layoutRoute = (LinearLayout) convertView
                    .findViewById(R.id.lib_route_button);

            holder.tvPhoneNum = (TextView) convertView
                    .findViewById(R.id.list_view_item_phone_num);

            holder.tvContact = (TextView) convertView
                    .findViewById(R.id.list_view_item_contact);

            holder.tvAddress = (TextView) convertView
                    .findViewById(R.id.list_view_item_addr);

            holder.ivDistanceImg = (ImageView) convertView
                    .findViewById(R.id.list_view_item_distance_img);

            holder.tvDistance = (TextView) convertView
                    .findViewById(R.id.list_view_item_distance);

            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.list_view_item_status);

            holder.llDistanceAddr = (LinearLayout) convertView
                    .findViewById(R.id.list_view_item_distance_addr_layout);

            holder.meRate = (RatingBar) convertView
            .findViewById(R.id.list_view_item_rate_me_img);

            // Storing the holder as the tag is what lets the else branch below recover it when
            // this view comes back recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list, or a null list, returns the view without binding
        // any data to it.
        if (mListData == null || position >= mListData.size()) {
            return convertView;
        }

        /*****************处理buttons**************************/
        final FavoriateCus favoriateCus = mListData.get(position);
        // Only records with befrom 0 are bound; for any other value nothing below runs, so no text
        // or listeners are set on the row here.
        if(favoriateCus.getBefrom() == 0) {
            com.dorteza.pe.api.model.entity.Customer cus;
            // The customer is kept as JSON text and is parsed again on every bind; a null parse
            // result leaves the row unbound.
            cus = JSON.parseObject(favoriateCus.getJson(),
                    com.dorteza.pe.api.model.entity.Customer.class);
            if (cus != null) {
                holder.tvName.setText(cus.getName());
                holder.tvAddress.setText(cus.getAddress());
                holder.tvDistance.setText(cus.getDistance());
                // Both contact fields are cleared first so a recycled row shows nothing when this
                // customer has no contacts; the block below overwrites them when it does.
                holder.tvContact.setText("");
                holder.tvPhoneNum.setText("");
                holder.tvStatus.setText(cus.getStatusName());
                // When cusLevel is null the bar is cleared to zero.
                if (cus.getCusLevel() != null) {
                    // The level is widened to the float the RatingBar takes, so a level of 3 shows
                    // three stars.
                    holder.meRate.setRating(cus.getCusLevel().longValue());
                } else {
                    holder.meRate.setRating(0);
                }

                if (cus.getContacts() != null && cus.getContacts().size() > 0) {
                    // Only the first contact and its first phone are shown. For a contact named A
                    // whose role is named Buyer, the label reads A[Buyer]; with no role it reads
                    // just A, and the phone stays null when the contact has no phones.
                    Contact contact = cus.getContacts().get(0);
                    String name = contact.getName();
                    String conid = contact.getId().toString();
                    String roleName = "";
                    if (contact.getRole() != null) {
                        roleName = "[" + contact.getRole().getName() + "]";
                    }
                    String phone = null;
                    if (contact.getPhones() != null
                            && contact.getPhones().size() > 0) {
                        phone = contact.getPhones().get(0);
                    }
                    String contactName = name + roleName;
                    holder.tvContact.setText(contactName);
                    holder.tvPhoneNum.setText(phone);
                    holder.layoutPhone.setVisibility(View.VISIBLE);
                    Logger.Logd("phone====22222222====" + phone);

                }

                // The listeners capture this row's parsed Customer, so a tap reports the customer
                // bound at that time, and they replace any listener set when the view served
                // another row.
                holder.layoutWork.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        okBtnLintener.onWorkClick(cus);
                    }
                });

                holder.layoutRoute.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        okBtnLintener.onRouteClick(cus);
                    }
                });


                // Looks up the first contact and phone again at tap time instead of reusing the
                // values shown in the row; with no contact or no phone it only shows the
                // make_call_phone dialog.
                holder.layoutPhone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cus.getContacts() != null && cus.getContacts().size() > 0) {
                            Contact contact = cus.getContacts().get(0);
                            String name = contact.getName();
                            String roleName = "";
                            if (contact.getRole() != null) {
                                roleName = "[" + contact.getRole().getName() + "]";
                            }
                            String phone = null;
                            if (contact.getPhones() != null
                                    && contact.getPhones().size() > 0) {
                                phone = contact.getPhones().get(0);
                            }
                            String contactName = name + roleName;

                            if (phone == null) {
                                DialogBoxUtil
                                        .showDialog(ctx.getString(R.string.make_call_phone));
                            } else {
                                // Builds a call record holding the contact, the phone, the whole
                                // customer serialized back to JSON and the current local time as
                                // yyyy-MM-dd HH:mm:ss, stores it, and only then notifies the
                                // listener.
                                ContactPhone cPhone = new ContactPhone();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String createDateTime = sdf.format(new Date());
                                cPhone.setContactId(contact.getId().toString());
                                cPhone.setContactName(name);
                                cPhone.setPhone(phone);
                                cPhone.setJson(JSON.toJSONString(cus));
                                cPhone.setCusid(cus.getId().toString());
                                cPhone.setTime(createDateTime);
                                // The same source value 0 that the bind step above requires.
                                cPhone.setBefrom(0);
                                CallPhoneInsertUtil.CallPhoneInsert(cPhone, ctx);

                                okBtnLintener.onPhoneClick();
                            }
                        } else {
                            DialogBoxUtil
                                    .showDialog(ctx.getString(R.string.make_call_phone));
                        }
                    }
                });

            }
        }

        return convertView;
    }

    public void setOkBtnLintener(OnOkBtnLintener l){
        okBtnLintener = l;
    }

    /**
     * Callbacks for the three row buttons; work and route receive the parsed Customer, while the
     * phone callback gets no arguments because the call record is already stored when it runs.
     */
    public interface OnOkBtnLintener {
        void onPhoneClick();
        void onWorkClick(Customer c);
        void onRouteClick(Customer c);
    }
}
