/*
 * Lists device categories as tappable text chips in a RecyclerView and highlights those whose bean
 * is marked selected. Each bind reads the name, id and selection flag from the list. It attaches a
 * click listener that forwards position, id and name to the CallBack while clicks are enabled. The
 * adapter keeps the caller's list reference, so the caller changes the selection flags or contents
 * and then notifies the adapter to restyle the chips.
 */
package com.zalvofen.ecg_phone.modelHome.page01.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.zalvofen.ecg_phone.R;

import java.util.ArrayList;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ItemHolder> {

    private ArrayList<ClassifyBean> classifyBeanList;
    private CallBack dialogControl;
    /**
     * Read when a chip is tapped, not when it is bound, so setClickable takes effect on rows
     * already on screen without a refresh.
     */
    private boolean isClickable = true;

    public DeviceTypeAdapter(CallBack dialogControl, ArrayList<ClassifyBean> classifyBeanList) {
        this.dialogControl = dialogControl;
        this.classifyBeanList = classifyBeanList;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final ItemHolder holder = new ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_home_body_01_device_type, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
        // Values are captured at bind time, so a click reports the row as it was last bound.
        final String name = classifyBeanList.get(position).getName();
        final int id = classifyBeanList.get(position).getId();
        // Unboxed by the if below, so getSelect must not return null or binding throws
        // NullPointerException.
        final Boolean isSelect = classifyBeanList.get(position).getSelect();

        holder.text_name.setText(name);

        holder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickable) {
                    dialogControl.onItemClick(position, id, name);
                }
            }
        });


        // 选中
        if (isSelect) {
            // Both branches set color and background, because recycled holders keep the previous
            // row's styling.
            holder.text_name.setTextColor(Color.parseColor("#FFFFFF"));
            holder.text_name.setBackgroundResource(R.drawable.radius_full_3e4245_29px);
        } else {
            holder.text_name.setTextColor(Color.parseColor("#B0C2D2"));
            holder.text_name.setBackgroundResource(R.mipmap.nopng);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list; it must match what was last notified to the RecyclerView.
        return classifyBeanList.size();
    }

    public interface CallBack {
        void onItemClick(int position, int id, String name);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_name;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
        }
    }

}
