/*
 * Watches a CustomEditText and, after each edit, builds suggestions and shows them in a drop-down
 * under the field. afterTextChanged sends kind 7 to an asynchronous backend query and every other
 * kind to the synchronous lookup in find; both paths end in show, which refills beans and the
 * ListView together so list positions index beans. onItemClick writes the chosen name back with
 * the watcher paused, then reports the pick. release must be called to unhook the watcher from the
 * field.
 */
package cn.com.elmelor.kdy.ui.view.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import cn.com.elmelor.kdy.bean.CustomFilterBean;
import cn.com.elmelor.kdy.bean.ServicePlaceBean;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.task.FilterListener;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.ui.view.layout.AreaPickerDialog;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.SiteDbHelper;
import cn.com.elmelor.kdy.utils.StringUtils;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;

/**
 * Suggestions under a CustomEditText while it is typed in. The kind says where they come from:
 * 1 the stored sites, 4 the saved BillInfo records of the given type, 7 the customers found with
 * the given query method, 8 the provinces of AreaPickerDialog (code: the index there). A pick
 * fills the field, becomes the selected bean and is reported to the FilterListener, or posted to
 * the handler as message 0.
 */
public class TypeSelectorView implements TextWatcher, AdapterView.OnItemClickListener {

    private final Context context;
    private final CustomEditText input;
    private final int kind;
    private String type;
    private final PopupWindow popup;
    private final ListView listView;
    /**
     * Rows of the adapter follow this order exactly. onItemClick uses the clicked position as an
     * index here, so show always replaces both together.
     */
    private final List<CustomFilterBean> beans = new ArrayList<CustomFilterBean>();
    private String label = "";
    /**
     * Passed back unchanged with each pick, as onFilter's second argument and the handler
     * message's arg1, so one receiver can tell several selectors apart.
     */
    private int code;
    private FilterListener filterListener;
    private Handler filterHandler;
    private CustomFilterBean selectedBean;
    /**
     * While true, text changes are ignored and late customer replies are dropped.
     */
    private boolean filterPaused;
    private boolean queryPaused;
    private String queryMethod;
    private int displayField = 2;

    public TypeSelectorView(Context context, CustomEditText input, int kind) {
        this(context, input, kind, "");
    }

    /**
     * The watcher is attached here, so every instance stays hooked to the field until release.
     */
    public TypeSelectorView(Context context, CustomEditText input, int kind, String type) {
        this.context = context;
        this.input = input;
        this.kind = kind;
        this.type = type;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        // Full width unless setPopupWidth changes it. The popup is not focusable, so typing stays
        // in the field while suggestions are shown.
        popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        input.getEditText().addTextChangedListener(this);
    }

    /** The BillInfo type whose records kind 4 suggests from now on. */
    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFilterListener(int code, FilterListener listener) {
        this.code = code;
        this.filterListener = listener;
    }

    public void setFilterHandler(int code, Context context, Handler handler) {
        this.code = code;
        this.filterHandler = handler;
    }

    public CustomFilterBean getSelectedBean() {
        return selectedBean;
    }

    public void setSelectedBean(CustomFilterBean bean) {
        this.selectedBean = bean;
    }

    /** Puts text in the field; with paused true no suggestions follow from it and a text given is the selected bean. */
    public void setFilterText(boolean paused, String text) {
        // The flag keeps the value given. With true, later typing stays ignored until
        // setFilterPaused(false) is called.
        filterPaused = paused;
        input.setEditText(text);
        if (paused && !StringUtils.isEmpty(text)) {
            selectedBean = new CustomFilterBean(text, null);
        }
    }

    /** The bridge method that the customer query is sent to. */
    public void setQueryMethod(String queryMethod) {
        this.queryMethod = queryMethod;
    }

