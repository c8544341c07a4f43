/*
 * A dialog that closes through its close image or an outside touch. Its button opens the system
 * application settings screen. The context passed in is stored so that screen can be started from
 * the click handler.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorteza.pe.R;

public class LocationPermissionDialog extends Dialog {
	
	private ImageView closebtn;
	private Button  setbtn;
	private Context ctx;
	
    public LocationPermissionDialog(Context context) {
        super(context, R.style.MyDialog);
        ctx = context;
        setCanceledOnTouchOutside(true);
    }
    
	
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_dialog_locationpermission);
        closebtn = (ImageView)this.findViewById(R.id.dialog_closebtn);
        setbtn = (Button)this.findViewById(R.id.button_setpermission);
        closebtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				dismiss();
			}
        });
        setbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				 // Starts the system application settings list through the stored context. The
				 // dialog is not dismissed here, so it stays open behind the settings screen.
				 Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
				 ctx.startActivity(intent);
			}
        	
        });
    }

}
