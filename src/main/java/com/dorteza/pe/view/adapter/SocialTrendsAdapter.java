/*
 * Backs a list that shows one news post followed by its comments. Position 0 renders the post:
 * author, text, images, praise and comment counts, and the avatars of people who praised it. Each
 * later position renders one comment. refreshData swaps in both the post and the comment list and
 * asks the list to redraw. getView then inflates one of two layouts by view type, caches the found
 * views in a ViewHolder kept as the view's tag, and fills them. Clicks on the praise count, the
 * author's avatar and the praisers' avatars go to the listener given to setOkBtnLintener, which
 * has to be set before any of those clicks.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsComment;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.CircleImgContainer;
import com.dorteza.pe.view.ColumnImgContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情 Adapter
 * 
 */
public class SocialTrendsAdapter extends BaseAdapter {
	private Context ctx;

	/**
	 * Starts as an empty list, so getCount returns 1 (only the post row) before refreshData runs.
	 * refreshData later stores the caller's list object in its place.
	 */
	private List<JNewsComment> jNewsComments = new ArrayList<JNewsComment>();
	private JNews jNews;

	public SocialTrendsAdapter(Context context) {
		ctx = context;
	}

	/**
	 * The post may be null; getView then leaves the header's labels as they were. The comment list
	 * is read directly by getCount and getView on every redraw.
	 */
	public void refreshData(JNews mjNews, List<JNewsComment> mjNewsComments) {
		jNews = mjNews;
		jNewsComments = mjNewsComments;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// One layout for the post header (VIEW_TOP) and one for comment rows (VIEW_BOTTOM). It
		// must cover every value getItemViewType returns so recycled views only come back for rows
		// of the same type.
		return 2;
	}

	@Override
	public int getCount() {
		// Adds one row for the post header; for example, 3 comments give 4 rows, and positions 1
		// to 3 show comments 0 to 2.
		return jNewsComments.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {

		// Shifts by one because position 0 is the header and has no comment of its own.
		return jNewsComments.get(position - 1);
	}

	@Override
	public int getItemViewType(int position) {

		if (position == 0) {
			return VIEW_TOP;
		} else {
			return VIEW_BOTTOM;
		}
	}

	/**
	 * One holder type serves both layouts. Only the fields found for the row's view type are
	 * filled; the rest stay null.
	 */
	public class ViewHolder {
		TextView tvUserName;
		CircleImageView userImg;
		TextView tvContext, tvTime, tvUserSub, tvUserArea, commCount,comCount;
		ColumnImgContainer tvImg;
		TextView story_favorite_count;
		CircleImgContainer lib_img_circle;
		TextView commentLayout;
		LinearLayout layout_praise;
		View lib_line_par;
		RelativeLayout listview_layout;

		RelativeLayout rl_layout;
		CircleImageView comUserView;
		TextView comUserName, comTime, comContent;

		private ViewHolder() {}
	}

	private static final int VIEW_TOP = 0;
	private static final int VIEW_BOTTOM = 1;

	private static final String TAG = "SocialTrendsAdapter";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);

		ViewHolder holder = null;
		// The two view types keep recycled views apart, so a convertView passed in always carries
		// a holder whose fields match this row's type.
		if (convertView == null) {

			holder = new ViewHolder();
			switch (type) {
			case VIEW_TOP:
				// Inflating with a null parent means the layout_* attributes of the layout's root
				// are not applied.
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.activity_social_detail, null);

				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.lib_item_user);
				holder.userImg = (CircleImageView) convertView
						.findViewById(R.id.socail_user_img);
				holder.tvUserSub = (TextView) convertView
						.findViewById(R.id.lib_item_sub);
				holder.tvUserArea = (TextView) convertView
						.findViewById(R.id.lib_item_area);
				holder.tvContext = (TextView) convertView
						.findViewById(R.id.list_view_item_conent);
				holder.tvImg = (ColumnImgContainer) convertView
						.findViewById(R.id.lib_img_container);

				holder.tvTime = (TextView) convertView
						.findViewById(R.id.lib_item_time);
				holder.story_favorite_count = (TextView) convertView
						.findViewById(R.id.story_favorite_count);
				holder.lib_img_circle = (CircleImgContainer) convertView
						.findViewById(R.id.lib_img_circle);

