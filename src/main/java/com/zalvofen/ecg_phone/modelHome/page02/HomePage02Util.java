/*
 * Drives the second home page from static state: the current activity, the page callback, the ECG
 * result RecyclerView, its adapter and one shared list of result rows. initView styles the header
 * and wires the two filter tabs. initHomePage02EcgResultRecyclerView must run before any deal
 * method, because each of them sets an adapter on the RecyclerView it looks up and passes in the
 * item callback it stores. Server JSON is parsed with Gson into HomePage02EcgResultBean and
 * flattened into HomePage02EcgResultStandard rows in the shared list, and a new adapter over that
 * list is attached each time. refreshUserType reads the user type from the application and, for
 * visitors, empties the list and shows the no-data placeholder.
 */
package com.zalvofen.ecg_phone.modelHome.page02;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.page02.adapter.HomePage02EcgResultAdapter;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02EcgResultBean;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02EcgResultStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-页2工具类
 */
public class HomePage02Util {

    /**
     * Log tag that setActionBarAndStatusBar passes to Log.d, with TAG2 as the message prefix.
     */
    public static final String TAG = "byWh" ;
    public static final String TAG2 = "HomePage02Util - " ;

    /**
     * 页-用户类型，visitor 游客  normal 普通用户
     */
    public static String user_type = "visitor" ;

    /**
     * Overwritten by every entry point, so the adapters are built with whichever activity called
     * last.
     */
    private static Activity mActivity ;
    /**
     * Set only by initView; the tab listeners call it, so initView needs a non-null callback.
     */
    private static HomePage02UtilCallBack mHomePage02UtilCallBack ;
    /**
     * 适配器及数据
     */
    private static RecyclerView recycler_view_home_page_02_ecg_result ;
    /**
     * Replaced on every deal call rather than updated in place.
     */
    private static HomePage02EcgResultAdapter mHomePage02EcgResultAdapter ;
    /**
     * The one list that backs every adapter built here: the null-JSON path,
     * dealHomePage02EcgResult and the Test method clear it, and the More method appends to it.
     */
    public static List<HomePage02EcgResultStandard> mHomePage02EcgResultStandard = new ArrayList<>();

    /**
     * Null until initHomePage02EcgResultRecyclerView runs; every adapter built afterwards receives
     * it for item clicks.
     */
    private static HomePage02EcgResultAdapter.CallBack callBackHomePage02MessageListThis;

    /**
     * Shown for visitors and for empty or null results, hidden for normal users and non-empty
     * results.
     */
    public static LinearLayout layout_home_02_no_data ;
    public static TextView text_home_02_show_all ;
    public static TextView text_home_02_show_abnormal ;

