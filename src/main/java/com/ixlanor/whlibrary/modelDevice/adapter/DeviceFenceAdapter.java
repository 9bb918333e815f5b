/*
 * Shows fence entries in a RecyclerView. Each row gets the entry's name and address, a switch
 * image chosen from its state code, and three tap targets that hand the entry to the CallBack for
 * lookup, delete or switch. The adapter holds the caller's list by reference and never changes it
 * itself. Removing or toggling an entry is therefore left to the CallBack owner, who must then
 * notify the adapter so the rows redraw.
 */
package com.ixlanor.whlibrary.modelDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.FenceListObject;

import java.util.List;

public class DeviceFenceAdapter extends RecyclerView.Adapter<DeviceFenceAdapter.ItemHolder> {

    //Tool
    private Context mContext;
    //Define
    private CallBack dialogControl;
    //Data
    private List<FenceListObject.DataBean> fenceListObject;
    private String selectColor;
    private String defaultColor;

    /**
     * The list is kept by reference, and getItemCount and every bind read it directly, so it must
     * not be null.
     */
    public DeviceFenceAdapter(Context mContext,
                              CallBack dialogControl,
                              List<FenceListObject.DataBean> fenceListObject,String selectColor,String defaultColor) {
        this.mContext = mContext;
        this.dialogControl = dialogControl;
        this.fenceListObject = fenceListObject;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while the RecyclerView does the attaching.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_fence, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        //Data
        String name = (String) fenceListObject.get(position).getName();
        String address = (String) fenceListObject.get(position).getAddress();
        String state = fenceListObject.get(position).getState();
        itemHolder.text_fence_name.setText(name);
        itemHolder.text_fence_address.setText(address);
        // State "1" shows the turn-off image and "2" the turn-on image. The state must not be
        // null, because equals is called on it.
        if (state.equals("1")) {
            itemHolder.image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_off);
        }
        else if (state.equals("2")) {
            itemHolder.image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_on);
        }

        //Listener
        itemHolder.text_fence_lookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click the entry is read from the list again, using the position this row was
                // bound with.
                dialogControl.onLookup(fenceListObject.get(position));
            }
        });
        itemHolder.text_fence_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onDelete(fenceListObject.get(position));
            }
        });
        itemHolder.image_fence_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onSwitchClick(fenceListObject.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return fenceListObject.size();
    }


    //Listener
    public interface CallBack {
        /**
         * Each method receives the entry of the tapped row, and the adapter does nothing else on
         * these taps.
         */
        void onLookup(FenceListObject.DataBean data);
        void onDelete(FenceListObject.DataBean data);
        void onSwitchClick(FenceListObject.DataBean data);
    }

    //ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder {
        //Layout
        LinearLayout layout_body;
        TextView text_fence_name;
        TextView text_fence_address;
        TextView text_fence_lookup;
        TextView text_fence_delete;
        ImageView image_fence_switch;

        /**
         * Resolves the row's child views once, when onCreateViewHolder inflates item_device_fence.
         */
        ItemHolder(View item) {
            super(item);
            //Layout
            layout_body = (LinearLayout) item.findViewById(R.id.layout_body);
            text_fence_name = item.findViewById(R.id.text_fence_name);
            text_fence_address = item.findViewById(R.id.text_fence_address);
            text_fence_lookup = item.findViewById(R.id.text_fence_lookup);
            text_fence_delete = item.findViewById(R.id.text_fence_delete);
            //Button
            image_fence_switch = (ImageView) item.findViewById(R.id.image_fence_switch);
        }
    }

}
