/*
 * Drop-down list of plain strings below an anchor view. The constructor builds a focusable
 * PopupWindow around a new ListView, and setItems both binds the strings and opens the popup.
 */
package cn.com.elmelor.kdy.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list of strings shown under an anchor view; setItems fills it and shows it.
 */
public class StringListPopup extends PopupWindow {

    private final Context context;
    private final View anchor;
    private final ListView listView;

    public StringListPopup(Context context, View anchor) {
        // anchor.getWidth() is read once here. If the anchor is not laid out yet this is 0, and
        // the width is not updated later.
        super(new ListView(context), anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.anchor = anchor;
        listView = (ListView) getContentView();
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * Clicks report the position within the array last given to setItems.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setItems(String[] items) {
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        showAsDropDown(anchor);
    }
}
