/*
 * Sends a click on the other-network login button to OthersLogin.performLogin with this screen,
 * whichever view was clicked.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 异网登录页面的登录按钮
 *
 */
final class OthersLoginListener implements OnClickListener {
	
	OthersLoginListener(final OthersLogin activity) {
		super();
		this.activity = activity;
	}

    /** 按钮处理 */
    @Override
    public void onClick(final View v) {
    	OthersLogin.performLogin(activity);// 异网登陆操作
    }
    
    final OthersLogin activity;
}
