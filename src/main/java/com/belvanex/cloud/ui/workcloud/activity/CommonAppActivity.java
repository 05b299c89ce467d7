/*
 * Loads a company's service-module groups, shows them in up to eight grids, and lets the user
 * build the first grid as a list of common apps that is then saved. initData picks a random
 * request tag and posts a query. The reply comes back on the event bus as a ResponseEvent whose
 * type is compared with that tag plus a request constant. On success, setWordModeUI hands each
 * group's list to its own adapter and registers change callbacks that edit those shared lists
 * directly and then refresh the grids. Tapping the edit label first turns on edit mode; the next
 * tap posts modeOne's function ids and closes the page when the server's message equals the
 * save-success text.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean.ServiceModelsBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean.ServiceModelsBean.ServiceModelBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudModeAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.MyGridView;
import com.belvanex.cloud.view.drag.DragCallback;
import com.belvanex.cloud.view.drag.DragForScrollView;
import com.belvanex.cloud.view.drag.DragGridView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Screen for choosing common apps. The server reply decides how many groups are shown: at least
 * five, and at most eight.
 */
public class CommonAppActivity extends BaseActivity {
	
	private static final String TAG = "CommonAppActivity";
	
	/**
	 * Set on every query: the personal info's company id, or an empty string when no company
	 * object is present.
	 */
	private String companyId;//公司id
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_common_app;
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	/**
	 * Random offset, 0 to 9999, added to each request-type constant. onResponseEvent handles only
	 * events whose type equals one of these sums. For example, with 4321 the save reply must carry
	 * type 4928 (4321 + 607).
	 */
	private int RANDOM_FLAG;
	
	// 常用应用
	@BindView(R.id.gridView_one)
	DragGridView gridViewOne;
	/**
	 * Grids two to eight each show one further service group. An item toggled there is added to or
	 * removed from modeOne.
	 */
	@BindView(R.id.gridView_two)
	MyGridView gridViewTwo;
	@BindView(R.id.gridView_three)
	MyGridView gridViewThree;

	@BindView(R.id.gridView_four)
	MyGridView gridViewFour;
	@BindView(R.id.gridView_five)
	MyGridView gridViewFive;
	@BindView(R.id.gridView_six)
	MyGridView gridViewSix;
	@BindView(R.id.gridView_seven)
	MyGridView gridViewSeven;
	@BindView(R.id.gridView_eight)
	MyGridView gridViewEight;		
	
	/**
	 * Made visible, and iv_noData hidden, as soon as setWordModeUI runs, even before any group is
	 * checked.
	 */
	@BindView(R.id.ll_serviceMode)
	LinearLayout ll_serviceMode;

	@BindView(R.id.iv_noData)
	ImageView iv_noData;
	
	/**
	 * Title views for the eight groups. The sixth to eighth are made visible only when the reply
	 * has that many groups.
	 */
	@BindView(R.id.tv_modeOne)
	TextView tv_modeOne;
	@BindView(R.id.tv_modeTwo)
	TextView tv_modeTwo;
	@BindView(R.id.tv_modeThree)
	TextView tv_modeThree;
	@BindView(R.id.tv_modeFour)
	TextView tv_modeFour;
	@BindView(R.id.tv_modeFive)
	TextView tv_modeFive;

	@BindView(R.id.tv_modeSix)
	TextView tv_modeSix;
	@BindView(R.id.tv_modeSeven)
	TextView tv_modeSeven;
	@BindView(R.id.tv_modeEight)
	TextView tv_modeEight;
	@BindView(R.id.tv_companyName)
	TextView tv_companyName;
	@BindView(R.id.scrollView)
	DragForScrollView scrollView;
	@BindView(R.id.tabLayout)
	Spinner mSpinner;
	/**
	 * Hidden when group seven has a null or empty module list. common_sales_ll follows the same
	 * rule for group eight.
	 */
	@BindView(R.id.common_report_ll)
	LinearLayout common_report_ll;
	@BindView(R.id.common_sales_ll)
	LinearLayout common_sales_ll;//销售服务
	
