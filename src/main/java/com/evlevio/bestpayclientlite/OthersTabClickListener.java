/*
 * Switches the login tab area to the OthersLogin screen. It clears the container and starts
 * OthersLogin through the login activity's LocalActivityManager with the current login type. It
 * then puts that activity's window into the container and swaps the two tab buttons' backgrounds
 * to mark this tab as selected.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

final class OthersTabClickListener implements Button.OnClickListener
{
    final LoginActivity activity;
    private final LinearLayout tabContainer;
    private final Button othersTabButton;
    private final Button telecomTabButton;

    OthersTabClickListener(LoginActivity activity,
            LinearLayout tabContainer, Button othersTabButton,
            Button telecomTabButton)
    {
        this.activity = activity;
        this.tabContainer = tabContainer;
        this.othersTabButton = othersTabButton;
        this.telecomTabButton = telecomTabButton;
    }

    public void onClick(View v)
    {
        // The container is cleared first so it only ever holds the window of one hosted activity.
        tabContainer.removeAllViews();
        Intent intent = new Intent(activity,
            OthersLogin.class);
        intent.putExtra("login_type", activity.loginType);
        // The id "telecom" is the same one the telecom tab uses, so both tabs share a single slot
        // in the local activity manager.
        Window localWindow = activity
            .getLocalActivityManager().startActivity(
                "telecom",
                intent);
        View localView = localWindow.getDecorView();
        // -1 is MATCH_PARENT, so the hosted window fills the container in both width and height.
        localView
            .setLayoutParams(new ViewGroup.LayoutParams(
                -1, -1));
        tabContainer.addView(localView);
        // Pressed background shows this tab as active. The other tab gets the normal background.
        othersTabButton
            .setBackgroundResource(R.drawable.title_top_pressed);
        telecomTabButton
            .setBackgroundResource(R.drawable.title_top_normal);
    }
}