    /** 1: the field takes a phone number. */
    public void setInputMode(int inputMode) {
        if (inputMode == 1) {
            input.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    public void setPopupWidth(int widthDp) {
        // Converts dp to pixels with the screen density, truncating the result: 200 dp at density
        // 1.5 gives 300 px.
        popup.setWidth((int) (widthDp * context.getResources().getDisplayMetrics().density));
    }

    /** Which part of a customer a suggestion shows first: 1 the phone (name), 2 the name (code). */
    public void setDisplayField(int displayField) {
        this.displayField = displayField;
    }

    public void setFilterPaused(boolean paused) {
        filterPaused = paused;
    }

    public void setQueryPaused(boolean paused) {
        queryPaused = paused;
    }

    /**
     * Call this when the screen goes away; otherwise the field keeps this watcher and the popup
     * may stay open.
     */
    public void release() {
        input.getEditText().removeTextChangedListener(this);
        popup.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filterPaused) {
            return;
        }
        // Any edit drops the previous pick, so getSelectedBean is non-null only after a pick,
        // setSelectedBean or a paused setFilterText.
        selectedBean = null;
        String text = s.toString().trim();
        if (kind == 7) {
            queryCustomers(text);
        } else {
            show(find(text));
        }
    }

    private List<CustomFilterBean> find(String text) {
        List<CustomFilterBean> found = new ArrayList<CustomFilterBean>();
        // Empty text gives an empty list, which makes show dismiss the popup. Kinds other than 1,
        // 4 and 8 also find nothing.
        if (text.length() == 0) {
            return found;
        }
        if (kind == 1) {
            for (ServicePlaceBean site : new SiteDbHelper(context).findSites(text)) {
                found.add(new CustomFilterBean(site.getSiteName(), site.getSiteCode()));
            }
        } else if (kind == 4) {
            try {
                List<BillInfo> infos = DbUtilsHelper.getDbUtils(context).findAll(BillInfo.class);
                // Walks the records backwards, so the last records returned by findAll come first.
                // A match needs the exact type and a bill code that contains the text anywhere.
                for (int i = infos.size() - 1; i >= 0; i--) {
                    BillInfo info = infos.get(i);
                    if (type.equals(info.getType()) && info.getBillCode().contains(text)) {
                        found.add(new CustomFilterBean(info.getBillCode(), info.getId()));
                    }
                }
            } catch (DbException e) {
                // A database error keeps whatever was found before it, usually nothing.
                e.printStackTrace();
            }
        } else if (kind == 8) {
            List<String> provinces = AreaPickerDialog.provinces(context);
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).contains(text)) {
                    // The code is the province's index in AreaPickerDialog.provinces, e.g. "0" for
                    // the first entry.
                    found.add(new CustomFilterBean(provinces.get(i), String.valueOf(i)));
                }
            }
        }
        return found;
    }

    /** Customers whose name or phone holds the text, asked of the backend with the query method. */
    private void queryCustomers(String text) {
        // Fewer than two characters, or paused queries, clear the list instead of sending a
        // request. Typing "1" sends nothing; "13" sends one request.
        if (queryPaused || text.length() < 2) {
            show(new ArrayList<CustomFilterBean>());
            return;
        }
        // The keyword and the stored site name go as one JSON object (conversionParams2) to the
        // method set by setQueryMethod.
        new BillQueryRequest(context, null).post(ApiUrls.bridgeDisposeUrl, RequestParamsBuilder.create()
                .add("site", SpUtils.getString(context, "sitename")).add("keyword", text).conversionParams2(queryMethod), new ListCallback() {
            @Override
            public void onSuccess(String result) {
                List<CustomFilterBean> found = new ArrayList<CustomFilterBean>();
                JSONArray customers = JSON.parseArray(result);
                // A null parse result ends the loop at once and yields an empty list, which closes
                // the popup.
                for (int i = 0; customers != null && i < customers.size(); i++) {
                    JSONObject customer = customers.getJSONObject(i);
                    CustomFilterBean bean = new CustomFilterBean(customer.getString("phone"), customer.getString("name"));
                    bean.setBlAllowAgentMoney(customer.getString("address"));
                    found.add(bean);
                }
                // A pick or setFilterText may have paused filtering while the request was pending;
                // in that case the reply is discarded.
                if (!filterPaused) {
                    show(found);
                }
            }
        });
    }

    private void show(List<CustomFilterBean> found) {
        beans.clear();
        beans.addAll(found);
        if (beans.isEmpty()) {
            popup.dismiss();
            return;
        }
        List<String> names = new ArrayList<String>();
        for (CustomFilterBean bean : beans) {
            String code = StringUtils.nullToEmpty(bean.getCode());
            // Kinds other than 7 show only the name. For kind 7, displayField 1 puts the name
            // before the code, and any other value puts the code first. A null code shows as empty
            // text.
            names.add(label + (kind != 7 ? bean.getName() : displayField == 1 ? bean.getName() + " " + code : code + " " + bean.getName()));
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        // A popup can only be shown on an attached window. Before the field has a window token,
        // the rows are bound but nothing appears; an open popup just gets the new adapter.
        if (!popup.isShowing() && input.getWindowToken() != null) {
            popup.showAsDropDown(input);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomFilterBean bean = beans.get(position);
        popup.dismiss();
        // Pausing around setEditText stops the watcher from running a new search and clearing
        // selectedBean for the text just chosen.
        filterPaused = true;
        input.setEditText(bean.getName());
        filterPaused = false;
        selectedBean = bean;
        if (filterListener != null) {
            filterListener.onFilter(kind, code, bean);
        }
        if (filterHandler != null) {
            // Message what is 0, arg1 is the code, and obj is the picked bean.
            filterHandler.sendMessage(Message.obtain(filterHandler, 0, code, 0, bean));
        }
    }
}
