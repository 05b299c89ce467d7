/*
 * Edits an existing label group or creates a new one, together with its list of sub-labels, and
 * saves the result with a single POST. The intent extras pick the mode: a group bean under
 * LABLES_SELECT means edit, and its absence means create. LabelsGroupAdapter shows mlabelsSubList
 * and calls back for edit or remove; edit opens the shared centre dialog, whose OK handler renames
 * tmp and writes it back into the list. Every add, update and delete request uses the updateTags
 * type, and onResponseEvent closes the screen on success. Permission flags read from stored JSON
 * gate the delete button, the group-name field and the adapter.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.LabelsGroupAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LablesGroupActivity extends BaseActivity {

    /**
     * Intent extra keys: LABLES_SELECT carries the group bean, LABLES_SELECT_SUB the original
     * sub-label list used as the baseline for change detection, MAP_TRANS a string list read into
     * mlabels, and MAP_TRANS_KEY a string read into mKeyType.
     */
    public static final String LABLES_SELECT = "LABLES_SELECT";
    public static final String LABLES_SELECT_SUB = "LABLES_SELECT_SUB";
    public static final String MAP_TRANS = "map_trans";
    public static final String MAP_TRANS_KEY = "map_trans_key";

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.et_labels_type)
    EditText et_labels_type;

    @BindView(R.id.tv_del_labels)
    TextView tvDelLabels;

    /**
     * One centre dialog is reused for both adding and editing a sub-label; its inner views are
     * looked up again on every showTipDialog call.
     */
    DialogHelper.CenterDialog tipDialog;
    private TextView dialogTitileTv;
    private TextView describeTv;
    private EditText inputEt;
    /**
     * Sub-label currently open in the dialog; showTipDialog sets it and the OK handler renames it
     * and puts it into mlabelsSubList.
     */
    LabelsSelectBean.OutfriendsSubTagListBean tmp;

    private LabelsSelectBean mLabelsSelectBean = new LabelsSelectBean();
    /**
     * mlabelsSubList is the working list, and the adapter holds the same reference;
     * mlabelsOriSubList is the untouched baseline from the intent, compared against on save.
     */
    private List<LabelsSelectBean.OutfriendsSubTagListBean> mlabelsSubList = new ArrayList<>();
    private List<LabelsSelectBean.OutfriendsSubTagListBean> mlabelsOriSubList = new ArrayList<>();
    /**
     * mPosition and mIsAddLabels are set by the adapter's edit callback and read by
     * setDatasAppendOrRemove; mIsEdit is true when a group bean was passed in and decides between
     * update and create on save.
     */
    int mPosition = -1;
    boolean mIsAddLabels = false;
    boolean mIsEdit = true;
    private List<LabelsSelectBean.OutfriendsSubTagListBean> editOutSubTagList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before initViews: it fills mlabelsSubList and the permission flags, which
        // initViews hands to the adapter.
        initTransData();
        initViews();

        // The dialog only has to exist before the first adapter edit callback calls showTipDialog.
        initDialog();
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    private void initDialog() {
        Activity context = this;
        tipDialog = new DialogHelper.CenterDialog(context, R.layout.dialog_authcode,
                new int[]{R.id.dialog_cancel, R.id.dialog_ok});
        tipDialog.setOnCenterItemClickListener(new DialogHelper.CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_ok:
                        // inputEt is assigned in showTipDialog, so this handler only runs after
                        // that method has set it.
                        String labelsName = inputEt.getText().toString().trim();
                        if (TextUtils.isEmpty(labelsName)) {
                            ToastUtils.showLong(getBaseContext(), "请输入添加的标签!");
                            return;
                        } else {

                            // False means another sub-label already has this name; the early
                            // return keeps the dialog and keyboard open.
                            boolean isTheSName = changeIsEdit(labelsName);

                            if (!isTheSName) {
                                ToastUtils.showLong(getBaseContext(), "您修改的标签与存在标签的名字一致!");
                                return;
                            } else {

                                tmp.setName(labelsName);

                                setDatasAppendOrRemove();
                            }
                        }


                        break;
                    case R.id.dialog_cancel:

                        break;
                }
                // Reached after a successful OK or after cancel; failed validation returns early
                // and skips both the keyboard hide and the dismiss.
                closeInputSoft();

                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true when labelsName may be used. If the sub-label list is empty, the name is accepted
     * without comparison. Example: with "A" and "B" present and "A" being edited, typing "B" gives
     * false and typing "A" gives true.
     */
    private boolean changeIsEdit(String labelsName) {

        if (mlabelsSubList == null || mlabelsSubList.size() == 0) {
            return true;
        }
        // Not used by the loop below; it only leaves a non-null baseline for isNameOrSortChanged.
        if (mlabelsOriSubList == null) {
            mlabelsOriSubList = new ArrayList<>();
        }

        for (int i = 0; i < mlabelsSubList.size(); i++) {
            LabelsSelectBean.OutfriendsSubTagListBean bean = mlabelsSubList.get(i);
            if (bean.getName().trim().equals(labelsName.trim())) {
                // A clash is ignored when the typed name equals tmp's own name, so confirming an
                // edit without changing the name is accepted.
                if (!tmp.getName().trim().equals(labelsName)) {
                    return false;//表示相同了
                }
            }
        }
        return true;//表示不相同
    }

    /**
     * Both branches first drop the trailing element of the list. Add: [A, B, P] plus new C gives
     * [A, B, C]. Edit with mPosition 1: [A, B, P] gives [A, tmp]. mPosition must be below the
     * original size minus one, or the index calls throw.
     */
    private void setDatasAppendOrRemove() {

        if (mIsAddLabels) {
            mlabelsSubList.remove(mlabelsSubList.size() - 1);
            mlabelsSubList.add(tmp);
            adapter.setLablesDatas(mlabelsSubList);
        } else {
            mlabelsSubList.remove(mlabelsSubList.size() - 1);
            mlabelsSubList.remove(mPosition);
            mlabelsSubList.add(mPosition, tmp);
            adapter.setLablesDatas(mlabelsSubList);
        }

    }

    /**
     * Uses inputEt's window token, so it is only valid after showTipDialog has assigned inputEt.
     */
    public void closeInputSoft() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /* 隐藏软键盘 */
        imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);

    }

    /**
     * The views are looked up after show(), because the dialog's layout is created on its first
     * show.
     */
    public void showTipDialog(LabelsSelectBean.OutfriendsSubTagListBean tmp) {
        this.tmp = tmp;
        tipDialog.show();
        dialogTitileTv = tipDialog.findViewById(R.id.dialog_title);
        describeTv = tipDialog.findViewById(R.id.dialog_describe);
        inputEt = tipDialog.findViewById(R.id.dialog_inputet);
        describeTv.setVisibility(View.GONE);
        inputEt.setVisibility(View.VISIBLE);

        // The field is first filled with the current name, then cleared again in add mode, so an
        // add starts empty and an edit starts prefilled.
        inputEt.setText("");
        inputEt.setText(tmp.getName());
        if (mIsAddLabels) {
            inputEt.setText("");
            dialogTitileTv.setText("请输入标签");
        } else {
            dialogTitileTv.setText("请编辑标签");
        }
    }

    List<String> mlabels;
    String mKeyType;

    private void initTransData() {

        Intent intent = getIntent();
        mlabels = (List<String>) intent.getSerializableExtra(MAP_TRANS);   //获取标签

        mKeyType = intent.getStringExtra(MAP_TRANS_KEY);   //获取标签key name type

        mLabelsSelectBean = (LabelsSelectBean) intent.getSerializableExtra(LABLES_SELECT);
        mlabelsOriSubList = (List<LabelsSelectBean.OutfriendsSubTagListBean>) intent.getSerializableExtra(LABLES_SELECT_SUB);

        // Create mode: mlabelsSubList keeps its empty initial list, and the delete button is
        // hidden because there is no group id to delete.
        if (mLabelsSelectBean == null) {
            mIsEdit = false;
            et_labels_type.setText("");
            mlabels = new ArrayList<>();
            tvDelLabels.setVisibility(View.GONE);
            et_labels_type.setFocusable(true);
            et_labels_type.setFocusableInTouchMode(true);
        } else {
            mIsEdit = true;
            et_labels_type.setText(mLabelsSelectBean.getName());
            et_labels_type.setFocusable(true);
            et_labels_type.setFocusableInTouchMode(true);

            // Edit mode uses the bean's own list, so later edits change that bean's list in place.
            mlabelsSubList = mLabelsSelectBean.getOutfriendsSubTagList();

            if (mlabelsSubList == null) {
                mlabelsSubList = new ArrayList<>();
            }
            if (mlabelsOriSubList == null) {
                mlabelsOriSubList = new ArrayList<>();
            }
        }

        // Permissions apply after the mode is set: without the delete right the button stays
        // hidden even in edit mode, and without the edit right the name field is disabled in both
        // modes.
        requestUiPermission();
        if (!isLabelDel)
            tvDelLabels.setVisibility(View.GONE);
        if (!isLabelEdit) {
            et_labels_type.setEnabled(false);
        } else {
            et_labels_type.setEnabled(true);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        title_tv.setText("标签组");
        title_tv.getPaint().setFakeBoldText(true);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("保存");
        right_tv.setTextColor(getResources().getColor(R.color.color_E47F33));

        LinearLayoutManager manager = new LinearLayoutManager(LablesGroupActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecycleview.setLayoutManager(manager);

        // The adapter shares mlabelsSubList, so the callbacks below change the same list it shows.
        adapter = new LabelsGroupAdapter(this, mlabelsSubList);
        mRecycleview.setAdapter(adapter);

        adapter.setiLabelsEdit(new LabelsGroupAdapter.ILabelsEdit() {
            @Override
            public void edit(int position, LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean, boolean mIsAddLabe) {
                // Position and mode must be stored before showTipDialog, because the dialog's OK
                // handler reads them later.
                mPosition = position;

                mIsAddLabels = mIsAddLabe;

                showTipDialog(outfriendsSubTagListBean);
            }

            @Override
            public void remove(int position, LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean) {
                // Drops the trailing element, then the chosen one: [A, B, P] with position 0 gives
                // [B]. Only beans that have a server id are queued for deletion; new, unsaved ones
                // simply disappear.
                mlabelsSubList.remove(mlabelsSubList.size() - 1);
                mlabelsSubList.remove(position);
                adapter.setLablesDatas(mlabelsSubList);


                if (!TextUtils.isEmpty(outfriendsSubTagListBean.getId())) {
                    delOutSubTagList.add(outfriendsSubTagListBean);

                }
            }
        });
        // The flags were filled by requestUiPermission during initTransData.
        adapter.setUiPermission(isLabelAdd, isLabelEdit, isLabelDel);
    }


    /**
     * 保存
     */
    @OnClick(R.id.right_tv)
    void save() {
        // Both modes need a non-blank group name; mIsEdit decides whether an update or a create
        // request is sent.
        if (mIsEdit) {
            if (TextUtils.isEmpty(et_labels_type.getText().toString().trim())) {
                ToastUtils.showLong(getBaseContext(), "请输入标签组名称!");
            } else {

                requestUpdateLabels();

            }
        } else {
            if (TextUtils.isEmpty(et_labels_type.getText().toString().trim())) {
                ToastUtils.showLong(getBaseContext(), "请输入标签组名称!");
            } else {

                requestAddLables();

            }

        }


    }

    /**
     * Nothing is sent when the user has no company. The group's changeType stays "none" unless its
     * trimmed name differs from the original bean's.
     */
    private void requestUpdateLabels() {

        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String mCompanyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();

            String 标签组 = "none";
            if (!mLabelsSelectBean.getName().trim().equals(et_labels_type.getText().toString().trim())) {
                标签组 = "update";
            }

            //拼接 标签组子集数据
            Map<String, Object> params = new HashMap<>();
            params.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("name", et_labels_type.getText().toString().trim());
            params.put("companyId", mCompanyId);
            params.put("changeType", 标签组);
            params.put("id", mLabelsSelectBean.getId());

            List<LabelsSelectBean.OutfriendsSubTagListBean> mList = new ArrayList<>();

            // The outer loop runs its body at most once because of the break; the inner loop does
            // the work. Example [A(id), B(no id), P]: A gets sort "1" and "update" or "none", B
            // gets sort "2" and "insert", and P is skipped. An empty list sends only deletions.
            for (int i = 0; i < mlabelsSubList.size(); i++) {
                if (mlabelsSubList.size() >= 1) {

                    // the last item is the "add" placeholder and is not sent
                    for (int f = 0; f < mlabelsSubList.size() - 1; f++) {
                        LabelsSelectBean.OutfriendsSubTagListBean bean = mlabelsSubList.get(f);
                        // The 1-based sort is written before the comparison, so moving an item
                        // makes its sort differ from the baseline and marks it "update".
                        bean.setSort(f + 1 + "");

                        if (TextUtils.isEmpty(bean.getId())) {
                            bean.setChangeType("insert");
                        } else {

                            boolean isNameOrSortChanged = isNameOrSortChanged(bean);
                            if (isNameOrSortChanged) {
                                bean.setChangeType("update");
                            } else {
                                bean.setChangeType("none");
                            }
                        }
                        mList.add(bean);
                    }
                    break;
                }
            }

            // Removed sub-labels are sent after the kept ones, each marked "delete".
            for (int i = 0; i < delOutSubTagList.size(); i++) {
                LabelsSelectBean.OutfriendsSubTagListBean bean = delOutSubTagList.get(i);
                bean.setChangeType("delete");
                mList.add(bean);
            }

            params.put("outfriendsSubTagList", mList);
            // The session id goes into the URL as a ;JSESSIONID= path parameter; the result comes
            // back through onResponseEvent under the updateTags type.
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.updateTags + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getBaseContext(), params, ConfigUrl.Type.updateTags);
        }
    }

    /**
     * Filled by the adapter's remove callback with removed beans that had a server id; read when
     * an update is saved.
     */
    private List<LabelsSelectBean.OutfriendsSubTagListBean> delOutSubTagList = new ArrayList<>();

    private void isLablesDeleted(LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean) {

        if (delOutSubTagList != null) {


            for (int i = 0; i < delOutSubTagList.size(); i++) {
                LabelsSelectBean.OutfriendsSubTagListBean tmp = delOutSubTagList.get(i);
                if (outfriendsSubTagListBean.getId().trim().equals(tmp.getId().trim())) {
                    outfriendsSubTagListBean.setChangeType("delete");
                }
            }

        }
    }

    //表示是否更改标签组子集的名字和sort
    private boolean isNameOrSortChanged(LabelsSelectBean.OutfriendsSubTagListBean nameSortResetTag) {

        // With no baseline, every existing sub-label counts as unchanged and is sent as "none".
        if (mlabelsOriSubList == null || mlabelsOriSubList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mlabelsOriSubList.size(); i++) {
            LabelsSelectBean.OutfriendsSubTagListBean oriSubTag = mlabelsOriSubList.get(i);
            // A bean without an id is never treated as changed, even when the baseline is
            // non-empty.
            if (TextUtils.isEmpty(nameSortResetTag.getId()))
                return false;
            LogUtils.printE("isNameOrSortChanged", "isNameOrSortChanged", "id:" + nameSortResetTag.getId());
            LogUtils.printE("isNameOrSortChanged", "isNameOrSortChanged", "oriBean:" + oriSubTag.getId());
            // Ids are matched after trimming, but sort and name are compared exactly; a bean whose
            // id is absent from the baseline returns false.
            if (nameSortResetTag.getId().trim().equals(oriSubTag.getId().trim())) {

                if (!nameSortResetTag.getSort().equals(oriSubTag.getSort())) {
                    return true;
                }

                if (!nameSortResetTag.getName().equals(oriSubTag.getName())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Nothing is sent when the user has no company. Every element gets a 1-based sort, but the
     * last one is left out of the payload: [A, B, P] sends A with "1" and B with "2". The group is
     * marked "insert" and has no id; its sub-labels get no changeType here.
     */
    private void requestAddLables() {
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String mCompanyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();


            LogUtils.printE("mlabelsSubList", "mlabelsSubList", mlabelsSubList.toString());

            List<LabelsSelectBean.OutfriendsSubTagListBean> mList = new ArrayList<>();

            for (int f = 0; f < mlabelsSubList.size(); f++) {
                LabelsSelectBean.OutfriendsSubTagListBean bean = mlabelsSubList.get(f);
                bean.setSort(f + 1 + "");
                if (f != mlabelsSubList.size() - 1) {
                    mList.add(bean);

                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("name", et_labels_type.getText().toString().trim());
            params.put("companyId", mCompanyId);
            params.put("changeType", "insert");

            params.put("outfriendsSubTagList", mList);
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.updateTags + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getBaseContext(), params, ConfigUrl.Type.updateTags);
        }
    }


    @OnClick(R.id.tv_del_labels)
    void delLabels() {
        //删除标签 组
        showDelAlertDialog();
    }

    /**
     * Cancel only closes the dialog; confirm closes it and then sends the delete request.
     */
    private void showDelAlertDialog() {

        View dView = View.inflate(getBaseContext(), R.layout.layout_labels_del_dialog, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(dView);
        AlertDialog dialog1 = dialog.create();
        dialog1.show();
        TextView tvTitle = dView.findViewById(R.id.tvTitle);
        TextView tvCancel = dView.findViewById(R.id.tvCancel);
        TextView tvConfirmDel = dView.findViewById(R.id.tvConfirmDel);

        tvTitle.setText("是否确认删除该标签组?");
        tvConfirmDel.setText("确认");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭弹出框
                dialog1.dismiss();

            }
        });
        tvConfirmDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                delTagLabels();
            }
        });

    }

    /**
     * Needs mLabelsSelectBean, which is non-null here because the delete button is hidden in
     * create mode. The group is sent as "delete", with no sub-label list.
     */
    private void delTagLabels() {

        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String mCompanyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();

            Map<String, Object> params = new HashMap<>();

            params.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("id", mLabelsSelectBean.getId());
            params.put("name", et_labels_type.getText().toString().trim());
            params.put("companyId", mCompanyId);
            params.put("changeType", "delete");

            OkGoManager.INSTANCE.doPost(HttpRequestUrl.updateTags + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getBaseContext(), params, ConfigUrl.Type.updateTags);
        }


    }


    private LabelsGroupAdapter adapter;


    /**
     * 观察者响应事件接受，更新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.updateTags) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    if (event.success) {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                        EventBus.getDefault().post("UPDATE_LABElS");
                        finish();
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }

                    break;
                case ConfigUrl.Status.onError:
                    mLoadingView.stopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.SYSTEM_ABNORMALITY));
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;

            }
        }
    }

    private boolean isLabelAdd;
    private boolean isLabelDel;
    private boolean isLabelEdit;

    /**
     * Parses the JSON stored under "permisionJson" (default ""). Only entries with menu id "100"
     * and function id "95" are checked; operation ids "330", "331" and "332" set the add, edit and
     * delete flags. Flags are only ever set to true, so when no entry matches all three stay
     * false.
     */
    private void requestUiPermission() {
        List<PermisionsBean> permissionslist = JsonUtils.jsonToListForFastJson(SPUtils.getInstance().getString("permisionJson", ""), PermisionsBean.class);

        for (int i = 0; i < permissionslist.size(); i++) {
            PermisionsBean temp = permissionslist.get(i);
            if (temp != null) {
                if (temp.getMenuId().equals("100")) {
                    if (temp.getFunctionId().equals("95")) {
                        List<PermisionsBean.MenuOprBean> operations = temp.getMenuOpr();
                        for (int k = 0; k < operations.size(); k++) {
                            PermisionsBean.MenuOprBean menuOprBean = operations.get(k);
                            if (menuOprBean.getId().equals("330")) {
                                isLabelAdd = true;
                            }
                            if (menuOprBean.getId().equals("331")) {
                                isLabelEdit = true;
                            }
                            if (menuOprBean.getId().equals("332")) {
                                isLabelDel = true;
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lables_group;
    }

    /**
     * Returning true opts this activity into EventBus delivery, which onResponseEvent relies on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}
