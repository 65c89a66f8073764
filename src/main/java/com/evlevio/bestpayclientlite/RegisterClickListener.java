/*
 * Opens RegisterActivity from the OthersLogin screen when its view is clicked. The login screen is
 * not finished, so it stays beneath the registration screen.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener
{
    final OthersLogin login;

    RegisterClickListener(OthersLogin login)
    {
        this.login = login;
    }

    public void onClick(View v)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(login, RegisterActivity.class);
        login.startActivity(localIntent);
    }
}
