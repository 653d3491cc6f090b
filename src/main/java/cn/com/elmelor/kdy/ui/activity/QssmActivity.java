/*
 * Records sign-off scans: the operator types a signer name or takes a photo, enters or scans a
 * bill code, and saveOptInfo turns these into an OptInfo record. A save is attempted from three
 * places: the confirm button, a scanner result and every photo result. Each attempt runs the same
 * checks on signer and bill code. Record fields are filled from the site and employee values in
 * SpUtils and from the current time, then passed to BillInfoSaver.save. An accepted record is
 * prepended to optInfoList and shown by OptInfoAdapter, whose rows can delete it again. The list,
 * the code text, the helper fields and a pending photo path survive recreation through the
 * instance state bundle.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseTitleActivity;
import cn.com.elmelor.kdy.db.OptInfo;
import cn.com.elmelor.kdy.ui.view.popup.PhotoHelper;
import cn.com.elmelor.kdy.ui.view.popup.PhotoHelper.Callback;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.utils.BillCodeValidator;
import cn.com.elmelor.kdy.utils.BillInfoSaver;

import com.duoduo.lib.adapter.BaseListAdapter;
import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.util.EditTextUtils;
import com.duoduo.lib.util.SpUtils;
import com.duoduo.lib.util.StringCheckUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 签收扫描界面
 */

public class QssmActivity extends BaseTitleActivity {
    /**
     * Path of the last photo result. It is cleared together with fileType only after a record is
     * saved, so a rejected save keeps the photo for the next attempt.
     */
    private String photoPath;
    /**
     * Set to "jpg" together with photoPath and copied into each saved record.
     */
    private String fileType;
    @ViewInject(R.id.activity_zdqs_custom_name)
    private CustomEditText nameEdit;

    @ViewInject(R.id.activity_qssm_listview)
    private ListView listView;
    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleText;
    @ViewInject(R.id.view_edittext_erweima)
    private CustomEditText codeEdit;//扫描二维码编辑框

    @ViewInject(R.id.id_qianshou_subnumber)
    private CheckBox subNumberCheck;

    private OptInfoAdapter adapter;
    /**
     * Records accepted in this session, newest first. The adapter's delete handler also removes
     * rows from this list.
     */
    private ArrayList<OptInfo> optInfoList;
    private PhotoHelper photoHelper;//拍照类

    @Override
    public int getLayoutId() {
        return R.layout.activity_qssm;
    }