	/**
	 * Its text is the mode switch: "编辑" means the next tap enters edit mode; any other text, such
	 * as "完成" set by editOrder, means the next tap saves.
	 */
	@BindView(R.id.tv_edit)
	TextView tvEdit;

	
	// 常用应用
	private WorkCloudModeAdapter workCloudModeOneAdapter;
	/**
	 * An adapter stays null when its group is missing or its list is null or empty. For adapter
	 * one, only a null list leaves it null. This is why editOrder and the callbacks check each
	 * adapter before use.
	 */
	private WorkCloudModeAdapter workCloudModeTwoAdapter;
	private WorkCloudModeAdapter workCloudModeThreeAdapter;
	private WorkCloudModeAdapter workCloudModeFourAdapter;
	private WorkCloudModeAdapter workCloudModeFiveAdapter;
	
	private WorkCloudModeAdapter workCloudModeSixAdapter;
	private WorkCloudModeAdapter workCloudModeSevenAdapter;
	private WorkCloudModeAdapter workCloudModeEightAdapter;
	
	/**
	 * The same list object that group one holds in the parsed reply, shared with
	 * workCloudModeOneAdapter. Callbacks append to it and remove from it, and saveCommonApp sends
	 * its ids in its current order.
	 */
	private List<ServiceModelBean> modeOne;
	/**
	 * Group two's list is kept as a field. Groups three to eight live only as final locals that
	 * the callbacks capture.
	 */
	private List<ServiceModelBean> modeTwo;

	@OnClick(R.id.back)
	void back() {
		finish();
	}
	
//	编辑
	@OnClick(R.id.tv_edit)
	void edit(){
		// Reads the label text at tap time. editOrder changes it to "完成", so the first tap enters
		// edit mode and the next one saves.
		if("编辑".equals(tvEdit.getText().toString().trim())){
			editOrder();
		}else{
			saveCommonApp();
		}
	}
	
	/*
	 *编辑状态
	 */
	private void editOrder() {
		// Sets the label first, then passes true to setEdit on each adapter that exists. Groups
		// that had no list get no adapter, so they are skipped.
		Log.e("TAB", "workCloudAdapter--editorder_in");
		tvEdit.setText("完成");
		if (workCloudModeOneAdapter != null) {
			workCloudModeOneAdapter.setEdit(true);
		}

		if (workCloudModeTwoAdapter != null) {
			workCloudModeTwoAdapter.setEdit(true);
		}

		if (workCloudModeThreeAdapter != null) {
			workCloudModeThreeAdapter.setEdit(true);
		}

		if (workCloudModeFourAdapter != null) {
			workCloudModeFourAdapter.setEdit(true);
		}

		if (workCloudModeFiveAdapter != null) {
			workCloudModeFiveAdapter.setEdit(true);
		}

		if (workCloudModeSixAdapter != null) {
			workCloudModeSixAdapter.setEdit(true);
		}

		if (workCloudModeSevenAdapter != null) {
			workCloudModeSevenAdapter.setEdit(true);
		}

		if (workCloudModeEightAdapter != null) {
			workCloudModeEightAdapter.setEdit(true);
		}

	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		// Must run before queryCommonApp, because the request tag and the response check are both
		// built from this value.
		RANDOM_FLAG = new Random().nextInt(10000);
		queryCommonApp();
	}
	
