package kankan.wheel.widget.view;

import android.view.View;

/**
 * Neither view method takes a position, so views cannot differ per item.
 */
public interface ItemViewProvider {

    /**
     * Provide the number of items in the provider
     */
    public int getItemCount();

    /**
     * Provide the view for an empty item
     */
    public View getEmptyView();

    /**
     * Provide the view for a non empty item.
     */
    public View getItemView();
}