    @Override
    public void initViews() {
        LogUtils.i("签收扫描1");
        titleText.setText("签收扫描");
        optInfoList = new ArrayList<OptInfo>();
        adapter = new OptInfoAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(optInfoList);
        //拍照
        photoHelper = new PhotoHelper(this, nameEdit);
        EditTextUtils.disableSoftInput(codeEdit.getEditText());//阻断软键盘
        // 相机扫描
        codeEdit.setOnClickImageView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QssmActivity.this, MipcaCaptureActivity.class);
                // Request code 200 returns to onActivityResult, which fills codeEdit and
                // immediately tries to save.
                startActivityForResult(intent, 200);
            }
        });
        //拍照
        nameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        nameEdit.setOnClickImageView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset() runs before the photo is taken. If the name field is then empty,
                // saveOptInfo signs the record as "图片签收".
                nameEdit.reset();
                // An empty type is passed because photoListener never reads the type.
                photoHelper.show("", photoListener);
            }
        });
        afterInitViews();
        LogUtils.i("签收扫描2");
    }

    /**
     * 保存运单信息，不管是扫描还是拍照都弄成这种形式
     */
    private void saveOptInfo() {
        OptInfo optInfo;//运单信息保存类
        //获取签收人和包裹运单号
        String name = nameEdit.getText().toString();
        String billCode = codeEdit.getEditText().getText().toString();
        // First gate: a signer name that is not only spaces, or a pending photo. For example, a
        // name of "  " with no photo is rejected, while an empty name with a photo passes.
        if (!StringCheckUtils.isEmpty(name.replace(" ", "")) || !StringCheckUtils.isEmpty(photoPath)) {
        } else {
            showMessage("请输入签收人");
            return;
        }
        // Second gate: a typed name needs at least two characters. For example, "A" is rejected
        // and "AB" passes; an empty name passes here only because the first gate then required a
        // photo.
        if (StringCheckUtils.isEmpty(name) || name.length() >= 2) {
        } else {
            showMessage("签收人不合法最少输入两位字符");
            return;
        }
        if (StringCheckUtils.isEmpty(billCode)) {
            showMessage("请输入运单编号");
            return;
        }
        // Empty codes are caught just above, so the validator only ever sees non-empty text.
        if (BillCodeValidator.isValid(this, billCode)) {

        } else {
            showMessage("请输入正确的运单编号");
            return;
        }
        optInfo = new OptInfo(); //实例化信息类
        // A random UUID gives every attempt its own id, so scanning the same bill twice still
        // yields distinct records. Whether that counts as a repeat is decided by
        // BillInfoSaver.save.
        optInfo.setId(UUID.randomUUID().toString());
        // Site and employee details come from the values stored in SpUtils under "sitecode",
        // "sitename", "empname" and "empcode".
        optInfo.setScanSiteCode(SpUtils.getString(this, "sitecode"));
        optInfo.setScanSite(SpUtils.getString(this, "sitename"));
        optInfo.setRecManCode("");
        optInfo.setRecMan("");
        optInfo.setBillCode(billCode);
        optInfo.setScanType("签收");
        optInfo.setScanDate(DateUtils.getDateTime());//扫描日期精确时间
        optInfo.setScanMan(SpUtils.getString(this, "empname"));
        optInfo.setScanCode(SpUtils.getString(this, "empcode"));
        optInfo.setOpTime(DateUtils.getDateTime());
        optInfo.setOptDate(DateUtils.getDate());//更新日期
        optInfo.setIsupload("0"); //未上传
        optInfo.setUploadtime(DateUtils.getDateTime());
        //签收界面字段
        optInfo.setDispachName(SpUtils.getString(this, "empname"));
        optInfo.setRecordName(SpUtils.getString(this, "empname"));
        optInfo.setRecordCode(SpUtils.getString(this, "empcode"));
        optInfo.setSite(SpUtils.getString(this, "sitename"));
        optInfo.setSignDate(DateUtils.getDateTime());
        optInfo.setWeight("");
        optInfo.setToPayMent("");
        optInfo.setSignRemark("");
        // A checked sub-number box stores "1", otherwise "0".
        optInfo.setQryType(subNumberCheck.isChecked() ? "1" : "0");
        // 拍照字段
        optInfo.setImgstr(photoPath);
        optInfo.setFileType(fileType);
        //添加签收人
        if (!StringCheckUtils.isEmpty(name)) {
            optInfo.setSignName(name);
        } else {
            if (photoPath == null) {
                showMessage("请输入签收人");
                return;
            }
            optInfo.setSignName("图片签收");
            name = "图片签收";
        }
        //备注
        optInfo.setRemark(name);
        // 重复插入判断
        boolean isInput = BillInfoSaver.save(this, dbUtils, optInfo);
        //如果没插入重复就存入数据库并添加到之前设定的数组
        if (isInput) {
            // Clearing the photo here stops the next scan from reusing it.
            photoPath = null;
            fileType = null;
            codeEdit.setText("");
            nameEdit.setText("");
            if (optInfo == null) {
                LogUtils.i("out--  optInfo is null");
                return;
            }
            if (optInfoList == null) {
                LogUtils.i("out--  list is null");
                return;
            }
            // Inserting at index 0 shows the newest record at the top.
            optInfoList.add(0, optInfo);
            adapter.setData(optInfoList);
        } else {
            showMessage("当前操作重复");
        }

    }

    /**
     * Every photo result triggers a save at once, so a photo taken after the code is entered
     * completes the record without pressing confirm. If that save is rejected, the photo waits in
     * photoPath for the next attempt.
     */
    private Callback photoListener = new Callback() {
        @Override
        public void onPhotoResult(String type, String imagePath, Bitmap compressBitmap) {
            LogUtils.i("out--拍照点击监听1" + photoPath);
            photoPath = imagePath;
            fileType = "jpg";
            LogUtils.i("out--拍照点击监听2 = " + photoPath);
            LogUtils.i("存框和图out--拍照点击监听2 = " + photoHelper.getFilePath() + " ----- " + photoHelper.getTempFile());
            LogUtils.i("saveOptInfo out--  拍照saveOptInfo2");
            saveOptInfo();
        }
    };

    @Override
    @OnClick({R.id.id_actionbar_theme1_break, R.id.view_confirm_btn_sure})
    public void setViewOnClickListen(View view) {
        switch (view.getId()) {
            case R.id.id_actionbar_theme1_break:
                // Closes at once without asking, so a typed code or pending photo is dropped.
                finish();//退出，
                break;
            //添加确定按钮弹出软键盘消失，确定保存代表信息/
            case R.id.view_confirm_btn_sure:
                // Hides the keyboard for the window holding codeEdit before validating.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(codeEdit.getEditText().getWindowToken(), 0);
                LogUtils.i("saveOptInfo out--  确定saveOptInfo1");
                saveOptInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan or photo does nothing and triggers no save.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 400:
            case 401:
            case 403:
                photoHelper.handleActivityResult(requestCode, resultCode, data);
                break;
            case 200:
                String qrresult = data.getStringExtra("result");
                codeEdit.setText(qrresult);

                LogUtils.i("saveOptInfo out--  二维码saveOptInfo3");
                // A scan saves straight away, so a name or photo must already be present or the
                // first gate shows "请输入签收人".
                saveOptInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 适配器，在布局里添加删除一个运单按钮，删除一个运单按钮，同时删除数据库的记录
     */
    public class OptInfoAdapter extends BaseListAdapter {

        public OptInfoAdapter(Context context) {
            super(context);
        }

        /**
         * Rows are recycled through the ViewHolder tag. The delete listener is set again on each
         * bind so it captures the current position.
         */
        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_qssm, null);
                ViewUtils.inject(holder, view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            OptInfo optInfo = (OptInfo) dataList.get(position);

            holder.billCodeText.setText(optInfo.getBillCode());

            holder.deleteLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The stored record is deleted first, and the row leaves the list only if that
                    // succeeds, keeping the list and storage in step.
                    boolean isdeleted = BillInfoSaver.delete(QssmActivity.this, QssmActivity.this.dbUtils, optInfoList
                            .get(position));
                    if (isdeleted) {
                        optInfoList.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });

            return view;
        }

        public final class ViewHolder {
            @ViewInject(R.id.item_qssm_txt1)
            private TextView billCodeText;

            @ViewInject(R.id.item_qssm_lydel)
            private LinearLayout deleteLayout;
        }
    }

    /**
     * 有保存的状态时恢复状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("onCreate InstanceState");
        if (savedInstanceState != null) {
            LogUtils.i("onCreate InstanceState is not null");
            // The platform calls onRestoreInstanceState after onStart, which restores the state once.
        }
    }

    /**
     * 恢复状态，适配器继续维持，optList数组继续维持
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The list is saved only when non-empty, so a screen with no records restores null
            // here and gets a new list below for later saves.
            optInfoList = (ArrayList<OptInfo>) savedInstanceState.getSerializable("list");
            adapter.setData(optInfoList);
            if (optInfoList == null) {
                optInfoList = new ArrayList<OptInfo>();
                LogUtils.i("onRestoreInstanceState out-- 获得的list为空，现已经实例化");
            }
            String code = savedInstanceState.getString("code");
            if (StringCheckUtils.isEmpty(code) || code == null) {
                code = "";
            }
            codeEdit.setText(code);
            if (codeEdit != null) {
                LogUtils.i("onRestoreInstanceState out-- code =" + code);
            }
            // Restoring the helper fields and re-attaching photoListener keeps helper results
            // flowing into saveOptInfo after recreation.
            photoHelper.setFilePath(savedInstanceState.getString("filePath"));
            photoHelper.setTempFile(savedInstanceState.getString("tempFile"));
            photoHelper.setType(savedInstanceState.getString("type"));
            photoHelper.setCallback(photoListener);
            photoPath = savedInstanceState.getString("imgstr");
            // A photo not yet stored waits again for the confirm button, as a jpg like every photo
            // result.
            if (photoPath != null) {
                fileType = "jpg";
            }
            LogUtils.i("onRestoreInstanceState out-- popWinPhoto imgstr =" + photoPath);
            LogUtils.i("取框和图onSaveInstanceState in1-- " + photoHelper.getFilePath() + " ----- " + photoHelper.getTempFile());
        }
    }

    /**
     * 保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.i("onSaveInstanceState out-- " + photoHelper.getFilePath() + " ----- "
                + photoHelper.getTempFile());

        // An empty list is never written, which is why restore must cope with a missing "list"
        // key.
        if (optInfoList != null && optInfoList.size() > 0) {
            outState.putSerializable("list", optInfoList);
            LogUtils.i("onSaveInstanceState out-- list.size = " + optInfoList.size());
            LogUtils.i("onSaveInstanceState out-- list.get(0).getBillCode() = " + optInfoList
                    .get(0)
                    .getBillCode());
        }
        //输入的运单号
        if (codeEdit != null) {
            String code = codeEdit.getEditText().getText().toString();
            // Empty text is stored as "", so restore finds the key whenever codeEdit existed.
            if (StringCheckUtils.isEmpty(code)) {
                outState.putString("code", "");
            } else {
                outState.putString("code", code);
            }
        }
        //保存存框和弹框imgstr
        if (photoHelper != null) {
            LogUtils.i("存框和图onSaveInstanceState in1-- " + photoHelper.getFilePath() + " ----- "
                    + photoHelper.getTempFile());
            outState.putString("filePath", photoHelper.getFilePath());
            outState.putString("tempFile", photoHelper.getTempFile());
            outState.putString("type", photoHelper.getType());
            // Photo path not yet stored in a record. It is read back into photoPath on restore.
            outState.putString("imgstr", photoPath);
            LogUtils.i("onSaveInstanceState out-- popWinPhoto imgstr = " + photoPath);
        }
    }
}
