/*
 * Lets the user enter a server host and port and pick one of three service paths, then saves them
 * and restarts from WelcomeActivity. initView pre-fills the fields from the saved user model and
 * makes sure one path is selected. The radio listener keeps radiobuttonString in step with that
 * choice, and onClick combines host, port and path into the saved base address.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;

public class InputIpAndPort extends BaseActivity implements View.OnClickListener
{
	private static final String		TAG	= "InputIpAndPort";
	private EditText				input_ip;
	private EditText				input_port;
	private Button					save;
	private RadioGroup				radiogroup;
	private RadioButton				radiobutton1;
	private RadioButton				radiobutton2;
	private RadioButton				radiobutton3;
	private String					radiobuttonString;
	public String ipaddress;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputip);
		initView();
		
	}
	
	private void initView()
	{
		input_ip = (EditText) findViewById(R.id.inputip);
		input_port = (EditText) findViewById(R.id.inputport);
		save = (Button) findViewById(R.id.inputip_Btn);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiobutton1 = (RadioButton) findViewById(R.id.radiobutton1);
		radiobutton2 = (RadioButton) findViewById(R.id.radiobutton2);
		radiobutton3 = (RadioButton) findViewById(R.id.radiobutton3);
		
		save.setOnClickListener(this);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 // Each button maps to one fixed path. A checked id of -1, which clearCheck
				 // produces, matches none of them and leaves the previous path in place.
				 if (checkedId == radiobutton1.getId())
				 {
					 radiobuttonString="/HYB/rest/";
				 }else if(checkedId == radiobutton2.getId()){
					 radiobuttonString="/PEMobileService/services/";
				 }else if(checkedId == radiobutton3.getId()){
					 radiobuttonString="/WaMobileServer/rest/";
				 }
				
			}
		});
		
		// Re-applies the initially checked choice, or the first one when none is checked, so the
		// listener sets the path for it.
		int checkedId = radiogroup.getCheckedRadioButtonId();
		// RadioGroup.check ignores an id that is already checked, so clearing first makes the
		// listener fire and set radiobuttonString.
		radiogroup.clearCheck();
		radiogroup.check(checkedId == -1 ? radiobutton1.getId() : checkedId);
		
		input_ip.setText(ModelManager.getUserModel().getString("ip"));
		input_port.setText(ModelManager.getUserModel().getString("port"));
		
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.inputip_Btn){
			String ip = input_ip.getText().toString();
			String port = input_port.getText().toString();
			
			ipaddress = "http://"+ip + ":"+ port + radiobuttonString ;
			Log.v("DR", "地址为："+ ipaddress);
			
			// Host and port are stored separately so initView can pre-fill them next time.
			ModelManager.getUserModel().saveString("ip", ip);
			ModelManager.getUserModel().saveString("port", port);
			ModelManager.getUserModel().saveString("ipaddress", ipaddress);
			Intent intent = new Intent();
			intent.setClass(InputIpAndPort.this, WelcomeActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from WelcomeActivity does
			// not return here.
			finish();
			
		}
		
	}

	
	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}


}