	/*
	 * 查询公司常用应用
	 */
	private void queryCommonApp(){
		// getCompany() can be null, for example for a user with no company. An empty id is then
		// sent instead of failing.
		if(JJApp.getInstance().getPersonaInfoBean().getCompany()!=null) {
			companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
		}else{
			companyId = "";
		}

		HashMap<String, Object> params = new HashMap<>();
		// The body carries the user's id and the company id.
		params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
		params.put("companyId", companyId);
		// The session id is appended to the URL as a ";JSESSIONID=" path parameter. The tag
		// RANDOM_FLAG + userModelService is what onResponseEvent matches to route the reply to
		// setWordModeUI.
		OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.userModelService
						+";JSESSIONID="+ JJApp.getInstance().getJESSIONID(), this, params,
				RANDOM_FLAG + ConfigUrl.Type.userModelService);
	}
	
	/*
	 * 保存常用应用
	 */
	private void saveCommonApp(){

		// The user id is put into the map first, but the request is built only when modeOne
		// exists.
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
		// modeOne is set only after a successful query. Tapping save before that returns silently
		// and sends nothing.
		if (modeOne == null) {
			return;
		}
		// One id per modeOne entry, in list order. For example, entries with function ids a, b, c
		// give ["a","b","c"].
		String[] ids = new String[modeOne.size()];
		for (int i = 0; i < modeOne.size(); i++) {
			String id = modeOne.get(i).getFunctionId();
			ids[i] = id;
		}
		params.put("functionIds", ids);
		// Uses doPost, not doPostV2, with the application context and the tag RANDOM_FLAG + 607,
		// which the second branch of onResponseEvent matches.
		OkGoManager.INSTANCE.doPost(HttpRequestUrl.saveCommonApp
				+";JSESSIONID="+ JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params,
				RANDOM_FLAG + 607);
	}
	
	// 请求状态: 1 开始, 2 成功, 3 失败, 5 结束
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onResponseEvent(ResponseEvent mEvent) {
		// Events from other screens, or from other instances with a different random offset, fall
		// through both branches and are ignored.
		if (mEvent.type == (RANDOM_FLAG + ConfigUrl.Type.userModelService)) {
			switch (mEvent.status) {
			case ConfigUrl.Status.onStart:
				mLoadingView.startAnimation();
				break;
			case ConfigUrl.Status.onSuccess:
				// The body is parsed with fastjson. If the parse returns null or the event reports
				// failure, the screen stays as it was. Stopping the loading view is left to
				// onFinish.
				WorkCloudModeBean workCloudModeBean = JsonUtils.jsonToObjectForFastJson(mEvent.body,
						WorkCloudModeBean.class);
				if (mEvent.success && workCloudModeBean != null) {
					setWordModeUI(workCloudModeBean.getServiceModels());
				}
				break;
			case ConfigUrl.Status.onError:
				// On error the toast is shown and the loading animation is stopped here as well as
				// on finish.
				ToastUtils.showShort(this, getResources().getString(R.string.requestFail));
				mLoadingView.stopAnimation();
				break;
			case ConfigUrl.Status.onFinish:
				mLoadingView.stopAnimation();
				break;
			default:
				break;
			}
		}else if (mEvent.type == (RANDOM_FLAG + 607)) {
			switch (mEvent.status) {
			case ConfigUrl.Status.onStart:
				mLoadingView.startAnimation();
				break;
			case ConfigUrl.Status.onSuccess:
				// The server message is always shown. The page closes only when it equals "保存成功"
				// exactly; any other text leaves the user on the page.
				ToastUtils.showShort(JJApp.getContext(), mEvent.msg);
				if (mEvent.msg.equals("保存成功")){//常用应用保存成功关闭页面
					this.finish();
				}
				break;
			case ConfigUrl.Status.onError:
				ToastUtils.showShort(this, getResources().getString(R.string.requestFail));
				mLoadingView.stopAnimation();
				break;
			case ConfigUrl.Status.onFinish:
				mLoadingView.stopAnimation();
				break;
			default:
				break;
			}
		}
	}
	
	/*
	 * 设置各功能模块UI
	 */
	private void setWordModeUI(final List<ServiceModelsBean> serviceModelsBeans) {
		// The visibility switch happens before the null check on the groups.
		ll_serviceMode.setVisibility(View.VISIBLE);
		iv_noData.setVisibility(View.GONE);
		// 标题
		if (serviceModelsBeans != null) {

			// Groups one to five are indexed without a size check, so the reply is expected to
			// hold at least five groups. Indexes 5 to 7 are read only after the size guards below.
			tv_modeOne.setText(serviceModelsBeans.get(0).getName());
			tv_modeTwo.setText(serviceModelsBeans.get(1).getName());
			tv_modeThree.setText(serviceModelsBeans.get(2).getName());
			tv_modeFour.setText(serviceModelsBeans.get(3).getName());
			tv_modeFive.setText(serviceModelsBeans.get(4).getName());
			
			if (serviceModelsBeans.size() >= 6) {
				tv_modeSix.setVisibility(View.VISIBLE);
				tv_modeSix.setText(serviceModelsBeans.get(5).getName());
			}
			if (serviceModelsBeans.size() >= 7) {
				tv_modeSeven.setVisibility(View.VISIBLE);
				tv_modeSeven.setText(serviceModelsBeans.get(6).getName());
				// The seventh title is still shown, but the container named common_report_ll is
				// hidden when that group has no modules.
				if(serviceModelsBeans.get(6).getServiceModel() == null || serviceModelsBeans.get(6).getServiceModel().size()==0){
					common_report_ll.setVisibility(View.GONE);
				}
			}
			if (serviceModelsBeans.size() >= 8) {
				tv_modeEight.setVisibility(View.VISIBLE);
				tv_modeEight.setText(serviceModelsBeans.get(7).getName());
				if(serviceModelsBeans.get(7).getServiceModel() == null || serviceModelsBeans.get(7).getServiceModel().size()==0){
					common_sales_ll.setVisibility(View.GONE);
				}
			}
		}

		// 常用应用
		modeOne = serviceModelsBeans.get(0).getServiceModel();
		if (modeOne != null) {
			for (int i = 0; i < modeOne.size(); i++) {
				// Each entry whose trimmed id is "999" is dropped. The i-- keeps the index on the
				// element that slid into the freed slot. For example, [A, 999, 999, B]: at i=1 one
				// is removed and i goes back to 0; the next pass, at i=1, removes the second one,
				// leaving [A, B].
				if (modeOne.get(i).getId().trim().equals("999")) {
					modeOne.remove(i);
					i--;
				}
			}
			// Unlike the other groups, an empty common-app list still gets an adapter, so the user
			// can add items into an empty first grid.
			workCloudModeOneAdapter = new WorkCloudModeAdapter(this, modeOne);
			workCloudModeOneAdapter.setCommonApp(true);
			gridViewOne.setAdapter(workCloudModeOneAdapter);
		}

		modeTwo = serviceModelsBeans.get(1).getServiceModel();
		// Groups two to eight get an adapter only when their list is non-null and non-empty.
		if (modeTwo != null && modeTwo.size() > 0) {
			workCloudModeTwoAdapter = new WorkCloudModeAdapter(this, modeTwo);
			workCloudModeTwoAdapter.setCommonApp(true);
			gridViewTwo.setAdapter(workCloudModeTwoAdapter);
		}

		final List<ServiceModelBean> modeThree = serviceModelsBeans.get(2)
				.getServiceModel();
		if (modeThree != null && modeThree.size() > 0) {
			workCloudModeThreeAdapter = new WorkCloudModeAdapter(this,
					modeThree);
			workCloudModeThreeAdapter.setCommonApp(true);
			gridViewThree.setAdapter(workCloudModeThreeAdapter);
		}

		final List<ServiceModelBean> modeFour = serviceModelsBeans.get(3)
				.getServiceModel();
		if (modeFour != null && modeFour.size() > 0) {
			workCloudModeFourAdapter = new WorkCloudModeAdapter(this, modeFour);
			workCloudModeFourAdapter.setCommonApp(true);
			gridViewFour.setAdapter(workCloudModeFourAdapter);
		}

		final List<ServiceModelBean> modeFive = serviceModelsBeans.get(4)
				.getServiceModel();
		if (modeFive != null && modeFive.size() > 0) {
			workCloudModeFiveAdapter = new WorkCloudModeAdapter(this, modeFive);
			workCloudModeFiveAdapter.setCommonApp(true);
			gridViewFive.setAdapter(workCloudModeFiveAdapter);
		}

		// When the reply has fewer than six groups, the list is null, so no adapter is made and
		// that grid keeps whatever adapter it had. Groups seven and eight follow the same rule.
		final List<ServiceModelBean> modeSix = serviceModelsBeans
				.size() >= 6 ? serviceModelsBeans.get(5).getServiceModel()
				: null;
		if (modeSix != null && modeSix.size() > 0) {
			workCloudModeSixAdapter = new WorkCloudModeAdapter(this, modeSix);
			workCloudModeSixAdapter.setCommonApp(true);
			gridViewSix.setAdapter(workCloudModeSixAdapter);
		}

		final List<ServiceModelBean> modeSeven = serviceModelsBeans
				.size() >= 7 ? serviceModelsBeans.get(6).getServiceModel()
				: null;
		if (modeSeven != null && modeSeven.size() > 0) {
			workCloudModeSevenAdapter = new WorkCloudModeAdapter(this,
					modeSeven);
			workCloudModeSevenAdapter.setCommonApp(true);
			gridViewSeven.setAdapter(workCloudModeSevenAdapter);
		}

		final List<ServiceModelBean> modeEight = serviceModelsBeans
				.size() >= 8 ? serviceModelsBeans.get(7).getServiceModel()
				: null;
		if (modeEight != null && modeEight.size() > 0) {
			workCloudModeEightAdapter = new WorkCloudModeAdapter(this,
					modeEight);
			workCloudModeEightAdapter.setCommonApp(true);
			gridViewEight.setAdapter(workCloudModeEightAdapter);
		}

		// 常用应用的点击事件
		gridViewOne.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
		//为gridview监听拖动事件
		gridViewOne.setDragCallback(new DragCallback() {

            @Override
            public void startDrag(int position) {

                scrollView.startDrag(position);
            }

            @Override
            public void endDrag(int position) {

                scrollView.endDrag(position);

            }
        });
		
		// A long press starts a drag at the pressed position. Returning false leaves the long
		// click not consumed.
		gridViewOne.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {
                gridViewOne.startDrag(position);
                return false;
            }
        });
		
		// Callbacks for group one: a long edit switches to edit mode, and a change removes the
		// tapped item from the common apps.
		if (workCloudModeOneAdapter != null) {
		workCloudModeOneAdapter.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

            @Override
            public void longEdit() {
                editOrder();
            }

            @Override
            public void change(ServiceModelBean serviceModelBean,
                               int position) {
                // 是否已在某个分组中找到并替换
                boolean isFirst = false;
                // Flips the item's chosen state by writing setFlag with the opposite of
                // isChosenFlag.
                boolean isChosenFlag = serviceModelBean.isChosenFlag();
                if (isChosenFlag) {
                    serviceModelBean.setFlag(false);
                }else {
                    serviceModelBean.setFlag(true);
                }
                // Removes the item from the common-app list by its position in that list.
                modeOne.remove(position);
                // Searches groups two to eight in order for an entry with the same trimmed id. The
                // first match is replaced in place by this bean, so that grid shows the new flag.
                // isFirst then skips the remaining groups. For example, a match in group three
                // means groups four to eight are not searched.
                if (modeTwo != null) {
                    for(int i = 0; i < modeTwo.size(); i++){
                        if(modeTwo.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeTwo.remove(i);
                            modeTwo.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                if(modeThree != null && !isFirst){
                    for(int i = 0; i < modeThree.size(); i++){
                        if(modeThree.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeThree.remove(i);
                            modeThree.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                if(modeFour != null && !isFirst){
                    for(int i = 0; i < modeFour.size(); i++){
                        if(modeFour.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeFour.remove(i);
                            modeFour.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                if(modeFive != null && !isFirst){
                    for(int i = 0; i < modeFive.size(); i++){
                        if(modeFive.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeFive.remove(i);
                            modeFive.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                if(modeSix != null && !isFirst){
                    for(int i = 0; i < modeSix.size(); i++){
                        if(modeSix.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeSix.remove(i);
                            modeSix.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                if(modeSeven != null && !isFirst){
                    for(int i = 0; i < modeSeven.size(); i++){
                        if(modeSeven.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeSeven.remove(i);
                            modeSeven.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                if(modeEight != null && !isFirst){
                    for(int i = 0; i < modeEight.size(); i++){
                        if(modeEight.get(i).getId().trim().equals(serviceModelBean.getId().trim())){
                            isFirst = true;
                            modeEight.remove(i);
                            modeEight.add(i,serviceModelBean);
                            break;
                        } else {
                            isFirst = false;
                        }
                    }
                }
                // Every existing adapter is refreshed, because the replaced entry may sit in any
                // group and group one has shrunk.
                if (workCloudModeEightAdapter != null) {
                    workCloudModeEightAdapter.notifyDataSetChanged();
                }
                if (workCloudModeSevenAdapter != null) {
                    workCloudModeSevenAdapter.notifyDataSetChanged();
                }
                if (workCloudModeSixAdapter != null) {
                    workCloudModeSixAdapter.notifyDataSetChanged();
                }
                if (workCloudModeFiveAdapter != null) {
                    workCloudModeFiveAdapter.notifyDataSetChanged();
                }
                if (workCloudModeFourAdapter != null) {
                    workCloudModeFourAdapter.notifyDataSetChanged();
                }
                if (workCloudModeThreeAdapter != null) {
                    workCloudModeThreeAdapter.notifyDataSetChanged();
                }
                if (workCloudModeTwoAdapter != null) {
                    workCloudModeTwoAdapter.notifyDataSetChanged();
                }
                if (workCloudModeOneAdapter != null) {
                    workCloudModeOneAdapter.notifyDataSetChanged();
                }
            }
        });
		}

		// Callbacks for group two, repeated below for groups three to eight, each with its own
		// list. Tapping an item toggles it into or out of the common apps.
		if (workCloudModeTwoAdapter != null) {
		workCloudModeTwoAdapter.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

            @Override
            public void longEdit() {
				/*
				 * 长按编辑
				 */
                editOrder();
            }

            @Override
            public void change(ServiceModelBean serviceModelBean, int position) {

                // Adding is refused once modeOne holds exactly 11 entries; removing is always
                // allowed. For example, with 11 entries, tapping an unchosen item only shows the
                // toast, while tapping a chosen one removes it.
                if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {
                    ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                    return;
                } else {
                    boolean isChosenFlag = serviceModelBean.isChosenFlag();
                    if (isChosenFlag) {
                        serviceModelBean.setFlag(false);
                    }else {
                        serviceModelBean.setFlag(true);
                    }
                    // Removing and re-inserting at the same position keeps the slot and puts the
                    // bean back into it.
                    modeTwo.remove(position);
                    modeTwo.add(position, serviceModelBean);
                    // When the item is now chosen, it is appended to the end of the common apps.
                    // Otherwise, entries in modeOne with the same trimmed id are removed.
                    if (serviceModelBean.isChosenFlag()) {
                        modeOne.add(serviceModelBean);
                    } else {
                        for (int i = 0; i < modeOne.size(); i++) {
                            if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                modeOne.remove(i);
                            }
                        }
                    }

                    // The group's grid and the common-app grid are both refreshed. Adapter one is
                    // called without a check, which depends on group one's list having been
                    // non-null.
                    workCloudModeTwoAdapter.notifyDataSetChanged();
                    workCloudModeOneAdapter.notifyDataSetChanged();
                }

            }
        });
		}

		// Group three: same toggle and 11-item limit as group two, using the captured modeThree
		// list.
		if (workCloudModeThreeAdapter != null) {
		workCloudModeThreeAdapter
				.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

                    @Override
                    public void longEdit() {
						/*
						 * 长按编辑
						 */
                        editOrder();
                    }

                    @Override
                    public void change(ServiceModelBean serviceModelBean,
                                       int position) {

                        if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {
                            ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                            return;
                        } else {
                            boolean isChosenFlag = serviceModelBean.isChosenFlag();
                            if (isChosenFlag) {
                                serviceModelBean.setFlag(false);
                            }else {
                                serviceModelBean.setFlag(true);
                            }
                            modeThree.remove(position);
                            modeThree.add(position, serviceModelBean);
                            if (serviceModelBean.isChosenFlag()) {
                                modeOne.add(serviceModelBean);
                            } else {
                                for (int i = 0; i < modeOne.size(); i++) {
                                    if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                        modeOne.remove(i);
                                    }
                                }
                            }

                            workCloudModeThreeAdapter.notifyDataSetChanged();
                            workCloudModeOneAdapter.notifyDataSetChanged();
                        }
                    }
                });
		}
		// Group four: same toggle and limit, operating on modeFour.
		if (workCloudModeFourAdapter != null) {
		workCloudModeFourAdapter
				.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

                    @Override
                    public void longEdit() {
						/*
						 * 长按编辑
						 */
                        editOrder();
                    }

                    @Override
                    public void change(ServiceModelBean serviceModelBean,
                                       int position) {
                        if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {
                            ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                            return;
                        } else {
                            boolean isChosenFlag = serviceModelBean.isChosenFlag();
                            if (isChosenFlag) {
                                serviceModelBean.setFlag(false);
                            }else {
                                serviceModelBean.setFlag(true);
                            }
                            modeFour.remove(position);
                            modeFour.add(position, serviceModelBean);
                            if (serviceModelBean.isChosenFlag()) {
                                modeOne.add(serviceModelBean);
                            } else {
                                for (int i = 0; i < modeOne.size(); i++) {
                                    if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                        modeOne.remove(i);
                                    }
                                }
                            }

                            workCloudModeFourAdapter.notifyDataSetChanged();
                            workCloudModeOneAdapter.notifyDataSetChanged();
                        }

                    }
                });
		}

		// Group five: same toggle and limit, operating on modeFive.
		if (workCloudModeFiveAdapter != null) {
		workCloudModeFiveAdapter
				.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

                    @Override
                    public void longEdit() {
						/*
						 * 长按编辑
						 */
                        editOrder();
                    }

                    @Override
                    public void change(ServiceModelBean serviceModelBean,
                                       int position) {

                        if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {
                            ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                            return;
                        } else {
                            boolean isChosenFlag = serviceModelBean.isChosenFlag();
                            if (isChosenFlag) {
                                serviceModelBean.setFlag(false);
                            }else {
                                serviceModelBean.setFlag(true);
                            }
                            modeFive.remove(position);
                            modeFive.add(position, serviceModelBean);
                            if (serviceModelBean.isChosenFlag()) {
                                modeOne.add(serviceModelBean);
                            } else {
                                for (int i = 0; i < modeOne.size(); i++) {
                                    if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                        modeOne.remove(i);
                                    }
                                }
                            }

                            workCloudModeFiveAdapter.notifyDataSetChanged();
                            workCloudModeOneAdapter.notifyDataSetChanged();
                        }

                    }
                });
		}

		// Group six exists only when the reply has at least six groups. Its adapter then applies
		// the same toggle and limit to modeSix.
		if (workCloudModeSixAdapter != null) {
		workCloudModeSixAdapter
				.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

                    @Override
                    public void longEdit() {
						/*
						 * 长按编辑
						 */
                        editOrder();
                    }

                    @Override
                    public void change(ServiceModelBean serviceModelBean,
                                       int position) {

                        if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {
                            ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                            return;
                        } else {
                            boolean isChosenFlag = serviceModelBean.isChosenFlag();
                            if (isChosenFlag) {
                                serviceModelBean.setFlag(false);
                            }else {
                                serviceModelBean.setFlag(true);
                            }
                            modeSix.remove(position);
                            modeSix.add(position, serviceModelBean);
                            if (serviceModelBean.isChosenFlag()) {
                                modeOne.add(serviceModelBean);
                            } else {
                                for (int i = 0; i < modeOne.size(); i++) {
                                    if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                        modeOne.remove(i);
                                    }
                                }
                            }

                            workCloudModeSixAdapter.notifyDataSetChanged();
                            workCloudModeOneAdapter.notifyDataSetChanged();
                        }

                    }
                });
		}

		// Group seven needs at least seven groups. Same toggle and limit on modeSeven.
		if (workCloudModeSevenAdapter != null) {
			workCloudModeSevenAdapter
					.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

                        @Override
                        public void longEdit() {
							/*
							 * 长按编辑
							 */
                            editOrder();
                        }

                        @Override
                        public void change(ServiceModelBean serviceModelBean,
                                           int position) {

                            if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {
                                ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                                return;
                            } else {
                                boolean isChosenFlag = serviceModelBean.isChosenFlag();
                                if (isChosenFlag) {
                                    serviceModelBean.setFlag(false);
                                }else {
                                    serviceModelBean.setFlag(true);
                                }
                                modeSeven.remove(position);
                                modeSeven.add(position, serviceModelBean);
                                if (serviceModelBean.isChosenFlag()) {
                                    modeOne.add(serviceModelBean);
                                } else {
                                    for (int i = 0; i < modeOne.size(); i++) {
                                        if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                            modeOne.remove(i);
                                        }
                                    }
                                }

                                workCloudModeSevenAdapter.notifyDataSetChanged();
                                workCloudModeOneAdapter.notifyDataSetChanged();
                            }

                        }
                    });
		}

		// Group eight needs eight groups. Same toggle and limit on modeEight, refreshing its own
		// grid and the common-app grid.
		if (workCloudModeEightAdapter != null) {
			workCloudModeEightAdapter
					.setiChangeAdapter(new WorkCloudModeAdapter.IChangeAdapter() {

                        @Override
                        public void longEdit() {
							/*
							 * 长按编辑
							 */
                            editOrder();
                        }

                        @Override
                        public void change(ServiceModelBean serviceModelBean,
                                           int position) {

                            if (!serviceModelBean.isChosenFlag() && modeOne.size() == 11) {

                                ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");
                                return;

                            } else {
                                boolean isChosenFlag = serviceModelBean.isChosenFlag();
                                if (isChosenFlag) {
                                    serviceModelBean.setFlag(false);
                                }else {
                                    serviceModelBean.setFlag(true);
                                }
                                modeEight.remove(position);
                                modeEight.add(position, serviceModelBean);
                                if (serviceModelBean.isChosenFlag()) {
                                    modeOne.add(serviceModelBean);
                                } else {
                                    for (int i = 0; i < modeOne.size(); i++) {
                                        if (modeOne.get(i).getId().trim().equals(serviceModelBean.getId().trim())) {
                                            modeOne.remove(i);
                                        }
                                    }
                                }

                                workCloudModeEightAdapter.notifyDataSetChanged();
                                workCloudModeOneAdapter.notifyDataSetChanged();
                            }

                        }
                    });
		}
	}
}
