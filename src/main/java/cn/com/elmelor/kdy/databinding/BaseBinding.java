/*
 * ViewDataBinding for one layout. The constructor finds the tagged views through mapBindings,
 * clears their tags and marks everything dirty. The framework then calls executeBindings, which
 * passes each field view to JjldStActivity.bindTextViewField and sets the label from the current
 * AddressModel. setAddressModel marks only the address bit, so the field views are bound only at
 * start or after invalidateAll.
 */
package cn.com.elmelor.kdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.elmelor.kdy.model.AddressModel;
import cn.com.elmelor.kdy.ui.activity.JjldStActivity;

/**
 * Binding of activity_jjld_st. The views tagged binding_1 to binding_14 hold the LuDanInfo fields
 * of FIELDS, in that order, and are handed to JjldStActivity.bindTextViewField under the field's
 * name; binding_15 shows the label of the AddressModel.
 */
public class BaseBinding extends ViewDataBinding {

    private static final String[] FIELDS = {"count", "topayment", "goodsPayment", "insuredValue", "goodsMoney",
            "weight", "volumWeight", "productType", "dispatchMode", "packType", "goodsName", "senderName",
            "senderPhone", "senderAddress"};

    private final TextView[] fieldViews = new TextView[FIELDS.length];
    private final TextView addressLabel;
    private AddressModel addressModel;
    /** Bit 1: the field views, bit 2: the address model. */
    private long dirtyFlags;

    public BaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 14 are the field views and slot 15 is the label, so the
        // slot count is FIELDS.length + 2 = 16.
        Object[] bindings = mapBindings(bindingComponent, root, FIELDS.length + 2, null, null);
        for (int i = 0; i < FIELDS.length; i++) {
            fieldViews[i] = (TextView) bindings[i + 1];
            fieldViews[i].setTag(null);
        }
        addressLabel = (TextView) bindings[FIELDS.length + 1];
        addressLabel.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static BaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout would have slots that do not match the casts in the
        // constructor, so it is refused here.
        if (!"layout/activity_jjld_st_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaseBinding(bindingComponent, view);
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
        // The flag is set under the same lock executeBindings uses to read and clear it, so a
        // change made during a binding pass is kept for the next pass.
        synchronized (this) {
            dirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Example: after setAddressModel alone, flags is 2 and only the label is set; after
        // invalidateAll it is 3 and both parts run.
        if ((flags & 1) != 0) {
            for (int i = 0; i < FIELDS.length; i++) {
                JjldStActivity.bindTextViewField(fieldViews[i], FIELDS[i]);
            }
        }
        if ((flags & 2) != 0) {
            addressLabel.setText(addressModel == null ? null : addressModel.getLabel());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }

    /** No variable of this layout has a BR id. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
