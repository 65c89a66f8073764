/*
 * Switches the login tab area to the TelecomLogin screen. It clears the container and starts
 * TelecomLogin through the login activity's LocalActivityManager with the current login type. It
 * puts that window into the container and swaps the tab button backgrounds so this tab shows as
 * selected.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

final class TelecomTabClickListener implements Button.OnClickListener
{
    final LoginActivity activity;
    private final LinearLayout tabContainer;
    private final Button telecomTabButton;
    private final Button othersTabButton;

    TelecomTabClickListener(LoginActivity activity,
            LinearLayout tabContainer, Button telecomTabButton,
            Button othersTabButton)
    {
        this.activity = activity;
        this.tabContainer = tabContainer;
        this.telecomTabButton = telecomTabButton;
        this.othersTabButton = othersTabButton;
    }

    public void onClick(View v)
    {
        // Clearing first keeps just one hosted window in the container at a time.
        tabContainer.removeAllViews();
        Intent intent = new Intent(activity, TelecomLogin.class);
        intent.putExtra("login_type", activity.loginType);
        // Uses the same "telecom" id as the other tab, so both tabs share one slot in the local
        // activity manager.
        Window localWindow = activity
            .getLocalActivityManager().startActivity(
                "telecom",
                intent);
        View localView = localWindow.getDecorView();
        // -1 is MATCH_PARENT for both width and height, so the hosted window fills the container.
        localView
            .setLayoutParams(new ViewGroup.LayoutParams(
                -1, -1));
        tabContainer.addView(localView);
        // Pressed background marks this tab as active. The other tab's button gets the normal
        // background.
        telecomTabButton.setBackgroundResource(
            R.drawable.title_top_pressed);
        othersTabButton
            .setBackgroundResource(R.drawable.title_top_normal);
    }
}
