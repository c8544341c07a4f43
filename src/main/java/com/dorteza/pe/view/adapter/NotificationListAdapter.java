/*
 * Adapts JNews notification items to rows that show who acted on an item, together with the item
 * itself. getView reuses or inflates a row with its cached ViewHolder and then picks a branch. An
 * item with a non-empty comments string is shown as a comment, using the first entry of its
 * comment list for the avatar, name, time and text. Any other item is shown as a praise, using the
 * first praise entry under a fixed red label. Both branches then show the item's first image and
 * its text.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

public class NotificationListAdapter extends BaseListAdapter<JNews> {
    public NotificationListAdapter(Context context) {
        super(context);
    }


    static  class ViewHolder{
        @InjectView(R.id.friend_name)
        TextView friend_name;
        @InjectView(R.id.list_view_item_conent)
        TextView message_content;
        @InjectView(R.id.lib_item_time)
        TextView itemTime;
        @InjectView(R.id.friend_cir)
        CircleImageView friend_cir;
        @InjectView(R.id.comm_img_f)
        ImageView commImg;
        @InjectView(R.id.comm_content)
        TextView commontent;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is passed in; a reused row carries its holder as
        // its tag.
        if (convertView==null){
            convertView=LayoutInflater.from(ctx).inflate(R.layout.view_notification_list_item, null);
             holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(datas != null && datas.size() >0){
            JNews info = datas.get(position);
            if(info!=null ){
                if (info.getComments()!=null &&
                        !info.getComments().equalsIgnoreCase("")&& info.getComments().length()>0 ){
                    if (info.getNewscomments()!=null && info.getNewscomments().size()>0){
                        // A missing avatar clears the image, so a recycled row does not keep
                        // another person's picture.
                        if (info.getNewscomments().get(0).getPersonimage()!=null) {
                            PhotoUtils.displayUserNetwork(holder.friend_cir, info.getNewscomments().get(0).getPersonimage());
                        } else {
                            holder.friend_cir.setImageDrawable(null);
                        }
                    holder.friend_name.setText(info.getNewscomments().get(0).getPersonname());
                    holder.itemTime.setText(info.getNewscomments().get(0).getDateTime());
                    holder.message_content.setText(info.getNewscomments().get(0).getText());
                    }

                    // Comment text is grey, which resets the red that the praise branch may have
                    // left on a reused row.
                    holder.message_content.setTextColor(Color.parseColor("#ff666666"));

                }else {
                    holder.message_content.setText("点赞了");
                    holder.message_content.setTextColor(Color.parseColor("#ff0000"));
                    // Only the first praise entry is shown; when the list is null or empty, only
                    // the label is set.
                    if (info.getPraise()!=null && info.getPraise().size()>0){
                        if (info.getPraise().get(0).getImage()!=null) {
                            PhotoUtils.displayUserNetwork(holder.friend_cir, info.getPraise().get(0).getImage());
                        } else {
                            holder.friend_cir.setImageDrawable(null);
                        }
                        holder.friend_name.setText(info.getPraise().get(0).getPraisename());
                        holder.itemTime.setText(info.getPraise().get(0).getCreatetimestr());
                    }
                }
                // images is split on commas: for "a.jpg,b.jpg" the first piece, "a.jpg", goes
                // through AliYunUtil's getUrl before display, while a value of only commas, such
                // as ",", splits to an empty array and no image is loaded.
                String[] new_img=  info.getImages().split(",");
                if (new_img.length>0){
                //图片
                    PhotoUtils.displayImageNetwork(holder.commImg, AliYunUtil.getIntance().getUrl(new_img[0]));
                }
                holder.commontent.setText(info.getText());



            }
        }




        return convertView;
    }
}
