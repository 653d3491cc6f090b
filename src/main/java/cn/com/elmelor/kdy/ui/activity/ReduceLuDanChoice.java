/*
 * Shows a list of choices passed in the starting intent under "parcelableLuDan", titled by its
 * "title" extra, and returns the one picked. LuDanChoiceAdapter receives this activity as its
 * IndexedCallback. onResult packs the chosen value and its position as "val" and "position", sets
 * result code 5001 and closes, so the caller reads them in its onActivityResult.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.adapter.LuDanChoiceAdapter;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.task.IndexedCallback;
import cn.com.elmelor.kdy.ui.view.layout.DividerItemDecoration;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ReduceLuDanChoice extends BaseActivity implements IndexedCallback {
    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleText;

    @ViewInject(R.id.id_reduce_ludan_choice_list)
    private RecyclerView choiceList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reduce_lu_dan_choice;
    }

    @Override
    public void initView() {
        String value = getIntent().getStringExtra("title");
        titleText.setText(value);
        initList();//初始化列表并显示；

    }

    private void initList() {
        // A raw ArrayList, so the adapter receives the parcelables exactly as sent, with no
        // element type checked here.
        ArrayList luDanList = getIntent().getParcelableArrayListExtra
                ("parcelableLuDan");
        LuDanChoiceAdapter luDanChoiceAdapter = new LuDanChoiceAdapter(this, luDanList,
                this);
        choiceList.setLayoutManager(new LinearLayoutManager(this));
        choiceList.setAdapter(luDanChoiceAdapter);
        choiceList.addItemDecoration(new DividerItemDecoration(this));
    }

    @OnClick({R.id.id_actionbar_theme1_break})
    @Override
    public void setViewOnClickListen(View view) {
        switch (view.getId()) {
            case R.id.id_actionbar_theme1_break:
                finish();
                break;
        }
    }

    /**
     * The result goes to whichever activity started this one for a result. The component named on
     * the Intent does not choose the receiver.
     */
    @Override
    public void onResult(String val, int position) {
        //把内容返回去
        Intent intent = new Intent(this, JjldStActivity.class);
        intent.putExtra("val", val);
        intent.putExtra("position", position);
        setResult(5001, intent);
        finish();
    }
}
