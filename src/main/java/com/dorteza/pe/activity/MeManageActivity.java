/*
 * Loads the current user's person record on every resume and shows its profile and résumé fields.
 * It sends in-place and child-screen edits back to the server by uploading the whole record.
 * onResume starts QueryInfoTask, whose result becomes jPerson and is drawn by initValue. onClick
 * sends each field either to a child screen, whose result onActivityResult merges back, or to an
 * in-place dialog; both paths change jPerson and then call saveInfo. saveInfo turns jPerson into
 * JSON and runs EditInfoTask, which stores a non-null reply through the user model and posts a
 * MeEvent. Job type, salary and status are kept as 1-based ids into string arrays loaded in
 * onCreate.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JEducationExperience;
import com.dorteza.pe.chat.entity.JJobExpect;
import com.dorteza.pe.chat.entity.JJobExperience;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.entity.JProjectExperience;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.event.MeEvent;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyInputDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Edits the logged-in user's own profile and résumé. The basic profile opens MeInfoActivity; work,
 * education and project experience open their list screens; job status opens
 * OpportunityChooseActivity; the expected post, work place, job type and salary are edited in
 * place. Every change is saved to the server at once.
 */
public class MeManageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult tells the child screens' results apart by these request codes and ignores
	 * any other code.
	 */
	private static final int REQUEST_WORK = 1;
	private static final int REQUEST_EDU = 2;
	private static final int REQUEST_PROJECT = 3;
	private static final int REQUEST_STATUS = 4;

	private Context cx;
	private ImageView avatarImg;
	private TextView nameTv, identityTv, emailTv, industryTv, addressTv, shuoshuoTv;
	private TextView workExpTv, eduExpTv, projectExpTv, hopePostTv, jobAddressTv, jobTypeTv,
			salaryTv, jobStatusTv;

	/**
	 * Labels for the 1-based ids, loaded once from resources. arrayText and the choose dialogs
	 * both index into them.
	 */
	private String[] jobTypes;
	private String[] salaries;
	private String[] currStatus;

	/**
	 * Null until the first load succeeds; every editor is ignored until then.
	 */
	private JPerson jPerson;
	/**
	 * Kept in fields so the anonymous listeners can dismiss their own dialog. Each call to a show
	 * method replaces the previous dialog.
	 */
	private MySingleChooseListDialog mySingleDialog;
	private MyInputDialog myInputDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_me);
		cx = this;
		jobTypes = getResources().getStringArray(R.array.job_type);
		salaries = getResources().getStringArray(R.array.expect_salary);
		currStatus = getResources().getStringArray(R.array.curr_status);
		findViewsById();
	}

	private void findViewsById() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.me_info_edit);
		ImageButton backBtn = (ImageButton) findViewById(R.id.search_back_btn);
		backBtn.setOnClickListener(this);
		avatarImg = (ImageView) findViewById(R.id.me_info_user_cir);
		nameTv = (TextView) findViewById(R.id.me_info_user_name);
		identityTv = (TextView) findViewById(R.id.me_info_user_identity);
		emailTv = (TextView) findViewById(R.id.me_info_user_email);
		industryTv = (TextView) findViewById(R.id.me_info_industry);
		addressTv = (TextView) findViewById(R.id.me_info_user_address);
		shuoshuoTv = (TextView) findViewById(R.id.me_info_user_shuoshuo);
		workExpTv = (TextView) findViewById(R.id.me_info_work_exp);
		eduExpTv = (TextView) findViewById(R.id.me_info_edu_exp);
		projectExpTv = (TextView) findViewById(R.id.me_info_job_exp);
		hopePostTv = (TextView) findViewById(R.id.me_info_hope_post);
		jobAddressTv = (TextView) findViewById(R.id.me_info_job_address);
		jobTypeTv = (TextView) findViewById(R.id.me_info_job_type);
		salaryTv = (TextView) findViewById(R.id.me_info_expect_salary);
		jobStatusTv = (TextView) findViewById(R.id.me_info_job_att);

		// None of these ids has its own case in onClick, so each falls through to the default
		// branch, which opens MeInfoActivity.
		View[] profileViews = { avatarImg, nameTv, identityTv, emailTv, industryTv, addressTv,
				shuoshuoTv };
		for (int i = 0; i < profileViews.length; i++) {
			profileViews[i].setOnClickListener(this);
		}
		View[] resumeViews = { workExpTv, eduExpTv, projectExpTv, hopePostTv, jobAddressTv,
				jobTypeTv, salaryTv, jobStatusTv };
		for (int i = 0; i < resumeViews.length; i++) {
			resumeViews[i].setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes made in MeInfoActivity appear on return. Until the
		// first reply arrives, jPerson stays null.
		new QueryInfoTask().execute();
	}

	private static String retToString(String o) {
		// Turns null into the empty string before it reaches a TextView.
		return o == null ? "" : o;
	}

	private void initValue() {
		// Needs jPerson to be set. It is called only after a successful query, a successful save,
		// or a merged child result.
		PhotoUtils.displayUserNetwork(avatarImg, jPerson.getHanderUrl());
		nameTv.setText(retToString(jPerson.getName()));
		identityTv.setText(retToString(jPerson.getIdentity()));
		emailTv.setText(retToString(jPerson.getEmail()));
		industryTv.setText(retToString(jPerson.getIndustry_name()));
		addressTv.setText(retToString(jPerson.getCity()));
		shuoshuoTv.setText(retToString(jPerson.getSig_mark()));

		workExpTv.setText(sizeText(jPerson.getJobExperiences()));
		eduExpTv.setText(sizeText(jPerson.getEdus()));
		projectExpTv.setText(sizeText(jPerson.getProjects()));
		jobAddressTv.setText(retToString(jPerson.getJob_address()));
		// getJobExpect may add an empty expectation to jPerson, so just drawing the screen can
		// change the record that the next save uploads.
		JJobExpect expect = getJobExpect();
		hopePostTv.setText(retToString(expect.getName()));
		jobTypeTv.setText(arrayText(jobTypes, expect.getType()));
		salaryTv.setText(arrayText(salaries, expect.getEmolumentId()));
		// A status id of 0 shows nothing. With three labels, status 3 shows the third label.
		jobStatusTv.setText(arrayText(currStatus, jPerson.getCurr_status_id()));
	}

	/**
	 * Entry count of a résumé section, or nothing for an empty one.
	 */
	private static String sizeText(List<?> list) {
		// Three work entries give "3"; a null list and an empty list both give the empty string.
		return list == null || list.isEmpty() ? "" : String.valueOf(list.size());
	}

	/**
	 * The entry for a 1-based id, as the résumé screens number these lists; "" when out of range.
	 */
	private static String arrayText(String[] array, Integer id) {
		// With four salary labels, id 4 gives array[3], while null, 0 and 5 all give the empty
		// string.
		if (id == null || id < 1 || id > array.length) {
			return "";
		}
		return array[id - 1];
	}

	/**
	 * The first expected job, created when the résumé has none yet.
	 */
	private JJobExpect getJobExpect() {
		List<JJobExpect> expects = jPerson.getJobExpects();
		if (expects == null) {
			expects = new ArrayList<JJobExpect>();
			jPerson.setJobExpects(expects);
		}
		if (expects.isEmpty()) {
			expects.add(new JJobExpect());
		}
		// Edits always go to the first entry. Any further entries are kept but never shown or
		// changed here.
		return expects.get(0);
	}

	@Override
	public void onClick(View v) {
		// The back button works even before the profile has loaded.
		if (v.getId() == R.id.search_back_btn) {
			finish();
			return;
		}
		// No editor opens until a query has filled jPerson, because every branch below reads or
		// writes it.
		if (jPerson == null) {
			return;
		}
		// A missing résumé id is passed on as 0.
		int resumeId = jPerson.getResume_id() == null ? 0 : jPerson.getResume_id();
		Intent intent;
		switch (v.getId()) {
		case R.id.me_info_work_exp:
			intent = new Intent(cx, MyWorkExperience.class);
			// Each list screen gets its section as JSON and returns the edited list under the same
			// key with an "s" added. onActivityResult reads that key back.
			intent.putExtra("work_data", toJson(jPerson.getJobExperiences()));
			intent.putExtra("resume_id", resumeId);
			startActivityForResult(intent, REQUEST_WORK);
			break;
		case R.id.me_info_edu_exp:
			intent = new Intent(cx, MyEducationExperience.class);
			intent.putExtra("edu_data", toJson(jPerson.getEdus()));
			intent.putExtra("resume_id", resumeId);
			startActivityForResult(intent, REQUEST_EDU);
			break;
		case R.id.me_info_job_exp:
			intent = new Intent(cx, MyProjectExperience.class);
			intent.putExtra("pro_data", toJson(jPerson.getProjects()));
			intent.putExtra("resume_id", resumeId);
			startActivityForResult(intent, REQUEST_PROJECT);
			break;
		case R.id.me_info_job_att:
			intent = new Intent(cx, OpportunityChooseActivity.class);
			// The status screen receives the label currently shown, not the status id.
			intent.putExtra("values", jobStatusTv.getText().toString());
			startActivityForResult(intent, REQUEST_STATUS);
			break;
		case R.id.me_info_hope_post:
			showInputDialog(hopePostTv, getString(R.string.me_info_hope_post_title), true);
			break;
		case R.id.me_info_job_address:
			showInputDialog(jobAddressTv, getString(R.string.me_info_job_address_title), false);
			break;
		case R.id.me_info_job_type:
			showChooseDialog(jobTypeTv, getString(R.string.me_info_job_type_title), jobTypes, true);
			break;
		case R.id.me_info_expect_salary:
			showChooseDialog(salaryTv, getString(R.string.me_info_expect_salary_title), salaries,
					false);
			break;
		default:
			startActivity(new Intent(cx, MeInfoActivity.class));
			break;
		}
	}

	/**
	 * A null list stays null instead of becoming an empty JSON array.
	 */
	private static String toJson(List<?> list) {
		return list == null ? null : JSON.toJSONString(list);
	}

	/**
	 * Edits the expected post (hopePost true) or the work place.
	 */
	private void showInputDialog(final TextView label, String title, final boolean hopePost) {
		myInputDialog = new MyInputDialog(cx, title, label.getText().toString());
		myInputDialog.show();
		myInputDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myInputDialog.dismiss();
			}
		});
		myInputDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so an entry of only spaces is saved as an empty string.
				String text = myInputDialog.getMessage().trim();
				myInputDialog.dismiss();
				if (hopePost) {
					// The name goes both into the first expectation and into jPerson's own field,
					// so both copies in the uploaded JSON match.
					getJobExpect().setName(text);
					jPerson.setJobexpectName(text);
				} else {
					jPerson.setJob_address(text);
				}
				label.setText(text);
				saveInfo();
			}
		});
	}

	/**
	 * Picks the job type (jobType true) or the expected salary; both are stored 1-based.
	 */
	private void showChooseDialog(final TextView label, String title, final String[] items,
			final boolean jobType) {
		mySingleDialog = new MySingleChooseListDialog(cx, title);
		mySingleDialog.show();
		mySingleDialog.listView.setAdapter(new ArrayAdapter<String>(cx, R.layout.my_text_time_view, items));
		mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mySingleDialog.dismiss();
				if (jobType) {
					// Position 0 is stored as id 1, matching arrayText; picking the third job type
					// stores 3.
					getJobExpect().setType(position + 1);
					jPerson.setJobexpectType(position + 1);
				} else {
					getJobExpect().setEmolumentId(position + 1);
					// For salary, the expectation keeps the 1-based id, but jPerson itself keeps
					// the label text.
					jPerson.setJobexpectEmolument(items[position]);
				}
				label.setText(items[position]);
				saveInfo();
			}
		});
		mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySingleDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen, an empty reply, or a result that arrives before the first load
		// changes nothing and saves nothing.
		if (resultCode != RESULT_OK || data == null || jPerson == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_WORK:
			jPerson.setJobExperiences(parseList(data.getStringExtra("work_datas"), JJobExperience.class));
			break;
		case REQUEST_EDU:
			jPerson.setEdus(parseList(data.getStringExtra("edu_datas"), JEducationExperience.class));
			break;
		case REQUEST_PROJECT:
			jPerson.setProjects(parseList(data.getStringExtra("pro_datas"), JProjectExperience.class));
			break;
		case REQUEST_STATUS:
			// If selectId is missing or 0, the result is dropped and nothing is saved.
			if (data.getIntExtra("selectId", 0) == 0) {
				return;
			}
			jPerson.setCurr_status_id(data.getIntExtra("curr_status_id", 0));
			break;
		default:
			return;
		}
		// Every accepted result is redrawn first and then uploaded.
		initValue();
		saveInfo();
	}

	private static <T> List<T> parseList(String json, Class<T> type) {
		// An empty or missing extra clears the section to an empty list rather than keeping the
		// old entries.
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<T>();
		}
		return JSON.parseArray(json, type);
	}

	private void saveInfo() {
		// With no network, the change stays only in jPerson and on screen. It goes to the server
		// only with the next successful save.
		if (!AppUtil.isNetworkAvailable(cx)) {
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
			return;
		}
		// The JSON is built now, on the UI thread, so later edits cannot change what this task
		// sends.
		new EditInfoTask().execute(JSON.toJSONString(jPerson));
	}

	private class QueryInfoTask extends AsyncTask<Void, Void, JPerson> {

		@Override
		protected JPerson doInBackground(Void... params) {
			// The query is sent with an empty parameter map.
			return SocialModelManager.getIntance().queryInfo(new HashMap<String, String>());
		}

		@Override
		protected void onPostExecute(JPerson result) {
			// The screen is left unchanged if the reply has no id or arrives while the screen is
			// finishing.
			if (!isFinishing() && result != null && result.getId() != null) {
				jPerson = result;
				initValue();
			}
		}
	}

	/**
	 * Uploads the whole person as it was when the save began; the server's copy then replaces the
	 * local one and the other profile screens are told to reload.
	 */
	private class EditInfoTask extends AsyncTask<String, Void, JPerson> {

		@Override
		protected JPerson doInBackground(String... json) {
			return SocialModelManager.getIntance().editInfo(json[0]);
		}

		@Override
		protected void onPostExecute(JPerson result) {
			if (result != null) {
				// The reply is stored and announced even if this screen is finishing, so other
				// screens still hear of the update.
				ModelManager.getUserModel().saveJPerson(result);
				EventBus.getDefault().post(new MeEvent());
				// Only a reply with an id replaces the local copy; otherwise the screen keeps
				// showing the edited values.
				if (result.getId() != null && !isFinishing()) {
					jPerson = result;
					initValue();
				}
			}
		}
	}
}
