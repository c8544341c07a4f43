/*
 * Renders favourite-contact rows for a list view. Each FavoriateCus whose befrom is 1 carries a
 * JSON Contact, which getView parses and binds into a recycled row. A row shows the name, avatar
 * initials, call count, company, first profession label, up to three resource-label chips, a dial
 * button and a strong/weak icon. Chip taps and completed calls go to the OnOkBtnLintener given to
 * setOkBtnLintener, so that must be set before the user taps. The dial and more buttons open
 * dialogs kept in fields, so each field refers to the last dialog opened from any row.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MyWeakListActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.ContactPost;
import com.dorteza.pe.api.model.entity.ContactRes;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MyResouresLableDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * @function 我的联系人列表适配器
 *
 */
public class SearchFavoriateConAdapter extends ArrayAdapter<FavoriateCus> {
	private static final String TAG = "SearchFavorateConAdapter";
	private Context ctx;
	private List<FavoriateCus> mListData;
	/**
	 * Holder of the row most recently bound; getView reassigns it on every call, so it is only
	 * meaningful within one getView.
	 */
	private ViewHolder holder;
	
	/**
	 * Receives chip taps and the after-call notice; the listeners call it without a null check, so
	 * setOkBtnLintener must run before rows can be tapped.
	 */
	private OnOkBtnLintener okBtnLintener;
	private MyListDialog myListDialog;
	private ContactListAdapter contactListAdapter;
	private MyResouresLableDialog myDialog;
	private LinearLayout resourceLable;
	private Contact mcontacts;
	
