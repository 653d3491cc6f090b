/*
 * Shows a fixed list of service entries as text rows and reports each tap by position.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.contacts.CommonConstant.UmengEvent;
import cn.com.elmelor.kdy.task.ItemClickListener;

/**
 * The service entries of the service tab, in the order of ServerFragment's switch, each named by
 * its analytics event.
 */
public class DayTipFirstAdapter extends RecyclerView.Adapter<DayTipFirstAdapter.Holder> {

    /**
     * A position is an index into this array, so reordering the array changes which entry a
     * reported position stands for.
     */
    private static final UmengEvent[] ENTRIES = {UmengEvent.FUN_STATIS, UmengEvent.FUN_SERVICCE, UmengEvent.FUN_WJ,
            UmengEvent.FUN_COST, UmengEvent.FUN_WLWJ, UmengEvent.FUN_BZGF, UmengEvent.FUN_FHXZ};

    private LayoutInflater inflater;
    private ItemClickListener listener;

    public DayTipFirstAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_day_tip_first must be a TextView, because the holder casts it.
        return new Holder((TextView) inflater.inflate(R.layout.item_day_tip_first, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(ENTRIES[position].getEventName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at click time, so it follows moves made
                    // since binding; RecyclerView gives NO_POSITION (-1) when the holder no longer
                    // maps to an item.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ENTRIES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
