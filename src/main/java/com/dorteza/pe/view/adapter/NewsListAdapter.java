/*
 * Adapts a list of JNews items to feed rows that show the author, text, images, time, and praise
 * and comment counters. getView inflates a row only when none is recycled, keeps its views in a
 * ViewHolder stored as the row's tag, and refills that holder from the item at the requested
 * position on every call. Taps on the praise count, comment count and avatar go to the
 * OnOkBtnLintener registered through setOkBtnLintener. initPraise separately checks whether the
 * current user appears in a praise list.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.ColumnImgContainer;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<JNews> {
    /**
     * Read inside the click handlers built in getView, so setOkBtnLintener must be called before a
     * user can tap a row.
     */
    private OnOkBtnLintener okBtnLintener;


    public NewsListAdapter(Context ctx) {
        super(ctx);

    }


    /**
     * Caches the row's child views so that a recycled row skips the lookups; ButterKnife fills the
     * annotated fields in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.lib_item_time)
        TextView tvTime;
        @InjectView(R.id.story_comment_count)
        TextView commentLayout;
        @InjectView(R.id.lib_img_container)
        ColumnImgContainer tvImg;
        @InjectView(R.id.socail_user_img)
        CircleImageView userImg;
        @InjectView(R.id.lib_item_area)
        TextView tvUserArea;
        @InjectView(R.id.lib_item_user)
        TextView tvUserName;
        @InjectView(R.id.list_view_item_conent)
        TextView tvContext;
        @InjectView(R.id.story_favorite_count)
        TextView story_favorite_count;
        @InjectView(R.id.lib_item_sub)
        TextView tvUserSub;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }









    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final int pos = position;
        // A null convertView means no row can be reused, so a new row is inflated and its holder
        // attached as its tag; otherwise the holder saved with the recycled row is read back.
        if (convertView==null) {
            convertView= LayoutInflater.from(ctx).inflate(R.layout.activity_social_list, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty or null list the row is returned without any binding.
        if(datas != null && datas.size() >0) {
            final  JNews info =datas.get(position);
            if (info != null){
                JPerson userInfo =   info.getPerson();
                if (userInfo!=null){
                    holder.tvUserName.setText(userInfo.getName());
                    holder.tvUserSub.setText(userInfo.getIndustry_name());
                    holder.tvUserArea.setText(userInfo.getCity());
                    PhotoUtils.displayUserNetwork(holder.userImg, userInfo.getHanderUrl());
                } else {
                    // Without a person, the author fields are blanked and the default avatar is
                    // shown, so a recycled row does not keep the previous item's author.
                    holder.tvUserName.setText("");
                    holder.tvUserSub.setText("");
                    holder.tvUserArea.setText("");
                    holder.userImg.setImageResource(R.drawable.default_user_avtar_new);
                }

                holder.tvContext.setText(info.getText());

                holder.tvImg.inits(datas.get(position).getImages());
                holder.tvTime.setText(info.getCreatetimeStr());

                // A count is written only when it is positive: a total of 3 shows "3", while 0
                // writes an empty string, which also clears a number left on a recycled row.
                if (info.getTotalPraise()>0) {
                    holder.story_favorite_count.setText("" +info.getTotalPraise());
                }else {
                    holder.story_favorite_count.setText("");
                }

                //点赞
                if (info.getIspraise()==1){
                    // An Ispraise value of 1 picks the pressed icon; any other value picks the
                    // normal one.
                    Drawable nav_up=ctx.getResources().getDrawable(R.drawable.praise_perssed);
                    // setCompoundDrawables draws the icon within the drawable's own bounds, so
                    // they are set to its minimum size first; without them the icon has no size.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    holder.story_favorite_count.setCompoundDrawables(nav_up, null, null, null);

                }else {
                    Drawable nav_up=ctx.getResources().getDrawable(R.drawable.praise_nomal);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    holder.story_favorite_count.setCompoundDrawables(nav_up, null, null, null);
                }


                //评论
                if (info.getTotalcomm()>0) {
                    holder.commentLayout.setText("" + info.getTotalcomm());
                }else {
                    holder.commentLayout.setText("");
                }



                // 点赞
                holder.story_favorite_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // info and pos are captured on each bind, and the listener is replaced
                         // whenever the row is reused, so a tap reports the item the row currently
                         // shows.
                         okBtnLintener.OnPraise(info, pos);

                    }
                });
                // 评论
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        okBtnLintener.onComment(info, pos);

                    }
                });

                holder.userImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        okBtnLintener.onUserImage(info);
                    }
                });


             }


        }

        

        
        
        return convertView;
    }
    /**
     * Returns true at the first entry whose operid, as a string, equals the "userid" state of the
     * current user model; an empty list gives false.
     */
    public boolean initPraise(List<JNewsPraise> praiseList){
          boolean ispraise=false;
        for(JNewsPraise praisetem : praiseList ){
             if (praisetem.getOperid().toString().equals(ModelManager.getUserModel().getUserState("userid"))) {
                   ispraise=true;
                 break;
            }
        }
        return ispraise;
    }


    public void setOkBtnLintener(OnOkBtnLintener listener){
        okBtnLintener=listener;
    }
    /**
     * Praise and comment taps pass the item and its row position; an avatar tap passes only the
     * item.
     */
    public interface OnOkBtnLintener {
        public void OnPraise(JNews news,int position);
        public void onComment(JNews news,int position );
        public void onUserImage(JNews news );
    }
}
