/*
 * Binds Bluetooth scan results to the rows of the factory-mode scan list. Each row finds its
 * product by checking whether the device's advertised name contains one of the prefixes in the
 * device-type table. It then shows the name, address, a signal-strength label and a product image.
 * Only taps on the select button reach the CallBack, together with the matched product type. The
 * result list and the type table are held by reference and read at bind time, so the owner must
 * call notifyDataSetChanged after changing the list.
 */
package com.zalvofen.ecg_phone.modelFactory.adapter;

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

public class FactoryModeDeviceScanAdapter extends RecyclerView.Adapter<FactoryModeDeviceScanAdapter.ItemHolder> {

    private Context mContext;
    private CallBack callBack;
    /**
     * Same list object the owner passed in; rows reflect its contents as of the last notify.
     */
    private List<SearchResult> dataList;
    private DeviceTypeListObject mDeviceTypeListObject;

    /**
     * Of the three events, only onSelectClick is fired by this adapter.
     */
    public interface CallBack {
        void onItemClick(SearchResult dataBean);
        void onConnectClick(SearchResult dataBean);
        void onSelectClick(SearchResult dataBean,String productType);
    }

    public FactoryModeDeviceScanAdapter(Context context,
                                        CallBack mCallBack,
                                        List<SearchResult> tList,
                                        DeviceTypeListObject tDeviceTypeListObject) {
        this.mContext = context;
        this.callBack = mCallBack;
        this.dataList = tList;
        this.mDeviceTypeListObject = tDeviceTypeListObject;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_device_factory_mode, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final SearchResult mSearchResult = dataList.get(position);

        // Placeholder labels that stay in place when no prefix in the table matches the device
        // name.
        String product_name = "未知产品";
        String product_type = "未知产品类型";
        String product_image_url_bottom_half = "未知产品图片名称";
        // A device that advertises no name gives null here, and the contains call below would then
        // throw.
        String name = mSearchResult.getName();
        // Every entry is checked and there is no break, so when several prefixes occur in the name
        // the last matching entry in table order wins; e.g. with prefixes "ECG" then "ECG-A", the
        // name "ECG-A12" takes the second entry's name, type and image.
        for (DeviceTypeListObject.DataBean d : mDeviceTypeListObject.getData()) {

            if (name.contains(d.getPrefix())) {
                product_name = d.getName();
                product_type = d.getType();
                product_image_url_bottom_half = d.getImg();
            }


        }

        String address = mSearchResult.getAddress();
        int rssi = mSearchResult.rssi;

        MainApplication.get_user_type();

        holder.text_blue_name.setText(name);
        holder.text_mac_address.setText(address);
        holder.text_sign.setText("强(" + rssi + ")");
        // RSSI bands: above -60 is strong, -60 down to -80 inclusive is medium, below -80 is weak;
        // e.g. -75 and -80 give medium, -81 gives weak.
        if(rssi > -60){
            holder.text_sign.setText("强");
        }else if(rssi >= -80){
            holder.text_sign.setText("中");
        }else{
            holder.text_sign.setText("弱");
        }
        holder.text_goods_name.setText(product_name);

        // The image path from the table is appended to a fixed base; when nothing matched, the
        // placeholder text is appended instead, and the mipmap icon is passed as the placeholder
        // image.
        String product_image_url = "https://ecg.example/" + product_image_url_bottom_half;
        GlideUtil.glide_placeholder(product_image_url,holder.image_device, R.mipmap.device_icon_01,mContext);


        // Copied into an effectively final local so the anonymous listener below can capture it.
        String final_product_type = product_type;

        //选择点击事件
        holder.text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onSelectClick(mSearchResult,final_product_type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row's views once at inflation, so rebinding a recycled row reuses these
     * references instead of searching the view tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_body;
        TextView text_goods_name , text_sign, text_mac_address, text_button,text_blue_name;
        ImageView image_device;
        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            text_goods_name = itemView.findViewById(R.id.text_goods_name);
            text_sign = itemView.findViewById(R.id.text_sign);
            image_device = itemView.findViewById(R.id.image_device);
            text_blue_name = itemView.findViewById(R.id.text_blue_name);
            text_button =itemView.findViewById(R.id.text_button);
            text_mac_address =itemView.findViewById(R.id.text_mac_address);
        }
    }
}
