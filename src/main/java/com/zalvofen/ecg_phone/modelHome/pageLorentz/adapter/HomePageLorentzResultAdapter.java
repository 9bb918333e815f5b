/*
 * Shows a list of result entries in a RecyclerView, two entries per row, as a left card and a
 * right card. Row n shows the entry at index 2n on the left and, when present, the entry at 2n+1
 * on the right, so the row count is half the list size rounded up. Each card is coloured, given
 * icons and has its button wired by the entry's state. Button taps go back to the caller through
 * CallBack: detail requests for finished entries, and a test request from the first entry's
 * button. All state lives in the fields set by the constructor, and binding changes only the
 * holder's views.
 */
package com.zalvofen.ecg_phone.modelHome.pageLorentz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.pageLorentz.entity.HomePageLorentzResultBean;

import java.util.List;

public class HomePageLorentzResultAdapter extends RecyclerView.Adapter<HomePageLorentzResultAdapter.ItemHolder> {

    /**
     * Log lines join both tags, so TAG2 tells this adapter's output apart under the shared tag.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePageLorentzResultAdapter - ";

    private Context mContext;
    private CallBack mCallBack;
    private List<HomePageLorentzResultBean.DataBean> mDataList;
    /**
     * Compared with the row position, not a list index, so a value of 1 can badge both entries 2
     * and 3 if both have state 1.
     */
    private int mShowNewIconPosition;

