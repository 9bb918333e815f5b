/*
 * Shows watch entries as rows of the item_remote layout, with a nickname, an address, a battery
 * percentage with icon, and a video icon that depends on online state. A tap on a row passes that
 * entry to the CallBack. The constructor stores the list by reference, and binding and counting
 * read it directly. The address comes straight from the entry, and empty text is replaced with a
 * failure message. Electricity is parsed for every entry, with no fallback value.
 */
package com.ixlanor.whlibrary.modelHome.page02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page02.entity.WatchObject;

import java.util.List;

public class Remote3Adapter extends RecyclerView.Adapter<Remote3Adapter.ItemHolder> {
    //定义监听
    public interface CallBack {
        /**
         * Invoked by the row click listener with the WatchObject entry bound to that row.
         */
        void onItemClick(WatchObject.DataBean dataBean);
    }

    private String selectColor, defaultColor;
    private CallBack dialogControl;
    private List<WatchObject.DataBean> watchDataList;
    private Context mContext;

    /**
     * callBack and data must be non-null, because the click handler and getItemCount use them
     * without checks.
     */
    public Remote3Adapter(Context context, CallBack callBack, List<WatchObject.DataBean> data, String selectTextColor, String defaultTextColor) {
        this.mContext = context;
        this.dialogControl = callBack;
        this.watchDataList = data;
        this.selectColor = selectTextColor;
        this.defaultColor = defaultTextColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, and that layout must contain the home_body_03_video view that
        // ItemHolder looks up.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each entry needs a non-null membercode, since it is dereferenced several times below
        // without a check.
        String headImgurl = watchDataList.get(position).getMembercode().getHeadimgurl();
        String nickName = watchDataList.get(position).getNickname();
        String member_id = "" + watchDataList.get(position).getMembercode().getId();
        String userCode = "" + watchDataList.get(position).getMembercode().getId();
        String address = watchDataList.get(position).getAddress();
        // Only an exact empty string is replaced with the failure message. Any other text,
        // including blanks, is shown as it is.
        if (address.equals("")) address = "获取用户位置失败";
        // Unlike the device adapter, this parse always runs. A null or non-numeric electricity
        // string makes parseDouble throw and the bind fail.
        double electricity_double = Double.parseDouble(watchDataList.get(position).getMembercode().getElectricity());
        // The fraction is scaled and truncated. For example, 0.42 gives 42, shown as "42%".
        int electricity_int = (int) (electricity_double * 100);
        holder.text_name.setText(nickName);
        holder.text_location.setText(address);
        holder.text_location.setSelected(true);
        holder.text_electricity.setText(electricity_int + "%");
        if (electricity_int >= 100) {
            holder.image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (electricity_int >= 80) {
            holder.image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (electricity_int >= 60) {
            holder.image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (electricity_int >= 40) {
            holder.image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (electricity_int >= 0) {
            holder.image_electricity.setImageResource(R.mipmap.electricity_20);
        }
        // This chain runs last and every branch sets an image, so it decides the icon shown. For
        // example, 42 matches >= 39 and gets electric_40, 59 gets electric_60, and any value under
        // 19 gets electric_10.
        if (electricity_int > 99) {
            holder.image_electricity.setImageResource(R.mipmap.electric_100);
        } else if (electricity_int >= 89) {
            holder.image_electricity.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 79) {
            holder.image_electricity.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 69) {
            holder.image_electricity.setImageResource(R.mipmap.electric_70);
        } else if (electricity_int >= 59) {
            holder.image_electricity.setImageResource(R.mipmap.electric_60);
        } else if (electricity_int >= 49) {
            holder.image_electricity.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 39) {
            holder.image_electricity.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 29) {
            holder.image_electricity.setImageResource(R.mipmap.electric_30);
        } else if (electricity_int >= 19) {
            holder.image_electricity.setImageResource(R.mipmap.electric_20);
        } else if (electricity_int >= 9) {
            holder.image_electricity.setImageResource(R.mipmap.electric_10);
        } else {
            holder.image_electricity.setImageResource(R.mipmap.electric_10);
        }
        //根据在线状态设置视频图标
        int online_state = watchDataList.get(position).getMembercode().getOnline_state();
        // Only the value 1 counts as online and shows the normal video icon. Any other value shows
        // the off icon.
        if (online_state == 1) {
            holder.home_body_03_video.setImageResource(R.mipmap.home_body_03_video);
        } else {
            holder.home_body_03_video.setImageResource(R.mipmap.home_body_03_video_off);
        }


        // The listener is set again on each bind so a recycled holder does not keep reporting an
        // older entry. It reads the list at the position captured during this bind.
        holder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(watchDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the list size.
        return watchDataList.size();
    }

    /**
     * Caches the row's views, including the video icon that this adapter alone sets.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;
        TextView text_name, text_location;
        ImageView image_electricity;
        TextView text_electricity;
        ImageView home_body_03_video;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);
            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
            image_electricity = itemView.findViewById(R.id.image_electricity);
            text_electricity = itemView.findViewById(R.id.text_electricity);
            home_body_03_video = itemView.findViewById(R.id.home_body_03_video);
        }
    }
}
