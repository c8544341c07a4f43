/*
 * Binds the views of the SocialFragment layout to the fragment's fields and connects click
 * handlers to its methods. inject looks up each id in the source through the Finder, casts the
 * view to the field's widget type, and for clickable ids attaches a DebouncingOnClickListener that
 * calls the matching fragment method. reset sets the same fields back to null so the fragment lets
 * go of its views. inject has to run before any of those fields are read, or they stay null.
 */
package com.dorteza.pe.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class SocialFragment$$ViewInjector<T extends SocialFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
      // One View variable is reused for every lookup. Each description string names the field or
      // method tied to the id, so the Finder can report which binding failed when a view is
      // missing or has the wrong type.
      View view;
      view = (View) finder.findRequiredView(source, R.id.contacts_list_power, "field 'titleLayout'");
      target.titleLayout = (LinearLayout) finder.castView(view, R.id.contacts_list_power, "field 'titleLayout'");
      view = (View) finder.findRequiredView(source, R.id.favoriate_con, "field 'postBtn' and method 'PostOnClick'");
      target.postBtn = (Button) finder.castView(view, R.id.favoriate_con, "field 'postBtn'");
      // The listener goes on the same looked-up view that was stored in postBtn, so the field and
      // the click handler always refer to one widget. The debouncing listener filters out rapid
      // repeat clicks before calling PostOnClick.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.PostOnClick();
          }
        });
      view = (View) finder.findRequiredView(source, R.id.favoriate_cus, "field 'socailBtn' and method 'SocalOnClick'");
      target.socailBtn = (RelativeLayout) finder.castView(view, R.id.favoriate_cus, "field 'socailBtn'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.SocalOnClick();
          }
        });
      view = (View) finder.findRequiredView(source, R.id.plan_tab_cursor, "field 'cursor'");
      target.cursor = (ImageView) finder.castView(view, R.id.plan_tab_cursor, "field 'cursor'");
      view = (View) finder.findRequiredView(source, R.id.favoriate_Pager, "field 'viewPager'");
      target.viewPager = (ViewPager) finder.castView(view, R.id.favoriate_Pager, "field 'viewPager'");
      view = (View) finder.findRequiredView(source, R.id.open_menu, "field 'open_menu'");
      target.open_menu = (ImageButton) finder.castView(view, R.id.open_menu, "field 'open_menu'");
      view = (View) finder.findRequiredView(source, R.id.sail_img, "field 'sail_img'");
      target.sail_img = (ImageView) finder.castView(view, R.id.sail_img, "field 'sail_img'");
      view = (View) finder.findRequiredView(source, R.id.sail_tv, "field 'sail_tv'");
      target.sail_tv = (TextView) finder.castView(view, R.id.sail_tv, "field 'sail_tv'");
      // btsearch gets only a click handler and no field, which is why reset has nothing to clear
      // for it.
      view = (View) finder.findRequiredView(source, R.id.btsearch, "method 'publishOnclick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View view
          ) {

            target.publishOnclick();
          }
        });
    }
    
    /**
     * Clears exactly the eight fields that inject assigned. The listeners stay attached to the
     * views themselves.
     */
    @Override public void reset(T target) {
      target.titleLayout = null;
      target.postBtn = null;
      target.socailBtn = null;
      target.cursor = null;
      target.viewPager = null;
      target.open_menu = null;
      target.sail_img = null;
      target.sail_tv = null;
    }
  }
