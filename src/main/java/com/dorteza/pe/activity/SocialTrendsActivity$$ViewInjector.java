/*
 * Binds the six view fields of SocialTrendsActivity to their views in the layout, and clears them
 * again. inject finds each view by its resource id with findRequiredView and casts it with
 * castView. Both calls get a field description for their failure messages. reset sets the same
 * fields back to null. inject must run before the activity reads any of these fields.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.view.EmotionEditText;
import com.dorteza.pe.view.RefreshListView;

public class SocialTrendsActivity$$ViewInjector<T extends SocialTrendsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.turnToAudioBtn, "field 'turnToAudioBtn'");
    target.turnToAudioBtn = (Button) finder.castView(view, R.id.turnToAudioBtn, "field 'turnToAudioBtn'");
    view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn'");
    target.sendBtn = (Button) finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
    // The id and the field name are paired per field and need not match: trends_list fills
    // myListView and textEdit fills contentEdit.
    view = finder.findRequiredView(source, R.id.trends_list, "field 'myListView'");
    target.myListView = (RefreshListView) finder.castView(view, R.id.trends_list, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.textEdit, "field 'contentEdit'");
    target.contentEdit = (EmotionEditText) finder.castView(view, R.id.textEdit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = (ImageButton) finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
  }

  @Override public void reset(T target) {
    target.bottomLayout = null;
    target.turnToAudioBtn = null;
    target.sendBtn = null;
    target.myListView = null;
    target.contentEdit = null;
    target.search_back_btn = null;
  }
}
