package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountRemoveDialog2Listener implements DialogInterface.OnClickListener {
    final Account_OpenAccountActivity activity;

    AccountRemoveDialog2Listener(Account_OpenAccountActivity account_OpenAccountActivity) {
        this.activity = account_OpenAccountActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(2);
        // The activity stays open only when noticeMessage contains "008102"; any other message
        // closes it. A null noticeMessage throws here.
        if (!this.activity.noticeMessage.contains("008102")) {
            this.activity.finish();
        }
    }
}
