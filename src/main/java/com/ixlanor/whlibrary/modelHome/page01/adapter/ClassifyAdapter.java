/*
 * Binds a list of category beans to pill-shaped text rows in a RecyclerView. Each row shows the
 * bean's name, is drawn white on a filled background when the bean is selected and grey on a pale
 * one otherwise, and reports taps to the CallBack with the row's position, id and name. Taps can
 * be switched off for all rows through setClickable without rebinding, because the flag is read
 * when the tap happens.
 */
package com.ixlanor.whlibrary.modelHome.page01.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;

import java.util.ArrayList;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ItemHolder> {
    /**
     * Held by reference; changes made to these beans show only after the adapter is notified and
     * the rows are rebound.
     */
    private ArrayList<ClassifyBean> classifyBeanList;
    private CallBack dialogControl;
    private boolean isClickable = true;

    public ClassifyAdapter(CallBack dialogControl, ArrayList<ClassifyBean> classifyBeanList) {
        this.dialogControl = dialogControl;
        this.classifyBeanList = classifyBeanList;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @Override
    public ClassifyAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View contentView = layoutInflater.inflate(R.layout.item_home_body_01_classify, viewGroup, false);
        return new ClassifyAdapter.ItemHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ClassifyAdapter.ItemHolder itemHolder, final int position) {
        final String name = classifyBeanList.get(position).getName();
        final int id = classifyBeanList.get(position).getId();
        // getSelect returns a Boolean that the if below unboxes, so every bean needs a non-null
        // select flag.
        final Boolean isSelect = classifyBeanList.get(position).getSelect();
        itemHolder.text_name.setText(name);
        // position, id and name are captured at bind time, so a tap reports the values from the
        // row's last bind.
        itemHolder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    dialogControl.onItemClick(position, id, name);
                }
            }
        });
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_name.setBackgroundResource(R.drawable.radius_full_746ba4_15dp);
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#9B9B9B"));
            itemHolder.text_name.setBackgroundResource(R.drawable.radius_full_ebecf7_15dp);
        }
    }

    @Override
    public int getItemCount() {
        return classifyBeanList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_name;

        ItemHolder(View item) {
            super(item);
            text_name = item.findViewById(R.id.text_name);
        }
    }

    public interface CallBack {
        void onItemClick(int position, int id, String name);
    }
}
