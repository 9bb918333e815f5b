/*
 * Lists doctors. Each row shows an avatar loaded through GlideUtil with a default placeholder, the
 * doctor's name, hospital, department and title, and an unread-message badge, and a tap on the
 * consult area is reported through CallBack.onConsult. The hospital and title text is taken from
 * bean fields first and may then be replaced by entries from the bean's label list. The list
 * passed in is held by reference, so its contents and size drive binding and getItemCount
 * directly.
 */
package com.zalvofen.ecg_phone.instantMessenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.entity.InstantDoctorListClass03Data;

import java.util.List;

public class InstantDoctorListClass03Adapter extends RecyclerView.Adapter<InstantDoctorListClass03Adapter.ItemHolder> {

    /**
     * Held by reference, not copied; the caller must notify the adapter after changing it.
     */
    private List<InstantDoctorListClass03Data.DataBeanX.DataBean> mInstantDoctorListClass03Data;
    private Context mContext;

    public interface CallBack {
        void onConsult(InstantDoctorListClass03Data.DataBeanX.DataBean DataBean);
    }

    private CallBack mCallBack;

    public InstantDoctorListClass03Adapter(Context context, CallBack callBack,
                                           List<InstantDoctorListClass03Data.DataBeanX.DataBean> InstantDoctorListClass03Data) {
        mContext = context;
        mCallBack = callBack;
        mInstantDoctorListClass03Data = InstantDoctorListClass03Data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_instant_doctor_list_class_03, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        String doctor_avatar = mInstantDoctorListClass03Data.get(position).getHeadimgurl();
        String doctor_name = mInstantDoctorListClass03Data.get(position).getRealname();
        // Fallback text for title, hospital and department. The block below replaces all three
        // with the bean's getter results whenever the element is non-null, even when a getter
        // returns null.
        String doctor_title = "获取失败";
        String doctor_hospital = "获取失败";
        String doctor_department = "获取失败";
        if (mInstantDoctorListClass03Data.get(position) != null) {
            doctor_title = mInstantDoctorListClass03Data.get(position).getTitle();
            doctor_hospital = mInstantDoctorListClass03Data.get(position).getHospital();
            doctor_department = mInstantDoctorListClass03Data.get(position).getDepartment();
        }

        // The avatar address is the server prefix joined directly to headimgurl, and the default
        // avatar mipmap is passed as the placeholder.
        String avatar_url = "https://clinic.example/" + doctor_avatar;
        GlideUtil.glide_placeholder(avatar_url, itemHolder.image_doctor_avatar, R.mipmap.avatar_default_man, mContext);
        itemHolder.text_doctor_name.setText(doctor_name);
        // The hospital name fills both the large and the small hospital views. Only the small one
        // can be overwritten by the first label below.
        itemHolder.text_doctor_hospital_big.setText(doctor_hospital);
        itemHolder.text_doctor_hospital.setText(doctor_hospital);
        itemHolder.text_doctor_department.setText(doctor_department);
        itemHolder.text_doctor_title.setText(doctor_title);
        itemHolder.layout_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and passes the bean found at that index
                // of the held list when the tap occurs.
                mCallBack.onConsult(mInstantDoctorListClass03Data.get(position));
            }
        });

        // Labels take precedence over the fields set above. With one label, only the small
        // hospital view changes. With two or more labels, the title view also shows the second, so
        // labels [A, B, C] give hospital A and title B, and C is not shown. An empty or null label
        // list leaves both views as already set.
        if (mInstantDoctorListClass03Data.get(position).getLabel() != null) {
            List<String> label_list = mInstantDoctorListClass03Data.get(position).getLabel();
            if (label_list.size() > 0) {
                itemHolder.text_doctor_hospital.setText(label_list.get(0));
            }
            if (label_list.size() > 1) {
                itemHolder.text_doctor_title.setText(label_list.get(1));
            }
        }

        String unread = mInstantDoctorListClass03Data.get(position).getUnread_count();
        // This is a string comparison, so the badge is hidden only for null or exactly "0"; "3"
        // shows the badge with the text 3. Both branches set visibility so a recycled holder
        // cannot keep a stale badge.
        if (unread != null && !unread.equals("0")) {
            itemHolder.layout_contract_doctor_unread.setVisibility(View.VISIBLE);
            itemHolder.text_contract_doctor_unread.setText(unread);
        } else {
            itemHolder.layout_contract_doctor_unread.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mInstantDoctorListClass03Data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView image_doctor_avatar;
        TextView text_doctor_name;
        TextView text_doctor_hospital_big;
        TextView text_doctor_hospital;
        TextView text_doctor_department;
        TextView text_doctor_title;
        LinearLayout layout_contract;

        LinearLayout layout_contract_doctor_unread;
        TextView text_contract_doctor_unread;

        ItemHolder(View v) {
            super(v);
            image_doctor_avatar = v.findViewById(R.id.image_doctor_avatar);
            text_doctor_name = v.findViewById(R.id.text_doctor_name);
            text_doctor_hospital_big = v.findViewById(R.id.text_doctor_hospital_big);
            text_doctor_hospital = v.findViewById(R.id.text_doctor_hospital);
            text_doctor_department = v.findViewById(R.id.text_doctor_department);
            text_doctor_title = v.findViewById(R.id.text_doctor_title);
            layout_contract = v.findViewById(R.id.layout_contract);
            layout_contract_doctor_unread = v.findViewById(R.id.layout_contract_doctor_unread);
            text_contract_doctor_unread = v.findViewById(R.id.text_contract_doctor_unread);

        }
    }

}
