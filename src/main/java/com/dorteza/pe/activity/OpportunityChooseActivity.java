/*
 * Lets the user pick one of seven work-status options and hands the choice back to the calling
 * screen. Tapping a row stores its text, its position and a status code in shared fields and
 * highlights that row. The title-bar right button packs those three fields into a result intent
 * and finishes. On launch, initValues preselects a row from the caller's extras by simulating
 * clicks, so it needs the views found and the listeners attached first. Rows two to five sit in
 * the long-time section and rows six and seven in the no-work section, and each section opens and
 * closes on its own flag.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.R;

public class OpportunityChooseActivity extends BaseActivity {
	/**
	 * Extra key for the chosen row's text, used only in the result intent.
	 */
	private static final String KEY_CHOOSE_CONTENT = "choose_content";
	private TextView title_text, opp_obvious, rank_obvious, famous_company,
			whatever, nobother, cancommunion, recent_change_job;
	private ImageButton search_back_btn, me_info_work_longtime,
			me_info_work_nowork;
	private Button title_bar_right_btn;
	private LinearLayout longtimeLayout, noworkLayout, longJob, noJob,
			opp_obvious_ll, rank_obvious_ll, famous_company_ll, whatever_ll,
			nobother_ll, cancommunion_ll, recent_change_job_ll;
	/**
	 * Open state of the long-time section; the no-work section keeps its own flag. Each starts
	 * false, so the first toggle of a section after launch opens it.
	 */
	private boolean isopen = false;
	private boolean isNoworkOpen = false;
	/**
	 * Text of the last tapped row; it stays null until a row is tapped, and null is what gets
	 * returned then.
	 */
	private String content;
	/**
	 * Position of the chosen row, 1 to 7, in the same numbering initValues reads back; 0 means
	 * nothing is chosen.
	 */
	private int selectId;
	// work status code returned to the caller
	private int curr_status_id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of these calls matters: initValues calls performClick, which only works once
		// initFindById has filled the view fields and initListener has attached handlers to them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opp_choose);
		initFindById();
		initListener();
		initValues();
	}

	/**
	 * Every field used later is looked up here, so a view missing from activity_opp_choose leaves
	 * its field null, and the first listener or click on it throws.
	 */
	private void initFindById() {
		title_text = (TextView) findViewById(R.id.title_text);
		search_back_btn = (ImageButton) findViewById(R.id.search_back_btn);
		title_bar_right_btn = (Button) findViewById(R.id.title_bar_right_btn);

		me_info_work_longtime = (ImageButton) findViewById(R.id.me_info_work_longtime);
		me_info_work_nowork = (ImageButton) findViewById(R.id.me_info_work_nowork);
		longtimeLayout = (LinearLayout) findViewById(R.id.longtimeLayout);
		noworkLayout = (LinearLayout) findViewById(R.id.noworkLayout);
		opp_obvious = (TextView) findViewById(R.id.opp_obvious);
		rank_obvious = (TextView) findViewById(R.id.rank_obvious);
		famous_company = (TextView) findViewById(R.id.famous_company);
		whatever = (TextView) findViewById(R.id.whatever);
		nobother = (TextView) findViewById(R.id.nobother);
		cancommunion = (TextView) findViewById(R.id.cancommunion);
		longJob = (LinearLayout) findViewById(R.id.long_job_ll);
		noJob = (LinearLayout) findViewById(R.id.no_job_ll);
		opp_obvious_ll = (LinearLayout) findViewById(R.id.opp_obvious_ll);
		rank_obvious_ll = (LinearLayout) findViewById(R.id.rank_obvious_ll);
		famous_company_ll = (LinearLayout) findViewById(R.id.famous_company_ll);
		whatever_ll = (LinearLayout) findViewById(R.id.whatever_ll);
		nobother_ll = (LinearLayout) findViewById(R.id.nobother_ll);
		cancommunion_ll = (LinearLayout) findViewById(R.id.cancommunion_ll);
		recent_change_job = (TextView) findViewById(R.id.recent_change_job);
		recent_change_job_ll = (LinearLayout) findViewById(R.id.recent_change_job_ll);

	}

	/**
	 * The handlers only change fields and colours; nothing reaches the caller until the title-bar
	 * right button is pressed.
	 */
	private void initListener() {
		// selectId and curr_status_id use different numberings. This row is selectId 1 but status
		// 5, opp_obvious is 2 and 1, rank_obvious is 3 and 3, famous_company is 4 and 4,
		// whatever is 5 and 6, nobother is 6 and 2, and cancommunion is 7 and 7. Each handler
		// highlights its own row and turns the other six deepgrey.
		recent_change_job_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, tapping this row and then confirming returns selectId 1 with
				// curr_status_id 5, not 1.
				curr_status_id = 5;
				content = recent_change_job.getText().toString();
				selectId = 1;
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				famous_company.setTextColor(getResources().getColor(
						R.color.deepgrey));
				whatever.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepgrey));
				
			}
		});
		opp_obvious_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curr_status_id = 1;
				content = opp_obvious.getText().toString();
				selectId = 2;
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				famous_company.setTextColor(getResources().getColor(
						R.color.deepgrey));
				whatever.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepgrey));
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
		});
		rank_obvious_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curr_status_id = 3;
				content = rank_obvious.getText().toString();
				selectId = 3;
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				famous_company.setTextColor(getResources().getColor(
						R.color.deepgrey));
				whatever.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepgrey));
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
		});
		famous_company_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curr_status_id = 4;
				content = famous_company.getText().toString();
				selectId = 4;
				famous_company.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				whatever.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepgrey));
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
		});
		whatever_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curr_status_id = 6;
				content = whatever.getText().toString();
				selectId = 5;
				whatever.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				famous_company.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepgrey));
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
		});
		nobother_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The highlight goes on after the greys here rather than first, but each of the
				// seven rows still ends with exactly one in deepskyblue.
				curr_status_id = 2;
				content = nobother.getText().toString();
				selectId = 6;
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				famous_company.setTextColor(getResources().getColor(
						R.color.deepgrey));
				whatever.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
		});
		cancommunion_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curr_status_id = 7;
				content = cancommunion.getText().toString();
				selectId = 7;
				opp_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				rank_obvious.setTextColor(getResources().getColor(
						R.color.deepgrey));
				famous_company.setTextColor(getResources().getColor(
						R.color.deepgrey));
				whatever.setTextColor(getResources().getColor(
						R.color.deepgrey));
				nobother.setTextColor(getResources().getColor(
						R.color.deepgrey));
				cancommunion.setTextColor(getResources().getColor(
						R.color.deepskyblue));
				recent_change_job.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
		});
		// Finishes without calling setResult, so the caller gets the Activity default of
		// RESULT_CANCELED with no extras, and any row tapped is dropped.
		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the arrow icon and tapping the header row both flip the shared isopen flag, so
		// the icon and the section stay in step whichever one the user taps.
		me_info_work_longtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isopen) {
					me_info_work_longtime
							.setImageResource(R.drawable.opp_choose_up);
					longtimeLayout.setVisibility(View.VISIBLE);
					isopen = true;
				} else {
					me_info_work_longtime
							.setImageResource(R.drawable.opp_choose_down);
					longtimeLayout.setVisibility(View.GONE);
					isopen = false;
				}
			}
		});
		// Same toggle as the icon's handler; a change to one of the two has to be copied into the
		// other or they drift apart.
		longJob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isopen) {
					me_info_work_longtime
							.setImageResource(R.drawable.opp_choose_up);
					longtimeLayout.setVisibility(View.VISIBLE);
					isopen = true;
				} else {
					me_info_work_longtime
							.setImageResource(R.drawable.opp_choose_down);
					longtimeLayout.setVisibility(View.GONE);
					isopen = false;
				}
			}
		});
		// The no-work section is toggled the same way through isNoworkOpen, independent of the
		// long-time section.
		me_info_work_nowork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isNoworkOpen) {
					me_info_work_nowork
							.setImageResource(R.drawable.opp_choose_up);
					noworkLayout.setVisibility(View.VISIBLE);
					isNoworkOpen = true;
				} else {
					me_info_work_nowork
							.setImageResource(R.drawable.opp_choose_down);
					noworkLayout.setVisibility(View.GONE);
					isNoworkOpen = false;
				}
			}
		});
		noJob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isNoworkOpen) {
					me_info_work_nowork
							.setImageResource(R.drawable.opp_choose_up);
					noworkLayout.setVisibility(View.VISIBLE);
					isNoworkOpen = true;
				} else {
					me_info_work_nowork
							.setImageResource(R.drawable.opp_choose_down);
					noworkLayout.setVisibility(View.GONE);
					isNoworkOpen = false;
				}
			}
		});
		// Confirms the choice: the three fields as they stand are sent back with RESULT_OK, even
		// if no row was tapped.
		title_bar_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(KEY_CHOOSE_CONTENT, content);
				// The outgoing key is "selectId" while initValues reads "selectedId", so a caller
				// feeding the result back in has to map one key to the other.
				intent.putExtra("selectId", selectId);
				intent.putExtra("curr_status_id", curr_status_id);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	
	/**
	 * Restores a previous choice: a "values" text that matches a row's current label wins;
	 * otherwise the "selectedId" number is used.
	 */
	private void initValues() {
		title_text.setText(R.string.opportunity_choose);
		title_bar_right_btn.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent, which falls through to the switch's default and
		// selects nothing.
		int index = intent.getIntExtra("selectedId", 0);
		String values = intent.getStringExtra("values");
		// A non-null "values" that matches no label also leaves index as read from "selectedId".
		if (values == null) {
			// keep the index passed as "selectedId"
		} else if (values.equals(recent_change_job.getText().toString())) {
			index = 1;
		} else if (values.equals(opp_obvious.getText().toString())) {
			index = 2;
		} else if (values.equals(rank_obvious.getText().toString())) {
			index = 3;
		} else if (values.equals(famous_company.getText().toString())) {
			index = 4;
		} else if (values.equals(whatever.getText().toString())) {
			index = 5;
		} else if (values.equals(nobother.getText().toString())) {
			index = 6;
		} else if (values.equals(cancommunion.getText().toString())) {
			index = 7;
		}

		// Each case clicks its row and then opens the section that holds it. The toggles open here
		// because the flags are still false this early in onCreate. For example, index 6
		// highlights nobother, sets curr_status_id 2 and opens the no-work section. Case 1 opens
		// neither section.
		switch (index) {
		case 1:
			recent_change_job_ll.performClick();
			break;
		case 2:
			opp_obvious_ll.performClick();
			me_info_work_longtime.performClick();
			break;
		case 3:
			rank_obvious_ll.performClick();
			me_info_work_longtime.performClick();
			break;
		case 4:
			famous_company_ll.performClick();
			me_info_work_longtime.performClick();
			break;
		case 5:
			whatever_ll.performClick();
			me_info_work_longtime.performClick();
			break;
		case 6:
			nobother_ll.performClick();
			noJob.performClick();
			break;
		case 7:
			cancommunion_ll.performClick();
			noJob.performClick();
			break;
		// With nothing preselected, confirming straight away returns null content, selectId 0 and
		// curr_status_id 0.
		default:
			break;
		}
	}

	/**
	 * These lifecycle overrides only call the superclass and add no behaviour.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