    /**
     * 初始化页面
     */
    public static void initView(Activity mOriginActivity , HomePage02UtilCallBack mHomePage02UtilCallBackIntent) {
        mActivity = mOriginActivity ;
        mHomePage02UtilCallBack = mHomePage02UtilCallBackIntent ;

        // Paints the status-bar strip white and pushes the action-bar include below the status bar
        // before the views are wired.
        setActionBarAndStatusBar( mActivity , "#FFFFFF" );
        layout_home_02_no_data = mActivity.findViewById(R.id.layout_home_02_no_data) ;

        text_home_02_show_all = mActivity.findViewById(R.id.text_home_02_show_all);
        text_home_02_show_abnormal = mActivity.findViewById(R.id.text_home_02_show_abnormal);

        text_home_02_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated quick tap is ignored entirely: no restyling and no callback.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                // The two tabs swap filled and outline drawables, so only one looks selected; each
                // drawable is the left or right variant that matches the tab's side.
                text_home_02_show_all.setTextColor(Color.parseColor("#FFFFFF"));
                text_home_02_show_all.setBackgroundResource(R.drawable.radius_full_428e83_15px_left);
                text_home_02_show_abnormal.setTextColor(Color.parseColor("#9B9B9B"));
                text_home_02_show_abnormal.setBackgroundResource(R.drawable.radius_empty_ebeef2_15px_right);
                // Only notifies the host after restyling; loading the filtered data is left to the
                // callback.
                mHomePage02UtilCallBack.onEcgResultShowAll() ;
            }
        });

        text_home_02_show_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the show-all listener with the roles swapped.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                text_home_02_show_all.setTextColor(Color.parseColor("#9B9B9B"));
                text_home_02_show_all.setBackgroundResource(R.drawable.radius_empty_ebeef2_15px_left);
                text_home_02_show_abnormal.setTextColor(Color.parseColor("#FFFFFF"));
                text_home_02_show_abnormal.setBackgroundResource(R.drawable.radius_full_428e83_15px_right);
                mHomePage02UtilCallBack.onEcgResultShowAbnormal() ;
            }
        });
    }

    /**
     * 刷新用户类型，并改用显示
     */
    public static void refreshUserType( Activity mOriginActivity ){
        mActivity = mOriginActivity ;

        // Only "visitor" and "normal" are handled; any other value leaves the placeholder as it
        // was.
        user_type = MainApplication.get_user_type();
        if(user_type.equals("visitor")){
            layout_home_02_no_data.setVisibility(View.VISIBLE);
            // Goes through the null-JSON path, which clears the rows and attaches an empty
            // adapter, so the RecyclerView must already be initialized.
            dealHomePage02EcgResult( mActivity , null );
        }
        if(user_type.equals("normal")) {
            // Only the placeholder is hidden; the row list itself is left unchanged here.
            layout_home_02_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化页-我的-历史心电RecyclerView
     */
    public static void initHomePage02EcgResultRecyclerView(Activity mOriginActivity , HomePage02EcgResultAdapter.CallBack callBackHomePage02MessageList){
        // Vertical scrolling is switched off for this list, so its rows do not scroll on their own
        // and vertical drags are not consumed by the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mOriginActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_view_home_page_02_ecg_result = mOriginActivity.findViewById(R.id.recycler_view_home_page_02_ecg_result);
        recycler_view_home_page_02_ecg_result.setLayoutManager(layoutManager);
        // 设置item增加、移除动画
        recycler_view_home_page_02_ecg_result.setItemAnimator(new DefaultItemAnimator());

        // Stored so that the deal methods, which take no callback, can pass it to each new
        // adapter.
        callBackHomePage02MessageListThis = callBackHomePage02MessageList;
    }

    /**
     * 处理页-我的-历史心电
     */
    public static void dealHomePage02EcgResult(Activity mOriginActivity , JsonObject mJsonObject ) {
        // Logs the raw input, including the literal null when no JSON is given.
        Tools.logByWh("dealHomePage02EcgResultBean - mJsonObject:\n" + mJsonObject);

        mActivity = mOriginActivity ;

        // Null JSON means no data: the rows are cleared, an empty adapter is attached and the
        // placeholder is shown.
        if (mJsonObject == null) {
            mHomePage02EcgResultStandard.clear();
            mHomePage02EcgResultAdapter = new HomePage02EcgResultAdapter(mActivity , callBackHomePage02MessageListThis, mHomePage02EcgResultStandard );
            recycler_view_home_page_02_ecg_result.setAdapter(mHomePage02EcgResultAdapter);
            mHomePage02EcgResultAdapter.notifyDataSetChanged();
            layout_home_02_no_data.setVisibility(View.VISIBLE);
            return;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson fills the bean by matching JSON keys to field names.
        HomePage02EcgResultBean mHomePage02EcgResultBean = gson.fromJson(mJsonObject, HomePage02EcgResultBean.class);
        Tools.logByWh("dealHomePage02EcgResultBean - mHomePage02EcgResultBean:\n" + mHomePage02EcgResultBean.toString());

        // An empty result shows the placeholder and a non-empty one hides it. The response is
        // expected to contain data.data.
        if (mHomePage02EcgResultBean.getData().getData().size() == 0) {
            layout_home_02_no_data.setVisibility(View.VISIBLE);
        } else {
            layout_home_02_no_data.setVisibility(View.GONE);
        }

        // Clearing first makes this call replace the previous rows, unlike the More method, which
        // appends.
        mHomePage02EcgResultStandard.clear();
        for (HomePage02EcgResultBean.DataBeanX.DataBean d : mHomePage02EcgResultBean.getData().getData()) {
            // Each server record becomes one row in server order, with ave_hr carried as the
            // average heart rate and heart_pace as the 0/1/2 rhythm code the adapter reads.
            mHomePage02EcgResultStandard.add(new HomePage02EcgResultStandard(d.getId(), d.getCreated_at(), d.getAve_hr(), d.getHeart_pace()));
        }

        // Because a fresh adapter is attached over the same list, every row is rebound.
        mHomePage02EcgResultAdapter = new HomePage02EcgResultAdapter(mActivity , callBackHomePage02MessageListThis, mHomePage02EcgResultStandard );
        recycler_view_home_page_02_ecg_result.setAdapter(mHomePage02EcgResultAdapter);
        mHomePage02EcgResultAdapter.notifyDataSetChanged();
    }

    /**
     * 处理页-我的-历史心电-更多
     */
    public static void dealHomePage02EcgResultMore(Activity mOriginActivity , JsonObject mJsonObject) {
        mActivity = mOriginActivity ;

        // Unlike dealHomePage02EcgResult, this path has no null check and never touches the
        // placeholder, so an empty extra page leaves the display as it was.
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        HomePage02EcgResultBean mHomePage02EcgResultBean = gson.fromJson(mJsonObject, HomePage02EcgResultBean.class);
        Tools.logByWh("dealHomePage02EcgResultBean - mHomePage02EcgResultBean:\n" + mHomePage02EcgResultBean.toString());

        // Appends after the existing rows without clearing, so later pages follow earlier ones.
        for(HomePage02EcgResultBean.DataBeanX.DataBean d: mHomePage02EcgResultBean.getData().getData() ){
            mHomePage02EcgResultStandard.add(new HomePage02EcgResultStandard(d.getId() , d.getCreated_at() , d.getAve_hr() , d.getHeart_pace() ) ) ;
        }

        // The adapter is rebuilt over the whole list, so old rows rebind along with the new ones.
        mHomePage02EcgResultAdapter = new HomePage02EcgResultAdapter(mActivity , callBackHomePage02MessageListThis, mHomePage02EcgResultStandard );
        recycler_view_home_page_02_ecg_result.setAdapter( mHomePage02EcgResultAdapter );
        mHomePage02EcgResultAdapter.notifyDataSetChanged();
    }

    /**
     * 处理页-我的-历史心电-Test
     */
    public static void dealHomePage02EcgResultTest(JsonObject mJsonObject , Activity mOriginActivity) {
        mActivity = mOriginActivity ;

        // Replaces the rows with four fixed entries whose pace codes 0, 1, 2 and 0 cover every
        // label the adapter draws.
        mHomePage02EcgResultStandard.clear();
        mHomePage02EcgResultStandard.add( new HomePage02EcgResultStandard("0","2021-07-11 21:54:55","88",0) ) ;
        mHomePage02EcgResultStandard.add( new HomePage02EcgResultStandard("1","2021-07-11 21:55:55","89",1) ) ;
        mHomePage02EcgResultStandard.add( new HomePage02EcgResultStandard("2","2021-07-11 21:56:55","90",2) ) ;
        mHomePage02EcgResultStandard.add( new HomePage02EcgResultStandard("3","2021-07-11 21:57:55","91",0) ) ;

        mHomePage02EcgResultAdapter = new HomePage02EcgResultAdapter(mActivity , callBackHomePage02MessageListThis, mHomePage02EcgResultStandard );
        recycler_view_home_page_02_ecg_result.setAdapter(mHomePage02EcgResultAdapter);
        mHomePage02EcgResultAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the return header full width and exactly one action bar tall, with a top margin of the
     * status-bar height unless isFitsSystemWindows is true; for example, a 72 px status bar and a
     * 168 px action bar give a 168 px header with a 72 px top margin.
     */
    public static void setActionBarHeightLinearLayout(Activity activity , boolean isFitsSystemWindows ){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight( activity );
        Tools.logByWh( "ImmersionUtil-statusBarHeight:" + statusBarHeight );

        int actionBarHeight = StatusBarUtil.getActionBarHeight( activity );
        Tools.logByWh( "ImmersionUtil-actionBarHeight:" + actionBarHeight );

        //设置 View 的宽高
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , actionBarHeight );

        //左 上 右 下
        if(isFitsSystemWindows){
            layoutParams1.setMargins(0,0,0,0);
        }else {
            layoutParams1.setMargins(0,statusBarHeight,0,0);
        }

        RelativeLayout include_return_home_body_02 = activity.findViewById(R.id.include_return_home_body_02);
        include_return_home_body_02.setLayoutParams( layoutParams1 );
    }

    /**
     * 通过代码设置ActionBar与状态栏
     */
    public static void setActionBarAndStatusBar(Activity activity , String status_bar_background_color ){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight( activity );
        Log.d( TAG , TAG2 + "statusBarHeight:" + statusBarHeight );

        int actionBarHeight = StatusBarUtil.getActionBarHeight( activity );
        Log.d( TAG , TAG2 + "actionBarHeight:" + actionBarHeight );

        // The action-bar include collapses to zero height but keeps a top margin equal to the
        // status-bar height.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0 );
        layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        RelativeLayout include_actionbar_home_body_02 = activity.findViewById(R.id.include_actionbar_home_body_02);
        include_actionbar_home_body_02.setLayoutParams(layoutParams1);

        // A separate view is sized to the status-bar height and filled with the given color;
        // Color.parseColor throws IllegalArgumentException for an unparsable color string.
        RelativeLayout.LayoutParams layoutParamsStatusBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight );
        View view_status_bar_home_body_02 = activity.findViewById(R.id.view_status_bar_home_body_02);
        view_status_bar_home_body_02.setLayoutParams( layoutParamsStatusBar );
        view_status_bar_home_body_02.setBackgroundColor(Color.parseColor( status_bar_background_color ));
    }

    /**
     * Implemented by the host page; each method is called after its tab has been restyled.
     */
    public interface HomePage02UtilCallBack{
        void onEcgResultShowAll();
        void onEcgResultShowAbnormal();
    }
}
