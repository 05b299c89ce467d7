// Stand-in for android-wheel (kankan.wheel, not served): shows an array's items as text.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() && items[index] != null ? items[index].toString() : "";
    }
}
