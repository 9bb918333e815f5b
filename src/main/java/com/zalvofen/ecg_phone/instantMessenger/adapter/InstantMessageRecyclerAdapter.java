/*
 * Renders a chat conversation with one doctor. Every row contains both an ask layout and an answer
 * layout. Binding hides all optional views, then shows the answer side when the message's from_id
 * equals doctor_id and the ask side otherwise. Within that side, message_type 1, 2 or 3 selects
 * the text, image or voice view. Image and voice taps reach CallBack with a full address built
 * from the message body, and voice taps also restart the play animation through
 * AnimationRecordUtil. insert and insertNewOne swap in a new list and notify only the affected
 * range, while addItem changes the held list in place.
 */
package com.zalvofen.ecg_phone.instantMessenger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.AnimationRecordUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.entity.InstantMessageData;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import java.util.List;

public class InstantMessageRecyclerAdapter extends RecyclerView.Adapter<InstantMessageRecyclerAdapter.ItemHolder> {

    private List<InstantMessageData.DataBeanX.DataBean> mInstantMessageData;
    private Context mContext;
    /**
     * Compared with each message's from_id to decide which side of the row the message is drawn
     * on.
     */
    private String doctor_id;
    private String doctor_client_id;

    public interface CallBack {
        void onImageClick(String image_url);

        void onRecordClick(String record_url, String audio_time);
    }

    private InstantMessageRecyclerAdapter.CallBack mCallBack;

