/*
 * Handles a tap on a row of PaymentActivityReal's bank-card list. It marks the tapped row as the
 * only selected one, copies that row's CardBinding fields into the activity's bankCard, and tells
 * the adapter to redraw.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.AdapterView;

import com.evlevio.bestpayclientlite.login.CardBinding;

final class BankItemClickListener implements AdapterView.OnItemClickListener {

    final PaymentActivityReal activity;

    BankItemClickListener(PaymentActivityReal activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Every row's flag is cleared first so only one stays true. For example, tapping position
        // 2 of 4 rows leaves {0:false, 1:false, 2:true, 3:false}.
        for (int i = 0; i < activity.bankItems.size(); i++) {
            activity.bankSelected.put(i, false);
        }

        activity.bankCard.setCardBindingId(((CardBinding) activity.bankItems.get(position)).getCardBindingId());
        activity.bankCard.setCardType(((CardBinding) activity.bankItems.get(position)).getCardType());
        activity.bankCard.setBindingName(((CardBinding) activity.bankItems.get(position)).getBindingName());
        activity.bankCard.setCardNoSuffix(((CardBinding) activity.bankItems.get(position)).getCardNoSuffix());

        activity.bankSelected.put(position, true);
        activity.bankAdapter.notifyDataSetChanged();
    }
}
