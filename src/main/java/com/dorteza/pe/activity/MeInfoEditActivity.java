/*
 * Edits one field of a person profile that arrives as JSON in the "person" intent extra. The "key"
 * extra chooses the field: 1 is name, 2 mobile, 3 email, 4 company and 5 the sig_mark value.
 * onCreate puts that field into the single EditText and sets the matching title. Save copies the
 * text back into the same field and, when the network is up, uploads the whole person as JSON in a
 * background task. A non-null reply posts a MeEvent and closes the screen.
 */
package com.dorteza.pe.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.event.MeEvent;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;

import de.greenrobot.event.EventBus;

public class MeInfoEditActivity extends BaseActivity {


    @InjectView(R.id.me_info_edit)
     EditText editName;

    @InjectView(R.id.title_text)
    TextView title_text;

    @InjectView(R.id.me_info_hit)
    TextView hit;

    /**
     * When this is null, onCreate leaves the form as the layout defines it, and OnClickSave does
     * nothing.
     */
    JPerson jPerson;

    /**
     * Chooses the edited field from 1 to 5. The default 0, or any other value, matches no case:
     * the form shows no field, and saving sends the person unchanged.
     */
    int key=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_edit);
        ButterKnife.inject(this);
        jPerson=JSON.parseObject(getIntent().getStringExtra("person"),JPerson.class);
        key=getIntent().getIntExtra("key",0);
        // The if guards the whole switch, so no view is filled without a parsed person.
        if (jPerson !=null)
        switch (key){
            case 1:
                editName.setText(jPerson.getName());
                title_text.setText(R.string.me_title_info_name);
                hit.setVisibility(View.VISIBLE);
                // The name is limited to 10 characters and the signature (case 5) to 20. The hint
                // line is shown only for these two fields. Setting the filter array replaces any
                // filters the EditText had before.
                editName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
                hit.setText(R.string.me_title_info_name_hit);
                break;
            case 2:
                editName.setText(jPerson.getMobile());
                title_text.setText(R.string.me_title_info_mobile);
                break;
            case 3:
                editName.setText(jPerson.getEmail());
                title_text.setText(R.string.me_title_info_email);
                break;
            case 4:
                editName.setText(jPerson.getCompany());
                title_text.setText(R.string.me_title_info_company);
                break;
            case 5:
                editName.setText(jPerson.getSig_mark());
                title_text.setText(R.string.me_title_info_Sig_mark);
                hit.setVisibility(View.VISIBLE);
                editName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
                hit.setText(R.string.me_title_info_Sig_mark_hit);
                break;
        }

    }


    @OnClick(R.id.title_bar_right_btn)
     public void OnClickSave() {
        // The typed text is written into jPerson before the network check. When the device is
        // offline, the edit stays in memory, and a later tap sends it.
        if (jPerson !=null ){
            switch (key){
                case 1:
                    jPerson.setName(editName.getText().toString());
                    break;
                case 2:
                    jPerson.setMobile(editName.getText().toString());
                    break;
                case 3:
                    jPerson.setEmail(editName.getText().toString());
                    break;
                case 4:
                    jPerson.setCompany(editName.getText().toString());
                    break;
                case 5:
                    jPerson.setSig_mark(editName.getText().toString());
                    break;
            }
            // When offline, a dialog is shown, no request is made and the screen stays open.
            if(!AppUtil.isNetworkAvailable(ctx)){
                DialogBoxUtil.showDialog(ctx.getString(R.string.data_load_no_network));
            }else{
                new editInfo().execute();
            }
        }
    }

    @OnClick(R.id.search_back_btn)
    public void onClickBlack(){
        finish();
    }


    /**
     * jPerson is serialized in doInBackground, so the upload carries the field just set by
     * OnClickSave.
     */
    private class editInfo extends  AsyncTask<Void, Void, JPerson> {


        @Override
        protected JPerson doInBackground(Void... params) {
            return SocialModelManager.getIntance().editInfo(JSON.toJSONString(jPerson));
        }

        @Override
        protected void onPostExecute(JPerson result) {
            // A null result means the edit was not saved (editInfo has shown why), so the screen
            // stays open for a retry.
            if (result == null) {
                return;
            }
            // Subscribers are told that the profile changed before this screen closes.
            EventBus.getDefault().post(new MeEvent());
            finish();
        }
    }
}
