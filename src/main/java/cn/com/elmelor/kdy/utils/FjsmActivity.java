/*
 * Screen for scanning outgoing items, with a QR field, a station field and a list of rows.
 * initViews fills the list with ten fixed strings and wires each field's image button. The QR
 * button starts MipcaCaptureActivity with request code 200, and onActivityResult writes the
 * returned "result" extra into the QR field. The station button opens a popup of ten generated
 * labels, and picking one writes it into the station field. The list adapter reuses row views by
 * storing an injected holder in each view's tag.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseTitleActivity;
import cn.com.elmelor.kdy.ui.activity.MipcaCaptureActivity;
import cn.com.elmelor.kdy.ui.view.popup.StringListPopup;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class FjsmActivity extends BaseTitleActivity{

    /**
     * initViews and the click handlers use these annotated fields directly, so they must be
     * injected from the layout before initViews runs.
     */
    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleText;

    @ViewInject(R.id.view_edittext_erweima)
    private CustomEditText qrEditText;
    @ViewInject(R.id.activity_fjsm_custom_station)
    private CustomEditText stationEditText;
    @ViewInject(R.id.activity_fjsm_listview)
    private ListView listView;

    private FjsmListAdapter listAdapter;
    private List<String> items;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fjsm;
    }

    @Override
    public void initViews() {
        titleText.setText("发件扫描");

        items = new ArrayList<>();
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");
        items.add("111");

        // The adapter is attached to the ListView before data is set, so setData is what fills the
        // visible rows.
        listAdapter = new FjsmListAdapter(this);
        listView.setAdapter(listAdapter);
        listAdapter.setData(items);

        qrEditText.setOnClickImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 must match the case in onActivityResult, or the scanned value
                // is never written back.
                startActivityForResult(new Intent(FjsmActivity.this, MipcaCaptureActivity.class), 200);
            }
        });
        stationEditText.setOnClickImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStationPicker();
            }
        });
    }

    @Override
    @OnClick(R.id.id_actionbar_theme1_break)
    public void setViewOnClickListen(View v){
        switch (v.getId()){
            case R.id.id_actionbar_theme1_break:
                finish();
                break;
        }
    }

    private void showStationPicker(){
        // The popup is anchored on the station field it fills in.
        final StringListPopup popup = new StringListPopup(this, stationEditText);
        final String[] labels = new String[10];
        // Builds ten labels from a fixed prefix plus the index 0 to 9.
        for (int i = 0; i < 10; i++) {
            labels[i] = ("第" + i);
        }
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes labels directly, which works because the same array
                // is passed to setItems in the same order.
                stationEditText.setText(labels[position]);
                popup.dismiss();
            }

        });
        popup.setItems(labels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result is handled; a cancelled scan leaves the QR field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    String result = data.getStringExtra("result");
                    qrEditText.setText(result);
                    break;
                default:
                    break;
            }
        }
    }

    public class FjsmListAdapter extends com.duoduo.lib.adapter.BaseListAdapter {

        public FjsmListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            FjsmItemHolder holder;
            // On first inflation the holder is injected and the delete text underlined once, then
            // kept in the view's tag; recycled views skip this and read the holder back from the
            // tag.
            if(convertView == null){
                holder=new FjsmItemHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the row is not attached to the list by the
                // inflater.
                convertView = inflater.inflate(R.layout.item_fjsm, null);
                ViewUtils.inject(holder, convertView);
                holder.deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                convertView.setTag(holder);
            }else{
                holder=(FjsmItemHolder)convertView.getTag();
            }
            return convertView;
        }

        public final class FjsmItemHolder{
            @ViewInject(R.id.item_fjsm_txt3)
            private TextView deleteText;


        }
    }
}
