/*
 * Lists remote entries as rows of the shared item_remote layout. Each row shows the entry's real
 * name and, in the location slot, its id and client_id joined by " | ". A tap on a row passes that
 * entry to the CallBack. Rows set no battery or video views; only the name and location texts
 * change per entry.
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
import com.ixlanor.whlibrary.modelHome.page02.entity.RemoteObject;

import java.util.List;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ItemHolder> {
    //定义监听
    public interface CallBack {
        /**
         * Called with the entry whose row was tapped.
         */
        void onItemClick(RemoteObject.DataBean dataBean);
    }

    private String selectColor, defaultColor;
    private CallBack dialogControl;
    private List<RemoteObject.DataBean> remoteDataList;
    private Context mContext;

    /**
     * callBack and data must be non-null, since the click handler and getItemCount use them
     * directly.
     */
    public RemoteAdapter(Context context,CallBack callBack, List<RemoteObject.DataBean> data, String selectTextColor, String defaultTextColor) {
        this.mContext = context;
        this.dialogControl = callBack;
        this.remoteDataList = data;
        this.selectColor = selectTextColor;
        this.defaultColor = defaultTextColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String headImgurl = remoteDataList.get(position).getHeadimgurl();
        String nickName = remoteDataList.get(position).getRealname();
        String id = remoteDataList.get(position).getId();
        String master_id = remoteDataList.get(position).getClient_id();
        holder.text_name.setText(nickName);
        // String concatenation turns a null field into the text "null". For example, id "7" and
        // client_id "a1" show as "7 | a1", and a null client_id shows as "7 | null".
        holder.text_location.setText(id + " | " + master_id);
        // The listener is reassigned on each bind because holders are reused, and the click
        // reports the entry at the position captured here.
        holder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(remoteDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return remoteDataList.size();
    }

    /**
     * Holds only the views this adapter fills, even though the shared layout may contain more.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;
        TextView text_name, text_location;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);
            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
        }
    }
}