    public InstantMessageRecyclerAdapter(Context context, InstantMessageRecyclerAdapter.CallBack callBack,
                                         List<InstantMessageData.DataBeanX.DataBean> InstantMessageData,
                                         String doctor_id, String doctor_client_id) {
        mContext = context;
        mCallBack = callBack;
        mInstantMessageData = InstantMessageData;
        this.doctor_id = doctor_id;
        this.doctor_client_id = doctor_client_id;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_instant_message_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
        // The bean is fetched once per bind and its values are captured by the listeners below.
        // The listeners therefore keep this message's data even if the list is later replaced.
        InstantMessageData.DataBeanX.DataBean mDataBean = mInstantMessageData.get(position);

        Tools.logByWh("mDataBean:" + mDataBean.toString());
        // Every optional view on both sides is hidden first because holders are recycled.
        // Otherwise a row that showed an image answer could still show that image after being
        // rebound to a text question.
        itemHolder.layout_ask.setVisibility(View.GONE);
        itemHolder.text_info_ask.setVisibility(View.GONE);
        itemHolder.image_info_ask.setVisibility(View.GONE);
        itemHolder.layout_record_ask.setVisibility(View.GONE);

        itemHolder.layout_answer.setVisibility(View.GONE);
        itemHolder.text_info_answer.setVisibility(View.GONE);
        itemHolder.image_info_answer.setVisibility(View.GONE);
        itemHolder.layout_record_answer.setVisibility(View.GONE);

        // The ask-side avatar comes from the current user's profile returned by
        // GsonUtil.getMyDataReturnInfo, which is fetched again on every bind, and not from the
        // message.
        String avatarUrl = "https://clinic.example" + GsonUtil.getMyDataReturnInfo(mContext).getData().getHeadimgurl();
        GlideUtil.glide_placeholder(avatarUrl, itemHolder.image_avatar_ask, R.mipmap.avatar_default_man, mContext);

        String message_time = mDataBean.getCreated_at();
        itemHolder.text_message_time.setText(message_time);

        // Declared final so the anonymous click listeners below can capture them.
        final int message_type = mDataBean.getMessage_type();
        final String message = mDataBean.getMessage();
        int state = mDataBean.getState();

        Tools.logByWh("doctor_id:" + doctor_id);
        // This is exact string equality, so every message whose sender is not doctor_id is drawn
        // on the ask side.
        if (!mDataBean.getFrom_id().equals(doctor_id)) {
            Tools.logByWh("zzzzzzzzzz用户提问:\n" + message);
            itemHolder.layout_ask.setVisibility(View.VISIBLE);

            // A type other than 1, 2 or 3 leaves the ask bubble visible with no content view
            // shown.
            if (message_type == 1) {
                itemHolder.text_info_ask.setVisibility(View.VISIBLE);
                itemHolder.text_info_ask.setText(message);

            } else if (message_type == 2) {
                itemHolder.image_info_ask.setVisibility(View.VISIBLE);
                // The image body is a server path, so the prefix is joined to it directly; the
                // same address is loaded with a no-image placeholder and passed to onImageClick.
                final String imageUrl = "https://clinic.example" + message;
                GlideUtil.glide_placeholder(imageUrl, itemHolder.image_info_ask, R.mipmap.nopng, mContext);
                itemHolder.image_info_ask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onImageClick(imageUrl);
                    }
                });

            } else if (message_type == 3) {
                itemHolder.layout_record_ask.setVisibility(View.VISIBLE);

                // Final so the listener can use it. The same value labels the bubble and is passed
                // to playback and to the animation.
                final int audiotime = mDataBean.getAudiotime();

                // Shows the number followed by a double-quote mark and two spaces; for example, an
                // audiotime of 12 renders as 12 followed by the quote mark.
                itemHolder.text_record_time_ask.setText(audiotime + "\"  ");

                itemHolder.layout_record_ask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String recordUrl = "https://clinic.example" + message;
                        // The length is handed on as a string, so 12 becomes "12".
                        mCallBack.onRecordClick(recordUrl, audiotime + "");

                        // Order matters here. Any previously running play animation is stopped
                        // before this row's starts, so only one animates at a time. The three
                        // frame views are passed in 03, 02, 01 order.
                        AnimationRecordUtil.recordPlayAnimationStopOld();
                        AnimationRecordUtil.recordPlayAnimationPlay(itemHolder.image_record_play_03_ask
                                , itemHolder.image_record_play_02_ask, itemHolder.image_record_play_01_ask, audiotime + "");
                    }
                });
            }

            // Read state is shown only on the ask side. State 1 gives the unread label in the
            // accent colour, and any other value gives the read label in the muted colour. Both
            // branches set colour as well as text so recycled rows stay consistent.
            if (state == 1) {
                itemHolder.text_ask_state.setText("未读");
                itemHolder.text_ask_state.setTextColor(Color.parseColor("#428E83"));
            } else {
                itemHolder.text_ask_state.setText("已读");
                itemHolder.text_ask_state.setTextColor(Color.parseColor("#C0C0C1"));
            }

        } else {
            // This branch mirrors the ask branch, using the answer-side views.
            Tools.logByWh("zzzzzzzzzz医生回答:\n" + message);
            itemHolder.layout_answer.setVisibility(View.VISIBLE);

            if (message_type == 1) {
                itemHolder.text_info_answer.setVisibility(View.VISIBLE);
                itemHolder.text_info_answer.setText(message);

            } else if (message_type == 2) {
                itemHolder.image_info_answer.setVisibility(View.VISIBLE);
                final String imageUrl = "https://clinic.example" + message;
                GlideUtil.glide_placeholder(imageUrl, itemHolder.image_info_answer, R.mipmap.nopng, mContext);
                itemHolder.image_info_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onImageClick(imageUrl);
                    }
                });

            } else if (message_type == 3) {
                itemHolder.layout_record_answer.setVisibility(View.VISIBLE);

                final int audiotime = mDataBean.getAudiotime();

                itemHolder.text_record_time_answer.setText(audiotime + "\"  ");

                itemHolder.layout_record_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String recordUrl = "https://clinic.example" + message;
                        mCallBack.onRecordClick(recordUrl, audiotime + "");

                        AnimationRecordUtil.recordPlayAnimationStopOld();
                        AnimationRecordUtil.recordPlayAnimationPlay(itemHolder.image_record_play_03_answer
                                , itemHolder.image_record_play_02_answer, itemHolder.image_record_play_01_answer, audiotime + "");
                    }
                });
            }
            // The answer state text is cleared on every bind, so answer bubbles never show a read
            // label.
            itemHolder.text_answer_state.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // Follows whatever list is currently held, including one swapped in by insert or
        // insertNewOne.
        return mInstantMessageData.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView text_message_time;
        RelativeLayout layout_ask;
        ImageView image_avatar_ask;
        TextView text_info_ask;
        ImageView image_info_ask;
        LinearLayout layout_record_ask;
        ImageView image_record_play_03_ask;
        ImageView image_record_play_02_ask;
        ImageView image_record_play_01_ask;
        TextView text_record_time_ask;
        TextView text_ask_state;

        RelativeLayout layout_answer;
        ImageView image_avatar_answer;
        TextView text_info_answer;
        ImageView image_info_answer;
        LinearLayout layout_record_answer;
        ImageView image_record_play_03_answer;
        ImageView image_record_play_02_answer;
        ImageView image_record_play_01_answer;
        TextView text_record_time_answer;
        TextView text_answer_state;

        ItemHolder(View v) {
            super(v);
            text_message_time = v.findViewById(R.id.text_message_time);
            layout_ask = v.findViewById(R.id.layout_ask);
            image_avatar_ask = v.findViewById(R.id.image_avatar_ask);
            text_info_ask = v.findViewById(R.id.text_info_ask);
            image_info_ask = v.findViewById(R.id.image_info_ask);
            layout_record_ask = v.findViewById(R.id.layout_record_ask);
            image_record_play_03_ask = v.findViewById(R.id.image_record_play_03_ask);
            image_record_play_02_ask = v.findViewById(R.id.image_record_play_02_ask);
            image_record_play_01_ask = v.findViewById(R.id.image_record_play_01_ask);
            text_record_time_ask = v.findViewById(R.id.text_record_time_ask);
            text_ask_state = v.findViewById(R.id.text_ask_state);

            layout_answer = v.findViewById(R.id.layout_answer);
            image_avatar_answer = v.findViewById(R.id.image_avatar_answer);
            text_info_answer = v.findViewById(R.id.text_info_answer);
            image_info_answer = v.findViewById(R.id.image_info_answer);
            layout_record_answer = v.findViewById(R.id.layout_record_answer);
            image_record_play_03_answer = v.findViewById(R.id.image_record_play_03_answer);
            image_record_play_02_answer = v.findViewById(R.id.image_record_play_02_answer);
            image_record_play_01_answer = v.findViewById(R.id.image_record_play_01_answer);
            text_record_time_answer = v.findViewById(R.id.text_record_time_answer);
            text_answer_state = v.findViewById(R.id.text_answer_state);
        }
    }

    /*** 在列表头部插入新加载的数据*/
    public void setLoadMoreData(List<InstantMessageData.DataBeanX.DataBean>
                                        data_new, List<InstantMessageData.DataBeanX.DataBean> data_old,
                                List<InstantMessageData.DataBeanX.DataBean> data_all) {
        // data_all becomes the held list and data_new's size becomes the count inserted at index
        // 0. data_all must therefore already hold the new items first, followed by the old ones.
        // For example, 20 old messages and 10 new ones give a list of 30 where indices 0 to 9 are
        // new.
        insert(data_all, data_new.size());
    }

    /**
     * 在列表头部插入新加载的数据
     */
    public void insert(List<InstantMessageData.DataBeanX.DataBean> datas, int new_data_size) {
        // The reference is replaced without copying, and only the first new_data_size positions
        // are reported as inserted. RecyclerView then shifts the existing rows down instead of
        // redrawing everything, which is correct only if the rest of the list matches what was
        // shown before.
        this.mInstantMessageData = datas;
        notifyItemRangeInserted(0, new_data_size);
    }

    /*** 在列表尾部插入一条新数据*/
    public void setLoadNewOne(List<InstantMessageData.DataBeanX.DataBean>
                                      data_new, List<InstantMessageData.DataBeanX.DataBean> data_old,
                              List<InstantMessageData.DataBeanX.DataBean> data_all) {
        // data_new's size is passed on, but insertNewOne always reports exactly one row inserted,
        // at the end.
        insertNewOne(data_all, data_new.size());
    }

    /**
     * 在列表尾部插入一条新数据
     */
    public void insertNewOne(List<InstantMessageData.DataBeanX.DataBean> datas, int new_data_size) {
        this.mInstantMessageData = datas;
        // Reports a single row at the last index, so a list of 31 notifies position 30. datas must
        // already end with the new message, and an empty list would give index -1.
        notifyItemRangeInserted(datas.size() - 1, 1);
    }

    /**
     * Changes the held list itself, so any caller holding the same list reference sees the
     * insertion too.
     */
    public void addItem(int position, InstantMessageData.DataBeanX.DataBean data) {
        //在list中添加数据，并通知其后的条目刷新
        mInstantMessageData.add(position, data);
        //一定要在add()方法之后调用
        notifyItemInserted(position);
        // Rebinds every row from the insertion point to the end. For example, adding at 3 into a
        // list of 9 gives size 10, so positions 3 to 9 are refreshed.
        notifyItemRangeChanged(position, mInstantMessageData.size() - position);
    }

}
