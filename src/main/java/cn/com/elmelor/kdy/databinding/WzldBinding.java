/*
 * Binds the waybill entry screen's layout, which declares no binding variables. The constructor
 * finds each view once through mapBindings and exposes most of them as fields for the screen's
 * code. Its single dirty bit is set by invalidateAll, which the constructor calls, so the first
 * binding pass hands fifteen input views to static bindField helpers on WzldActivity and
 * JjludanActivity, each with a string key. Later passes do nothing unless invalidateAll sets the
 * bit again. Reads and writes of dirtyFlags take the instance lock.
 */
package cn.com.elmelor.kdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.ui.activity.JjludanActivity;
import cn.com.elmelor.kdy.ui.activity.WzldActivity;
import cn.com.elmelor.kdy.ui.view.NumberDecimalEditText;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;

public class WzldBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves views only from tags and ids in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids without binding tags to slots 17 to 38 of the bindings array; tagged views
     * take slots 0 to 16.
     */
    @Nullable
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout containerLayout;
    public final TextView fenbodiText;
    public final NumberDecimalEditText countEdit;
    public final NumberDecimalEditText toPaymentEdit;
    public final NumberDecimalEditText insuredValueEdit;
    public final NumberDecimalEditText goodsMoneyEdit;
    public final NumberDecimalEditText volumeWeightEdit;
    public final NumberDecimalEditText weightEdit;
    public final NumberDecimalEditText goodsPaymentEdit;
    public final ImageView continuityScanImage;
    public final RelativeLayout subNumberLayout;
    public final View actionBars;
    public final EditText billCodeSubEdit;
    public final CustomEditText addresseeAddressEdit;
    public final CustomEditText addresseeRegionEdit;
    public final EditText goodsNameEdit;
    /**
     * Private but still used: executeBindings passes it to bindField with the key "remark".
     */
    @NonNull
    private final EditText remarkEdit;
    public final RadioGroup deliverMethodGroup;
    public final RadioButton deliverMethodA;
    public final RadioButton deliverMethodB;
    public final CheckBox infoInformCheck;
    public final TextView mddText;
    public final CustomEditText mudidiEdit;
    public final EditText packTypeEdit;
    public final RadioGroup paperworkClassGroup;
    public final RadioButton paperworkClassB;
    public final EditText senderIdCardEdit;
    public final RadioButton productClassC;
    public final RadioButton productClassD;
    public final CustomEditText receiverEdit;
    public final CustomEditText receiverPhoneEdit;
    public final EditText senderNameEdit;
    public final EditText senderAddressEdit;
    public final CustomEditText senderRegionEdit;
    public final EditText senderPhoneEdit;
    public final CustomEditText huiCodeEdit;
    public final Button completeButton;
    public final ScrollView scrollView;
    /**
     * Bit 1 is the only bit tested; invalidateAll sets it and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Each slot must match the cast used for it in the constructor, or the wrong view type
        // lands in a field and the cast fails.
        viewIdIndexes.put(R.id.id_wzld_actionbars, 17);
        viewIdIndexes.put(R.id.id_wzld_scrollview, 18);
        viewIdIndexes.put(R.id.id_wzld_ld_paperworkclass, 19);
        viewIdIndexes.put(R.id.id_wzld_ld_paperworkclassB, 20);
        viewIdIndexes.put(R.id.view_edittext_huicode, 21);
        viewIdIndexes.put(R.id.id_wzld_ld_productclassC, 22);
        viewIdIndexes.put(R.id.id_wzld_ld_productclassD, 23);
        viewIdIndexes.put(R.id.id_wzld_ld_infoinform, 24);
        viewIdIndexes.put(R.id.id_wzld_ld_sender_regioncounty, 25);
        viewIdIndexes.put(R.id.id_wzld_ld_delivermethod, 26);
        viewIdIndexes.put(R.id.id_wzld_ld_delivermethodA, 27);
        viewIdIndexes.put(R.id.id_wzld_ld_delivermethodB, 28);
        viewIdIndexes.put(R.id.id_wzld_ld_receiverphone, 29);
        viewIdIndexes.put(R.id.id_wzld_ld_receiver, 30);
        viewIdIndexes.put(R.id.id_wzld_ld_addressee_regioncounty, 31);
        viewIdIndexes.put(R.id.id_wzld_ld_addressee_address, 32);
        viewIdIndexes.put(R.id.id_wzld_ld_mudidi, 33);
        viewIdIndexes.put(R.id.id_wzld_ld_mdd, 34);
        viewIdIndexes.put(R.id.hzpz_ld_fenbodi, 35);
        viewIdIndexes.put(R.id.id_sub_number_input, 36);
        viewIdIndexes.put(R.id.id_sub_number_continuity_scan, 37);
        viewIdIndexes.put(R.id.wzld_ludan_ld_complete, 38);
    }

    /**
     * The 0 passed to super means no observable fields are tracked, which matches onFieldChange
     * always returning false.
     */
    public WzldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Allocates 39 slots, enough for every index up to 38 used below.
        Object[] bindings = mapBindings(bindingComponent, root, 39, includes, viewIdIndexes);
        this.fenbodiText = (TextView) bindings[35];
        this.countEdit = (NumberDecimalEditText) bindings[2];
        // Clears the tag that located this view once it is held in a field; the same is done for
        // every tagged view except the root.
        this.countEdit.setTag(null);
        this.toPaymentEdit = (NumberDecimalEditText) bindings[3];
        this.toPaymentEdit.setTag(null);
        this.insuredValueEdit = (NumberDecimalEditText) bindings[5];
        this.insuredValueEdit.setTag(null);
        this.goodsMoneyEdit = (NumberDecimalEditText) bindings[6];
        this.goodsMoneyEdit.setTag(null);
        this.volumeWeightEdit = (NumberDecimalEditText) bindings[8];
        this.volumeWeightEdit.setTag(null);
        this.weightEdit = (NumberDecimalEditText) bindings[7];
        this.weightEdit.setTag(null);
        this.goodsPaymentEdit = (NumberDecimalEditText) bindings[4];
        this.goodsPaymentEdit.setTag(null);
        this.continuityScanImage = (ImageView) bindings[37];
        this.subNumberLayout = (RelativeLayout) bindings[36];
        this.actionBars = (View) bindings[17];
        this.billCodeSubEdit = (EditText) bindings[15];
        this.billCodeSubEdit.setTag(null);
        this.addresseeAddressEdit = (CustomEditText) bindings[32];
        this.addresseeRegionEdit = (CustomEditText) bindings[31];
        this.goodsNameEdit = (EditText) bindings[10];
        this.goodsNameEdit.setTag(null);
        this.deliverMethodGroup = (RadioGroup) bindings[26];
        this.deliverMethodA = (RadioButton) bindings[27];
        this.deliverMethodB = (RadioButton) bindings[28];
        this.infoInformCheck = (CheckBox) bindings[24];
        this.mddText = (TextView) bindings[34];
        this.mudidiEdit = (CustomEditText) bindings[33];
        this.packTypeEdit = (EditText) bindings[9];
        this.packTypeEdit.setTag(null);
        this.paperworkClassGroup = (RadioGroup) bindings[19];
        this.paperworkClassB = (RadioButton) bindings[20];
        this.senderIdCardEdit = (EditText) bindings[13];
        this.senderIdCardEdit.setTag(null);
        this.productClassC = (RadioButton) bindings[22];
        this.productClassD = (RadioButton) bindings[23];
        this.receiverEdit = (CustomEditText) bindings[30];
        this.receiverPhoneEdit = (CustomEditText) bindings[29];
        this.senderNameEdit = (EditText) bindings[11];
        this.senderNameEdit.setTag(null);
        this.senderAddressEdit = (EditText) bindings[14];
        this.senderAddressEdit.setTag(null);
        this.senderRegionEdit = (CustomEditText) bindings[25];
        this.senderPhoneEdit = (EditText) bindings[12];
        this.senderPhoneEdit.setTag(null);
        this.scrollView = (ScrollView) bindings[18];
        // The root lives in slot 0 and is tied to this binding by setRootTag below.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.remarkEdit = (EditText) bindings[16];
        this.remarkEdit.setTag(null);
        this.huiCodeEdit = (CustomEditText) bindings[21];
        this.completeButton = (Button) bindings[38];
        setRootTag(root);
        // Sets the dirty bit, so the first pass runs the bindField calls.
        invalidateAll();
    }

    /**
     * Gives each input view to a bindField helper, keyed by the string next to it; the keys are
     * passed exactly as written, including "topayment" and "volumWeight".
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the bits under the lock, so an invalidateAll that comes during the
        // pass schedules another run instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: the constructor leaves the flags at 1, so the first pass makes all fifteen
        // calls; the next pass sees 0 and skips them.
        if ((dirtyFlags & 1) != 0) {
            WzldActivity.bindField(this.countEdit, "count");
            WzldActivity.bindField(this.toPaymentEdit, "topayment");
            WzldActivity.bindField(this.insuredValueEdit, "insuredValue");
            WzldActivity.bindField(this.goodsMoneyEdit, "goodsMoney");
            WzldActivity.bindField(this.volumeWeightEdit, "volumWeight");
            WzldActivity.bindField(this.weightEdit, "weight");
            WzldActivity.bindField(this.goodsPaymentEdit, "goodsPayment");
            // This field goes to JjludanActivity.bindField, not WzldActivity.bindField like the
            // others.
            JjludanActivity.bindField(this.billCodeSubEdit, "billCodeSub");
            WzldActivity.bindField(this.goodsNameEdit, "goodsName");
            WzldActivity.bindField(this.packTypeEdit, "packType");
            WzldActivity.bindField(this.senderIdCardEdit, "senderIdCard");
            WzldActivity.bindField(this.senderNameEdit, "senderName");
            WzldActivity.bindField(this.senderAddressEdit, "senderAddress");
            WzldActivity.bindField(this.senderPhoneEdit, "senderPhone");
            WzldActivity.bindField(this.remarkEdit, "remark");
        }
    }

    /**
     * Assigns 1 rather than OR-ing, which is enough because 1 is the only bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True only between an invalidateAll and the next executeBindings.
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
     * Returns true for every id and stores nothing, since the class has no variable field to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so nothing here asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
