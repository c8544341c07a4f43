/*
 * Renders the contact list. Each row shows an alphabet header on the first row of its letter
 * group, a short avatar taken from the end of the cleaned name, a call count, company, profession
 * path, up to three resource labels with a "more" button, and a strong/weak icon. Rows are
 * recycled through a ViewHolder kept in the view tag, and the shared holder field is reassigned on
 * every getView call. Dial taps open a MyListDialog backed by ContactListAdapter, and label and
 * phone choices are reported through OnOkBtnLintener.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MyWeakListActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.ContactRes;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MyResouresLableDialog;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsListAdapter extends ArrayAdapter<Contact> {
	static private final String TAG = "ContactsListAdapter";
	private ViewHolder holder;
	private List<Contact> mListData;
	private Context ctx;
	/**
	 * Receives phone picks and label taps; set it through setOkBtnLintener before any row is
	 * tapped, because the click handlers call it without a null check.
	 */
	private OnOkBtnLintener mOkBtnLintener;
	/**
	 * Recreated on each "more" tap; the field holds the latest instance so its cancel handler can
	 * dismiss it.
	 */
	private MyResouresLableDialog myDialog;
	/**
	 * Recreated on each dial tap; the item-click handler dismisses whichever dialog is stored
	 * here.
	 */
	private MyListDialog myListDialog;
	private EveryDayPicPopupWindow everyPicPopu ;
	private LinearLayout resourceLable;
	/**
	 * Rebuilt on each dial tap so the item-click handler can look up the tapped phone by position.
	 */
	private  ContactListAdapter contactListAdapter;
	
	public ContactsListAdapter(Context context, List<Contact> mList) {
		// getCount and getView read mListData rather than the superclass's list, so updateListView
		// changes what is shown without changing the list passed here.
		super(context, R.string.no_data, mList);
		this.ctx = context;
		this.mListData = mList;
	}
	
	//update List
	public void updateListView(List<Contact> mList) {
		this.mListData = mList;
		// Makes the ListView call getCount and getView again against the new list.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Assumes mListData is non-null; a null list throws NullPointerException here.
		return mListData.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated once per recycled row; the references found below are cached in the holder
			// so later calls skip findViewById.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_contact_item_header, null);
			holder = new ViewHolder();
									
			holder.name = (TextView) convertView.findViewById(R.id.contacts_name);
			holder.Times = (TextView) convertView.findViewById(R.id.contacts_times);
			holder.company = (TextView) convertView.findViewById(R.id.contacts_company);
			
			holder.profession = (TextView) convertView.findViewById(R.id.contacts_profession);
			holder.resourceLable = (LinearLayout) convertView.findViewById(R.id.contacts_resourceLable);
			holder.dial = (ImageView) convertView.findViewById(R.id.contacts_dial);
			holder.more = (TextView)  convertView.findViewById(R.id.contacts_more);
		    holder.smallText = (TextView) convertView.findViewById(R.id.small_text);
		    holder.bigText =   (TextView) convertView.findViewById(R.id.big_text);
		    
		    holder.bigerText =   (TextView) convertView.findViewById(R.id.biger_text);
		    
		    
		    holder.imgStrongWeak = (ImageView) convertView.findViewById(R.id.con_detail_sw_img);
		    
		    holder.contacts_resource_one = (TextView) convertView.findViewById(R.id.contacts_resource_one);
		    holder.contacts_resource_two = (TextView) convertView.findViewById(R.id.contacts_resource_two);
		    holder.contacts_resource_three = (TextView) convertView.findViewById(R.id.contacts_resource_three);
		    holder.contacts_resource_empty = (TextView) convertView.findViewById(R.id.contacts_resource_empty);
		   
		    holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog); 
		    holder.contacts_item_layout =(RelativeLayout) convertView.findViewById(R.id.view_item_selector_layout); 
		    convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null list or an out-of-range position returns the row without binding it.
		if(mListData == null || position>=mListData.size()){
			return convertView;
		}
		Contact cusnext = mListData.get(position); 
		
		
		if(cusnext.getSortLetters()!=null){

		   // The section is the character code of the first sort letter, so "B" gives 66.
		   // getPositionForSection returns the first index with that letter, which means only the
		   // first row of each group shows the header.
		   int section =  getSectionForPosition(position);
		   holder.tvLetter.setTextSize(16);
		   if(position == getPositionForSection(section)){
			   holder.tvLetter.setVisibility(View.VISIBLE);
			   holder.tvLetter.setText(cusnext.getSortLetters());
		   }else{
			   holder.tvLetter.setVisibility(View.GONE);
		   }
		 
		}else{
		   
			 holder.tvLetter.setVisibility(View.GONE);
		}
		
		
		holder.company.setText(cusnext.getCompany());
	
		// An empty or null count is shown as "0".
		if(!TextUtils.isEmpty(cusnext.getCount())){
			holder.Times.setText(cusnext.getCount());
		}else{
			holder.Times.setText("0");
		}
		
		
		// The width in ems follows the name length but is capped at 4, so a five-character name
		// gets 4 ems and a one-character name gets 2. A null name throws here.
		if(cusnext.getName().length()>=4){
			holder.name.setEms(4);
			 holder.name.setText(cusnext.getName());  
	    }else if(cusnext.getName().length()==3){
			 holder.name.setEms(3);
			 holder.name.setText(cusnext.getName());   
	    }
	    else if(cusnext.getName().length()<=2){
			 holder.name.setEms(2);
			 holder.name.setText(cusnext.getName());   
	    }
		
		
		String tempString = cusnext.getName().toString();
		
		
		
		//首字母图片显示姓名开始
		Filter filter = new  Filter(); 
	    // The filter removes ASCII and full-width punctuation, spaces and digits, then trims. For
	    // example, "Li Wei2" becomes "LiWei".
	    final String contactsNameString = filter.StringFilter(tempString);
	    
	    
	    // Two or more characters put the second-to-last in smallText and the last in bigText, so
	    // "LiWei" gives "e" and "i". One character goes alone into bigerText. An empty result
	    // hides all three views.
	    if(!TextUtils.isEmpty(contactsNameString)){
	        if(contactsNameString.length()>1){
	            String aName = contactsNameString.substring(contactsNameString.length()-2,contactsNameString.length()-1);//倒数第二个
	            String bName = contactsNameString.substring(contactsNameString.length()-1);//最后一个
	            
	            holder.smallText.setText(aName);
	            holder.bigText.setText(bName);
	            holder.smallText.setVisibility(View.VISIBLE);
	            holder.bigText.setVisibility(View.VISIBLE);
	            holder.bigerText.setVisibility(View.GONE);
	        }else{
	             String cName = contactsNameString.substring(contactsNameString.length()-1);//最后一个
	          
	             holder.bigerText.setText(cName);
	             
	             holder.bigerText.setVisibility(View.VISIBLE);
	             holder.smallText.setVisibility(View.GONE);
	             holder.bigText.setVisibility(View.GONE);
	        }
	    }else{
	        holder.bigerText.setVisibility(View.GONE);
	        holder.bigText.setVisibility(View.GONE);
	        holder.smallText.setVisibility(View.GONE);
	    }
	    
		
		
		
		//首字母图片显示姓名结束
		
		if(cusnext.getProfessionLable().size() > 0){
			if(cusnext.getProfessionLable().get(0).getParProfessionName() != null && cusnext.getProfessionLable().get(0).getProfessionName()!=null){
				holder.profession.setText(cusnext.getProfessionLable().get(0).getParProfessionName() + "/" + cusnext.getProfessionLable().get(0).getProfessionName());	
			}else if(cusnext.getProfessionLable().get(0).getProfessionName()!=null){
				holder.profession.setText(cusnext.getProfessionLable().get(0).getProfessionName());
			}
		}else{
			holder.profession.setText("");
		}
        
		// getResourceLable must be non-null. The label views below are all reset for each row
		// because rows are reused.
		int count = cusnext.getResourceLable().size();
        int nameLengthOne = 0 ;
        int nameLengthTwo = 0;
        int nameLengthThree = 0;
		// Hidden by default, then re-shown below when labels overflow.
		holder.more.setVisibility(View.GONE);
		//对资源标签按长度显示开始
		if(count > 0){
			holder.contacts_resource_empty.setVisibility(View.GONE);
			holder.contacts_resource_one.setVisibility(View.VISIBLE);
		    holder.contacts_resource_two.setVisibility(View.GONE);
		    holder.contacts_resource_three.setVisibility(View.GONE);
			// Records the name lengths of the first three non-null labels, which decide whether a
			// third label fits. A null resource name throws here.
			for(int i = 0; i < count; i++){
				if(cusnext.getResourceLable().get(i) != null){
					if(i == 0){
						 nameLengthOne = cusnext.getResourceLable().get(i).getResourceName().length();	
					}else if(i == 1){
						   nameLengthTwo = cusnext.getResourceLable().get(i).getResourceName().length();
					      
					}else if(i == 2){
						     nameLengthThree = cusnext.getResourceLable().get(i).getResourceName().length();
					        
					}
				}
			}
			// One label shows only the first slot, and two labels show two slots. Three or more
			// show the third slot only when every recorded name is under 4 characters; for
			// example, lengths 2, 3 and 5 hide it and show "more". More than three labels always
			// show "more".
			if(count == 2){
				 holder.contacts_resource_two.setVisibility(View.VISIBLE);
				 holder.contacts_resource_three.setVisibility(View.GONE);
			}else if(count >= 3){
				holder.contacts_resource_two.setVisibility(View.VISIBLE);
				
				if(nameLengthOne < 4 && nameLengthTwo < 4 && nameLengthThree < 4 ){
					
					holder.contacts_resource_three.setVisibility(View.VISIBLE);
					
				}else{
					holder.contacts_resource_three.setVisibility(View.GONE);
					holder.more.setVisibility(View.VISIBLE);
				}
			}
			if(count > 3){
				holder.more.setVisibility(View.VISIBLE);
			}
		}
		//对资源标签按长度显示结束
		
		
		if(count > 0){
			// Binds text and a click handler to the first three label slots; any further labels
			// appear only in the "more" dialog. The handlers report the view and the contact's
			// strong/weak id and do nothing when strong/weak is null. The SelectLable tag stays on
			// the view for the receiver to read.
			for(int i = 0; i < count; i++) {
				if(cusnext.getResourceLable().get(i) != null) {
					if(i == 0){
						holder.contacts_resource_one.setText(cusnext.getResourceLable().get(i).getResourceName());
						final SelectLable lable = new SelectLable();
						lable.setId(cusnext.getId());
						lable.setName(cusnext.getName());
						lable.setLableCode(cusnext.getResourceLable().get(i).getResourceCode());
						lable.setLableName(cusnext.getResourceLable().get(i).getResourceName());
						holder.contacts_resource_one.setTag(lable);
						holder.contacts_resource_one.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(cusnext.getStrongWeak() != null){
									mOkBtnLintener.onLable(v, cusnext.getStrongWeak().getId());
								}
							}
						});
					}else if(i == 1) {
						final SelectLable lable = new SelectLable();
						lable.setId(cusnext.getId());
						lable.setName(cusnext.getName());
						lable.setLableCode(cusnext.getResourceLable().get(i).getResourceCode());
						lable.setLableName(cusnext.getResourceLable().get(i).getResourceName());
						
						holder.contacts_resource_two.setText(cusnext.getResourceLable().get(i).getResourceName());
						holder.contacts_resource_two.setTag(lable);
						holder.contacts_resource_two.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								if(cusnext.getStrongWeak() != null){
									mOkBtnLintener.onLable(v, cusnext.getStrongWeak().getId());
								}
							}
						});
					}else if(i == 2) {
						final SelectLable lable = new SelectLable();
						lable.setId(cusnext.getId());
						lable.setName(cusnext.getName());
						lable.setLableCode(cusnext.getResourceLable().get(i).getResourceCode());
						lable.setLableName(cusnext.getResourceLable().get(i).getResourceName());
						holder.contacts_resource_three.setText(cusnext.getResourceLable().get(i).getResourceName());
						holder.contacts_resource_three.setTag(lable);
						holder.contacts_resource_three.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								

								if(cusnext.getStrongWeak() != null){
									mOkBtnLintener.onLable(v, cusnext.getStrongWeak().getId());
								}
							}
						});
					}
				}
			}
		}else{ //为空显示空标签
			 // With no labels, only the empty placeholder shows.
			 holder.contacts_resource_one.setVisibility(View.GONE);
			 holder.contacts_resource_two.setVisibility(View.GONE);
			 holder.contacts_resource_three.setVisibility(View.GONE);
			 holder.contacts_resource_empty.setVisibility(View.VISIBLE);
		}
		
		
		// The dial listener below is attached whether the icon is visible or not.
		if (cusnext.getPhones().size()> 0) {
			holder.dial.setVisibility(View.VISIBLE);
		}else{
			holder.dial.setVisibility(View.GONE);
		}
			
		
		holder.dial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds one ContactPhone per number. Each entry carries the whole contact
				// serialized as JSON, befrom 1, and the contact id as both contactId and cusid.
				// Role fields are set only when a role exists.
				List<ContactPhone> cpList = new ArrayList<ContactPhone>();
				List<String> phones = cusnext.getPhones();
				
				for (int j = 0; j < phones.size(); j++) {
					ContactPhone contactPhone = new ContactPhone();
					String phone = phones.get(j);
					contactPhone.setPhone(phone);
					contactPhone.setContactId(cusnext.getId().toString());
					contactPhone.setContactName(cusnext.getName());
					contactPhone.setJson(JSON.toJSONString(cusnext));
					contactPhone.setBefrom(1);
					contactPhone.setCusid(cusnext.getId().toString());
					if(cusnext.getRole()!=null){
					contactPhone.setRoleId(cusnext.getRole().getId() + "");
					contactPhone.setRoleName(cusnext.getRole().getName()+"");
					}
					cpList.add(contactPhone);
				}
				// The dialog title depends on whether the contact has any numbers.
				if(phones.size()>0){
					myListDialog = new MyListDialog(ctx, ctx.getString(R.string.make_call_phone_title));
				}else{
					myListDialog = new MyListDialog(ctx, ctx.getString(R.string.make_call_phone));
				}
				
				myListDialog.show();
				// The adapter is set after show(), so the dialog's listView must already exist
				// once show() returns.
				contactListAdapter= new ContactListAdapter(ctx,cpList);
				myListDialog.listView.setAdapter(contactListAdapter);
				
				contactListAdapter.notifyDataSetChanged();
				myListDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						
						// Hands the chosen phone to CallPhoneInsertUtil, then reports it to the
						// listener and closes the dialog.
						ContactPhone cPhone = contactListAdapter.getItem(position);
						CallPhoneInsertUtil.CallPhoneInsertContact(cPhone, ctx);
						
						mOkBtnLintener.onClick(cPhone);
						
						myListDialog.dismiss();

					}

					
				});
				
			}
		});
		
		
		
		holder.more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog = new MyResouresLableDialog(ctx, ctx.getString(R.string.contacts_resource));
			    myDialog.show();
			    // Clears chips left from an earlier build, then adds one chip per non-null label.
			    // Unlike the row, the dialog covers every label, not just three.
			    myDialog.group.removeAllViews();
				
				for(int i = 0; i< cusnext.getResourceLable().size(); i++){
						ContactRes sublable = cusnext.getResourceLable().get(i);
						if(sublable == null){
							continue;
						}
						TextView choose = (TextView) LayoutInflater.from(ctx).inflate(R.layout.contacts_choose_item_nobg, null);
						choose.setText(sublable.getResourceName());
						SelectLable lable = new SelectLable();
						lable.setId(cusnext.getId());
						lable.setName(cusnext.getName());
						lable.setLableCode(sublable.getResourceCode());
						lable.setLableName(sublable.getResourceName());
						choose.setTag(lable);
						choose.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Only a strong contact (id 1) opens MyWeakListActivity, with the
								// contact id, name and label code and name read from the chip's
								// tag. Any other contact gets a hint dialog instead.
								if(cusnext.getStrongWeak() != null && cusnext.getStrongWeak().getId() ==1){
									SelectLable lable_code= (SelectLable) v.getTag();
									Intent intent = new Intent(ctx, MyWeakListActivity.class);
									intent.putExtra("strong_id",lable_code.getId() + "");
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
	
		// Id 1 shows the strong image and id 2 the weak one. For a null or other id the image is
		// not set, so a recycled row keeps the icon it last showed.
		if(cusnext.getStrongWeak()!=null){
			if(cusnext.getStrongWeak().getId()==1){ //强
				 holder.imgStrongWeak.setImageResource(R.drawable.contact_strong_img); 
			}else if(cusnext.getStrongWeak().getId()==2){ //弱
				 holder.imgStrongWeak.setImageResource(R.drawable.contact_weak_img); 
			}
		}
				
		return convertView;
	}
	
	private class ViewHolder {
		public TextView name;
		public TextView Times;
		public TextView company;
		public TextView post;
		
		public TextView profession;
		public TextView lable;
		
		public ImageView      dial;
		public TextView       more;
		
		public TextView     smallText;
		public TextView     bigText;
		
		public TextView     bigerText;
		private ImageView   imgStrongWeak; 
		
		public TextView     contacts_resource_one;
		public TextView     contacts_resource_two;
		public TextView     contacts_resource_three;
		public TextView     contacts_resource_empty;
		
		public TextView tvLetter;
		public RelativeLayout contacts_item_layout;
		
		private LinearLayout resourceLable;
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		mOkBtnLintener = l;
	}

	/**
	 * onClick receives the phone picked in the dial dialog. onLable receives the tapped label view
	 * and the contact's strong/weak id.
	 */
	public static interface OnOkBtnLintener {
		public void onClick(ContactPhone cpList);
		public void onLable(View v, int nature);
	}
	
	/**
	 * Returns the first sort character as an int. It throws if sortLetters is null or empty, so
	 * getView calls it only when the letters are non-null.
	 */
	public int getSectionForPosition(int position){
		
		return mListData.get(position).getSortLetters().charAt(0);
	}
	
	/**
	 * Scans from the top and returns the first index whose uppercased first sort letter equals the
	 * section, or -1 when none match. Rows with null letters are skipped.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mListData.get(i).getSortLetters();
			if(sortStr!=null){
				 char firstChar = sortStr.toUpperCase().charAt(0);
				 if (firstChar == section) {
					 return i;
				 }
			}
		}
		return -1;
		
	}
	
	private String getAlpha(String str) {
		// Takes the first non-blank character in upper case and returns it only if it is A to Z,
		// otherwise "#". For example, " bob" gives "B" and "3x" gives "#". A blank string throws
		// StringIndexOutOfBoundsException.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
		return sortStr;
		} else {
		return "#";
		}
	}
	
	private class Filter{
		private String StringFilter(String str) {  
	        // The character class covers ASCII and full-width punctuation, the space inside "&
	        // amp;", and any digit, so all of these are deleted rather than replaced.
	        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？\\d]";    
	        Pattern p = Pattern.compile(regEx);    
	        Matcher m = p.matcher(str);    
	        return m.replaceAll("").trim();   
	    } 
	}

}
