/*
 * Drives one screen's views from static state. initView binds the no-data layout, the doctor card,
 * the doctor list, the more-doctors row and the report list, and hides the last four; the
 * init...RecyclerView methods then give each list a layout manager and store its item callback.
 * Each response handler parses a JsonObject with Gson, copies the result into static lists or
 * fields, and builds a fresh adapter, while a null JsonObject empties that part instead. The
 * bound-doctor and doctor-list handlers set visibility in opposite ways, so whichever runs last
 * decides which sections show. The view fields are filled only by initView, so it must run before
 * the other methods that touch them.
 */
package com.zalvofen.ecg_phone.modelHome.page03;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.InstantMessengerActivity;
import com.zalvofen.ecg_phone.modelHome.page03.adapter.HomePage03DoctorContractAdapter;
import com.zalvofen.ecg_phone.modelHome.page03.adapter.HomePage03EcgReportAdapter;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03DoctorContract;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03EcgReportBean;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03EcgReportStandard;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03MyBindDoctor;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePage03Util {

    /**
     * setActionBarAndStatusBar uses these two together when logging: TAG as the log tag and TAG2
     * as a prefix on each message.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage03Util - ";

    /**
     * Starts as "visitor" and is replaced by refreshUserType; only the values "visitor" and
     * "normal" change anything on screen.
     */
    public static String user_type = "visitor";

    /**
     * Written by dealHomePage03MyBindDoctor and read by the consultation click listener only when
     * it is tapped, so a tap sends whatever the most recent bound-doctor response stored.
     */
    public static String my_bind_doctor_id = "";
    public static String my_bind_doctor_client_id = "";
    public static String my_bind_doctor_name = "";

    /**
     * The doctor list object is swapped for the parsed one on each first-page load, while the
     * report list object is kept and only cleared and refilled.
     */
    public static List<HomePage03DoctorContract.DataBeanX.DataBean> mHomePage03DoctorContractList = new ArrayList<>();
    public static List<HomePage03EcgReportStandard> mHomePage03EcgReportStandard = new ArrayList<>();

    /**
     * Every public entry point overwrites this, and the click listeners read it at tap time, so
     * toasts and the chat screen use the activity passed most recently.
     */
    private static Activity mActivity;

    public static LinearLayout layout_home_03_no_data;
    private static AutoRelativeLayout layout_my_bind_doctor;
    private static LinearLayout layout_more_doctor;
    private static RecyclerView recycler_view_home_page_03_doctor;
    private static HomePage03DoctorContractAdapter mHomePage03DoctorContractAdapter;
    /**
     * Stored by the matching init...RecyclerView method and handed to every adapter built
     * afterwards; it stays null until that method has run.
     */
    private static HomePage03DoctorContractAdapter.CallBack callBackHomePage03DoctorListThis;
    private static RecyclerView recycler_view_home_page_03_ecg_report;
    private static HomePage03EcgReportAdapter mHomePage03EcgReportAdapter;
    private static HomePage03EcgReportAdapter.CallBack callBackHomePage03EcgReportListThis;

    public static void initView(Activity mActivityIn){
        mActivity = mActivityIn;
        // The status bar strip is painted white and the action bar is placed just below it before
        // any section is shown.
        setActionBarAndStatusBar(mActivity,"#FFFFFF");
        layout_home_03_no_data = mActivity.findViewById(R.id.layout_home_03_no_data);

        layout_my_bind_doctor = mActivity.findViewById(R.id.layout_my_bind_doctor);
        recycler_view_home_page_03_doctor = mActivity.findViewById(R.id.recycler_view_home_page_03_doctor);
        layout_more_doctor = mActivity.findViewById(R.id.layout_more_doctor);
        recycler_view_home_page_03_ecg_report = mActivity.findViewById(R.id.recycler_view_home_page_03_ecg_report);

        // All four sections start hidden, and each one appears only when a response handler makes
        // it visible.
        layout_my_bind_doctor.setVisibility(View.GONE);
        recycler_view_home_page_03_doctor.setVisibility(View.GONE);
        layout_more_doctor.setVisibility(View.GONE);
        recycler_view_home_page_03_ecg_report.setVisibility(View.GONE);
    }

    public static void refreshUserType(Activity mActAc){
        mActivity = mActAc;
        // The type is read again on every call, so a login or logout is reflected the next time
        // this runs.
        user_type = MainApplication.get_user_type();
        // For a visitor, passing null to all three handlers hides the doctor card and empties both
        // lists, while the no-data layout is shown in their place.
        if(user_type.equals("visitor")){
            layout_home_03_no_data.setVisibility(View.VISIBLE);
            dealHomePage03MyBindDoctor(mActivity,null);
            dealHomePage03DoctorContract(mActivity,null);
            dealHomePage03EcgReport(mActivity,null);
        }
        // A normal user only loses the no-data layout here; the sections stay as they are until
        // their responses arrive. Any value other than these two changes nothing on screen.
        if(user_type.equals("normal")){
            layout_home_03_no_data.setVisibility(View.GONE);
        }
    }

    public static void dealHomePage03MyBindDoctor(Activity mActivityIn, JsonObject mJsonObject){
        mActivity = mActivityIn;
        // A null response hides only the card; the lists and the more row keep their current
        // visibility.
        if(mJsonObject == null){
            layout_my_bind_doctor.setVisibility(View.GONE);
            return;
        }

        // Showing the card together with the report list, and hiding the doctor list and the more
        // row, is the reverse of what dealHomePage03DoctorContract does with data.
        layout_my_bind_doctor.setVisibility(View.VISIBLE);
        recycler_view_home_page_03_doctor.setVisibility(View.GONE);
        layout_more_doctor.setVisibility(View.GONE);
        recycler_view_home_page_03_ecg_report.setVisibility(View.VISIBLE);

        final Gson mGson;
        GsonBuilder builder = new GsonBuilder();
        mGson = builder.create();
        HomePage03MyBindDoctor mHomePage03MyBindDoctor = mGson.fromJson(mJsonObject,HomePage03MyBindDoctor.class);
        Tools.logByWh("dealHomePage03MyBindDoctor - mHomePage03MyBindDoctor:\n"+mHomePage03MyBindDoctor.toString());

        // These fallback texts remain for any part the response lacks: with no doctor object, the
        // avatar path and the name keep them, and with no details object, the title, hospital and
        // department keep them.
        String doctor_avatar = "获取失败";
        String doctor_name = "获取失败";
        String doctor_title = "获取失败";
        String doctor_hospital = "获取失败";
        String doctor_department = "获取失败";

        if(mHomePage03MyBindDoctor.getData().getDoctor() != null){
            my_bind_doctor_id = mHomePage03MyBindDoctor.getData().getDoctor().getId();
            my_bind_doctor_client_id = mHomePage03MyBindDoctor.getData().getDoctor().getClient_id();
            my_bind_doctor_name = mHomePage03MyBindDoctor.getData().getDoctor().getRealname();
            doctor_avatar = mHomePage03MyBindDoctor.getData().getDoctor().getHeadimgurl();
            doctor_name = mHomePage03MyBindDoctor.getData().getDoctor().getRealname();
        }else{
            my_bind_doctor_id = "";
            my_bind_doctor_client_id = "";
            my_bind_doctor_name = "";
        }

        if(mHomePage03MyBindDoctor.getData().getDoctor_details() != null){
            doctor_title = mHomePage03MyBindDoctor.getData().getDoctor_details().getTitle();
            doctor_hospital = mHomePage03MyBindDoctor.getData().getDoctor_details().getHospital();
            doctor_department = mHomePage03MyBindDoctor.getData().getDoctor_details().getDepartment();
        }

        // The unread count drives the badge further down: 0 hides it, and any other value is shown
        // as text.
        int contract_doctor_unread = mHomePage03MyBindDoctor.getData().getUnread_count();

        ImageView image_my_doctor_avatar = mActivity.findViewById(R.id.image_my_doctor_avatar);
        TextView text_my_doctor_name = mActivity.findViewById(R.id.text_my_doctor_name);
        TextView text_my_doctor_title = mActivity.findViewById(R.id.text_my_doctor_title);
        TextView text_my_doctor_hospital = mActivity.findViewById(R.id.text_my_doctor_hospital);
        TextView text_my_doctor_tag_01 = mActivity.findViewById(R.id.text_my_doctor_tag_01);
        TextView text_my_doctor_tag_02 = mActivity.findViewById(R.id.text_my_doctor_tag_02);
        LinearLayout layout_contract_over = mActivity.findViewById(R.id.layout_contract_over);
        LinearLayout layout_contract_doctor_unread = mActivity.findViewById(R.id.layout_contract_doctor_unread);
        TextView text_contract_doctor_unread = mActivity.findViewById(R.id.text_contract_doctor_unread);

        // The avatar path from the response is appended to a fixed server base, and the default
        // avatar resource is passed to GlideUtil together with the target view.
        String avatar_url = "https://ecg-server.example/"+doctor_avatar;
        GlideUtil.glide_placeholder(avatar_url, image_my_doctor_avatar,
                R.mipmap.avatar_default_man,mActivity);
        text_my_doctor_name.setText(doctor_name);
        text_my_doctor_title.setText(doctor_title);
        text_my_doctor_hospital.setText(doctor_hospital);
        // With fewer labels than tags, the missing tags show a placeholder.
        text_my_doctor_tag_01.setText("暂无说明");
        text_my_doctor_tag_02.setText("暂无说明");
        // Labels after the second one are never shown; for example, a label list of ["A","B","C"]
        // fills the two tags with A and B.
        if(mHomePage03MyBindDoctor.getData().getDoctor_details() != null
                && mHomePage03MyBindDoctor.getData().getDoctor_details().getLabel_json().size()>0){
            text_my_doctor_tag_01.setText(mHomePage03MyBindDoctor.getData().getDoctor_details().getLabel_json().get(0));
        }
        if(mHomePage03MyBindDoctor.getData().getDoctor_details() != null
                && mHomePage03MyBindDoctor.getData().getDoctor_details().getLabel_json().size()>1){
            text_my_doctor_tag_02.setText(mHomePage03MyBindDoctor.getData().getDoctor_details().getLabel_json().get(1));
        }
        // A copy is needed because the anonymous listener can only capture an effectively final
        // local, and doctor_name is reassigned above.
        String final_doctor_name = doctor_name;
        layout_contract_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity,final_doctor_name+ "已签约",Toast.LENGTH_SHORT).show();
            }
        });
        // For example, an unread count of 3 shows the badge with the text "3", while 0 hides the
        // badge.
        if(contract_doctor_unread == 0){
            layout_contract_doctor_unread.setVisibility(View.GONE);
        }else{
            layout_contract_doctor_unread.setVisibility(View.VISIBLE);
            text_contract_doctor_unread.setText(""+contract_doctor_unread);
        }

        LinearLayout layout_expert_consultation = mActivity.findViewById(R.id.layout_expert_consultation);
        layout_expert_consultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ButtonUtils.isFastDoubleClick decides whether this tap counts as a repeat; if it
                // does, the tap is logged and dropped, so at most one chat screen opens per burst
                // of taps.
                if (ButtonUtils.isFastDoubleClick(-1,500)) {
                    Tools.logByWh("专家咨询 重复点击");
                    return;
                }
                Intent mIntent = new Intent(mActivity, InstantMessengerActivity.class);
                // The chat extras come from the static fields at tap time, not from this call. If
                // the latest response had no doctor, empty ids are sent.
                mIntent.putExtra("doctor_id",my_bind_doctor_id);
                mIntent.putExtra("doctor_client_id",my_bind_doctor_client_id);
                mIntent.putExtra("doctor_name",my_bind_doctor_name);
                mActivity.startActivity(mIntent);
            }
        });
    }

    public static void initHomePage03DoctorContractRecyclerView(Activity mActivityIn, HomePage03DoctorContractAdapter.CallBack callBackHomePage03DoctorListIn){
        // Vertical scrolling is refused, so this list never scrolls by itself and shows its rows
        // at full length.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivityIn){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view_home_page_03_doctor.setLayoutManager(linearLayoutManager);
        recycler_view_home_page_03_doctor.setItemAnimator(new DefaultItemAnimator());
        // This method must run before dealHomePage03DoctorContract or its More variant, because
        // each adapter they build takes the callback stored here.
        callBackHomePage03DoctorListThis = callBackHomePage03DoctorListIn;
    }

    public static void dealHomePage03DoctorContract(Activity mActivityIn, JsonObject mJsonObject){
        mActivity = mActivityIn;
        // A null response empties the list and installs an adapter over the empty list, but leaves
        // the list and the more row visible if they already were.
        if(mJsonObject == null){
            mHomePage03DoctorContractList.clear();
            mHomePage03DoctorContractAdapter = new HomePage03DoctorContractAdapter(mActivity, callBackHomePage03DoctorListThis,mHomePage03DoctorContractList);
            recycler_view_home_page_03_doctor.setAdapter(mHomePage03DoctorContractAdapter);
            mHomePage03DoctorContractAdapter.notifyDataSetChanged();
            return;
        }
        // With data, the doctor list and the more row are shown and the report list is hidden,
        // which is the reverse of the bound-doctor handler.
        recycler_view_home_page_03_doctor.setVisibility(View.VISIBLE);
        layout_more_doctor.setVisibility(View.VISIBLE);
        recycler_view_home_page_03_ecg_report.setVisibility(View.GONE);

        final Gson mGson;
        GsonBuilder builder = new GsonBuilder();
        mGson = builder.create();
        HomePage03DoctorContract mHomePage03DoctorContract = mGson.fromJson(mJsonObject,HomePage03DoctorContract.class);
        Tools.logByWh("dealHomePage03DoctorContract - mHomePage03DoctorContract:\n"+mHomePage03DoctorContract.toString());
        // The old list is cleared and the reference then points at the parsed list, so later More
        // calls append to this parsed list.
        mHomePage03DoctorContractList.clear();
        mHomePage03DoctorContractList = mHomePage03DoctorContract.getData().getData();
        mHomePage03DoctorContractAdapter = new HomePage03DoctorContractAdapter(mActivity, callBackHomePage03DoctorListThis,mHomePage03DoctorContractList);
        recycler_view_home_page_03_doctor.setAdapter(mHomePage03DoctorContractAdapter);
        mHomePage03DoctorContractAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the parsed page to the current doctor list and builds a new adapter over it; for
     * example, a first page of 10 followed by a page of 10 gives 20 rows. There is no null branch,
     * so a parsed response is expected.
     */
    public static void dealHomePage03DoctorContractMore(Activity mActivityIn,JsonObject mJsonObject){
        mActivity = mActivityIn;
        recycler_view_home_page_03_doctor.setVisibility(View.VISIBLE);
        layout_more_doctor.setVisibility(View.VISIBLE);
        recycler_view_home_page_03_ecg_report.setVisibility(View.GONE);

        final Gson mGson;
        GsonBuilder builder = new GsonBuilder();
        mGson = builder.create();
        HomePage03DoctorContract mHomePage03DoctorContract = mGson.fromJson(mJsonObject,HomePage03DoctorContract.class);
        Tools.logByWh("dealHomePage03DoctorContract - mHomePage03DoctorContract:\n"+mHomePage03DoctorContract.toString());
        mHomePage03DoctorContractList.addAll(mHomePage03DoctorContract.getData().getData());
        mHomePage03DoctorContractAdapter = new HomePage03DoctorContractAdapter(mActivity, callBackHomePage03DoctorListThis,mHomePage03DoctorContractList);
        recycler_view_home_page_03_doctor.setAdapter(mHomePage03DoctorContractAdapter);
        mHomePage03DoctorContractAdapter.notifyDataSetChanged();
    }

    public static void initHomePage03EcgReportRecyclerView(Activity mActivityIn, HomePage03EcgReportAdapter.CallBack callBackHomePage03EcgReportListIn){
        // As with the doctor list, refusing vertical scrolling keeps the report list from
        // scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivityIn){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view_home_page_03_ecg_report.setLayoutManager(linearLayoutManager);
        recycler_view_home_page_03_ecg_report.setItemAnimator(new DefaultItemAnimator());
        // This must run before the report handlers, because every adapter they build takes the
        // callback stored here.
        callBackHomePage03EcgReportListThis = callBackHomePage03EcgReportListIn;
    }

    public static void dealHomePage03EcgReport(Activity mActivityIn, JsonObject mJsonObject){
        mActivity = mActivityIn;
        // A null response empties the report list but does not change its visibility; the
        // bound-doctor handler is what shows the report list.
        if(mJsonObject == null){
            mHomePage03EcgReportStandard.clear();
            mHomePage03EcgReportAdapter = new HomePage03EcgReportAdapter(mActivity, callBackHomePage03EcgReportListThis,mHomePage03EcgReportStandard);
            recycler_view_home_page_03_ecg_report.setAdapter(mHomePage03EcgReportAdapter);
            mHomePage03EcgReportAdapter.notifyDataSetChanged();
            return;
        }

        final Gson mGson;
        GsonBuilder builder = new GsonBuilder();
        mGson = builder.create();
        HomePage03EcgReportBean mHomePage03EcgReportBean = mGson.fromJson(mJsonObject,HomePage03EcgReportBean.class);
        Tools.logByWh("dealHomePage03EcgReport - mHomePage03EcgReportBean:\n"+mHomePage03EcgReportBean.toString());
        // The same list object is cleared and refilled, so the adapters built later all see the
        // same instance.
        mHomePage03EcgReportStandard.clear();
        // Each item is flattened into one HomePage03EcgReportStandard, taking the doctor and
        // detail fields directly and picking two labels. For example, a label list of ["A"] gives
        // "A" and the fallback text, and an empty label list gives the fallback text twice.
        for(HomePage03EcgReportBean.DataBeanX.DataBean s : mHomePage03EcgReportBean.getData().getData()){
            String label_01 = "暂无说明";
            String label_02 = "暂无说明";
            if(s.getDoctor_details().getLabel_json().size()>0){
                label_01 = s.getDoctor_details().getLabel_json().get(0);
            }
            if(s.getDoctor_details().getLabel_json().size()>1){
                label_02 = s.getDoctor_details().getLabel_json().get(1);
            }
            mHomePage03EcgReportStandard.add(new HomePage03EcgReportStandard(
                    s.getId(),
                    s.getPay_state(),
                    s.getWrite_at(),
                    s.getTitle(),
                    s.getConclusion(),
                    s.getPrice(),
                    s.getDoctor_id(),
                    s.getDoctor().getHeadimgurl(),
                    s.getDoctor().getRealname(),
                    s.getDoctor_details().getHospital(),
                    s.getDoctor_details().getTitle(),
                    s.getDoctor_details().getDepartment(),
                    label_01,
                    label_02));
        }
        mHomePage03EcgReportAdapter = new HomePage03EcgReportAdapter(mActivity, callBackHomePage03EcgReportListThis,mHomePage03EcgReportStandard);
        recycler_view_home_page_03_ecg_report.setAdapter(mHomePage03EcgReportAdapter);
        mHomePage03EcgReportAdapter.notifyDataSetChanged();
    }

    // Appends the next page of reports to the existing list
    public static void dealHomePage02EcgResultMore(Activity mActivityIn,JsonObject mJsonObject){
        // Unlike dealHomePage03EcgReport, this method neither clears the list nor handles null,
        // and it leaves visibility alone; items go through the same flattening and two-label pick.
        // For example, 10 stored reports plus a page of 10 give 20 rows.
        mActivity = mActivityIn;
        final Gson mGson;
        GsonBuilder builder = new GsonBuilder();
        mGson = builder.create();
        HomePage03EcgReportBean mHomePage03EcgReportBean = mGson.fromJson(mJsonObject,HomePage03EcgReportBean.class);
        Tools.logByWh("dealHomePage03EcgReport - mHomePage03EcgReportBean:\n"+mHomePage03EcgReportBean.toString());
        for(HomePage03EcgReportBean.DataBeanX.DataBean s : mHomePage03EcgReportBean.getData().getData()){
            String label_01 = "暂无说明";
            String label_02 = "暂无说明";
            if(s.getDoctor_details().getLabel_json().size()>0){
                label_01 = s.getDoctor_details().getLabel_json().get(0);
            }
            if(s.getDoctor_details().getLabel_json().size()>1){
                label_02 = s.getDoctor_details().getLabel_json().get(1);
            }
            mHomePage03EcgReportStandard.add(new HomePage03EcgReportStandard(
                    s.getId(),
                    s.getPay_state(),
                    s.getWrite_at(),
                    s.getTitle(),
                    s.getConclusion(),
                    s.getPrice(),
                    s.getDoctor_id(),
                    s.getDoctor().getHeadimgurl(),
                    s.getDoctor().getRealname(),
                    s.getDoctor_details().getHospital(),
                    s.getDoctor_details().getTitle(),
                    s.getDoctor_details().getDepartment(),
                    label_01,
                    label_02));
        }
        mHomePage03EcgReportAdapter = new HomePage03EcgReportAdapter(mActivity, callBackHomePage03EcgReportListThis,mHomePage03EcgReportStandard);
        recycler_view_home_page_03_ecg_report.setAdapter(mHomePage03EcgReportAdapter);
        mHomePage03EcgReportAdapter.notifyDataSetChanged();
    }

    // Fills the report list with sample entries
    public static void dealHomePage03EcgReportTest(Activity mActivityIn, JsonObject mJsonObject){
        // The JsonObject argument is never read.
        mActivity = mActivityIn;
        // The current reports are replaced by ten identical sample entries, and then an adapter is
        // built over them, just as the live handler does.
        mHomePage03EcgReportStandard.clear();
        for(int i=0;i<10;i++){
            mHomePage03EcgReportStandard.add(new HomePage03EcgReportStandard(
                    "0",
                    1,
                    "2021-07-11 21:54:55",
                    "1月1日-1月2日分析报告",
                    "无异常",
                    "50",
                    "10",
                    "/2021-07-06/60e417b86b3eb.jpg",
                    "王医生",
                    "省级医院",
                    "三年好评",
                    "三年好评",
                    "标签1",
                    "标签2"));
        }
        mHomePage03EcgReportAdapter = new HomePage03EcgReportAdapter(mActivity, callBackHomePage03EcgReportListThis,mHomePage03EcgReportStandard);
        recycler_view_home_page_03_ecg_report.setAdapter(mHomePage03EcgReportAdapter);
        mHomePage03EcgReportAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the status bar strip to the system status bar height, and places the action bar
     * include directly below it by setting a top margin of the same height.
     */
    public static void setActionBarAndStatusBar(Activity mActivity, String status_bar_background_color){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG,TAG2+"statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG,TAG2+"actionBarHeight:"+actionBarHeight);

        // For example, with a status bar 24 pixels tall and an action bar 56 pixels tall, the
        // action bar gets a height of 56 and a top margin of 24, and the strip gets a height of
        // 24.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
        layoutParams.setMargins(0,statusBarHeight,0,0);
        RelativeLayout include_actionbar_home_body_03 = mActivity.findViewById(R.id.include_actionbar_home_body_03);
        include_actionbar_home_body_03.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsStatusBar = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        View view_status_bar_home_body_03 = mActivity.findViewById(R.id.view_status_bar_home_body_03);
        view_status_bar_home_body_03.setLayoutParams(layoutParamsStatusBar);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // color must be in a form such as "#FFFFFF".
        view_status_bar_home_body_03.setBackgroundColor(Color.parseColor(status_bar_background_color));
    }
}
