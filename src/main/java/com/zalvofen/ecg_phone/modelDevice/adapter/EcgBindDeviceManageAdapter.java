/*
 * Binds the server's list of bound ECG devices to list rows, each row having an unbind button. The
 * row's name comes from e_code and its MAC from e_mac. The product name, type and image come from
 * the same prefix matching against DeviceTypeListObject that the scan list uses. A tap on the
 * button passes the row's data and the matched product type to onUnBindClick.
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

import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelDevice.entity.EcgBindDeviceManageObject;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;

import java.util.List;

public class EcgBindDeviceManageAdapter extends RecyclerView.Adapter<EcgBindDeviceManageAdapter.ItemHolder>{

    private CallBack callBack;
    private Context mContext;
    private List<EcgBindDeviceManageObject.DataBean> dataList;
    private DeviceTypeListObject mDeviceTypeListObject;

    public interface CallBack {
        void onConnectClick(EcgBindDeviceManageObject.DataBean mEcgBindDeviceManageObject);
        void onUnBindClick(EcgBindDeviceManageObject.DataBean mEcgBindDeviceManageObject,String product_type);
        void onItemClick(EcgBindDeviceManageObject.DataBean mEcgBindDeviceManageObject);
    }

    /**
     * The list and the type table are stored as given; rows reflect the caller's list whenever the
     * adapter is notified.
     */
    public EcgBindDeviceManageAdapter(Context context, CallBack callBack, List<EcgBindDeviceManageObject.DataBean> dataList, DeviceTypeListObject mDeviceTypeListObject) {
        this.mContext = context;
        this.callBack = callBack;
        this.dataList = dataList;
        this.mDeviceTypeListObject = mDeviceTypeListObject;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ecg_bind_device_manage, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {

        EcgBindDeviceManageObject.DataBean mEcgBindDeviceManageObject = dataList.get(position);

        String product_name = "未知产品";
        String product_type = "未知产品类型";
        String product_image_url_bottom_half = "未知产品图片名称";
        // The device code is used both as the displayed name and as the text matched against the
        // prefixes.
        String name = mEcgBindDeviceManageObject.getE_code();
        // No break here either, so the last entry whose prefix occurs in the code wins; with no
        // match, the three defaults above remain.
        for (DeviceTypeListObject.DataBean d:mDeviceTypeListObject.getData()){
            if (name.contains(d.getPrefix())){
                product_name = d.getName();
                product_type = d.getType();
                product_image_url_bottom_half = d.getImg();
            }
        }

        String address = mEcgBindDeviceManageObject.getE_mac();
        MainApplication.get_user_type();
        itemHolder.text_blue_name.setText(name);
        // Wrapping works as in the scan list: characters 0 to 13, a newline, then the rest from
        // index 14.
        if(name.length()>14){
            itemHolder.text_blue_name.setText(name.substring(0, 14)+"\n"+name.substring(14, name.length() ));
        }
        itemHolder.text_mac_address.setText(address);
        // The MAC address shows only in debug mode and is hidden otherwise.
        if (MainApplication.get_is_debug()){
            itemHolder.text_mac_address.setVisibility(View.VISIBLE);
        }else{
            itemHolder.text_mac_address.setVisibility(View.GONE);
        }

        itemHolder.text_goods_name.setText(product_name);
        // The image path is the matched image name; when no entry matches, the default name is
        // used and the unknown-device placeholder below shows.
        String product_image_url = "https://device-images.example/"+product_image_url_bottom_half;
        GlideUtil.glide_placeholder(product_image_url,itemHolder.image_device,R.mipmap.home_01_icon_device_select_un_konw,mContext);
        // Every row offers unbinding, whatever the user type.
        itemHolder.text_button.setText("解绑");
        // A final copy, because the loop reassigns product_type and the anonymous listener can
        // capture only effectively final locals.
        String final_product_type = product_type;
        itemHolder.text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this row's data object and its matched product type, which is the default
                // text when no prefix matched.
                callBack.onUnBindClick(mEcgBindDeviceManageObject,final_product_type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_body;
        TextView text_goods_name,text_sign,text_blue_name,text_button,text_mac_address;
        ImageView image_device;

        /**
         * Finds each view once per inflated row, using the ids of item_ecg_bind_device_manage.
         */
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
