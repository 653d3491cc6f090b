/*
 * Shows order-history rows in a RecyclerView and puts a month label above the first row of each
 * year-month. The constructor and setBeans both call buildMonthHeaders, which scans the list once
 * and records the index where each yearMonth value first appears. onBindViewHolder then checks
 * that map by position to decide whether the row's header shows. Row clicks go through the view
 * holder to an optional ItemClickCallback with the clicked layout position.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.bean.OrderHistoryBean;
import cn.com.elmelor.kdy.task.ItemClickCallback;
import cn.com.elmelor.kdy.ui.view.image.CircleView;

import java.util.LinkedHashMap;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter {

    private ItemClickCallback itemClickListener;
    private Context context;
    private List<OrderHistoryBean> beans;
    // position of the first item of each year-month -> year-month label
    private LinkedHashMap<Integer,String> monthHeaders;

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Headers are rebuilt before notifyDataSetChanged so that the rebind it starts reads positions
     * for the new list, not the old one.
     */
    public void setBeans(List<OrderHistoryBean> beans) {
        this.beans = beans;
        buildMonthHeaders();
        notifyDataSetChanged();
    }

    public OrderHistoryAdapter(Context context, List<OrderHistoryBean> beans){
        this.context=context;
        this.beans=beans;
        buildMonthHeaders();
    }

    /**
     * Precondition: beans must be non-null, because size() is called on it directly.
     */
    private void buildMonthHeaders(){
        monthHeaders=new LinkedHashMap<>();
        for(int i=0;i<beans.size();i++){
            OrderHistoryBean bean=beans.get(i);
            // The check uses values, not keys, so a month only gets a header at its first index;
            // with yearMonth values A, A, B, A the headers sit at 0 and 2, and index 3 gets none.
            if(!monthHeaders.containsValue(bean.getYearMonth())){
                monthHeaders.put(i,bean.getYearMonth());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_history, parent, false);
        return new OrderHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderHistoryBean bean=beans.get(position);
        OrderHistoryViewHolder viewHolder=(OrderHistoryViewHolder)holder;
        // A non-null lookup means this position is the first index of its month in the map.
        if(monthHeaders.get(position)!=null){
            viewHolder.monthHeaderText.setVisibility(View.VISIBLE);
            viewHolder.monthHeaderText.setText(bean.getYearMonth());
        }else{
            // Holders are reused, so the header must be hidden again explicitly, or a row that
            // once showed a label would keep it.
            viewHolder.monthHeaderText.setVisibility(View.GONE);
        }
        viewHolder.stateView.setState(bean.getScanType(), bean.getIsupload());
        viewHolder.numberText.setText(bean.getBillCode());
        // Week and month-day are joined with a newline, so the calendar cell shows them on two
        // lines.
        viewHolder.weekDateText.setText(bean.getWeek()+"\n"+bean.getMonthDay());
        viewHolder.remarkText.setText(bean.getRemark());
        viewHolder.timeText.setText(bean.getTime());
    }

    class OrderHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView weekDateText;
        CircleView stateView;
        TextView numberText;
        TextView remarkText;
        TextView timeText;
        TextView monthHeaderText;

        public OrderHistoryViewHolder(View view){
            super(view);
            this.weekDateText= (TextView) view.findViewById(R.id.item_order_history_calendar);
            this.stateView= (CircleView) view.findViewById(R.id.item_order_history_state);
            this.numberText= (TextView) view.findViewById(R.id.item_order_history_number);
            this.remarkText= (TextView) view.findViewById(R.id.item_order_history_remark);
            this.timeText= (TextView) view.findViewById(R.id.item_order_history_time);
            this.monthHeaderText= (TextView) view.findViewById(R.id.item_order_history_date);
            // The whole row is the click target, and the holder itself handles the click.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The listener is optional; clicks before setItemClickListener are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
