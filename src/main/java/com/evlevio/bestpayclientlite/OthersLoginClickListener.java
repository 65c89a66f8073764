/*
 * Handles clicks on a view by forwarding each click to OthersLogin.startLogin.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class OthersLoginClickListener implements View.OnClickListener
{
    final OthersLogin login;

    OthersLoginClickListener(OthersLogin login)
    {
        this.login = login;
    }

    public void onClick(View v)
    {
        login.startLogin();
    }
}
