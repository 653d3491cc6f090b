/*
 * Binds the detail screen's layout to a WtjcxDetialBean and copies the bean's strings into its
 * text views. The constructor locates every view once through mapBindings, then calls
 * invalidateAll. setBean or setVariable store a bean and mark it dirty; the framework later runs
 * executeBindings, which reads the bean only when a dirty bit is set. All reads and writes of
 * dirtyFlags take the instance lock, so a bean set during a binding pass is never lost.
 */
package cn.com.elmelor.kdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.bean.WtjcxDetialBean;

public class WtjcxDetialBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null and resolves views only from this layout's own
     * tags and ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array: slots 13 to
     * 26, after the tagged views in slots 0 to 12.
     */
    @Nullable
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    @NonNull
    public final ProgressBar imageDisplayProgress;
    @NonNull
    public final LinearLayout endLayout;
    @NonNull
    public final LinearLayout reversionLayout;
    @NonNull
    public final LinearLayout reversionDateLayout;
    @NonNull
    public final LinearLayout reversionManLayout;
    @NonNull
    public final LinearLayout sendSiteLayout;
    @NonNull
    public final EditText answerEdit;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView billCodeText;
    @NonNull
    public final TextView registerDateText;
    @NonNull
    public final TextView takePieceEmployeeText;
    @NonNull
    public final TextView registerManText;
    @NonNull
    public final TextView problemCauseText;
    @NonNull
    public final TextView reversionText;
    @NonNull
    public final TextView reversionDateText;
    @NonNull
    public final TextView reversionManText;
    @NonNull
    public final TextView sendSiteText;
    @NonNull
    public final TextView registerSiteText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView msgText;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView photoImage1;
    @NonNull
    public final ImageView photoImage2;
    @NonNull
    public final ImageView photoImage3;
    /**
     * Dirty bits: 1 means the bean changed and 2 means invalidateAll ran; executeBindings tests
     * both through the mask 3. The starting value of -1L is replaced with 2 by the constructor's
     * call to invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout footerLayout;
    /**
     * May stay null; executeBindings then writes null to every bound text view.
     */
    @Nullable
    private WtjcxDetialBean bean;

    static {
        // Each slot here must match the index cast in the constructor, or a view lands in a field
        // of the wrong type and the cast fails.
        viewIdIndexes.put(R.id.id_hzpz_scrollview, 13);
        viewIdIndexes.put(R.id.msg_txt, 14);
        viewIdIndexes.put(R.id.view_photo_image1, 15);
        viewIdIndexes.put(R.id.view_photo_image2, 16);
        viewIdIndexes.put(R.id.view_photo_image3, 17);
        viewIdIndexes.put(R.id.id_image_display_progress, 18);
        viewIdIndexes.put(R.id.id_reversion_ll, 19);
        viewIdIndexes.put(R.id.id_reversionman_ll, 20);
        viewIdIndexes.put(R.id.id_reversiondate_ll, 21);
        viewIdIndexes.put(R.id.id_sendsite_ll, 22);
        viewIdIndexes.put(R.id.textView2, 23);
        viewIdIndexes.put(R.id.id_end_ll, 24);
        viewIdIndexes.put(R.id.id_wtjcx_detial_answer, 25);
        viewIdIndexes.put(R.id.id_wtjcx_detial_submit, 26);
    }

    /**
     * The 0 passed to super means no observable fields are watched, which is why onFieldChange
     * always returns false.
     */
    public WtjcxDetialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 27 slots, one for each index from 0 to 26 that is used below.
        Object[] bindings = mapBindings(bindingComponent, root, 27, includes, viewIdIndexes);
        this.endLayout = (LinearLayout) bindings[24];
        this.scrollView = (ScrollView) bindings[13];
        this.imageDisplayProgress = (ProgressBar) bindings[18];
        this.reversionLayout = (LinearLayout) bindings[19];
        this.reversionDateLayout = (LinearLayout) bindings[21];
        this.reversionManLayout = (LinearLayout) bindings[20];
        this.sendSiteLayout = (LinearLayout) bindings[22];
        this.answerEdit = (EditText) bindings[25];
        this.billCodeText = (TextView) bindings[2];
        // Clears the tag the mapping used to find the view, so the tag is free once the view is
        // held in a field.
        this.billCodeText.setTag(null);
        this.registerDateText = (TextView) bindings[3];
        this.registerDateText.setTag(null);
        this.takePieceEmployeeText = (TextView) bindings[8];
        this.takePieceEmployeeText.setTag(null);
        this.registerManText = (TextView) bindings[7];
        this.registerManText.setTag(null);
        this.problemCauseText = (TextView) bindings[6];
        this.problemCauseText.setTag(null);
        this.reversionText = (TextView) bindings[9];
        this.reversionText.setTag(null);
        this.reversionDateText = (TextView) bindings[11];
        this.reversionDateText.setTag(null);
        this.reversionManText = (TextView) bindings[10];
        this.reversionManText.setTag(null);
        this.sendSiteText = (TextView) bindings[12];
        this.sendSiteText.setTag(null);
        this.registerSiteText = (TextView) bindings[4];
        this.registerSiteText.setTag(null);
        this.submitButton = (Button) bindings[26];
        this.typeText = (TextView) bindings[5];
        this.typeText.setTag(null);
        // The root sits in slot 0; setRootTag below ties it to this binding.
        this.headerLayout = (LinearLayout) bindings[0];
        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        this.msgText = (TextView) bindings[14];
        this.label = (TextView) bindings[23];
        this.photoImage1 = (ImageView) bindings[15];
        this.photoImage2 = (ImageView) bindings[16];
        this.photoImage3 = (ImageView) bindings[17];
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills the views even if no bean is
        // ever set.
        invalidateAll();
    }

    /**
     * Stores the bean before taking the lock; only the dirty flag needs the lock because
     * executeBindings reads and clears it under the same lock.
     */
    public void setBean(@Nullable WtjcxDetialBean bean) {
        this.bean = bean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses id 1, the same id setVariable accepts, so listeners see a change to this variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Runs on the framework's rebind; each text view's content comes from one bean getter.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String registerDate;
        String reversion;
        String sendSite;
        String registerMan;
        String problemCause;
        String registerSite;
        String reversionDate;
        String takePieceEmployee;
        String type;
        String reversionMan;
        String billCode;
        // Snapshots the dirty bits and clears them in one locked step; a setBean that runs after
        // this point sets a fresh bit and schedules another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once, so the getters below all use the same bean even if setBean swaps
        // it during the pass.
        WtjcxDetialBean bean = this.bean;
        // Example: after the constructor the flags are 2, and setBean makes them 3; 3 & 3 is
        // non-zero, so all eleven getters run. With a null bean each value is null.
        if ((dirtyFlags & 3) != 0) {
            if (bean != null) {
                registerDate = bean.getResisterDate();
            } else {
                registerDate = null;
            }
            if (bean != null) {
                reversion = bean.getReversion();
            } else {
                reversion = null;
            }
            if (bean != null) {
                sendSite = bean.getSendSite();
            } else {
                sendSite = null;
            }
            if (bean != null) {
                registerMan = bean.getRegisterMan();
            } else {
                registerMan = null;
            }
            if (bean != null) {
                problemCause = bean.getProblemCause();
            } else {
                problemCause = null;
            }
            if (bean != null) {
                registerSite = bean.getRegisterSite();
            } else {
                registerSite = null;
            }
            if (bean != null) {
                reversionDate = bean.getReversionDate();
            } else {
                reversionDate = null;
            }
            if (bean != null) {
                takePieceEmployee = bean.getTakePieceEmployee();
            } else {
                takePieceEmployee = null;
            }
            if (bean != null) {
                type = bean.getType();
            } else {
                type = null;
            }
            if (bean != null) {
                reversionMan = bean.getReversionMan();
            } else {
                reversionMan = null;
            }
            if (bean != null) {
                billCode = bean.getBillCode();
            } else {
                billCode = null;
            }
        } else {
            // With no dirty bit the values are never used, since the same test guards the writes
            // below.
            takePieceEmployee = null;
            reversionDate = null;
            problemCause = null;
            registerDate = null;
            registerMan = null;
            reversion = null;
            sendSite = null;
            reversionMan = null;
            type = null;
            billCode = null;
            registerSite = null;
        }
        // Writes only when the bean or the whole binding was invalidated, so a pass with flags 0
        // leaves the user-visible text as it was.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.billCodeText, billCode);
            TextViewBindingAdapter.setText(this.registerDateText, registerDate);
            TextViewBindingAdapter.setText(this.takePieceEmployeeText, takePieceEmployee);
            TextViewBindingAdapter.setText(this.registerManText, registerMan);
            TextViewBindingAdapter.setText(this.problemCauseText, problemCause);
            TextViewBindingAdapter.setText(this.reversionText, reversion);
            TextViewBindingAdapter.setText(this.reversionDateText, reversionDate);
            TextViewBindingAdapter.setText(this.reversionManText, reversionMan);
            TextViewBindingAdapter.setText(this.sendSiteText, sendSite);
            TextViewBindingAdapter.setText(this.registerSiteText, registerSite);
            TextViewBindingAdapter.setText(this.typeText, type);
        }
    }

    /**
     * Sets the flags to 2 rather than OR-ing, which drops a pending bean bit; this is harmless
     * because the mask 3 still selects the full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True between a setBean or invalidateAll and the next executeBindings, which resets the flags
     * to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 1 is handled; any other id returns false without touching the bean, and a value of
     * the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 != variableId) {
            return false;
        }
        setBean((WtjcxDetialBean) variable);
        return true;
    }
}
