/*
 * Binds a list of doctor beans into rows of the item_doctor_contract layout and forwards taps on
 * each row's contract area to a host-supplied CallBack. The adapter keeps the list it is given and
 * reads it by position on every bind and click, so the host owns the data and must notify the
 * adapter when it changes. Each row shows an avatar loaded from a fixed server base plus the
 * bean's image name, and the doctor's real name. It also shows hospital, department and title,
 * taken from the nested doctor object when that object is present.
 */
package com.zalvofen.ecg_phone.modelHome.page03.adapter;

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
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03DoctorContract;

import java.util.List;

public class HomePage03DoctorContractAdapter extends RecyclerView.Adapter<HomePage03DoctorContractAdapter.ItemHolder> {

    /**
     * Host hooks for row actions, each receiving the whole bean of the row involved; the contract
     * layout's click goes to onDoctorContract.
     */
    public interface CallBack {
        void onItemClick(HomePage03DoctorContract.DataBeanX.DataBean item_date);

        void onDoctorContract(HomePage03DoctorContract.DataBeanX.DataBean item_date);

        void onDoctorUnContract(HomePage03DoctorContract.DataBeanX.DataBean item_date);
    }

    private Context mContext;
    private CallBack mCallBack;
    /**
     * The list is held by reference rather than copied, so getItemCount and every bind see the
     * caller's current contents.
     */
    private List<HomePage03DoctorContract.DataBeanX.DataBean> mHomePage03DoctorContract;

    public HomePage03DoctorContractAdapter(Context context, CallBack mCallBack, List<HomePage03DoctorContract.DataBeanX.DataBean> mHomePage03DoctorContract) {
        this.mContext = context;
        this.mCallBack = mCallBack;
        this.mHomePage03DoctorContract = mHomePage03DoctorContract;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_doctor_contract, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
        //1.医生的头像
        String doctor_avatar = mHomePage03DoctorContract.get(position).getHeadimgurl();

        //2.医生的昵称
        String doctor_name = mHomePage03DoctorContract.get(position).getRealname();

        //获取医生的信息
        String doctor_title = "获取失败";
        // These placeholders stay on screen when the bean has no nested doctor object: a null
        // getDoctor() shows 获取失败 for hospital, department and title.
        String doctor_hospital = "获取失败";
        String doctor_department = "获取失败";

        if (mHomePage03DoctorContract.get(position).getDoctor() != null) {
            doctor_title = mHomePage03DoctorContract.get(position).getDoctor().getTitle();
            doctor_hospital = mHomePage03DoctorContract.get(position).getDoctor().getHospital();
            doctor_department = mHomePage03DoctorContract.get(position).getDoctor().getDepartment();

        }

        //默认头像作为占位图
        String avatar_url = "https://ecg.vendor.example/" + doctor_avatar;
        GlideUtil.glide_placeholder(avatar_url, itemHolder.image_doctor_avatar, R.mipmap.avatar_default_man, mContext);
        itemHolder.text_doctor_name.setText(doctor_name);
        itemHolder.text_doctor_hospital_big.setText(doctor_hospital);
        // The same hospital string fills both hospital views.
        itemHolder.text_doctor_hospital.setText(doctor_hospital);
        itemHolder.text_doctor_department.setText(doctor_department);
        itemHolder.text_doctor_title.setText(doctor_title);

        //点击：签约
        itemHolder.layout_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the position captured when this row was bound and reads the
                // list only at click time. The row must therefore be rebound whenever items move,
                // or the callback gets a different bean.
                mCallBack.onDoctorContract(mHomePage03DoctorContract.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomePage03DoctorContract.size();
    }

    /**
     * Looks up each child view once, when the row is inflated, so that binding only sets values.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView image_doctor_avatar;
        TextView text_doctor_name;
        TextView text_doctor_hospital_big;
        TextView text_doctor_hospital;
        TextView text_doctor_department;
        TextView text_doctor_title;

        //签约
        LinearLayout layout_contract;

        ItemHolder(View itemView) {
            super(itemView);
            image_doctor_avatar = itemView.findViewById(R.id.image_doctor_avatar);
            text_doctor_name = itemView.findViewById(R.id.text_doctor_name);
            text_doctor_hospital_big = itemView.findViewById(R.id.text_doctor_hospital_big);
            text_doctor_hospital = itemView.findViewById(R.id.text_doctor_hospital);
            text_doctor_department = itemView.findViewById(R.id.text_doctor_department);
            text_doctor_title = itemView.findViewById(R.id.text_doctor_title);

            //签约
            layout_contract = itemView.findViewById(R.id.layout_contract);
        }
    }
}
