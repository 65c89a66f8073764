/*
 * Hosts one of two login screens, TelecomLogin or OthersLogin, as an embedded child activity
 * inside its own body layout. The first child is chosen from the SIM's subscriber ID, and two tab
 * buttons switch between the children through their listeners. The login_type extra read at
 * creation is passed on to the child and decides the result code set when the group finishes. Key
 * presses go to whichever child is current.
 */
package com.evlevio.bestpayclientlite;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class LoginActivity extends ActivityGroup {
	/**
	 * Read from the login_type extra; stays 0 when the intent has no extras.
	 */
	protected int loginType;

	@Override
	public void finish() {
		// Maps the login type to a result code: 1 gives 1023, 0 gives 1022, and any other value
		// leaves the result unset.
		if (loginType == 1) {
			setResult(1023);
		} else if (loginType == 0) {
			setResult(1022);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.login_parent_old);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			loginType = bundle.getInt("login_type");// login_type
		}
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.login_body_layout);
		Button telecomtabButton = (Button) findViewById(R.id.login_c);
		Button otherstabButton = (Button) findViewById(R.id.login_g);
		
		telecomtabButton.setOnClickListener(new TelecomTabListener(this,
				parentLayout, telecomtabButton, otherstabButton));

		otherstabButton.setOnClickListener(new OthersTabListener(this,
				parentLayout, telecomtabButton, otherstabButton));
        
	    	TelephonyManager telManager=(TelephonyManager) getSystemService("phone");  
	    	
	    		// 根据IMSI判断是否为移动或联通的卡，是则使用其他登录
	    		String imsi=telManager.getSubscriberId();
			// A null subscriber ID, as with no SIM, falls to the else branch and shows the telecom
			// login. A match on any of the four prefixes embeds OthersLogin instead and marks the
			// other tab as pressed. Both branches register the child under the id "telecom".
			if (imsi != null
					&& (imsi.startsWith("46000") || imsi.startsWith("46001")
							|| imsi.startsWith("46002") || imsi
								.startsWith("46007"))) {
				// Clearing the body first means it only ever holds the one child decor view added
				// below.
				parentLayout.removeAllViews();
				Intent mIntent = new Intent(this, OthersLogin.class);
				mIntent.putExtra("login_type", loginType);
				Window window = getLocalActivityManager().startActivity(
						"telecom", mIntent);
				View v = window.getDecorView();
				v.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				parentLayout.addView(v);
				telecomtabButton
						.setBackgroundResource(R.drawable.title_top_normal_c);
				otherstabButton
						.setBackgroundResource(R.drawable.title_top_pressed_g);
	    		}
			else {
			   parentLayout.removeAllViews();
		    	  
		        Intent mIntent = new Intent(this, TelecomLogin.class);
		        mIntent.putExtra("login_type", loginType);
		        Window window = getLocalActivityManager().startActivity("telecom", mIntent);
		        View v = window.getDecorView();  
		        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT)); 
		        parentLayout.addView(v);
		        telecomtabButton.setBackgroundResource(R.drawable.title_top_pressed_c);
				otherstabButton.setBackgroundResource(R.drawable.title_top_normal_g);
			}
 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The embedded child handles every key, including Back, and its return value is passed on
		// unchanged.
		return getCurrentActivity().onKeyDown(keyCode, event);
	}

}
