/*
 * Binds a DhcxBean to the views of one layout. setVariable or showBill registers the bean for
 * change notifications, sets bit 0 and requests a rebind, and onFieldChange turns a notification's
 * BR id into the bit of the matching view. executeBindings takes and clears the flags under the
 * lock and rewrites each view whose own bit or bit 0 is set.
 */
package cn.com.elmelor.kdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import cn.com.elmelor.kdy.bean.DhcxBean;

/**
 * Binding of activity_nactivitymber_inquiry, as the data-binding compiler would write it: the
 * result part of the bill query, variable "dhcx" (a DhcxBean). The views tagged binding_1 to
 * binding_13 show the bean's values, binding_14 (the print button) is enabled by enabledPrint. A
 * change notification of the bean refreshes only the view of the BR id it names.
 */
public class BillResultFragment extends ViewDataBinding {

    /**
     * A notification with BR id 0 means every property changed; onFieldChange maps it to bit 0,
     * which refreshes all views.
     */
    private static final int BR_ALL = 0;
    private static final int BR_DHCX = 11;
    private static final int BR_ENABLED_PRINT = 15;
    /** BR ids of the values of the views tagged binding_1 to binding_14, in that order. */
    private static final int[] FIELDS = {6, 23, 21, 30, 29, 10, 13, 12, 2, 4, 3, 35, 16, BR_ENABLED_PRINT};
    /** Bit 0: the bean itself changed; bit i + 1: the value of view i. */
    private static final long ALL_DIRTY = (1L << (FIELDS.length + 1)) - 1;

    /**
     * boundViews[i] shows the value whose BR id is FIELDS[i]; the last entry is the print button,
     * which is enabled rather than given text.
     */
    private final TextView[] boundViews = new TextView[FIELDS.length];
    private DhcxBean mDhcx;
    /**
     * ALL_DIRTY has 15 bits set (one for the bean plus 14 views): (1 << 15) - 1 = 32767.
     */
    private long mDirtyFlags = ALL_DIRTY;

    public BillResultFragment(DataBindingComponent bindingComponent, View root) {
        // One local field slot, which updateRegistration(0, ...) uses for the bean.
        super(bindingComponent, root, 1);
        // Slot 0 is the root and slots 1 to 14 are the views, so 15 slots in all.
        Object[] bindings = mapBindings(bindingComponent, root, FIELDS.length + 1, null, null);
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < FIELDS.length; i++) {
            boundViews[i] = (TextView) bindings[i + 1];
            boundViews[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public static BillResultFragment bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_nactivitymber_inquiry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillResultFragment(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = ALL_DIRTY;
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
        if (variableId == BR_DHCX) {
            showBill((DhcxBean) variable);
            return true;
        }
        return false;
    }

    /** Follows the bean's change notifications and shows its values. */
    public void showBill(DhcxBean dhcx) {
        // Slot 0 is the only slot onFieldChange accepts; passing a new bean moves the listener off
        // the old one.
        updateRegistration(0, dhcx);
        mDhcx = dhcx;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR_DHCX);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // A notification for one property sets just that view's bit, e.g. id 21 is FIELDS[2], so
        // flags = 1 << 3 = 8. An id that is neither 0 nor in FIELDS gives 0, and returning false
        // requests no rebind.
        long flags = fieldId == BR_ALL ? 1 : 0;
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == fieldId) {
                flags = 1L << (i + 1);
            }
        }
        synchronized (this) {
            mDirtyFlags |= flags;
        }
        return flags != 0;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DhcxBean dhcx = mDhcx;
        for (int i = 0; i < FIELDS.length; i++) {
            // Bit 0 forces every view; otherwise view i is rewritten only when bit i + 1 is set,
            // so flags 8 rewrites just boundViews[2].
            if ((dirtyFlags & (1 | 1L << (i + 1))) == 0) {
                continue;
            }
            if (FIELDS[i] == BR_ENABLED_PRINT) {
                boundViews[i].setEnabled(dhcx != null && dhcx.isEnabledPrint());
            } else {
                // With no bean, the text views get null and the button is disabled.
                TextViewBindingAdapter.setText(boundViews[i], dhcx == null ? null : value(dhcx, FIELDS[i]));
            }
        }
    }

    /**
     * Maps a BR id to the matching DhcxBean getter, and ids outside the switch give null; id 15
     * never reaches it, because executeBindings handles the button separately.
     */
    private static String value(DhcxBean dhcx, int fieldId) {
        switch (fieldId) {
            case 2:
                return dhcx.getAcceptMan();
            case 3:
                return dhcx.getAcceptManAddress();
            case 4:
                return dhcx.getAcceptManPhone();
            case 6:
                return dhcx.getBillCode();
            case 10:
                return dhcx.getDestinationCenter();
            case 12:
                return dhcx.getDispatchMode();
            case 13:
                return dhcx.getDispatchSite();
            case 16:
                return dhcx.getGoodsPayment();
            case 21:
                return dhcx.getPieceNumber();
            case 23:
                return dhcx.getProductType();
            case 29:
                return dhcx.getRegisterDate();
            case 30:
                return dhcx.getRegisterSite();
            case 35:
                return dhcx.getToPayment();
            default:
                return null;
        }
    }
}
