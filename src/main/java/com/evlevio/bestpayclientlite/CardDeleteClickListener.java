/*
 * Handles a tap on a card row's delete button by storing that card's binding id and number suffix
 * in the payment activity, then showing dialog 64.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

import com.evlevio.bestpayclientlite.login.CardBinding;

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

    public final void onClick(View view)
    {
        // The index is fixed at construction, so this reads whichever card sits at that position
        // when the button is tapped.
        adapter.activity.cachedToken = ((CardBinding)adapter.cards.get(position)).getCardBindingId();
        adapter.activity.cachedTokenTime = ((CardBinding)adapter.cards.get(position)).getCardNoSuffix();
        adapter.activity.showDialog(64);
    }
}
