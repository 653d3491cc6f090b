/*
 * Loads the whole area table once in the constructor and keeps the picked index per level in
 * selection and the picked names in chosen. refresh rebuilds all three lists from top to bottom,
 * so each level filters by the names just chosen above it. Clicks, setSelection and show all go
 * through refresh. The dialog is built once, and the listener is read only when 确定 is pressed.
 */
package cn.com.elmelor.kdy.ui.view.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and district, in three lists side by side, from assets/areas.json; 确定
 * reports the picked three with the request code given.
 */
public class AreaPickerDialog {

    public interface AreaSelectListener {
        void onRegionPicked(int requestCode, String province, String city, String area);
    }

    /**
     * The field key for each level; an entry's index is the level of its list.
     */
    private static final String[] LEVELS = {"province", "city", "district"};

    private final Context context;
    private final JSONArray areas;
    private final ListView[] lists = new ListView[3];
    /**
     * The picked position per level; refresh resets any position past the end of its list to 0.
     */
    private final int[] selection = {0, 0, 0};
    /**
     * The names picked per level, written by refresh and reported by 确定.
     */
    private final String[] chosen = new String[3];
    private final AlertDialog dialog;
    private AreaSelectListener listener;

    public AreaPickerDialog(Context context, final int requestCode) {
        this.context = context;
        this.areas = readAreas(context);
        LinearLayout layout = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selection[level] = position;
                    // Picking at one level resets the levels below it to their first entry,
                    // because their lists change with the choice above.
                    for (int next = level + 1; next < 3; next++) {
                        selection[next] = 0;
                    }
                    refresh();
                }
            });
            // Each list gets an equal share of the width and a fixed height of 600 pixels.
            layout.addView(lists[i], new LinearLayout.LayoutParams(0, 600, 1));
        }
        dialog = new AlertDialog.Builder(context).setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // The requestCode given to the constructor is passed back unchanged.
                            listener.onRegionPicked(requestCode, chosen[0], chosen[1], chosen[2]);
                        }
                    }
                }).create();
    }

    public void setAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    /** Indexes of province, city and district to show picked. */
    public void setSelection(int[] indexes) {
        // indexes must hold at least three entries, or arraycopy throws; values out of range are
        // reset to 0 by refresh.
        System.arraycopy(indexes, 0, selection, 0, 3);
        refresh();
    }

    public void show() {
        refresh();
        dialog.show();
    }

    /** Fills each list with the names under the picked ones above it. */
    private void refresh() {
        for (int level = 0; level < 3; level++) {
            List<String> names = names(areas, level, chosen);
            // Example: a saved city index of 5 under a province with 3 cities becomes 0.
            if (selection[level] >= names.size()) {
                selection[level] = 0;
            }
            // An empty table, or a level with no names under the picks above it, makes get throw
            // IndexOutOfBoundsException.
            chosen[level] = names.get(selection[level]);
            lists[level].setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
            lists[level].setItemChecked(selection[level], true);
        }
    }

    /** The provinces in the order of the picker's first list. */
    public static List<String> provinces(Context context) {
        // chosen is null here, which works because level 0 never reads it.
        return names(readAreas(context), 0, null);
    }

    /**
     * Collects the distinct names at a level, in first-seen order, from the entries whose province
     * (checked from level 1) and city (checked at level 2) equal the picks in chosen. Example: the
     * entries (A,x,1), (A,x,2) and (B,y,3) with chosen[0] = A give the cities [x], and with
     * chosen[1] = x they give the districts [1, 2].
     */
    private static List<String> names(JSONArray areas, int level, String[] chosen) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < areas.size(); i++) {
            JSONObject area = areas.getJSONObject(i);
            String name = area.getString(LEVELS[level]);
            if ((level < 1 || chosen[0].equals(area.getString("province"))) && (level < 2 || chosen[1].equals(area.getString("city")))
                    && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private static JSONArray readAreas(Context context) {
        try {
            // The asset is read and parsed on the calling thread every time; provinces reads it
            // again instead of sharing a dialog's copy.
            InputStream in = context.getAssets().open("areas.json");
            try {
                // The file is decoded as UTF-8 and must hold a JSON array at its top level.
                return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked IllegalStateException, so the
            // constructor and provinces throw instead of returning an empty list.
            throw new IllegalStateException("assets/areas.json", e);
        }
    }
}
