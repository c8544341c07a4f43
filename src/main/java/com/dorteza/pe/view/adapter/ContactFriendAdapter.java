/*
 * An ArrayAdapter over ContactFriend with two kinds of row. Model rows are headers that show only
 * the phone name. Other rows show an avatar, a name, a phone number and an action button that
 * either adds or invites, depending on status. getItemViewType chooses the kind, and getView
 * stores it under the R.id.key_position tag so that a recycled row of the other kind is inflated
 * again. Button clicks go to the OnOkBtnLintener given to setOkBtnLintener, along with the
 * contact's sysid and row position.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.ContactFriend;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

import java.util.List;

public class ContactFriendAdapter extends ArrayAdapter<ContactFriend> {

    /**
     * Type code for the add or invite contact rows.
     */
    private static final int VIEWTYPE = 1001;
    // 类型分割
    private static final int VIEWTYPTOP = 100;
    private List<ContactFriend> mListData;
    private Context ctx;
    private OnOkBtnLintener mOkBtnLintener;
    /**
     * Type of the row most recently bound by getView.
     */
    private int mark = 0;

    public ContactFriendAdapter(Context context, List<ContactFriend> objects) {
        super(context, R.string.no_data, objects);
        ctx = context;
        mListData = objects;
    }

    @Override
    public int getItemViewType(int position) {
        // isModel true gives 100 (a header row); false gives 1001 (a contact row).
        return mListData.get(position).isModel() ? VIEWTYPTOP : VIEWTYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Made final so the click listeners below can capture this row's position and item.
        final int pos = position;
        final ContactFriend info;
        int type = getItemViewType(position);
        int tmp = 0;
        // BaseAdapter reports one view type by default, so a recycled row may be of either kind;
        // its type is read back from the tag.
        if (convertView != null) {
            tmp = (Integer) convertView.getTag(R.id.key_position);
        }
        final ViewHolder holder;
        // A new row has tmp 0, which never matches, so it is inflated. A recycled header (100)
        // reused for a contact position (1001) is also inflated again.
        if (convertView == null || tmp != type) {
            holder = new ViewHolder();
            switch (type) {
                case VIEWTYPTOP:// 添加好友条目
                    convertView = LayoutInflater.from(ctx).inflate(R.layout.view_tobefriend, null);
                    holder.tv_list_friend = (TextView) convertView.findViewById(R.id.tv_list_friend);
                    break;
                case VIEWTYPE:// 邀请条目
                    convertView = LayoutInflater.from(ctx).inflate(R.layout.view_invitefriend, null);
                    holder.tv_right_text = (TextView) convertView.findViewById(R.id.tv_right_text);
                    holder.iv_right_img = (ImageView) convertView.findViewById(R.id.iv_right_img);
                    holder.invite_or_add = (LinearLayout) convertView.findViewById(R.id.invite_or_add);
                    holder.message_name = (TextView) convertView.findViewById(R.id.message_name);
                    holder.message_content = (TextView) convertView.findViewById(R.id.message_content);
                    holder.userImg = (CircleImageView) convertView.findViewById(R.id.message_cir);
                    break;
            }
            // The holder goes in the default tag and the row type under key_position, so both can
            // be read back on reuse.
            convertView.setTag(holder);
            convertView.setTag(R.id.key_position, type);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case VIEWTYPTOP:// 添加好友条目
                holder.tv_list_friend.setText(mListData.get(position).getPhonename());
                break;
            case VIEWTYPE:// 邀请条目
                if (mListData != null && mListData.size() > 0) {
                    info = mListData.get(position);
                    PhotoUtils.displayUserNetwork(holder.userImg, info.getBoxhander());
                    // 添加
                    if (info.getStatus() == 1) {
                        // Set on every bind, so a recycled row's listener refers to this row's
                        // sysid and position.
                        holder.invite_or_add.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOkBtnLintener.addFriend(info.getSysid(), pos);

                            }
                        });
                        // 已添加
                        if (info.getIssendadd() == 1) {
                            holder.tv_right_text.setVisibility(View.GONE);
                            holder.iv_right_img.setBackgroundResource(R.drawable.icon_tick);
                            holder.invite_or_add.setClickable(false);
                        } else {
                            holder.invite_or_add.setClickable(true);
                            holder.tv_right_text.setVisibility(View.VISIBLE);
                            holder.tv_right_text.setText("添加");
                            holder.iv_right_img.setBackgroundResource(R.drawable.icon_add_friend);
                        }

                        holder.message_name.setText(info.getPhonename());
                        holder.message_content.setText(info.getPhoneno());
                    } else if (info.getStatus() == 0) {// 邀请

                        holder.invite_or_add.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {// 邀请接口
                                mOkBtnLintener.inviteFriend(info.getSysid(), pos);
                            }
                        });
                        // Same ordering as the add case: disabling after the listener is set keeps
                        // a sent invite from being tapped again.
                        if (info.getIssendadd() == 1) {// 已发送
                            holder.invite_or_add.setClickable(false);
                            holder.tv_right_text.setVisibility(View.GONE);
                            holder.iv_right_img.setBackgroundResource(R.drawable.icon_tick);
                        } else {// 邀请显示
                            holder.invite_or_add.setClickable(true);
                            holder.tv_right_text.setVisibility(View.VISIBLE);
                            holder.tv_right_text.setText("邀请");
                            holder.iv_right_img.setBackgroundResource(R.drawable.invite_friend_right);
                        }

                        holder.message_name.setText(info.getPhonename());
                        holder.message_content.setText(info.getPhoneno());
                    }
                }
                break;

            default:
                break;
        }

        mark = type;
        return convertView;
    }

    static class ViewHolder {
        TextView tv_list_friend;
        TextView tv_right_text;
        ImageView iv_right_img;
        LinearLayout invite_or_add;
        TextView message_name;
        TextView message_content;
        CircleImageView userImg;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private ViewHolder() {
        }
    }

    /**
     * Must be set before any add or invite button is tapped.
     */
    public void setOkBtnLintener(OnOkBtnLintener l) {
        this.mOkBtnLintener = l;
    }

    /**
     * Both methods receive the contact's sysid and row position, whatever their parameter names
     * say.
     */
    public interface OnOkBtnLintener {
        void inviteFriend(int strPhoneno, int position);

        void addFriend(int phoneno, int position);
    }
}
