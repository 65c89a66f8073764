package com.evlevio.bestpayclientlite;

import android.view.View;

import com.evlevio.bestpayclientlite.payment.BankCard;

final class CardDeleteClickListener
    implements android.view.View.OnClickListener
{
    final CardListAdapter adapter;
    private final int position;

    CardDeleteClickListener(CardListAdapter cardlistadapter, int i)
    {
        super();
        adapter = cardlistadapter;
        position = i;
    }

    /**
     * Stores the card's token and token time on the activity before showing dialog 64, so later
     * handlers can read them.
     */
    public final void onClick(View view)
    {
        adapter.activity.cachedToken = ((BankCard)adapter.cards.get(position)).getToken();
        adapter.activity.cachedTokenTime = ((BankCard)adapter.cards.get(position)).getTokenTime();
        adapter.activity.showDialog(64);
    }
}
