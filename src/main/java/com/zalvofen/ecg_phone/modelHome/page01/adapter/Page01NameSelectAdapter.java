/*
 * Lists scanned devices as tappable chips and shows, for each Bluetooth name, the product name of
 * a matching type entry. Each bind scans the type list for prefixes contained in the bean's name,
 * styles the chip by its selection flag, and wires a click that passes the bean and its position
 * to the CallBack while clicks are enabled. Both the bean list and the type object are held by
 * reference from the caller, and the type list is scanned again on every bind.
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
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;

import java.util.ArrayList;

public class Page01NameSelectAdapter extends RecyclerView.Adapter<Page01NameSelectAdapter.ItemHolder> {

    private ArrayList<ClassifyBean> classifyBeanList;

    private CallBack dialogControl;

    /**
     * Source of the prefix-to-product-name rules; its getData list is iterated on every bind.
     */
    private DeviceTypeListObject mDeviceTypeListObject;

    /**
     * Checked when a chip is tapped, so toggling it affects rows already on screen.
     */
    private boolean isClickable = true;

    public Page01NameSelectAdapter(CallBack dialogControl, ArrayList<ClassifyBean> classifyBeanList, DeviceTypeListObject mDeviceTypeListObject) {
        this.dialogControl = dialogControl;
        this.classifyBeanList = classifyBeanList;
        this.mDeviceTypeListObject = mDeviceTypeListObject;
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
        final String name = classifyBeanList.get(position).getName();
        classifyBeanList.get(position).getId();
        // Unboxed in the selection branch below, so a null flag throws NullPointerException.
        final Boolean isSelect = classifyBeanList.get(position).getSelect();

        // 按蓝牙名称前缀匹配产品名称
        String product_name = "未知产品";
        // The loop has no break, so every entry is checked and the last one whose prefix occurs
        // anywhere in the name wins. For example, with entries prefixed "EC" and then "ECG", the
        // name "ECG-01" matches both and shows the second entry's name; with no match the default
        // text stays.
        for (DeviceTypeListObject.DataBean typeD : mDeviceTypeListObject.getData()) {
            if (name.contains(typeD.getPrefix())){
                product_name = typeD.getName();//设备名称
                typeD.getType();//产品型号
                typeD.getImg();//设备图标
            }
        }

        holder.text_name.setText(product_name);

        holder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickable) {
                    // The bean is fetched at click time using the position from binding, so the
                    // callback gets whichever element sits at that index then.
                    dialogControl.onItemClick(classifyBeanList.get(position),position);
                }
            }
        });


        // 选中
        if (isSelect) {
            // Both branches set text color and background, so recycled holders lose the prior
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
        return classifyBeanList.size();
    }

    public interface CallBack {
        /**
         * Passes the whole bean instead of a separate id and name, so the receiver can read its
         * fields or change its selection flag.
         */
        void onItemClick(ClassifyBean classifyBean, int position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_name;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
        }
    }

}
