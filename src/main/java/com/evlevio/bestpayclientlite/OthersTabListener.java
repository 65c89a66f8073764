/*
 * Switches the login area to the other-network screen. It clears the container and starts
 * OthersLogin through the activity's LocalActivityManager, passing the current loginType. It then
 * places that activity's window in the container and marks the other-network button pressed and
 * the telecom button normal.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 异网登录页面
 */
final class OthersTabListener implements OnClickListener {
	
	OthersTabListener(final LoginActivity activity, final LinearLayout loginMain,
			final Button telecomButton, final Button othersButton) {
		super();
		this.activity = activity;
		container = loginMain;
		this.telecomButton = telecomButton;
		this.othersButton = othersButton;
	}

	/** 点击时候的处理 */
	@Override
	public void onClick(final View v) {
		container.removeAllViews();
		Intent intent = new Intent(activity,com.evlevio.bestpayclientlite.OthersLogin.class);
		intent.putExtra("login_type", activity.loginType);//Tab跳转到对应的界面
		// Both tab listeners start their screen under the id telecom. Starting a different class
		// under an existing id makes the manager replace the activity already running under it.
		Window window = activity.getLocalActivityManager().startActivity("telecom",intent);
		View tabView = window.getDecorView();
		// -1 is MATCH_PARENT, so the embedded screen fills the container in both directions.
		tabView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		container.addView(tabView);
		telecomButton.setBackgroundResource(R.drawable.title_top_normal_c);
		othersButton.setBackgroundResource(R.drawable.title_top_pressed_g);
	}
	
	final LoginActivity activity;
	private final LinearLayout container;    
	private final Button telecomButton;
	private final Button othersButton;
}
