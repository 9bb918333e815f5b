/*
 * Binds HomePage02MessageTypeBean entries into item_calendar rows, showing an icon, a name, an
 * unread dot and a baseline for the selected entry. Unread counts come from a separate list
 * supplied through setNewMessageCountList and are read at the same position as the beans.
 * Selection comes only from each bean's display-baseline flag, which the adapter reads but never
 * changes. Taps on the icon or the name pass the bean to CallBack.onItemClick.
 */
package com.zalvofen.ecg_phone.modelHome.page02.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02MessageTypeBean;

import java.util.ArrayList;
import java.util.List;

public class HomePage02MessageTypeAdapter extends RecyclerView.Adapter<HomePage02MessageTypeAdapter.ItemHolder> {

    /**
     * Receives every item tap.
     */
    private CallBack dialogControl ;
    private ArrayList<HomePage02MessageTypeBean> homePage02MessageTypeBeanList ;

    /**
     * Colors are given as strings and parsed with Color.parseColor on each bind; selectColor
     * styles the baseline and the selected name, and defaultColor styles the other names.
     */
    private String selectColor ;
    private String defaultColor ;

    //每个消息类型的未读数量
    private List<Integer> newMessageCountList = new ArrayList<>();

    public HomePage02MessageTypeAdapter(CallBack callRefresh , ArrayList<HomePage02MessageTypeBean> list , String selectColorIntent , String defaultColorIntent ) {
        this.dialogControl = callRefresh ;

        this.homePage02MessageTypeBeanList = list ;

        this.selectColor = selectColorIntent ;

        this.defaultColor = defaultColorIntent ;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        HomePage02MessageTypeBean homePage02MessageTypeBean = homePage02MessageTypeBeanList.get( i );

        int imageId = homePage02MessageTypeBeanList.get( i ).getImageId();

        // The count list must have at least as many entries as the bean list; its initial empty
        // list throws IndexOutOfBoundsException on the first bind unless setNewMessageCountList
        // was called first.
        int newMessageCount = newMessageCountList.get( i );

        String name = homePage02MessageTypeBeanList.get( i ).getName();
        homePage02MessageTypeBeanList.get( i ).getId();
        // This Boolean is unboxed in the checks below, so it must not be null.
        final Boolean displayBaseline = homePage02MessageTypeBeanList.get( i ).getDisplayBaseline();

        itemHolder.image_home_02_message_type_icon.setImageResource( imageId );

        // A positive count shows the unread dot; zero or a negative count hides it.
        if(newMessageCount > 0 ){
            itemHolder.image_home_02_message_point.setVisibility(View.VISIBLE);
        }else {
            itemHolder.image_home_02_message_point.setVisibility(View.GONE);
        }

        itemHolder.text_name.setText( name );
        // The name is reset to the default color on each bind because holders are recycled; the
        // selected entry is recolored further down.
        itemHolder.text_name.setTextColor(Color.parseColor( defaultColor ));

        // The baseline always uses the select color; only its visibility changes per entry.
        itemHolder.view_base_line.setBackgroundColor(Color.parseColor( selectColor ));

        itemHolder.image_home_02_message_type_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean captured at bind time; the name tap below does the same.
                dialogControl.onItemClick( homePage02MessageTypeBean );
            }
        });

        itemHolder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick( homePage02MessageTypeBean );
            }
        });

        if( displayBaseline ){
            itemHolder.view_base_line.setVisibility( View.VISIBLE );
        }else {
            itemHolder.view_base_line.setVisibility( View.GONE );
        }

        if( displayBaseline ){
            itemHolder.text_name.setTextColor( Color.parseColor( selectColor ) );
        }
    }

    @Override
    public int getItemCount() {
        return homePage02MessageTypeBeanList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_name ;
        ImageView image_home_02_message_type_icon;
        ImageView image_home_02_message_point;
        View view_base_line ;

        ItemHolder(View item) {
            super(item);
        }
    }

    /**
     * Replaces the list reference without notifying the adapter, so the dots change only when the
     * rows are next rebound.
     */
    public void setNewMessageCountList( List<Integer> mNewMessageCountList ){
        this.newMessageCountList = mNewMessageCountList ;
    }

    /**
     * Implemented by the host to react to a tapped message type.
     */
    public interface CallBack{
        void onItemClick( HomePage02MessageTypeBean mHomePage02MessageTypeBean );
    }
}
