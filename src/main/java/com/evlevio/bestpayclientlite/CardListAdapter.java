/*
 * Builds the quick-pay card rows from a list of CardBinding objects, each with a selection radio
 * image, a type and suffix label, and a delete button. Selection state is read from the activity's
 * cache list at the same position, so both lists must stay aligned. Delete taps go to
 * CardDeleteClickListener.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.login.CardBinding;

import java.util.List;

final class CardListAdapter extends BaseAdapter {
	final PaymentActivityReal activity;

	/**
	 * Used only within one getView call; a recycled row carries its own holder in its tag.
	 */
	private PaymentViewHolder holder;
	private Context context;
	public List cards;

	public CardListAdapter(PaymentActivityReal paymentactivityreal,
			Context context1, List list) {
		super();
		activity = paymentactivityreal;
		cards = list;
		context = context1;
	}

	public final int getCount() {
		return cards.size();
	}

	public final Object getItem(int i) {
		return cards.get(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(final int position, View view, ViewGroup group) {
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		if (view == null) {
			holder = new PaymentViewHolder(activity);
			view = layoutinflater.inflate(R.layout.quickpay_card_list_item,
					null);
			holder.imageView = (ImageView) view
					.findViewById(R.id.select_card_btn);
			holder.textView = (TextView) view.findViewById(R.id.card_num);
			holder.button = (Button) view.findViewById(R.id.del_band_card_btn);
			view.setTag(holder);
		} else {
			holder = (PaymentViewHolder) view.getTag();
		}
		// activity.cache needs a Boolean at every shown position; a shorter list throws
		// IndexOutOfBoundsException and a null entry throws on unboxing.
		if (((Boolean) activity.cache.get(position)).booleanValue())
			holder.imageView.setImageResource(R.drawable.radio1_p);
		else
			holder.imageView.setImageResource(R.drawable.radio1_n);

		String s = ((CardBinding) cards.get(position)).getCardType();
		String s1;
		// Only codes 01 and 03 get a fixed label; any other code, null included, leaves the label
		// empty, so the text starts with ":".
		if ("01".equals(s)) {
			s1 = "\u501F\u8BB0\u5361";
		} else if ("03".equals(s)) {
			s1 = "\u4FE1\u7528\u5361";
		} else {
			s1 = "";
		}

		StringBuilder stringbuilder = new StringBuilder(String.valueOf(s1))
				.append(":");
		String s3 = ((CardBinding) cards.get(position)).getCardNoSuffix();
		// Each call overwrites bindingNumber, so it ends up holding the label of the last row
		// rendered.
		activity.bindingNumber = stringbuilder.append(s3).toString();
		StringBuilder stringbuilder1 = new StringBuilder(String.valueOf(s1))
				.append(":");
		String s4 = ((CardBinding) cards.get(position)).getCardNoSuffix();
		String s5 = stringbuilder1.append(s4).toString();
		holder.textView.setText(s5);
		// A new listener is attached on every bind, replacing the one from a recycled view so the
		// button matches this position.
		holder.button.setOnClickListener(new CardDeleteClickListener(this, position));
		return view;
	}
}