	public SearchFavoriateConAdapter(Context context, List<FavoriateCus> mList) {
		super(context, R.string.no_data, mList);
		ctx = context;
		mListData = mList;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its child views cached in a ViewHolder stored as the view tag;
		// recycled rows reuse that holder, so each view bound below must be reset per item or it
		// keeps the previous contact's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_list_favoriate_con, null);
			holder = new ViewHolder();
			
			holder.name=(TextView) convertView.findViewById(R.id.contacts_name);
			holder.Times=(TextView) convertView.findViewById(R.id.contacts_times);
			holder.company=(TextView) convertView.findViewById(R.id.contacts_company);
			holder.profession=(TextView) convertView.findViewById(R.id.contacts_profession);
			resourceLable=(LinearLayout) convertView.findViewById(R.id.contacts_resourceLable);
			holder.dial=(ImageView) convertView.findViewById(R.id.contacts_dial);
			holder.more=(TextView) convertView.findViewById(R.id.contacts_more);
			
			holder.smallText = (TextView) convertView.findViewById(R.id.small_text);
			holder.bigText = (TextView) convertView.findViewById(R.id.big_text);
			holder.bigerText  =(TextView) convertView.findViewById(R.id.biger_text);
			
			holder.contacts_resource_one=(TextView) convertView.findViewById(R.id.contacts_resource_one);
			holder.contacts_resource_two=(TextView) convertView.findViewById(R.id.contacts_resource_two);
			holder.contacts_resource_three=(TextView) convertView.findViewById(R.id.contacts_resource_three);
			holder.contacts_resource_empty=(TextView) convertView.findViewById(R.id.contacts_resource_empty);
			
			holder.imgStrongWeak = (ImageView) convertView.findViewById(R.id.con_detail_sw_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions past the end of the list, or a null list, return the row unbound.
		if (mListData != null && position < mListData.size()) {
			final FavoriateCus favoriateCus = mListData.get(position);
			// Only entries whose befrom is 1 are parsed as a Contact and bound; for other values
			// the row is returned as it came.
			if(favoriateCus.getBefrom().intValue() == 1){
				final Contact con= JSON.parseObject(favoriateCus.getJson(),Contact.class);
				holder.name.setText(con.getName());
				holder.company.setText(con.getCompany());
				Log.e("HQW", con.getCount() + "");
				// An empty or null count shows as 0.
				if (!TextUtils.isEmpty(con.getCount())) {
					holder.Times.setText(con.getCount());
				}
				else {
					holder.Times.setText("0");
				}
				
				// Name width in ems follows its length, held between 2 and 4: a 5-letter name gets
				// 4 ems, a 3-letter name 3, a 1-letter name 2.
				if(con.getName().length()>=4){
					holder.name.setEms(4);
					holder.name.setText(con.getName());
				}else if(con.getName().length()==3){
					holder.name.setEms(3);
					holder.name.setText(con.getName());
				}else if(con.getName().length()<=2){
					holder.name.setEms(2);					
					holder.name.setText(con.getName());
				}
				String TempString = con.getName();
                // Avatar text comes from the name with punctuation and digits stripped, e.g.
                // Zhang3 becomes Zhang.
                String contactsNameString = new Filter().StringFilter(TempString);
				
                if (!TextUtils.isEmpty(contactsNameString)) {
                    // With two or more characters, the second-last goes in the small view and the
                    // last in the big one, so Zhang shows n and g; a single character fills the
                    // larger view alone.
                    if (contactsNameString.length() > 1) {
                        String aName = contactsNameString.substring(contactsNameString.length() - 2, contactsNameString.length() - 1);
                        String bName = contactsNameString.substring(contactsNameString.length() - 1);
                        
                        holder.smallText.setText(aName);
                        holder.bigText.setText(bName);
                        holder.smallText.setVisibility(View.VISIBLE);
                        holder.bigText.setVisibility(View.VISIBLE);
                        holder.bigerText.setVisibility(View.GONE);
                    } else {
                        String cName = contactsNameString.substring(contactsNameString.length() - 1);
                        holder.bigerText.setText(cName);
                        holder.bigerText.setVisibility(View.VISIBLE);                
                        holder.smallText.setVisibility(View.GONE);
                        holder.bigText.setVisibility(View.GONE);
                    }
                }
				
				// 职业标签
				if(con.getProfessionLable().size()>0){
					ContactPost post = con.getProfessionLable().get(0);
					if(post.getParProfessionName() != null && post.getProfessionName() != null){
						holder.profession.setText(post.getParProfessionName() + "/" + post.getProfessionName());
					}else if(post.getProfessionName() != null){
						holder.profession.setText(post.getProfessionName());
					}
				}else{
					holder.profession.setText("");
				}
				
				// A null resource list counts as zero labels and shows the empty placeholder.
				int count = 0;
				if (con.getResourceLable() != null) {
					count = con.getResourceLable().size();
				}
				// More starts hidden on each bind and is turned on below only when some labels do
				// not fit.
				holder.more.setVisibility(View.GONE);
				if (count > 0) {
					holder.contacts_resource_empty.setVisibility(View.GONE);
					holder.contacts_resource_one.setVisibility(View.VISIBLE);
					holder.contacts_resource_two.setVisibility(View.GONE);
					holder.contacts_resource_three.setVisibility(View.GONE);
					// The name lengths of the first three labels decide whether the third chip
					// fits; a null label leaves its length at 0.
					int nameLengthOne = 0;
					int nameLengthTwo = 0;
					int nameLengthThree = 0;
					for (int i = 0; i < count; i++) {
						if(con.getResourceLable().get(i) != null){
							if(i == 0){// 标签一
								// Each chip's tag carries a SelectLable with the contact id and
								// name, the label code and name, and the strong/weak id, which the
								// listener reads from the clicked view.
								SelectLable lable = new SelectLable();
								lable.setId(con.getId());
								lable.setName(con.getName());
								lable.setLableCode(con.getResourceLable().get(i).getResourceCode());
								lable.setLableName(con.getResourceLable().get(i).getResourceName());
								if (con.getStrongWeak() != null) {
									lable.setStrongWeak(con.getStrongWeak().getId());
								}
								holder.contacts_resource_one.setTag(lable);
								holder.contacts_resource_one.setText(con.getResourceLable().get(i).getResourceName());
								nameLengthOne = con.getResourceLable().get(i).getResourceName().length();
								holder.contacts_resource_one.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										okBtnLintener.onLableClick(v);
									}
								});
							}else if(i == 1){// 标签二
								SelectLable lable = new SelectLable();
								lable.setId(con.getId());
								lable.setName(con.getName());
								lable.setLableCode(con.getResourceLable().get(i).getResourceCode());
								lable.setLableName(con.getResourceLable().get(i).getResourceName());
								if (con.getStrongWeak() != null) {
									lable.setStrongWeak(con.getStrongWeak().getId());
								}
								holder.contacts_resource_two.setTag(lable);
								holder.contacts_resource_two.setText(con.getResourceLable().get(i).getResourceName());
								nameLengthTwo = con.getResourceLable().get(i).getResourceName().length();
								holder.contacts_resource_two.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										okBtnLintener.onLableClick(v);
									}
								});
							}else if(i == 2){// 标签三
								SelectLable lable = new SelectLable();
								lable.setId(con.getId());
								lable.setName(con.getName());
								lable.setLableCode(con.getResourceLable().get(i).getResourceCode());
								lable.setLableName(con.getResourceLable().get(i).getResourceName());
								if (con.getStrongWeak() != null) {
									lable.setStrongWeak(con.getStrongWeak().getId());
								}
								holder.contacts_resource_three.setTag(lable);
								holder.contacts_resource_three.setText(con.getResourceLable().get(i).getResourceName());
								nameLengthThree = con.getResourceLable().get(i).getResourceName().length();
								holder.contacts_resource_three.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										okBtnLintener.onLableClick(v);
									}
								});
							}
						}
					}
					// Chip one is visible whenever labels exist; chip two from two labels on; chip
					// three only with at least three labels whose first three names are all under
					// 4 characters.
					if (count == 2) {
						holder.contacts_resource_two.setVisibility(View.VISIBLE);
						holder.contacts_resource_three.setVisibility(View.GONE);
					}else if (count >= 3) {
						holder.contacts_resource_two.setVisibility(View.VISIBLE);
						// 三个标签名称都少于4个字时才显示第三个
						if (nameLengthOne < 4 && nameLengthTwo < 4 && nameLengthThree < 4) {
							holder.contacts_resource_three.setVisibility(View.VISIBLE);
						}else{
							holder.contacts_resource_three.setVisibility(View.GONE);
						}
					}
					// More appears when labels exist beyond the third, or when exactly three exist
					// but a long name hid chip three; e.g. names AB, CD, EFGH hide chip three and
					// show more.
					if (count > 3) {
						holder.more.setVisibility(View.VISIBLE);
					}else if (count > 2 && (nameLengthOne > 3 || nameLengthTwo > 3 || nameLengthThree > 3)) {
						holder.more.setVisibility(View.VISIBLE);
					}
				} else {// 没有标签
					holder.contacts_resource_one.setVisibility(View.GONE);
					holder.contacts_resource_three.setVisibility(View.GONE);
					holder.contacts_resource_two.setVisibility(View.GONE);
					holder.contacts_resource_empty.setVisibility(View.VISIBLE);
				}
				
				// The dial button shows only when the contact has at least one phone number.
				if(con.getPhones()!=null && con.getPhones().size()>0 ){
					holder.dial.setVisibility(View.VISIBLE);
				}else{
					holder.dial.setVisibility(View.GONE);
				}
				holder.dial.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Builds one ContactPhone per number, using the contact id as both contact
						// and customer id, befrom 1, and the role's id and name, so the role must
						// be non-null.
						List<ContactPhone> cpList = new ArrayList<ContactPhone>();
						List<String> phones=con.getPhones();
						for(int j=0;j<phones.size();j++){
							ContactPhone contactPhone=new ContactPhone();
							String phone=phones.get(j);
							contactPhone.setPhone(phone);
							contactPhone.setContactId(con.getId().toString());
							contactPhone.setContactName(con.getName());
							contactPhone.setBefrom(1);
							contactPhone.setCusid(con.getId().toString());
							contactPhone.setRoleId("" + con.getRole().getId());
							contactPhone.setRoleName(con.getRole().getName());
							cpList.add(contactPhone);
						}
						// The title switches to the empty-number text when there are no numbers.
						if(phones.size()>0){
							myListDialog = new MyListDialog(ctx,ctx.getString(R.string.make_call_phone_title));
						}else{
							myListDialog = new MyListDialog(ctx,ctx.getString(R.string.calltel_empty));
						}
						
						myListDialog.show();
						contactListAdapter = new ContactListAdapter(ctx,cpList);
						myListDialog.listView.setAdapter(contactListAdapter);
						contactListAdapter.notifyDataSetChanged();
						// Picking a number places the call through CallPhoneInsertUtil, then
						// notifies the listener and closes the dialog; contactListAdapter is the
						// field, so it is the adapter of the latest dialog.
						myListDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
								ContactPhone cPhone = contactListAdapter.getItem(index);
								CallPhoneInsertUtil.CallPhoneInsertContact(cPhone, ctx);
								
								okBtnLintener.onClick();
								myListDialog.dismiss();
							}
						});
					}
				});
				holder.more.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// More opens a dialog listing every resource label, not just the three
						// chips; the group is cleared first, then rebuilt.
						myDialog = new MyResouresLableDialog(ctx,ctx.getString(R.string.contacts_resource));
						myDialog.show();
						myDialog.group.removeAllViews();
						for(int i=0;i<con.getResourceLable().size();i++){
							ContactRes subLable = con.getResourceLable().get(i);
							TextView choose = (TextView) LayoutInflater.from(ctx).inflate(R.layout.contacts_choose_item_nobg, null);
							choose.setText(subLable.getResourceName());
							SelectLable lable = new SelectLable();
							lable.setId(con.getId());
							lable.setName(con.getName());
							lable.setLableCode(subLable.getResourceCode());
							lable.setLableName(subLable.getResourceName());
							choose.setTag(lable);
							choose.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Only a contact whose strong/weak id is 1 opens
									// MyWeakListActivity, with the label's contact id, name, label
									// code and label name as extras; any other contact gets the
									// contacts_weak_hit message.
									if(con.getStrongWeak() != null && con.getStrongWeak().getId().intValue() == 1){
										SelectLable lable_code = (SelectLable) v.getTag();
										Intent intent = new Intent(ctx, MyWeakListActivity.class);
										intent.putExtra("strong_id", "" + lable_code.getId());
										intent.putExtra("strong_name", lable_code.getName());
										intent.putExtra("lable_code", lable_code.getLableCode());
										intent.putExtra("lable_name", lable_code.getLableName());
										ctx.startActivity(intent);
									}else{
										DialogBoxUtil.showDialog(ctx.getString(R.string.contacts_weak_hit));
									}
								}
							});
							myDialog.group.addView(choose);
						}
						
						myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
					}
				});
				// Id 1 sets the strong icon and 2 the weak icon; any other id, or none, leaves the
				// icon as the recycled row had it.
				if(con.getStrongWeak() != null) {
					if(con.getStrongWeak().getId().intValue() == 1) 
						holder.imgStrongWeak.setImageResource(R.drawable.contact_strong_img);
					else if(con.getStrongWeak().getId().intValue() == 2)
						holder.imgStrongWeak.setImageResource(R.drawable.contact_weak_img);
				}
			}			
		}
		return convertView;
	}
	
	public void setOkBtnLintener(OnOkBtnLintener listener){
		okBtnLintener = listener;
	}

	/**
	 * Cached child views of one row, kept in the row's tag.
	 */
	private class ViewHolder {
		public TextView name;
		public TextView Times;
		public TextView company;
		public TextView profession;
		public TextView post;
		private LinearLayout resourceLable;
		public TextView lable;
		public ImageView dial;
		public TextView more;
		public TextView smallText;
		public TextView bigText;
		public TextView bigerText;
		public TextView contacts_resource_one;
		public TextView contacts_resource_two;
		public TextView contacts_resource_three;
		public TextView contacts_resource_empty;
		private ImageView imgStrongWeak;
		
	}
	/**
	 * Callbacks to the hosting screen: onClick after a call is placed from the dial dialog, and
	 * onLableClick with the tapped chip, whose tag holds its SelectLable.
	 */
	public interface OnOkBtnLintener{
		public void onClick();
		public void onLableClick(View v);
	}
	
	private class Filter
    {
        /**
         * Removes the listed ASCII and full-width punctuation and every digit, then trims; the
         * text must be non-null.
         */
        private String StringFilter(String text) {
          // 清除掉所有特殊字符
          String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？\\d]";
          Pattern p = Pattern.compile(regEx);
          return p.matcher(text).replaceAll("").trim();
        }
    }
	
}
