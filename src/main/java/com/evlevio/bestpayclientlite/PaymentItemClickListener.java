/*
 * Handles a tap in the bound-card list as a single selection. Every cache entry from 0 to size-1
 * is reset to false, the tapped card's binding id, name, number suffix and type are copied into
 * activity.cardInfo, and its entry is set to true. The adapter is then told to redraw. For
 * example, tapping position 1 of three cards leaves the cache as {0:false, 1:true, 2:false}.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.AdapterView;

import com.evlevio.bestpayclientlite.login.CardBinding;

final class PaymentItemClickListener implements AdapterView.OnItemClickListener
{
	final PaymentActivityReal activity;

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
		final int position, final long id)
	{
		int i = 0;
		while (i < activity.cardList.size())
		{
			activity.cache.put(i, false);
			i++;
		}
		// position indexes cardList directly, so the adapter's rows must be in cardList order.
		activity.cardInfo.setCardBindingId(((CardBinding) activity.cardList.get(position)).getCardBindingId());
		activity.cardInfo.setBindingName(((CardBinding) activity.cardList.get(position)).getBindingName());
		activity.cardInfo.setCardNoSuffix(((CardBinding) activity.cardList.get(position)).getCardNoSuffix());
		activity.cardInfo.setCardType(((CardBinding) activity.cardList.get(position)).getCardType());
		activity.cache.put(position, Boolean.valueOf(true));
		activity.cardListAdapter.notifyDataSetChanged();
	}

	PaymentItemClickListener(final PaymentActivityReal activity)
	{
		this.activity = activity;
	}
}
