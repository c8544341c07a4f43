/*
 * Binds the views of the inflated reward detail layout to the matching fields of a
 * RewardDetailFragment, wires five buttons to its click handlers, and can later undo the field
 * binding. inject looks up each view by resource id through the ButterKnife Finder, casts it to
 * the field's declared type and stores it on the target. The string passed with each lookup names
 * the field, and any method, so a missing view or a wrong type can be reported. reset sets the
 * same 26 fields back to null, so it must mirror inject whenever a binding is added or removed.
 */
package com.dorteza.pe.reward.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;
import com.dorteza.pe.view.AutoHeightListView;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.MyGridView;

/**
 * The type bound lets inject and reset write the fragment's package-private fields directly, which
 * works only because this class is in the same package.
 */
public class RewardDetailFragment$$ViewInjector<T extends RewardDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups in a fixed order; findRequiredView fails as soon as an id is absent from
   * source, so the first missing view stops the rest and leaves earlier fields already set. The
   * local view is reused for every lookup, which is why each listener is attached right after its
   * cast, while view still refers to that button.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btAccept is both stored and given a click listener, so the description names both bindings
    // that depend on this id.
    view = finder.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'onAcceptClick'");
    target.btAccept = (Button) finder.castView(view, R.id.btAccept, "field 'btAccept'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls onAcceptClick
    // only once; target is final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAcceptClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtPersonName, "field 'txtPersonName'");
    target.txtPersonName = (TextView) finder.castView(view, R.id.txtPersonName, "field 'txtPersonName'");
    view = finder.findRequiredView(source, R.id.txtRewardArea, "field 'txtRewardArea'");
    target.txtRewardArea = (TextView) finder.castView(view, R.id.txtRewardArea, "field 'txtRewardArea'");
    // The layout id edtRewardComment feeds the field edtComment; renaming either side means
    // changing the id and the field name here and in reset.
    view = finder.findRequiredView(source, R.id.edtRewardComment, "field 'edtComment'");
    target.edtComment = (EditText) finder.castView(view, R.id.edtRewardComment, "field 'edtComment'");
    view = finder.findRequiredView(source, R.id.txtPublisDate, "field 'txtPublisDate'");
    target.txtPublisDate = (TextView) finder.castView(view, R.id.txtPublisDate, "field 'txtPublisDate'");
    view = finder.findRequiredView(source, R.id.lay_bottom_bar_comment, "field 'lay_bottom_bar_comment'");
    target.lay_bottom_bar_comment = (LinearLayout) finder.castView(view, R.id.lay_bottom_bar_comment, "field 'lay_bottom_bar_comment'");
    view = finder.findRequiredView(source, R.id.txtCommentCount, "field 'txtCommentCount'");
    target.txtCommentCount = (TextView) finder.castView(view, R.id.txtCommentCount, "field 'txtCommentCount'");
    view = finder.findRequiredView(source, R.id.txtRemainDate, "field 'txtRemainDate'");
    target.txtRemainDate = (TextView) finder.castView(view, R.id.txtRemainDate, "field 'txtRemainDate'");
    view = finder.findRequiredView(source, R.id.gridRewardImage, "field 'gridRewardImage'");
    target.gridRewardImage = (MyGridView) finder.castView(view, R.id.gridRewardImage, "field 'gridRewardImage'");
    // Same find, cast and listen pattern as btAccept, routing clicks to onCommentMyReward.
    view = finder.findRequiredView(source, R.id.btCommentMyReward, "field 'btCommentMyReward' and method 'onCommentMyReward'");
    target.btCommentMyReward = (Button) finder.castView(view, R.id.btCommentMyReward, "field 'btCommentMyReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentMyReward();
      }
    });
    view = finder.findRequiredView(source, R.id.txtRewardDes, "field 'txtRewardDes'");
    target.txtRewardDes = (TextView) finder.castView(view, R.id.txtRewardDes, "field 'txtRewardDes'");
    view = finder.findRequiredView(source, R.id.txtPublishAnswer, "field 'txtPublishAnswer'");
    target.txtPublishAnswer = (TextView) finder.castView(view, R.id.txtPublishAnswer, "field 'txtPublishAnswer'");
    view = finder.findRequiredView(source, R.id.lay_bottom_bar_theirs, "field 'lay_bottom_bar_theirs'");
    target.lay_bottom_bar_theirs = (LinearLayout) finder.castView(view, R.id.lay_bottom_bar_theirs, "field 'lay_bottom_bar_theirs'");
    view = finder.findRequiredView(source, R.id.txtAcceptCount, "field 'txtAcceptCount'");
    target.txtAcceptCount = (TextView) finder.castView(view, R.id.txtAcceptCount, "field 'txtAcceptCount'");
    view = finder.findRequiredView(source, R.id.txtPositonName, "field 'txtPositonName'");
    target.txtPositonName = (TextView) finder.castView(view, R.id.txtPositonName, "field 'txtPositonName'");
    view = finder.findRequiredView(source, R.id.btComment, "field 'btComment' and method 'onCommentClick'");
    target.btComment = (Button) finder.castView(view, R.id.btComment, "field 'btComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick();
      }
    });
    // The layout id btSendComment maps to the field btSend, and its clicks go to
    // onSendCommentClick.
    view = finder.findRequiredView(source, R.id.btSendComment, "field 'btSend' and method 'onSendCommentClick'");
    target.btSend = (Button) finder.castView(view, R.id.btSendComment, "field 'btSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSendCommentClick();
      }
    });
    // The layout id is spelled lay_bottom_bar_selft while the field is lay_bottom_bar_self; both
    // spellings must stay as they are for the lookup and the assignment to match.
    view = finder.findRequiredView(source, R.id.lay_bottom_bar_selft, "field 'lay_bottom_bar_self'");
    target.lay_bottom_bar_self = (LinearLayout) finder.castView(view, R.id.lay_bottom_bar_selft, "field 'lay_bottom_bar_self'");
    view = finder.findRequiredView(source, R.id.btChat, "field 'btChat' and method 'onChatClick'");
    target.btChat = (Button) finder.castView(view, R.id.btChat, "field 'btChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtRewardIndustry, "field 'txtRewardIndustry'");
    target.txtRewardIndustry = (TextView) finder.castView(view, R.id.txtRewardIndustry, "field 'txtRewardIndustry'");
    view = finder.findRequiredView(source, R.id.txtRewardCount, "field 'txtRewardCount'");
    target.txtRewardCount = (TextView) finder.castView(view, R.id.txtRewardCount, "field 'txtRewardCount'");
    view = finder.findRequiredView(source, R.id.txtRewardTitle, "field 'txtRewardTitle'");
    target.txtRewardTitle = (TextView) finder.castView(view, R.id.txtRewardTitle, "field 'txtRewardTitle'");
    view = finder.findRequiredView(source, R.id.listComment, "field 'listComment'");
    target.listComment = (AutoHeightListView) finder.castView(view, R.id.listComment, "field 'listComment'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = (CircleImageView) finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txtFavoriteCount, "field 'txtFavoriteCount'");
    target.txtFavoriteCount = (TextView) finder.castView(view, R.id.txtFavoriteCount, "field 'txtFavoriteCount'");
    // The last button binding, wired to onFavoriteClick in the same way as the other four
    // listeners.
    view = finder.findRequiredView(source, R.id.btFavorite, "field 'btFavorite' and method 'onFavoriteClick'");
    target.btFavorite = (Button) finder.castView(view, R.id.btFavorite, "field 'btFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFavoriteClick();
      }
    });
  }

  /**
   * Clears the view references inject assigned, in the same order, so the fragment stops holding
   * the views once reset is called; the click listeners set on those views are not removed here.
   */
  @Override public void reset(T target) {
    target.btAccept = null;
    target.txtPersonName = null;
    target.txtRewardArea = null;
    target.edtComment = null;
    target.txtPublisDate = null;
    target.lay_bottom_bar_comment = null;
    target.txtCommentCount = null;
    target.txtRemainDate = null;
    target.gridRewardImage = null;
    target.btCommentMyReward = null;
    target.txtRewardDes = null;
    target.txtPublishAnswer = null;
    target.lay_bottom_bar_theirs = null;
    target.txtAcceptCount = null;
    target.txtPositonName = null;
    target.btComment = null;
    target.btSend = null;
    target.lay_bottom_bar_self = null;
    target.btChat = null;
    target.txtRewardIndustry = null;
    target.txtRewardCount = null;
    target.txtRewardTitle = null;
    target.listComment = null;
    target.imgAvatar = null;
    target.txtFavoriteCount = null;
    target.btFavorite = null;
  }
}
