/*
 * Maps generated layout resource ids and tag strings to their binding classes, and numeric binding
 * ids to property names. getLayoutId turns a "layout/<name>_0" tag into a layout id, and
 * getDataBinder turns that id into a binder by calling the matching class's static bind with the
 * given view and component. convertBrIdToString indexes a fixed name table, so each id is a
 * position in InnerBrLookup.sKeys.
 */
package android.databinding;

import android.view.View;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.LuDanChoiceBinder;
import cn.com.elmelor.kdy.OrderCentreBinder;
import cn.com.elmelor.kdy.databinding.BaseBinding;
import cn.com.elmelor.kdy.databinding.BillResultFragment;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 11;
    public DataBinderMapper() {
    }
    /**
     * Each known layout id is handed to its own binder class's bind, which attaches to the already
     * inflated view.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        switch(layoutId) {
            case R.layout.activity_jjld_st:
                return BaseBinding.bind(view, bindingComponent);
            case R.layout.activity_nactivitymber_inquiry:
                return BillResultFragment.bind(view, bindingComponent);
            case R.layout.item_order_centre:
                return OrderCentreBinder.bind(view, bindingComponent);
            case R.layout.ludan_choice_item:
                return LuDanChoiceBinder.bind(view, bindingComponent);
        }
        // Any layout id not listed falls through here, so callers get null rather than an
        // exception for layouts with no binding.
        return null;
    }
    /**
     * The multi-root variant has no mapped layouts and returns null for every id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        return null;
    }
    /**
     * Returns 0 for a null or unrecognised tag; only the four "layout/…_0" strings below map to a
     * real id.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/ludan_choice_item_0":
                return R.layout.ludan_choice_item;
            case "layout/activity_jjld_st_0":
                return R.layout.activity_jjld_st;
            case "layout/activity_nactivitymber_inquiry_0":
                return R.layout.activity_nactivitymber_inquiry;
            case "layout/item_order_centre_0":
                return R.layout.item_order_centre;
        }
        return 0;
    }
    String convertBrIdToString(int id) {
        // The table has 38 entries, so valid ids are 0 to 37; for example 0 gives "_all", 2 gives
        // "acceptMan", and -1 or 38 gives null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    private static class InnerBrLookup {
        /**
         * Order is the contract, since an id is just an array index; "dispatchMode" and
         * "dispatchmode" (and "productType"/"producttype") are separate entries at separate
         * indexes.
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"WtjcxDetial"
            ,"acceptMan"
            ,"acceptManAddress"
            ,"acceptManPhone"
            ,"background"
            ,"billCode"
            ,"billCodeSub"
            ,"blElectronic"
            ,"credentialsType"
            ,"destinationCenter"
            ,"dhcx"
            ,"dispatchMode"
            ,"dispatchSite"
            ,"dispatchmode"
            ,"enabledPrint"
            ,"goodsPayment"
            ,"jjLuDanModel"
            ,"luDanChoiceModel"
            ,"luDanModel"
            ,"orderlistbean"
            ,"pieceNumber"
            ,"pieceNumberOne"
            ,"productType"
            ,"producttype"
            ,"radiocheck"
            ,"radiotxt"
            ,"receiverAddress"
            ,"receiverPhone"
            ,"registerDate"
            ,"registerSite"
            ,"senderIdCard"
            ,"senderPhone"
            ,"shouhuodizhi"
            ,"subcodetype"
            ,"toPayment"
            ,"userinfo"
            ,"zidan"
        };
    }
}
