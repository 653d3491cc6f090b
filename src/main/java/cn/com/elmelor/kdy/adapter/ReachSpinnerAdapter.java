/*
 * Feeds a spinner from a fixed string array. The closed view and each drop-down row are padded
 * TextViews, and the drop-down shows the row at selectedPosition in blue.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duoduo.lib.utils.DensityUtils;

/**
 * The search kinds of the service-range lookup; the selected one is marked in the drop-down.
 */
public class ReachSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final String[] items;
    /**
     * Defaults to 0, so the first row is marked until setSelectedPosition is called.
     */
    private int selectedPosition;

    public ReachSpinnerAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the rows so that an open drop-down moves the mark at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; the padding is 8 dp converted to pixels.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DensityUtils.dip2px(context, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setText(items[position]);
        // The colour is reset on every call because getDropDownView reuses these views and may
        // have left one blue.
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) getView(position, convertView, parent);
        view.setTextColor(position == selectedPosition ? Color.BLUE : Color.DKGRAY);
        return view;
    }
}
