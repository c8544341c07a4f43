/*
 * Binds the post-composing screen's views to fields of the target activity and connects the back,
 * picture and publish views to its onBack, onPicture and onSave handlers. inject must run after
 * the activity's layout is set, because every view is looked up by id in that layout. reset sets
 * the same eight fields back to null.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class SocailPublishActivity$$ViewInjector<T extends SocailPublishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and its message includes the
    // given description string, so a missing view stops injection instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.search_back_btn, "field 'cancelBtn' and method 'onBack'");
    target.cancelBtn = (ImageButton) finder.castView(view, R.id.search_back_btn, "field 'cancelBtn'");
    // The debouncing listener ignores further clicks until its re-enable step runs, so one tap
    // calls onBack at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.picture_btn, "field 'pictureBtn' and method 'onPicture'");
    target.pictureBtn = (ImageButton) finder.castView(view, R.id.picture_btn, "field 'pictureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPicture();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title_text, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.publish_content, "field 'edContent'");
    target.edContent = (EditText) finder.castView(view, R.id.publish_content, "field 'edContent'");
    view = (View) finder.findRequiredView(source, R.id.publish_relative, "field 'publishLayout'");
    target.publishLayout = (RelativeLayout) finder.castView(view, R.id.publish_relative, "field 'publishLayout'");
    view = (View) finder.findRequiredView(source, R.id.range_btn, "field 'subBtn'");
    target.subBtn = (ImageButton) finder.castView(view, R.id.range_btn, "field 'subBtn'");
    // The view with id btsearch becomes publishBtn, and clicking it runs onSave, which starts the
    // upload-and-post flow.
    view = (View) finder.findRequiredView(source, R.id.btsearch, "field 'publishBtn' and method 'onSave'");
    target.publishBtn = (Button) finder.castView(view, R.id.btsearch, "field 'publishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSave();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_size, "field 'text_size'");
    target.text_size = (TextView) finder.castView(view, R.id.text_size, "field 'text_size'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.cancelBtn = null;
    target.pictureBtn = null;
    target.tvTitle = null;
    target.edContent = null;
    target.publishLayout = null;
    target.subBtn = null;
    target.publishBtn = null;
    target.text_size = null;
  }
}
