/*
 * Shows a list of device entries as rows of the item_remote layout, each with a nickname, a GPS
 * address and a battery percentage with a matching icon, and passes the tapped entry to the
 * CallBack. The constructor stores the given list by reference, and getItemCount and
 * onBindViewHolder read it directly. Changes to that list therefore appear only after the
 * RecyclerView is told to refresh. Each bind converts the entry's electricity text into a whole
 * percentage, and that number picks both the label and the icon.
 */
package com.ixlanor.whlibrary.modelHome.page02.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;

import java.util.List;

public class Remote2Adapter extends RecyclerView.Adapter<Remote2Adapter.ItemHolder> {
    //定义监听
    public interface CallBack {
        /**
         * Called from a row's click listener with the DataBean at the position that row was last
         * bound to.
         */
        void onItemClick(DeviceObject.DataBean dataBean);
    }

    private String selectColor, defaultColor;
    private CallBack dialogControl;
    private List<DeviceObject.DataBean> remoteDataList;

    /**
     * Both callBack and data must be non-null. The click handler calls the callback without a
     * check, and getItemCount calls size() on the list.
     */
    public Remote2Adapter(CallBack callBack, List<DeviceObject.DataBean> data, String selectTextColor, String defaultTextColor) {
        this.dialogControl = callBack;
        this.remoteDataList = data;
        this.selectColor = selectTextColor;
        this.defaultColor = defaultTextColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. Passing false for attachToRoot
        // leaves adding the view to the RecyclerView.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // getMembercode() is dereferenced here and below without a check, so each entry needs a
        // non-null membercode.
        String headImgurl = remoteDataList.get(position).getMembercode().getHeadimgurl();
        String nickName = remoteDataList.get(position).getNickname();
        String member_id = "" + remoteDataList.get(position).getMembercode().getId();
        String userCode = "" + remoteDataList.get(position).getMembercode().getId();
        // These defaults (placeholder text and 1, shown as 100%) stay in place when the entry has
        // no members_gps.
        String address = "获取中...";
        double electricity_double = 1;
        // Electricity is read only inside this GPS check, so an entry without GPS data shows 100%
        // even if it carries an electricity value.
        if (remoteDataList.get(position).getMembers_gps() != null) {
            address = remoteDataList.get(position).getMembers_gps().getAddress();
            if (remoteDataList.get(position).getMembercode().getElectricity() != null) {
                // The text is treated as a fraction of full charge. parseDouble throws
                // NumberFormatException on text that is not a number, and nothing here catches it.
                electricity_double = Double.parseDouble(remoteDataList.get(position).getMembercode().getElectricity());
            }
        }
        // The cast truncates. For example, "0.857" gives 85.7 and is shown as 85%.
        int electricity_int = (int) (electricity_double * 100);


        holder.text_name.setText(nickName);
        holder.text_location.setText(address);
        // Selecting the view lets a marquee-ellipsized TextView scroll a long address. Without it
        // the text would stay still.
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

        // This chain runs after the one above and every branch sets an image, so its choice is
        // what the row shows. Thresholds sit one below each ten. For example, 85 matches >= 79 and
        // gets electric_80, 89 gets electric_90, and 100 gets electric_100. Anything under 19,
        // including negatives, gets electric_10.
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
        // The listener is set again on every bind because holders are recycled, which replaces the
        // one left from a previous item. The click reports the entry at the position captured when
        // the row was bound.
        holder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(remoteDataList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return remoteDataList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;
        TextView text_name, text_location;
        ImageView image_electricity;
        TextView text_electricity;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);
            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
            image_electricity = itemView.findViewById(R.id.image_electricity);
            text_electricity = itemView.findViewById(R.id.text_electricity);
        }
    }
}
