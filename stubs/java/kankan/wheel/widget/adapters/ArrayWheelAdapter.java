/*
 * Stand-in for the kankan wheel widget library (not on Maven Central), with the members WheelDialog
 * calls: a wheel adapter over an array, shown as plain TextViews.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;
	private int textSize;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.items = items;
	}

	/** In sp; 0 keeps TextView's default. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getItem(index, convertView, parent);
		if (textSize > 0) {
			view.setTextSize(textSize);
		}
		return view;
	}
}
