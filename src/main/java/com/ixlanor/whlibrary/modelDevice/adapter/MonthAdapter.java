/*
 * Lists MonthBean entries as tappable text labels in a RecyclerView. Each label is styled as
 * selected or not from its bean, and taps go to the CallBack with the row position and the bean's
 * id, name and lock flag. The adapter only renders, so changing the selection and refreshing the
 * list are left to the CallBack owner.
 */
package com.ixlanor.whlibrary.modelDevice.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.MonthBean;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ItemHolder> {

    //Define
    private CallBack dialogControl;
    //Data
    private ArrayList<MonthBean> monthBeanList;

    public MonthAdapter(CallBack dialogControl,
                        ArrayList<MonthBean> monthBeanList) {
        this.dialogControl = dialogControl;
        this.monthBeanList = monthBeanList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_week_month, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        //Data
        final String name = monthBeanList.get(position).getName();
        final int id = monthBeanList.get(position).getId();
        // isSelect is unboxed by the if below, so a null select flag throws there. A null lock
        // flag is passed to the callback unchanged.
        final Boolean isSelect = monthBeanList.get(position).getSelect();
        final Boolean isLock = monthBeanList.get(position).getLock();
        itemHolder.text_name.setText(name);

        //Listener
        itemHolder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(position,id,name,isLock);
            }
        });

        // Both branches set the text colour and the background, so a recycled label never keeps
        // the selected look of an earlier bean.
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_name.setBackgroundResource(R.drawable.radius_full_4894ae_2dp);
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
            itemHolder.text_name.setBackgroundResource(R.mipmap.nopng);
        }
    }

    @Override
    public int getItemCount() {
        return monthBeanList.size();
    }


    //Listener
    public interface CallBack {
        /**
         * isLock is only passed through, and the adapter itself does not block taps on locked
         * entries.
         */
        void onItemClick(int position,int id,String name,Boolean isLock);
    }

    //ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_name;

        ItemHolder(View item) {
            super(item);
            text_name = item.findViewById(R.id.text_name);
        }
    }

}
