/*
 * Wires the five menu rows of GroupActivity's layout to its five click methods. inject looks up
 * each row id, failing with the quoted method description when the view is absent. It then
 * attaches a ButterKnife debouncing listener that forwards to the matching method. reset has
 * nothing to clear, because no view is stored on the target.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class GroupActivity$$ViewInjector<T extends GroupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relative_customer, "method 'onClickCustomer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base drops clicks that arrive before it re-enables itself, so a quick
        // repeat tap does not start a second screen.
        @Override public void doClick(View view) {
          target.onClickCustomer();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_job, "method 'onClickJob'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickJob();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_follow, "method 'onClickFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickFollow();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_reward, "method 'onClickReward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickReward();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_contact, "method 'onClickContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickContact();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
