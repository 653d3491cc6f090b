/*
 * Fills item_day_tip rows from the DayTipBean list given at construction and passes each tap to an
 * optional listener.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.bean.DayTipBean;

import com.duoduo.lib.adapter.BaseListAdapter;

import java.util.List;

/**
 * The daily tips of the service tab: title and date a row; a tap reports the row's position.
 */
public class DayTipListAdapter extends BaseListAdapter {

    public interface OnDayTipItemClickListener {
        void onItemClick(int position);
    }

    private OnDayTipItemClickListener listener;

    public DayTipListAdapter(Context context, List<DayTipBean> dayTips) {
        super(context);
        setData(dayTips);
    }

    public void setOnDayTipItemClickListener(OnDayTipItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts and the click listener are set again on
        // every call, so nothing from its previous item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_day_tip, parent, false);
        }
        // Every item must be a DayTipBean, or the cast throws.
        DayTipBean tip = (DayTipBean) getItem(position);
        ((TextView) convertView.findViewById(R.id.item_day_tip_title)).setText(tip.getTitle());
        ((TextView) convertView.findViewById(R.id.item_day_tip_time)).setText(tip.getCreateTime());
        // A new listener on every bind holds this call's position and replaces the one left from
        // the row's previous item; with no listener set, a tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
