/*
 * Turns one OrderListBean into five lines of text for an order row. setOrderlistbean sets bit 0x1
 * of mDirtyFlags to mark a new bean, and invalidateAll sets 0x2 for a full refresh. Either bit
 * makes executeBindings rebuild all five strings and set them through TextViewBindingAdapter.
 */
package cn.com.elmelor.kdy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elmelor.kdy.bean.OrderListBean;

/**
 * The binding of layout item_order_centre, as the data-binding generator writes one: variable
 * orderlistbean (BR id 20), an OrderListBean row shown in the views tagged binding_1 to binding_5.
 */
public class OrderCentreBinder extends ViewDataBinding {

    private static final int BR_ORDERLISTBEAN = 20;

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;

    private OrderListBean mOrderlistbean;
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;

    public OrderCentreBinder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root layout at 0 and the text views at 1 to 5, each untagged
        // once found.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not OR-ed, so a pending 0x1 is folded into this full
            // refresh, which executeBindings handles the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR_ORDERLISTBEAN) {
            setOrderlistbean((OrderListBean) variable);
            return true;
        }
        return false;
    }

    public void setOrderlistbean(OrderListBean orderlistbean) {
        this.mOrderlistbean = orderlistbean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the binding's observers that variable 20 changed, then schedules the rebind.
        notifyPropertyChanged(BR_ORDERLISTBEAN);
        super.requestRebind();
    }

    public OrderListBean getOrderlistbean() {
        return mOrderlistbean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made while the views
            // update sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderListBean bean = mOrderlistbean;
        String billcode = null;
        String opttime = null;
        String sender = null;
        String receiver = null;
        String goods = null;
        // A null bean leaves all five strings null, which clears the views. The parts are joined
        // by string concatenation, so a null getter shows as the text null.
        if ((dirtyFlags & 0x3L) != 0 && bean != null) {
            billcode = bean.getBillcode();
            opttime = bean.getOpttime();
            // Example: sattn A, stel 138, sprov P, scity C, scounty X and sstreet S give the
            // prefix followed by A 138 PCXS; the second line is built the same way from the
            // f-prefixed getters.
            sender = "寄：" + bean.getSattn() + " " + bean.getStel() + " " + bean.getSprov() + bean.getScity()
                    + bean.getScounty() + bean.getSstreet();
            receiver = "收：" + bean.getFattn() + " " + bean.getFtel() + " " + bean.getFprov() + bean.getFcity()
                    + bean.getFcounty() + bean.getFstreet();
            // Example: gsdec Box, gswt 2 and billcost 10 give Box  2kg, then the cost label and
            // 10.
            goods = bean.getGsdec() + "  " + bean.getGswt() + "kg  运费：" + bean.getBillcost();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundView1, billcode);
            TextViewBindingAdapter.setText(mboundView2, opttime);
            TextViewBindingAdapter.setText(mboundView3, sender);
            TextViewBindingAdapter.setText(mboundView4, receiver);
            TextViewBindingAdapter.setText(mboundView5, goods);
        }
    }

    public static OrderCentreBinder bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_order_centre_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderCentreBinder(bindingComponent, view);
    }
}