				holder.commentLayout = (TextView) convertView
						.findViewById(R.id.story_comment_count);
				holder.layout_praise = (LinearLayout) convertView
						.findViewById(R.id.layout_praise);
				holder.lib_line_par = convertView
						.findViewById(R.id.lib_line_par);
				holder.listview_layout = (RelativeLayout) convertView
						.findViewById(R.id.listview_layout);
				holder.listview_layout.setBackgroundColor(ctx.getResources()
						.getColor(R.color.white));
				break;
			case VIEW_BOTTOM:
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.view_social_message_list, null);
				holder.rl_layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_layout);
				holder.comUserView = (CircleImageView) convertView
						.findViewById(R.id.message_cir);
				holder.comUserName = (TextView) convertView
						.findViewById(R.id.message_name);
				holder.comCount = (TextView) convertView
						.findViewById(R.id.message_count);
				holder.comTime = (TextView) convertView
						.findViewById(R.id.message_time);
				holder.comContent = (TextView) convertView
						.findViewById(R.id.message_content);
				break;

			default:
				break;
			}
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {
		case VIEW_TOP:
			// Captured before the null check so the click listeners below keep the post that was
			// bound. When jNews is null they pass null on.
			final JNews info = jNews;
			holder.listview_layout.setBackgroundColor(ctx.getResources()
					.getColor(R.color.white));
			if (jNews != null) {

				if (jNews.getPerson() != null) {

					holder.tvUserName.setText(jNews.getPerson().getName());
					holder.tvUserSub.setText(jNews.getPerson()
							.getIndustry_name());
					holder.tvUserArea.setText(jNews.getPerson().getCity());
					PhotoUtils.displayUserNetwork(holder.userImg, jNews
							.getPerson().getHanderUrl());

				} else {
					holder.tvUserName.setText("");
					holder.tvUserSub.setText("");
					holder.tvUserArea.setText("");
				}
				// Anchors the image block to whatever sits above it. With no text, the text view
				// is hidden and the images go directly below the avatar. Otherwise they go below
				// the text. The margin of 10 is in pixels.
				if (TextUtils.isEmpty(info.getText())) {

					holder.tvContext.setVisibility(View.GONE);

					RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp4.addRule(RelativeLayout.BELOW, R.id.socail_user_img);
					lp4.topMargin = 10;
					holder.tvImg.setLayoutParams(lp4);

				} else {

					holder.tvContext.setText(info.getText());
					holder.tvContext.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp4.addRule(RelativeLayout.BELOW,
							R.id.list_view_item_conent);
					lp4.topMargin = 10;
					holder.tvImg.setLayoutParams(lp4);

				}

				// A count of zero shows as empty text rather than "0"; the comment count below
				// follows the same rule.
				if (info.getTotalPraise() > 0) {
					holder.story_favorite_count.setText(info.getTotalPraise()
							+ "");
				} else {
					holder.story_favorite_count.setText("");
				}
				if (info.getTotalcomm() > 0) {
					holder.commentLayout.setText(info.getTotalcomm() + "");
				} else {
					holder.commentLayout.setText("");
				}

				// Only an Ispraise value of 1 shows the pressed praise icon; any other value shows
				// the normal one. setBounds is required because setCompoundDrawables draws using
				// the drawable's own bounds.
				if (info.getIspraise() == 1) {
					Drawable drawable = ctx.getResources().getDrawable(
							R.drawable.praise_perssed);

					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					holder.story_favorite_count.setCompoundDrawables(drawable,
							null, null, null);// 设置左图标
				} else {

					Drawable drawable = ctx.getResources().getDrawable(
							R.drawable.praise_nomal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					holder.story_favorite_count.setCompoundDrawables(drawable,
							null, null, null);// 设置左图标
				}
				holder.tvTime.setText(jNews.getCreatetimeStr());
				// Sets the text again even when the text view has been hidden above.
				holder.tvContext.setText(jNews.getText());

				Log.e("DEVTAG", "--------DETIAL KEY ALL = "+ jNews.getImages());
				holder.tvImg.inits(jNews.getImages());

				// The praise list must be non-null here. The praise area and its divider show only
				// when at least one praise exists.
				if (info.getPraise().size() > 0) {
					holder.lib_img_circle.init(info.getPraise(),
							info.getLikecount(), info.getId());
					holder.lib_img_circle
							.setListener(new CircleImgContainer.ImgListener() {
								@Override
								public void onClick(View v) {
									// The tapped avatar's lib_key_type tag picks the callback.
									// With type 0, the lib_key_u_object tag holds a JNewsPraise
									// for userSingleOnclick. With any other type, it holds an
									// Integer for userOnclick.
									int type = (Integer) v
											.getTag(R.id.lib_key_type);
									if (type == 0) {

										JNewsPraise p = (JNewsPraise) v
												.getTag(R.id.lib_key_u_object);
										okBtnLintener.userSingleOnclick(p);
									} else {
										Integer i = (Integer) v
												.getTag(R.id.lib_key_u_object);
										okBtnLintener.userOnclick(i);
									}
								}
							});
					holder.lib_line_par.setVisibility(View.VISIBLE);
					holder.layout_praise.setVisibility(View.VISIBLE);
					holder.layout_praise.setBackgroundColor(ctx.getResources()
							.getColor(R.color.white));

				} else {
					holder.lib_line_par.setVisibility(View.GONE);
					holder.layout_praise.setVisibility(View.GONE);
					holder.layout_praise.setBackgroundColor(ctx.getResources()
							.getColor(R.color.white));
				}
			}

			// =============== 点赞点击事件
			holder.story_favorite_count.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The handler is attached even when jNews is null, in which case the
						// listener receives null.
						okBtnLintener.OnPraise(info);
					}
				});
			holder.userImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						okBtnLintener.onUserImage(info);
					}
				});
			break;

		case VIEW_BOTTOM:

			// Skips filling when the list is empty, leaving the recycled row's old text in place.
			if (jNewsComments.size() > 0) {

				// Position minus one, because position 0 is the post header.
				JNewsComment comment = jNewsComments.get(position - 1);
				holder.comUserName.setText(comment.getPersonname());
				holder.comCount.setText(comment.getText());
				holder.comTime.setText(comment.getDateTime());

				// For a reply, the text becomes the reply label, then the target's name, a colon
				// and the comment. The first name length + 3 characters are colored. With name
				// "Ann", fend is 6. That covers the label, name and colon only when the reply
				// label is two characters long.
				if (comment.getReply_to() != null&& comment.getReply_to() > 0) {

					int fstart = 0;
					int fend = comment.getReplytoname().length() + 3;
					String bookingString = ctx.getString(R.string.reply)
							+ comment.getReplytoname() + ":" + comment.getText();

					SpannableString spanString = new SpannableString(bookingString);
					ForegroundColorSpan span = new ForegroundColorSpan(ctx
							.getResources().getColor(R.color.pinglun_blue));
					spanString.setSpan(span, fstart, fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.comContent.setText(spanString);

				} else {
					holder.comContent.setText(comment.getText());
				}

				// The avatar is reloaded on every bind, so a recycled row does not keep the
				// previous commenter's picture.
				PhotoUtils.displayUserNetwork(holder.comUserView,comment.getPersonimage());
			}
			break;
		}

		return convertView;
	}

	/**
	 * Returns true as soon as one praise's operator id, as text, equals the current user's stored
	 * "userid". It returns false for an empty list or no match.
	 */
	public boolean initPraise(List<JNewsPraise> praises) {
		for (JNewsPraise pra : praises) {
			Logger.Log("praises ===" + pra.getImage());
			if (pra.getOperid().toString()
					.equals(ModelManager.getUserModel().getUserState("userid"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Null until setOkBtnLintener is called. Every click handler in getView calls it without
	 * checking.
	 */
	private OnOkBtnLintener okBtnLintener;

	public interface OnOkBtnLintener {

		public void userSingleOnclick(JNewsPraise p);

		public void userOnclick(int userId);

		public void OnPraise(JNews jNews);

		public void onUserImage(JNews jNews);
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		this.okBtnLintener = l;
	}

}
