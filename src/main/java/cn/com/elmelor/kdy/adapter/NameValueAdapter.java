/*
 * Shows NameAndValue items in the platform's two-line list row, with the name in text1 and the
 * value in text2.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elmelor.kdy.bean.NameAndValue;

import com.duoduo.lib.adapter.BaseListAdapter;

/**
 * Rows of NameAndValue: the label above its value.
 */
public class NameValueAdapter extends BaseListAdapter {

    public NameValueAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both texts are set again on every call. Items must be
        // NameAndValue, or the cast throws.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NameAndValue item = (NameAndValue) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getValue());
        return convertView;
    }
}
