/*
 * Binds a list of ClassifyBean categories into rows that show each name, colour the text and an
 * underline view by each bean's select flag, and forward row taps to CallBack.onItemClick. The
 * constructor keeps the caller's list reference rather than a copy. The caller therefore changes
 * select flags in that list and then notifies the adapter to repaint. setClickable switches tap
 * forwarding off and on without rebinding.
 */
package com.zalvofen.ecg_phone.instantMessenger.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;

import java.util.ArrayList;

public class InstantDoctorListClass01Adapter extends RecyclerView.Adapter<InstantDoctorListClass01Adapter.ItemHolder> {
    /**
     * Read inside the click listener at tap time, not at bind time, so a setClickable call affects
     * rows that are already on screen.
     */
    private boolean isClickable = true;
    private CallBack dialogControl;
    private ArrayList<ClassifyBean> classifyBeanList;
    private DeviceTypeListObject mDeviceTypeListObject;

    public interface CallBack {
        void onItemClick(ClassifyBean data, int position);
    }

    public InstantDoctorListClass01Adapter(CallBack dialogControl, ArrayList<ClassifyBean> classifyBeanList, DeviceTypeListObject mDeviceTypeListObject) {
        this.dialogControl = dialogControl;
        this.classifyBeanList = classifyBeanList;
        this.mDeviceTypeListObject = mDeviceTypeListObject;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_instant_doctor_list_class_01, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        String product_name = classifyBeanList.get(position).getName();
        classifyBeanList.get(position).getId();
        Boolean isSelect = classifyBeanList.get(position).getSelect();

        itemHolder.text_name.setText(product_name);
        itemHolder.layout_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while isClickable is false are dropped silently; nothing is queued for
                // later.
                if (isClickable) {
                    // Hands over the position captured when this row was bound, together with the
                    // bean found at that index in the shared list at tap time.
                    dialogControl.onItemClick(classifyBeanList.get(position), position);
                }
            }
        });

        // Both branches set both the text colour and the underline colour because holders are
        // recycled. Without the else branch, a reused row could keep the selected look of the row
        // it showed before.
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
            itemHolder.view_base_line.setBackgroundColor(Color.parseColor("#428E83"));
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#989EB4"));
            itemHolder.view_base_line.setBackgroundColor(Color.parseColor("#F5F7FC"));
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so an empty list shows no rows.
        return classifyBeanList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_root_view;
        TextView text_name;
        View view_base_line;

        ItemHolder(View v) {
            super(v);
            layout_root_view = v.findViewById(R.id.layout_root_view);
            text_name = v.findViewById(R.id.text_name);
            view_base_line = v.findViewById(R.id.view_base_line);
        }
    }

}
