/*
 * Feeds a ListView-style widget with message rows taken from a list of
 * MessageObject.DataBeanX.DataBean entries. getCount and getItem read straight from the list
 * passed to the constructor. For each entry, getView maps the type string to an icon and a
 * prefixed title, then reuses or inflates the item_message row through a ViewHolder kept in the
 * view's tag. It also wires the row body so that a tap hands the entry to the CallBack given at
 * construction.
 */
package com.ixlanor.whlibrary.modelHome.page03.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page03.entity.MessageObject;

import java.util.List;

public class MessageAdapter2 extends BaseAdapter {

    private Context context;
    private CallBack dialogControl;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list reference rather than a copy, so changes the caller
     * makes to it show up the next time the widget asks for the count or items, usually after
     * notifyDataSetChanged.
     */
    private List<MessageObject.DataBeanX.DataBean> messageList1;

    public MessageAdapter2(Context context, CallBack dialogControl, List<MessageObject.DataBeanX.DataBean> messageList1) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dialogControl = dialogControl;
        this.messageList1 = messageList1;

    }

    @Override
    public int getCount() {
        return messageList1.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a given entry's id changes whenever entries before it
        // are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast matches getItem, which returns elements of the typed list; an out-of-range
        // position throws from List.get.
        final MessageObject.DataBeanX.DataBean dataBean = (MessageObject.DataBeanX.DataBean) getItem(position);

        String type = dataBean.getType();
        String message_body = dataBean.getMessage();
        // The title text is the nickname of the entry's equipment; a null equipment would throw
        // here before any view is touched.
        String message_title = dataBean.getEquipment().getNickname();
        String message_time = dataBean.getCreated_at();
        String message_e_code = dataBean.getE_code();

        int image_id = R.mipmap.eeeff7;
        String text_message_title = "";
        // A switch on a null String throws NullPointerException. For example, type "sos" with
        // nickname "B" yields the warning icon and the title "报警消息：B" (alarm message), and
        // "electricity" yields the battery icon with a battery-reminder prefix. Each of heart,
        // blood, oxygen and bp gets its own record icon, all with the measurement-data prefix.
        switch (type) {
            case "electricity":
                image_id = R.mipmap.message_electricity_20;
                text_message_title = "电量提醒：" + message_title;
                break;
            case "sos":
            case "gps":
                image_id = R.mipmap.message_warning;
                text_message_title = "报警消息：" + message_title;
                break;
            case "heart":
                image_id = R.mipmap.record_icon_heart_rate;
                text_message_title = "检测数据：" + message_title;
                break;
            case "blood":
                image_id = R.mipmap.record_icon_blood_pressure;
                text_message_title = "检测数据：" + message_title;
                break;
            case "oxygen":
                image_id = R.mipmap.record_icon_blood_oxygen;
                text_message_title = "检测数据：" + message_title;
                break;
            case "bp":
                image_id = R.mipmap.record_icon_temperature;
                text_message_title = "检测数据：" + message_title;
                break;
            // The default case catches every other type with the email icon and an unknown-type
            // prefix, so every path assigns both image_id and the title.
            default:
                image_id = R.mipmap.message_email;
                text_message_title = "未知类型消息：" + message_title;
                break;
        }

        ViewHolder mViewHolder;
        // A row is inflated only when no recycled view is offered, so the findViewById lookups run
        // once per row view. It is inflated with a null parent, so the item_message root's layout
        // params are not resolved against the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            mViewHolder = new ViewHolder();

            mViewHolder.layout_body = convertView.findViewById(R.id.layout_body);
            mViewHolder.image_message_icon = convertView.findViewById(R.id.image_message_icon);
            mViewHolder.text_message_title = convertView.findViewById(R.id.text_message_title);
            mViewHolder.text_message_time = convertView.findViewById(R.id.text_message_time);
            mViewHolder.text_message_body = convertView.findViewById(R.id.text_message_body);

            convertView.setTag(mViewHolder);
        } else {
            // A recycled view carries a holder here because every view this method creates is
            // tagged before it is returned.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // All four widgets are set on every call, so a recycled row never keeps the previous
        // entry's icon or text.
        mViewHolder.image_message_icon.setImageResource(image_id);
        mViewHolder.text_message_title.setText(text_message_title);
        mViewHolder.text_message_time.setText(message_time);
        mViewHolder.text_message_body.setText(message_body);
        // The listener is replaced on each bind and captures the final dataBean, so after
        // recycling a tap reports the entry now shown, not the one first bound to this view.
        mViewHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(dataBean);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        LinearLayout layout_body;           // 整体布局

        ImageView image_message_icon;       // item的图标
        TextView text_message_title;        // item的标题
        TextView text_message_time;         // item的时间
        TextView text_message_body;         // item的内容
    }

    /**
     * The owner of the list implements this to react to a row tap, receiving the tapped entry
     * itself.
     */
    public interface CallBack {
        void onItemClick(MessageObject.DataBeanX.DataBean item);
    }
}
