/*
 * Binds a RecyclerView of contact rows built from WatchObject.DataBean entries using the
 * item_remote_120 layout. onCreateViewHolder inflates a row, and ItemHolder caches its child views
 * once. onBindViewHolder sets the name from the entry's nickname, then chooses the video icon,
 * status dot and SMS button behaviour from the membercode's online state. Last, it sets the role
 * text and avatar by row position. Because the position switch runs after the online-state block,
 * its settings win where both touch the same view, as at position 0.
 */
package com.ixlanor.whlibrary.modelHome.page03.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page02.entity.WatchObject;

import java.util.List;

public class Remote120Adapter extends RecyclerView.Adapter<Remote120Adapter.ItemHolder> {

    /**
     * The lookups run once per created row, so each later bind only assigns values to the cached
     * views.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;
        TextView text_name;
        TextView text_location;
        ImageView home_body_03_video, home_body_03_message, image_item_remote_120_online_point;

        ItemHolder(View item) {
            super(item);
            this.layout_body = item.findViewById(R.id.layout_body);
            this.image_avatar = item.findViewById(R.id.image_avatar);
            this.text_name = item.findViewById(R.id.text_name);
            this.text_location = item.findViewById(R.id.text_location);
            this.home_body_03_video = item.findViewById(R.id.home_body_03_video);
            this.home_body_03_message = item.findViewById(R.id.home_body_03_message);
            this.image_item_remote_120_online_point = item.findViewById(R.id.image_item_remote_120_online_point);
        }
    }

    private Context mContext;
    private CallBack dialogControl;
    /**
     * The constructor stores the caller's list reference rather than a copy, so the adapter must
     * be notified after the caller changes the list.
     */
    private List<WatchObject.DataBean> watchDataList;
    private String selectColor, defaultColor;

    public Remote120Adapter(Context context, CallBack dialogControl, List<WatchObject.DataBean> watchDataList, String selectColor, String defaultColor) {
        this.mContext = context;
        this.dialogControl = dialogControl;
        this.watchDataList = watchDataList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The row is inflated against the RecyclerView with attachToRoot false, so the layout
        // params of the item_remote_120 root resolve against the parent while the RecyclerView
        // itself attaches the row.
        final View ly_dialog = layoutInflater.inflate(R.layout.item_remote_120, viewGroup, false);
        return new ItemHolder(ly_dialog);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        final String image_url = watchDataList.get(position).getMembercode().getHeadimgurl();

        final String name = watchDataList.get(position).getNickname();
        final String phone = watchDataList.get(position).getMembercode().getId() + "";
        final String equipment_no = watchDataList.get(position).getMembercode().getId() + "";
        final String imei = watchDataList.get(position).getAddress().equals("") ? "" : "";

        // The name comes from the entry's own nickname, not from the membercode.
        itemHolder.text_name.setText(name);

        // A row counts as online only when getOnline_state() is exactly 1; any other value, such
        // as 0 or 2, takes the offline branch.
        boolean isOnline = watchDataList.get(position).getMembercode().getOnline_state() == 1;

        // In the online case, the row shows the online video icon and online dot, and the SMS icon
        // is off. Tapping that icon shows a toast saying the other party is online and needs no
        // SMS notice.
        if (isOnline) {
            // 摄像机配置
            itemHolder.home_body_03_video.setImageResource(R.mipmap.item_remote_120_online);
            itemHolder.image_item_remote_120_online_point.setImageResource(R.mipmap.home_02_message_block_online);

            // 新短信配置
            itemHolder.home_body_03_message.setImageResource(R.mipmap.item_remote_120_message_off);
            // The listener is replaced on every bind, so a recycled holder switches behaviour when
            // its new entry has a different online state.
            itemHolder.home_body_03_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "对方在线，无需短信通知", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 摄像机配置
            itemHolder.home_body_03_video.setImageResource(R.mipmap.item_remote_120_offline);
            itemHolder.image_item_remote_120_online_point.setImageResource(R.mipmap.home_02_message_block_offline);

            // 新短信配置
            itemHolder.home_body_03_message.setImageResource(R.mipmap.item_remote_120_message_on);
            // In the offline case, tapping the SMS icon shows a toast saying the other party is
            // being notified by SMS to come online; this listener itself only shows the toast.
            itemHolder.home_body_03_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(mContext, "短信通知对方上线中...", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The role text and avatar depend on the position, not on the entry. Positions 0 to 8 each
        // have a fixed label and face, and any later position, for example 12, falls to default
        // with the physician label and faces_male_05. Every path sets both text_location and
        // image_avatar, so recycled rows never keep an old role.
        switch (position) {
            // Position 0 gets the physician label. It also overwrites the online-state block: it
            // sets the online video icon, the busy dot and the "online, no SMS needed" toast
            // whatever getOnline_state() returned. An offline entry at position 0 therefore still
            // shows the busy dot.
            case 0:
                itemHolder.text_location.setText("医师");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_female_01);
                // 摄像机配置
                itemHolder.home_body_03_video.setImageResource(R.mipmap.item_remote_120_online);
                itemHolder.image_item_remote_120_online_point.setImageResource(R.mipmap.home_02_message_block_busy);

                // 新短信配置
                itemHolder.home_body_03_message.setImageResource(R.mipmap.item_remote_120_message_off);
                itemHolder.home_body_03_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "对方在线，无需短信通知", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // Positions 1 to 8 change only the label and avatar and leave the online-state icons
            // and listeners set above in place. Position 1 is the nurse, and positions 2 to 8 are
            // drivers, each with a vehicle plate in the label.
            case 1:
                itemHolder.text_location.setText("护士");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_male_01);
                break;
            case 2:
                itemHolder.text_location.setText("司机 浙A · F52366");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_female_02);
                break;
            case 3:
                itemHolder.text_location.setText("司机 浙A · F52367");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_male_02);
                break;
            case 4:
                itemHolder.text_location.setText("司机 浙A · F52368");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_female_03);
                break;
            case 5:
                itemHolder.text_location.setText("司机 浙A · F52369");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_male_03);
                break;
            case 6:
                itemHolder.text_location.setText("司机 浙A · F52361");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_female_04);
                break;
            case 7:
                itemHolder.text_location.setText("司机 浙A · F52362");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_male_04);
                break;
            case 8:
                itemHolder.text_location.setText("司机 浙A · F52363");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_female_05);
                break;
            // Positions from 9 upward all share this one label and avatar.
            default:
                itemHolder.text_location.setText("医师");
                itemHolder.image_avatar.setImageResource(R.mipmap.faces_male_05);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list size at the moment it is asked, so an empty list shows no
        // rows.
        return watchDataList.size();
    }

    public interface CallBack {
        void onItemClick(WatchObject.DataBean item);
    }
}
