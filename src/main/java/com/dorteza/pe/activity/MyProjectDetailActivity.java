/*
 * Edits one project-experience entry, or adds a new one, inside a list passed in as JSON, and
 * returns the whole updated list. onCreate binds the views, then initListener wires the voice,
 * back and year-range controls, then initValues parses the "pro_datas" extra; when "isEdit" is
 * true it fills the form from the entry at "pos". The year picker stores a validated start/end
 * pair in startTime and endTime, and speech results are appended to the note. saveOnClick builds
 * the entry, checks name, role and start date in that order, replaces or appends it in data, and
 * finishes with RESULT_OK.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.DateYearItem;
import com.dorteza.pe.chat.entity.JProjectExperience;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.wheelview.WheelYearDateDialog;

import java.util.ArrayList;
import java.util.List;

public class MyProjectDetailActivity extends BaseActivity {
	@InjectView(R.id.my_pro_name)
	EditText my_pro_name;
	@InjectView(R.id.my_pro_post)
	EditText my_pro_post;
	@InjectView(R.id.title_text)
	TextView title_text;
	@InjectView(R.id.title_bar_right_btn)
	Button rightBtn;
	@InjectView(R.id.edu_note)
	EditText edu_note;
	@InjectView(R.id.voice_input)
	ImageButton voice;
	@InjectView(R.id.my_pro_start_time)
	TextView my_pro_start_time;
	/**
	 * Replaced by the parsed "pro_datas" list in initValues; saveOnClick then edits and serialises
	 * this list.
	 */
	private List<JProjectExperience> data = new ArrayList<JProjectExperience>();
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	/**
	 * Created on the first tap of the date field and reused afterwards, so its OK listener is
	 * attached only once.
	 */
	private WheelYearDateDialog wheelDateDialog;
	/**
	 * Both years stay 0 until the year picker reports a pair; 0 and 0 together mean "keep the
	 * dates of the entry at pos" when editing.
	 */
	private int startTime = 0;
	private int endTime = 0;
	@InjectView(R.id.save)
	LinearLayout save;
	/**
	 * Replaced by a new dialog on each tap of the voice button.
	 */
	private RecognizerDialog isrDialog = null;
	/**
	 * Index in data of the entry being edited; it defaults to 0 when the extra is absent.
	 */
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pro_exp_detail);
		ButterKnife.inject(this);
		initListener();
		initValues();
	}

	private void initValues() {
		title_text.setText(R.string.my_info_pro_title_text);
		rightBtn.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		pos = intent.getIntExtra("pos", 0);
		String edData = intent.getStringExtra("pro_datas");

		data = JSON.parseArray(edData, JProjectExperience.class);

		// The form is pre-filled only in edit mode. The loop visits every index, but only pos
		// matches, so it fills at most once, and a pos outside the list fills nothing. In add mode
		// the form stays blank and startTime/endTime stay 0.
		if (null != data && intent.getBooleanExtra("isEdit", false)) {
			for (int i = 0; i < data.size(); i++) {
				if (i == pos) {
					my_pro_name.setText(data.get(i).getName());
					my_pro_post.setText(data.get(i).getRole());
					// Shows only the years, e.g. stored dates "2012-09-01" and "2015-06-30"
					// display as "2012-2015".
					my_pro_start_time.setText(new StringBuilder(getYear(data.get(i).getStartdateStr())).append("-")
							.append(getYear(data.get(i).getEnddateStr())).toString());
					edu_note.setText(data.get(i).getNote());
				}
			}
		}

	}

	private void initListener() {

		voice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showIsrDialog();
			}
		});

		search_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		my_pro_start_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (wheelDateDialog == null) {
					wheelDateDialog = new WheelYearDateDialog(ctx);
					wheelDateDialog.setOkBtnLintener(new WheelYearDateDialog.OnOkBtnLintener() {

						@Override
						public void onBack(DateYearItem item) {

							// Both year strings are parsed as integers, and a pair is kept only if
							// start <= end. For example, 2012 and 2015 are stored and the item's
							// range text is shown. 2016 and 2015 instead show the time_no message
							// and leave the previous years and text in place.
							int start = Integer.valueOf(item.getYeryString());
							int end = Integer.valueOf(item.getYearyTwoString());
							if (start <= end) {
								startTime = start;
								endTime = end;
								my_pro_start_time.setText(item.getYearToYear());
							} else {
								DialogBoxUtil.showDialog(ctx.getString(R.string.time_no));
							}

						}
					});
				}
				wheelDateDialog.show();
			}
		});
	}

	@OnClick({ R.id.title_bar_right_btn, R.id.save })
	public void saveOnClick() {
		// The entry takes resume_id from the extra (0 if absent) and the raw text of the three
		// fields. Empty text stays "" and is caught by the checks below.
		JProjectExperience je = new JProjectExperience();
		je.setResume_id(getIntent().getIntExtra("resume_id", 0));
		je.setName(my_pro_name.getText().toString());
		je.setRole(my_pro_post.getText().toString());
		je.setNote(edu_note.getText().toString());
		// Both years at 0 means the picker never accepted a pair. In edit mode the entry then
		// keeps the dates of the entry at pos, passed through addDataFormat. In add mode no date
		// is set here, so the start-date check below decides.
		if (startTime == 0 && endTime == 0) {
			if (null != data && data.size() > 0 && getIntent().getBooleanExtra("isEdit", false)) {
				je.setStartdateStr(DateYearItem.addDataFormat(data.get(pos).getStartdateStr()));
				je.setEnddateStr(DateYearItem.addDataFormat(data.get(pos).getEnddateStr()));
			}
		} else {
			// The picked years are turned into strings first, e.g. 2015 becomes "2015", then
			// formatted by addDataFormat.
			je.setStartdateStr(DateYearItem.addDataFormat(startTime + ""));
			je.setEnddateStr(DateYearItem.addDataFormat(endTime + ""));
		}
		// The first empty field among name, role and start date shows its own message, and the
		// activity stays open.
		if (!TextUtils.isEmpty(je.getName())) {
			if (!TextUtils.isEmpty(je.getRole())) {
				if (!TextUtils.isEmpty(je.getStartdateStr())) {
					// When editing, the new entry takes the old entry's id and the old entry is
					// removed, then the new one is appended. An edited entry therefore moves to
					// the end: editing pos 0 of [A, B] gives [B, A'].
					if (getIntent().getBooleanExtra("isEdit", false)) {
						je.setId(data.get(pos).getId());
						data.remove(pos);
					}
					data.add(je);
					Intent intent = new Intent();
					// The whole list goes back under "pro_data", the key MyProjectExperience reads
					// in onActivityResult.
					intent.putExtra("pro_data", JSON.toJSONString(data));
					setResult(RESULT_OK, intent);
					finish();
				} else {
					DialogBoxUtil.showDialog(ctx.getString(R.string.project_time_empty));
				}

			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.project_post_empty));
			}

		} else {
			DialogBoxUtil.showDialog(ctx.getString(R.string.project_empty));
		}

	}

	/**
	 * Each call builds a fresh recognizer dialog using the app key from MyApplication and replaces
	 * isrDialog.
	 */
	public void showIsrDialog() {
		// 1.创建RecognizerDialog对象
        isrDialog = new RecognizerDialog(this, "appid=" +MyApplication.getInstance().getIflytekappKey());

        // 2.设置回调接口
        isrDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResults(ArrayList<RecognizerResult> result, boolean isLast) {
                int cnt = result.size();

                // Only the first result's text is used on each callback, and it is appended to the
                // end of the note, so successive callbacks add to the text rather than replace it.
                String keyWord = result.get(0).text;
                edu_note.append(keyWord.toString());
            }

            // Recognition errors are ignored here: the note is left as it is and no message is
            // shown.
            @Override
            public void onEnd(SpeechError se) {

            }
        });
        // 3.设置采样率与引擎参数
        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);

        // 4.显示UI控件
        isrDialog.show();
	}

	/**
	 * Keeps the first four characters of a longer string, e.g. "2015-09-01" becomes "2015";
	 * strings of four characters or fewer come back unchanged.
	 */
	private String getYear(String date) {
		if (date.length() > 4) {
			return date.substring(0, 4);
		} else {
			return date;
		}

	}

}
