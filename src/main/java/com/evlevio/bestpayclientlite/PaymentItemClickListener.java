package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.AdapterView;

import com.evlevio.bestpayclientlite.payment.BankCard;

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
		activity.cardInfo.setBankCode(((BankCard) activity.cardList.get(position)).getBankCode());
		activity.cardInfo.setBankName(((BankCard) activity.cardList.get(position)).getBankName());
		activity.cardInfo.setCardNo(((BankCard) activity.cardList.get(position)).getCardNo());
		activity.cardInfo.setCardType(((BankCard) activity.cardList.get(position)).getCardType());
		activity.cache.put(position, Boolean.valueOf(true));
		activity.cardListAdapter.notifyDataSetChanged();
	}

	PaymentItemClickListener(final PaymentActivityReal activity)
	{
		this.activity = activity;
	}
}
