/*
 * Renders one list in one of two layouts, chosen once by mode. With mode 2 each item is a site
 * shown as a three-line TextView. Any other mode treats items as letter groups, each a title over
 * rows of name buttons, four to a row, and a tap passes the name to textCallback.
 */
package cn.com.elmelor.kdy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoduo.lib.adapter.BaseListAdapter;
import com.duoduo.lib.utils.DensityUtils;

import java.util.List;

import cn.com.elmelor.kdy.bean.ServicePlaceBean;
import cn.com.elmelor.kdy.bean.ServicePlaceCityBean;
import cn.com.elmelor.kdy.task.TextCallback;
import cn.com.elmelor.kdy.utils.StringUtils;

/**
 * The list of the service-range lookup. Mode 1: letter groups (ServicePlaceCityBean), each name a
 * button that reports it to the TextCallback. Mode 2: sites (ServicePlaceBean).
 */
public class ServiceListAdapter extends BaseListAdapter {

    private static final int NAMES_PER_LINE = 4;

    private final int mode;
    private TextCallback textCallback;

    public ServiceListAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int padding = DensityUtils.dip2px(context, 8);
        if (mode == 2) {
            ServicePlaceBean site = (ServicePlaceBean) getItem(position);
            // Only site rows reuse convertView, and only when it is a TextView.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            // The first line holds the name and code as they are; phone and address pass through
            // StringUtils.nullToEmpty.
            row.setText(site.getSiteName() + "（" + site.getSiteCode() + "）\n"
                    + StringUtils.nullToEmpty(site.getSalePhone()) + "\n" + StringUtils.nullToEmpty(site.getSiteAddress()));
            return row;
        }

        ServicePlaceCityBean group = (ServicePlaceCityBean) getItem(position);
        // Group rows are always built new, because the number of name rows changes from group to
        // group.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(group.getTitle());
        row.addView(title);
        LinearLayout line = null;
        List<String> names = group.getCityList();
        for (int i = 0; i < names.size(); i++) {
            // Every fourth name opens a new horizontal row. Example: 10 names open rows at 0, 4
            // and 8, giving rows of 4, 4 and 2.
            if (i % NAMES_PER_LINE == 0) {
                line = new LinearLayout(context);
                row.addView(line);
            }
            final String name = names.get(i);
            TextView button = new TextView(context);
            button.setText(name);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textCallback != null) {
                        textCallback.onResult(name);
                    }
                }
            });
            // A width of 0 with weight 1 shares a row equally among its names, so the names in a
            // short last row are wider; the city list must not be null.
            line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
