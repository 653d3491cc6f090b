/*
 * Inflates each choice row through data binding, binds a LuDanChoiceModel to it, and sends the
 * tapped row's name and position to an IndexedCallback.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elmelor.kdy.LuDanChoiceBinder;
import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.model.LuDanChoiceModel;
import cn.com.elmelor.kdy.task.IndexedCallback;

import java.util.List;

/**
 * The rows of a choice list (ludan_choice_item); a tap reports the row's name and position.
 */
public class LuDanChoiceAdapter extends RecyclerView.Adapter<LuDanChoiceAdapter.Holder> {

    private final Context context;
    /**
     * The list is held by reference, not copied, and a null list counts as empty.
     */
    private final List<LuDanChoiceModel> choices;
    private final IndexedCallback callback;

    public LuDanChoiceAdapter(Context context, List<LuDanChoiceModel> choices, IndexedCallback callback) {
        this.context = context;
        this.choices = choices;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The returned binding is cast to LuDanChoiceBinder, which must be the class bound to
        // ludan_choice_item.
        LuDanChoiceBinder binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ludan_choice_item, parent, false);
        return new Holder(binder);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final LuDanChoiceModel choice = choices.get(position);
        holder.binder.setLuDanChoiceModel(choice);
        // Applies the new model now rather than on the next frame, so a recycled row never shows
        // the previous choice.
        holder.binder.executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name comes from the model held at bind time and the position from the holder
                // at click time; callback must not be null.
                callback.onResult(choice.getName(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return choices == null ? 0 : choices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LuDanChoiceBinder binder;

        Holder(LuDanChoiceBinder binder) {
            super(binder.getRoot());
            this.binder = binder;
        }
    }
}
