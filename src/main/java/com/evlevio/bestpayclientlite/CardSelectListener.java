/*
 * Row click handler for the card list: it stores the chosen card's binding id and number suffix on
 * the adapter's activity, then shows dialog 64 there.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

import com.evlevio.bestpayclientlite.login.CardBinding;

final class CardSelectListener implements View.OnClickListener {
    final CardListAdapter adapter;
    private final int position;

    CardSelectListener(CardListAdapter cardListAdapter, int position) {
        this.adapter = cardListAdapter;
        this.position = position;
    }

    public final void onClick(View v) {
        // The cards list must still hold this position, or get throws.
        this.adapter.activity.cachedToken = ((CardBinding) this.adapter.cards.get(this.position)).getCardBindingId();
        this.adapter.activity.cachedTokenTime = ((CardBinding) this.adapter.cards.get(this.position)).getCardNoSuffix();
        this.adapter.activity.showDialog(64);
    }
}
