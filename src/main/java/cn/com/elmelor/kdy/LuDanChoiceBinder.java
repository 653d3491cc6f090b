/*
 * Binds one choice row. setLuDanChoiceModel or setVariable stores the model and marks the binding
 * dirty, and requestRebind schedules executeBindings, which clears the flag and copies the name
 * and checked state into the two views.
 */
package cn.com.elmelor.kdy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.elmelor.kdy.model.LuDanChoiceModel;

/**
 * Binding of ludan_choice_item: the row of a LuDanChoiceModel (variable luDanChoiceModel, BR id
 * 18) shows its name and whether it is the chosen one.
 */
public class LuDanChoiceBinder extends ViewDataBinding {

    public final TextView nameText;
    public final RadioButton checkedButton;
    private LuDanChoiceModel model;
    private boolean dirty;

    public LuDanChoiceBinder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots, with the root at index 0 and the name and radio views at 1 and 2;
        // their tags are cleared once they are found.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        nameText = (TextView) bindings[1];
        nameText.setTag(null);
        checkedButton = (RadioButton) bindings[2];
        checkedButton.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static LuDanChoiceBinder bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/ludan_choice_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LuDanChoiceBinder(bindingComponent, view);
    }

    public void setLuDanChoiceModel(LuDanChoiceModel model) {
        this.model = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 18 is the only id accepted; any other id returns false, so the caller knows the variable
        // does not belong to this layout.
        if (variableId == 18) {
            setLuDanChoiceModel((LuDanChoiceModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // With no model the name is cleared and the button unchecked, so a recycled row keeps no
        // old value.
        nameText.setText(model == null ? null : model.getName());
        checkedButton.setChecked(model != null && model.isChecked());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    /**
     * Nothing is registered for observation here, so a change inside the model reaches the views
     * only when the model is set again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
