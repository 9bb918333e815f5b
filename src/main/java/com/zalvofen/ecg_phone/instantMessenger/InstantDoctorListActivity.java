/*
 * Runs a three-level doctor browser: a first-level category list, a second-level list of
 * departments or titles, and a paged doctor list whose items open a chat screen. A first-level tap
 * either fetches departments, fetches titles, or clears both filters. The department and title
 * replies fill the second level, preselect its first entry and request doctors. doctor_ask_page,
 * doctor_ask_department and doctor_ask_title hold the current query, and netGetDoctorAsk reads
 * them when it is called, so every path sets them first. Each of the three presenters is bound to
 * its own reply handler in onCreate and stopped in onDestroy.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.pulltorefresh.PullToRefreshBase;
import com.ixlanor.pulltorefresh.PullToRefreshScrollView;
import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantDoctorListClass01Adapter;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantDoctorListClass02Adapter;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantDoctorListClass03Adapter;
import com.zalvofen.ecg_phone.instantMessenger.entity.AllDepartmentData;
import com.zalvofen.ecg_phone.instantMessenger.entity.AllTitleData;
import com.zalvofen.ecg_phone.instantMessenger.entity.InstantDoctorListClass03Data;
import com.zalvofen.ecg_phone.instantMessenger.util.InstantDoctorListClass01Util;
import com.zalvofen.ecg_phone.instantMessenger.util.InstantDoctorListClass02Util;
import com.zalvofen.ecg_phone.instantMessenger.util.InstantDoctorListClass03Util;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03DoctorContract;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

public class InstantDoctorListActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantDoctorListActivity - ";

    public static Application mApplication = null;
    /**
     * Set in onCreate and onResume. The callbacks pass it to the helper utilities as their
     * activity.
     */
    public static Activity mActivity = null;

    /**
     * Found in initRefreshableView. The doctor-list handler ends its refresh on every reply and on
     * errors.
     */
    PullToRefreshScrollView pull_refresh_scrollview_instant_doctor_list_class_03;

    /**
     * One presenter per request type. Each is paired with its own ViewJsonObject in
     * initNetworkRequest.
     */
    public PresenterJsonObject presenterGetAllDepartment = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetAllTitle = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetDoctorAsk = new PresenterJsonObject(this);
    //                                       第一级筛选-回调方法
    //<editor-fold desc="第一级筛选-回调方法">
    private String mInstantDoctorListClass01Select = "科室";

    /**
     * mInstantDoctorListClass01Select starts as "科室", which matches the department request made in
     * onCreate. Second-level taps made before any first-level tap are therefore read as department
     * choices.
     */
    private InstantDoctorListClass01Adapter.CallBack mCallBack01 = new InstantDoctorListClass01Adapter.CallBack() {
        @Override
        public void onItemClick(ClassifyBean mClassifyBean, int position) {
            // The guard runs before any state changes, so a rejected tap leaves the category and
            // the page untouched.
            if (ButtonUtils.isFastDoubleClick(9611)) {
                return;
            }
            mInstantDoctorListClass01Select = mClassifyBean.getName();
            doctor_ask_page = 1;
            InstantDoctorListClass01Util.onPage01NameSelect(mClassifyBean);
            //通过点击的选择类型，加载一级筛选-第二级
            if (mInstantDoctorListClass01Select.equals("科室")) {
                netGetAllDepartment();
            }
            if (mInstantDoctorListClass01Select.equals("职称")) {
                netGetAllTitle();
            }
            if (mInstantDoctorListClass01Select.equals("最近咨询")) {
                // "最近咨询" has no second-level source. The second level is rebuilt with null data,
                // both filters are cleared, and doctors are requested at once with only the sort
                // type.
                InstantDoctorListClass02Util.initNameSelectRecyclerView(mActivity, mCallBack02);
                InstantDoctorListClass02Util.loadNameToTopView(mActivity, null, "最近咨询");
                doctor_ask_department = "";
                doctor_ask_title = "";
                netGetDoctorAsk();
            }
        }
    };
    //</editor-fold>
    //                                       第二级筛选-回调方法
    //<editor-fold desc="第二级筛选-回调方法">
    private InstantDoctorListClass02Adapter.CallBack mCallBack02 = new InstantDoctorListClass02Adapter.CallBack() {
        @Override
        public void onItemClick(ClassifyBean mClassifyBean, int position) {
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            InstantDoctorListClass02Util.onPage01NameSelect(mClassifyBean);
            //获取咨询医生列表
            doctor_ask_page = 1;
            if (mInstantDoctorListClass01Select.equals("科室")) {
                doctor_ask_department = mClassifyBean.getName();
                doctor_ask_title = "";
            } else if (mInstantDoctorListClass01Select.equals("职称")) {
                doctor_ask_department = "";
                doctor_ask_title = mClassifyBean.getName();
            } else {
                doctor_ask_department = "";
                doctor_ask_title = "";
            }
            netGetDoctorAsk();
        }

    };
    //</editor-fold>
    //                                       第三级列表-初始化
    //<editor-fold desc="第三级列表-初始化">
    private InstantDoctorListClass03Adapter.CallBack mCallBack03 = new InstantDoctorListClass03Adapter.CallBack() {

        // Opens the chat screen for the tapped doctor. The doctor is identified by the doctor_id,
        // doctor_client_id and doctor_name extras.
        @Override
        public void onConsult(InstantDoctorListClass03Data.DataBeanX.DataBean dataBean) {
            if (ButtonUtils.isFastDoubleClick()) {
                Tools.logByWh("isFastDoubleClick");
                return;
            }
            Intent intent = new Intent(mActivity, InstantMessengerL2Activity.class);
            intent.putExtra("doctor_id", dataBean.getId());
            intent.putExtra("doctor_client_id", dataBean.getClient_id());
            intent.putExtra("doctor_name", dataBean.getRealname());
            mActivity.startActivity(intent);
        }
    };
    //</editor-fold>
    //                                       医生列表查看更多
    //<editor-fold desc="医生列表查看更多">
    private int doctor_ask_page = 1;
    /**
     * The page, these two filters and sort_type make up the query. After any handler here sets
     * them, at most one of the two filters is non-empty.
     */
    private String doctor_ask_department = "";
    private String doctor_ask_title = "";
    /**
     * Never changed in this class, so every doctor request uses "last_message".
     */
    private String sort_type = "last_message";
    //</editor-fold>
    //                                       网络请求
    //<editor-fold desc="网络请求">
    private ViewJsonObject mViewGetAllDepartment = new ViewJsonObject() {
        // On "1001" this handler fills the second level with departments, takes the first
        // department as the filter and requests doctors. Any other code shows the reply's message.
        // A reply without a code field is dropped once the dialog is dismissed.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{所有科室}:\n" + mJsonObject.toString());
            if (mJsonObject.has("code")) {
                String mCode = mJsonObject.get("code").toString();
                String mMessage = mJsonObject.get("message").toString();
                switch (mCode) {
                    //所有科室
                    case "1001":
                        //加载一级菜单-第二级
                        InstantDoctorListClass02Util.initNameSelectRecyclerView(mActivity, mCallBack02);
                        InstantDoctorListClass02Util.loadNameToTopView(mActivity, mJsonObject, "科室");
                        //加载一级菜单-第三级
                        GsonBuilder builder = new GsonBuilder();
                        Gson mGson = builder.create();
                        AllDepartmentData mAllDepartmentData = mGson.fromJson(mJsonObject, AllDepartmentData.class);
                        if (mAllDepartmentData.getData().size() > 0) {
                            // For example, a reply whose data is ["A","B"] requests the doctors of
                            // department "A". An empty list sends the request with both filters
                            // empty.
                            doctor_ask_department = mAllDepartmentData.getData().get(0);
                            doctor_ask_title = "";
                        } else {
                            doctor_ask_department = "";
                            doctor_ask_title = "";
                        }
                        Tools.logByWh("网络请求回调-获取{所有科室}:科室 = " + doctor_ask_department);
                        netGetDoctorAsk();
                        break;
                    default:
                        Toast.makeText(mActivity, mMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String mError) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{即使通讯消息}数据:" + mError);
            Toast.makeText(mContext, mError, Toast.LENGTH_LONG).show();
        }
    };
    private ViewJsonObject mViewGetAllTitle = new ViewJsonObject() {
        // Follows the same flow as the department reply, but the first entry's title becomes the
        // filter and the department filter is cleared. Code and message are read with getAsString,
        // so both fields must be present.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{所有职称}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    //加载一级菜单-第二级
                    InstantDoctorListClass02Util.initNameSelectRecyclerView(mActivity, mCallBack02);
                    InstantDoctorListClass02Util.loadNameToTopView(mActivity, mJsonObject, "职称");
                    //加载一级菜单-第三级
                    GsonBuilder builder = new GsonBuilder();
                    Gson mGson = builder.create();
                    AllTitleData mAllTitleData = mGson.fromJson(mJsonObject, AllTitleData.class);
                    if (mAllTitleData.getData().size() > 0) {
                        doctor_ask_department = "";
                        doctor_ask_title = mAllTitleData.getData().get(0).getTitle();
                    } else {
                        doctor_ask_department = "";
                        doctor_ask_title = "";
                    }
                    Tools.logByWh("网络请求回调-获取{所有职称}:职称 = " + doctor_ask_title);
                    netGetDoctorAsk();
                    break;
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String mError) {
            dismissProgressDialog();
            showTip(mError);
        }
    };
    private ViewJsonObject mViewGetDoctorAsk = new ViewJsonObject() {
        // Ends the pull-to-refresh state first, so it stops whatever code the reply carries. On
        // "1001" the doctors are shown according to the current page.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //停止刷新
            pull_refresh_scrollview_instant_doctor_list_class_03.onRefreshComplete();
            Tools.logByWh("网络请求回调-获取{医生咨询列表}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {
                    GsonBuilder builder = new GsonBuilder();
                    Gson mGson = builder.create();
                    HomePage03DoctorContract mHomePage03DoctorContract = mGson.fromJson(mJsonObject, HomePage03DoctorContract.class);
                    // An empty page is handled by page number. On page 1 the list is cleared by
                    // passing null; on a later page the user is told there are no more doctors.
                    if (mHomePage03DoctorContract.getData().getData().size() == 0) {
                        //无数据
                        if (doctor_ask_page == 1) {
                            InstantDoctorListClass03Util.dealInstantDoctorListClass03Data(mActivity, null);
                        }
                        //无更多数据
                        if (doctor_ask_page != 1) {
                            Toast.makeText(mActivity, "没有更多医生", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Page 1 replaces the list contents, and later pages are appended through
                        // the More variant. For example, a pull-up from page 1 requests page 2 and
                        // appends its doctors.
                        if (doctor_ask_page == 1) {
                            InstantDoctorListClass03Util.dealInstantDoctorListClass03Data(mActivity, mJsonObject);
                        } else {
                            InstantDoctorListClass03Util.dealInstantDoctorListClass03DataMore(mActivity, mJsonObject);
                        }
                    }
                    break;
                }
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String mError) {
            //停止刷新
            pull_refresh_scrollview_instant_doctor_list_class_03.onRefreshComplete();
            // Undoes the increment made by a failed pull-up, so the next pull-up asks for the same
            // page again. Page 1 is never decremented.
            if (doctor_ask_page > 1) {
                doctor_ask_page--;
            }
            dismissProgressDialog();
            showTip(mError);
        }
    };
    //</editor-fold>
    //-----------------------------------------------------------
    //                          生命周期
    //-----------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_doctor_list);
        mApplication = getApplication();
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "专家问诊", "#4A4A4A", 18);
        initBundle();
        initView();
        initRefreshableView();
        // The presenters are bound before netGetAllDepartment runs, so its reply has a handler.
        // Both list helpers are set up before any reply tries to fill them.
        initNetworkRequest();
        //                               第一级筛选-第一级列表
        //先加载一级筛选-第一级的数据；默认显示第二级的数据
        InstantDoctorListClass01Util.initPage01NameSelectRecyclerView(mActivity, mCallBack01);
        //加载第三级列表
        InstantDoctorListClass03Util.initInstantDoctorListClass03RecyclerView(this, mCallBack03);
        //网络请求
        netGetAllDepartment();
    }

    //-----------------------------------------------------------
    //                          控件点击事件
    //-----------------------------------------------------------
    public void returnClick(View view) {
        finish();
    }

    //-----------------------------------------------------------
    //                          数据的传递
    //-----------------------------------------------------------
    private void initBundle() {
    }
    //-----------------------------------------------------------
    //                          控件的初始化
    //-----------------------------------------------------------
    private void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the static reference when this instance comes back to the front, for example
        // after another instance took it over and was destroyed.
        mActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        stopNetworkRequest();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not wipe a newer instance's reference.
        if (mActivity == this) {
            mActivity = null;
        }
    }
    //-----------------------------------------------------------
    //                          网络请求初始化
    //-----------------------------------------------------------
    private void initNetworkRequest() {
        presenterGetAllDepartment.onCreate();
        presenterGetAllDepartment.attachView(mViewGetAllDepartment);
        presenterGetAllTitle.onCreate();
        presenterGetAllTitle.attachView(mViewGetAllTitle);
        presenterGetDoctorAsk.onCreate();
        presenterGetDoctorAsk.attachView(mViewGetDoctorAsk);
    }

    private void stopNetworkRequest() {
        presenterGetAllDepartment.onStop();
        presenterGetAllTitle.onStop();
        presenterGetDoctorAsk.onStop();
    }

    //-----------------------------------------------------------
    //                          刷新控件的初始化
    //-----------------------------------------------------------
    /**
     * 刷新控件的初始化
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_instant_doctor_list_class_03 = findViewById(R.id.pull_refresh_scrollview_instant_doctor_list_class_03);
        // Pull-down reloads page 1 with the current filters. Pull-up requests the next page, for
        // example going from page 2 to page 3. mViewGetDoctorAsk then either appends that page or
        // rolls the page number back on error.
        pull_refresh_scrollview_instant_doctor_list_class_03.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                doctor_ask_page = 1;
                netGetDoctorAsk();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                doctor_ask_page++;
                netGetDoctorAsk();
            }
        });
    }
    //-----------------------------------------------------------
    //                          网络请求相关
    //-----------------------------------------------------------

    private void netGetAllDepartment() {
        // Each request shows the progress dialog, and its handler dismisses it in both onSuccess
        // and onError.
        showProgressDialog();
        presenterGetAllDepartment.netGetAllDepartment();
    }

    private void netGetAllTitle() {
        showProgressDialog();
        presenterGetAllTitle.netGetAllTitle();
    }

    private void netGetDoctorAsk() {
        Tools.logByWh("发送网络请求-获取{医生咨询列表}:\n科室 = " + doctor_ask_department + "\n职称 = " + doctor_ask_title + "\n排序方式 = " + sort_type);
        showProgressDialog();
        // Sends the page and filters as they stand at call time, so callers must set them
        // beforehand.
        presenterGetDoctorAsk.netGetDoctorAsk(doctor_ask_page, doctor_ask_department, doctor_ask_title, sort_type);
    }
}
