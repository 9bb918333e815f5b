/*
 * Binds Bluetooth scan results to list rows. For each row it takes the product name, type and
 * image from the first DeviceTypeListObject entry whose prefix is contained in the device name. It
 * also shows a signal label based on RSSI and sets a connect or bind button according to the
 * stored user type. A button tap calls onConnectClick for a visitor and onBindClick, with the
 * matched product type, for a normal user.
 */
package com.zalvofen.ecg_phone.modelDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;

import java.util.List;

public class DeviceScanAdapter extends RecyclerView.Adapter<DeviceScanAdapter.ItemHolder>{

    private CallBack callBack;
    private Context mContext;
    private List<SearchResult> dataList;
    private DeviceTypeListObject mDeviceTypeListObject;

    public interface CallBack {
        void onConnectClick(SearchResult mSearchResult);
        void onBindClick(SearchResult mSearchResult,String product_type);
        void onItemClick(SearchResult mSearchResult);
    }

    /**
     * The list is stored by reference, so the caller's later changes show once the adapter is
     * notified.
     */
    public DeviceScanAdapter(Context context, CallBack callBack, List<SearchResult> dataList, DeviceTypeListObject mDeviceTypeListObject) {
        this.mContext = context;
        this.callBack = callBack;
        this.dataList = dataList;
        this.mDeviceTypeListObject = mDeviceTypeListObject;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scan_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {

        SearchResult mSearchResult = dataList.get(position);

        // These defaults stay when no prefix matches the device name.
        String product_name = "未知产品";// 服务器返回的产品名称
        String product_type = "未知产品类型";// 服务器返回的蓝牙类型
        String product_image_url_bottom_half = "未知产品图片名称";// 服务器返回的蓝牙图片
        String name = mSearchResult.getName();
        // The loop does not stop at a match, so the last matching entry wins: with prefixes "A"
        // then "AB" in that order, the name "AB12" takes the "AB" entry.
        for (DeviceTypeListObject.DataBean d:mDeviceTypeListObject.getData()){
            if (name.contains(d.getPrefix())){
                product_name = d.getName();
                product_type = d.getType();
                product_image_url_bottom_half = d.getImg();
            }
        }

        String address = mSearchResult.getAddress();// 蓝牙MAC
        int rssi = mSearchResult.rssi;// 蓝牙信号
        String user_type = MainApplication.get_user_type();// 用户头衔
        itemHolder.text_blue_name.setText(name);
        // Long names wrap onto two lines: line one holds characters 0 to 13, and line two starts
        // at index 14.
        if(name.length()>14){
            itemHolder.text_blue_name.setText(name.substring(0, 14)+"\n"+name.substring(14, name.length() ));
        }
        itemHolder.text_mac_address.setText(address);
        itemHolder.text_sign.setText("强("+rssi+")");
        // The MAC address is shown only when the app reports debug mode.
        if (MainApplication.get_is_debug()){
            itemHolder.text_mac_address.setVisibility(View.VISIBLE);
        }else{
            itemHolder.text_mac_address.setVisibility(View.GONE);
        }
        // The branches cover every value and replace the text set above: above -60 gives strong
        // (强), -80 to -60 gives medium (中), and anything lower gives weak (弱); e.g. -70 gives
        // medium.
        if (rssi>(-60)){
            itemHolder.text_sign.setText("强");
        }else if (rssi>=(-80)&&rssi<=(-60)){
            itemHolder.text_sign.setText("中");
        }else{
            itemHolder.text_sign.setText("弱");
        }

        itemHolder.text_goods_name.setText(product_name);
        // The image path is the image name from the matched entry; when no entry matches, the
        // default name is used and the placeholder icon shows.
        String product_image_url = "https://device-images.example/"+product_image_url_bottom_half;
        GlideUtil.glide_placeholder(product_image_url,itemHolder.image_device,R.mipmap.device_icon_01,mContext);
        // Only "visitor" and "normal" set the button text; any other user type leaves it
        // unchanged, and a tap then calls no callback.
        if (user_type.equals("visitor")){
            itemHolder.text_button.setText("连接");
        }
        if (user_type.equals("normal")){
            itemHolder.text_button.setText("绑定");
        }
        // product_type is reassigned in the loop, so the click listener needs this final copy to
        // capture it.
        String final_product_type = product_type;
        itemHolder.text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user_type is the value read when the row was bound, not when it is tapped.
                if (user_type.equals("visitor")){
                    callBack.onConnectClick(mSearchResult);
                }
                if (user_type.equals("normal")){
                    callBack.onBindClick(mSearchResult,final_product_type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so every later bind reuses the same
     * references.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_body;
        TextView text_goods_name,text_sign,text_blue_name,text_button,text_mac_address;
        ImageView image_device;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            text_goods_name = itemView.findViewById(R.id.text_goods_name);
            text_sign = itemView.findViewById(R.id.text_sign);
            image_device = itemView.findViewById(R.id.image_device);
            text_blue_name = itemView.findViewById(R.id.text_blue_name);
            text_button = itemView.findViewById(R.id.text_button);
            text_mac_address = itemView.findViewById(R.id.text_mac_address);
        }
    }
}