    /**
     * The list is kept by reference, and row count is read from it on every call; an odd last entry
     * gets a row of its own with the right card hidden.
     */
    public HomePageLorentzResultAdapter(Context context, CallBack callBack, List<HomePageLorentzResultBean.DataBean> dataList, int showNewIconPosition) {
        mContext = context;
        mCallBack = callBack;
        mDataList = dataList;
        mShowNewIconPosition = showNewIconPosition;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // One row layout holds both cards; attachToRoot is false because RecyclerView attaches the
        // view itself.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lorentz_report, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, final int position) {

        // Left card takes the even index; for example, row 2 binds entries 4 and 5.
        HomePageLorentzResultBean.DataBean mDataBean1 = mDataList.get(position * 2);    // 偶数
        Log.d(TAG, TAG2 + "mDataBean1 = \n" + mDataBean1.toString());

        itemHolder.text_lorentz_report_01_title.setText(mDataBean1.getTitle());
        itemHolder.text_lorentz_report_01_info.setText(mDataBean1.getAbnormal_message());
        // Holders are recycled, so the badge is hidden first and only the state-1 branch below
        // shows it again.
        itemHolder.image_lorentz_report_01_new.setVisibility(View.GONE);

        // State 1 is shown as a finished entry whose button asks the caller for its details.
        if (mDataBean1.getState() == 1) {

            itemHolder.image_lorentz_report_01_icon_01.setVisibility(View.GONE);   // （未完成）状态不可见
            itemHolder.image_lorentz_report_01_icon_02.setVisibility(View.VISIBLE);

            itemHolder.text_lorentz_report_01_title.setTextColor(Color.parseColor("#4A4A4A"));
            itemHolder.text_lorentz_report_01_info.setTextColor(Color.parseColor("#369E87"));
            itemHolder.text_lorentz_report_01_button.setText("立即查看");
            itemHolder.text_lorentz_report_01_button.setBackgroundResource(R.drawable.radius_full_369e87_72px);
            itemHolder.text_lorentz_report_01_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemClickDetails(mDataBean1);
                }
            });

            // Only the row chosen by the constructor shows the new badge, and only on a state-1
            // card.
            if (position == mShowNewIconPosition) {
                itemHolder.image_lorentz_report_01_new.setVisibility(View.VISIBLE);
            }
        }

        // This is a separate if, not an else, so an entry with an empty id takes this styling even
        // when its state is 1, overwriting the block above. An entry with a non-empty id and a
        // state other than 1 or 2 matches neither block, so its colours, icons and button keep
        // what the holder last showed.
        if (mDataBean1.getId().equals("") || mDataBean1.getState() == 2) {

            itemHolder.image_lorentz_report_01_icon_01.setVisibility(View.VISIBLE);
            itemHolder.image_lorentz_report_01_icon_02.setVisibility(View.GONE);

            itemHolder.text_lorentz_report_01_title.setTextColor(Color.parseColor("#F5A623"));
            // Only the left card of row 0, the list's first entry, offers the continue button that
            // calls onItemClickTest; other unfinished left cards are greyed out.
            if (position == 0) {
                itemHolder.text_lorentz_report_01_info.setTextColor(Color.parseColor("#BF8C5E"));
                itemHolder.text_lorentz_report_01_button.setText("继续监测");
                itemHolder.text_lorentz_report_01_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onItemClickTest();
                    }
                });
                itemHolder.text_lorentz_report_01_button.setBackgroundResource(R.drawable.radius_full_ffb528_72px);
            } else {
                itemHolder.text_lorentz_report_01_info.setTextColor(Color.parseColor("#C3C3C3"));
                itemHolder.text_lorentz_report_01_button.setText("未完成");
                itemHolder.text_lorentz_report_01_button.setBackgroundResource(R.drawable.radius_full_c3c3c3_72px);
                // Clearing the listener stops a recycled holder from keeping a details or test
                // click from an earlier bind.
                itemHolder.text_lorentz_report_01_button.setOnClickListener(null);
            }
        }

        // The right card exists only while its index is in bounds; with 5 entries, row 2 checks 5
        // < 5, which is false, so the card is hidden.
        if (position * 2 + 1 < mDataList.size()) {

            final HomePageLorentzResultBean.DataBean mDataBean2 = mDataList.get(position * 2 + 1); // 奇数
            Log.d(TAG, TAG2 + "mDataBean2 = \n" + mDataBean2.toString());

            // Made visible again because a recycled holder may come from a row where the right
            // card was hidden.
            itemHolder.layout_body_lorentz_result_02.setVisibility(View.VISIBLE);
            itemHolder.image_lorentz_report_02_new.setVisibility(View.GONE);

            itemHolder.text_lorentz_report_02_title.setText(mDataBean2.getTitle());
            itemHolder.text_lorentz_report_02_info.setText(mDataBean2.getAbnormal_message());

            if (mDataBean2.getState() == 1) {

                itemHolder.image_lorentz_report_02_icon_01.setVisibility(View.GONE);   // （未完成）状态不可见
                itemHolder.image_lorentz_report_02_icon_02.setVisibility(View.VISIBLE);

                itemHolder.text_lorentz_report_02_title.setTextColor(Color.parseColor("#4A4A4A"));
                itemHolder.text_lorentz_report_02_info.setTextColor(Color.parseColor("#369E87"));
                itemHolder.text_lorentz_report_02_button.setText("立即查看");
                itemHolder.text_lorentz_report_02_button.setBackgroundResource(R.drawable.radius_full_369e87_72px);
                itemHolder.text_lorentz_report_02_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onItemClickDetails(mDataBean2);
                    }
                });

                if (position == mShowNewIconPosition) {
                    itemHolder.image_lorentz_report_02_new.setVisibility(View.VISIBLE);
                }
            }

            // The right card is judged by state alone, with no empty-id check, and never gets the
            // continue variant, since that is kept for the list's first entry.
            if (mDataBean2.getState() == 2) {

                itemHolder.image_lorentz_report_02_icon_01.setVisibility(View.VISIBLE);
                itemHolder.image_lorentz_report_02_icon_02.setVisibility(View.GONE);

                itemHolder.text_lorentz_report_02_title.setTextColor(Color.parseColor("#F5A623"));
                itemHolder.text_lorentz_report_02_info.setTextColor(Color.parseColor("#C3C3C3"));
                itemHolder.text_lorentz_report_02_button.setText("未完成");
                itemHolder.text_lorentz_report_02_button.setBackgroundResource(R.drawable.radius_full_c3c3c3_72px);
                itemHolder.text_lorentz_report_02_button.setOnClickListener(null);
            }

        } else {
            // Reached only on the last row of an odd-sized list, where no partner entry exists.
            itemHolder.layout_body_lorentz_result_02.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Integer division rounds up for odd sizes: 5 entries give 3 rows, 4 give 2, and an empty
        // list gives 0.
        return (mDataList.size() + 1) / 2;
    }

    /**
     * Binding calls onItemClickDetails from state-1 buttons and onItemClickTest from the first
     * entry's continue button.
     */
    public interface CallBack {

        void onItemClick(HomePageLorentzResultBean.DataBean dataBean);
        void onItemClickDetails(HomePageLorentzResultBean.DataBean dataBean);
        void onItemClickTest();
    }

    /**
     * Looks up each card's views once, when the holder is created, so repeated binds reuse them
     * instead of searching the layout each time.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body_lorentz_result_01;
        ImageView image_lorentz_report_01_icon_01, image_lorentz_report_01_icon_02;
        TextView text_lorentz_report_01_title;
        TextView text_lorentz_report_01_info;
        TextView text_lorentz_report_01_button;
        ImageView image_lorentz_report_01_new;

        RelativeLayout layout_body_lorentz_result_02;
        ImageView image_lorentz_report_02_icon_01, image_lorentz_report_02_icon_02;
        TextView text_lorentz_report_02_title;
        TextView text_lorentz_report_02_info;
        TextView text_lorentz_report_02_button;
        ImageView image_lorentz_report_02_new;

        /**
         * The ids must exist in item_lorentz_report; a missing one leaves its field null, and
         * binding would then fail when it touches that view.
         */
        ItemHolder(@NonNull View itemView) {
            super(itemView);

            layout_body_lorentz_result_01 = itemView.findViewById(R.id.layout_body_lorentz_result_01);
            image_lorentz_report_01_icon_01 = itemView.findViewById(R.id.image_lorentz_report_01_icon_01);
            image_lorentz_report_01_icon_02 = itemView.findViewById(R.id.image_lorentz_report_01_icon_02);
            text_lorentz_report_01_title = itemView.findViewById(R.id.text_lorentz_report_01_title);
            text_lorentz_report_01_info = itemView.findViewById(R.id.text_lorentz_report_01_info);
            text_lorentz_report_01_button = itemView.findViewById(R.id.text_lorentz_report_01_button);
            image_lorentz_report_01_new = itemView.findViewById(R.id.image_lorentz_report_01_new);

            layout_body_lorentz_result_02 = itemView.findViewById(R.id.layout_body_lorentz_result_02);
            image_lorentz_report_02_icon_01 = itemView.findViewById(R.id.image_lorentz_report_02_icon_01);
            image_lorentz_report_02_icon_02 = itemView.findViewById(R.id.image_lorentz_report_02_icon_02);
            text_lorentz_report_02_title = itemView.findViewById(R.id.text_lorentz_report_02_title);
            text_lorentz_report_02_info = itemView.findViewById(R.id.text_lorentz_report_02_info);
            text_lorentz_report_02_button = itemView.findViewById(R.id.text_lorentz_report_02_button);
            image_lorentz_report_02_new = itemView.findViewById(R.id.image_lorentz_report_02_new);
        }
    }
}
