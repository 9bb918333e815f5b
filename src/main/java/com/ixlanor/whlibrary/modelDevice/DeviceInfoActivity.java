/*
 * Shows one device's details, meaning its nickname, mobile number and battery level from the
 * DataBean passed under "dataBean", and links to the device's sub-screens. Row and button clicks
 * start the location, fence list, message, weekly/monthly, video contacts and contacts activities,
 * and most of them forward the same DataBean. Each onResume calls netGetDeviceData with the device
 * code. The avatar row opens the edit screen only while deviceDataObject is non-null. Unbinding
 * goes through DialogDeviceDelete, whose confirm callback calls netUnDeviceBinding with the device
 * code.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.dialog.DialogDeviceDelete;
import com.ixlanor.whlibrary.modelDevice.entity.DeviceDataObject;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 设备详情
 */

public class DeviceInfoActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Static so the latest dialog can be dismissed and released in onDestroy; each unbind click
     * replaces it.
     */
    private static DialogDeviceDelete mDialogDeviceDelete;
    private ImageView image_device_info_avatar;
    private RelativeLayout layout_avatar;
    private TextView text_electricity;
    private ImageView image_electricity;
    private TextView text_name;
    private TextView text_phone;

    private DeviceObject.DataBean mDataBean;
    /**
     * Handed to DeviceInfoEditActivity from the avatar click, which is ignored while this is null.
     */
    private DeviceDataObject deviceDataObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "设备信息", "#FFFFFF", 18);

        // Required extra: the lines below dereference it and its getMembercode() result with no
        // null check.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");

        text_name = findViewById(R.id.text_name);
        text_phone = findViewById(R.id.text_phone);
        text_electricity = findViewById(R.id.text_electricity);
        image_electricity = findViewById(R.id.image_electricity);
        image_device_info_avatar = findViewById(R.id.image_device_info_avatar);
        text_name.setText(mDataBean.getNickname());
        text_phone.setText(mDataBean.getMembercode().getMobile());
        // Battery arrives as a string fraction and is turned into a percentage and an icon.
        showElectricity(mDataBean.getMembercode().getElectricity());

        initView();
        initNetworkRequest();

        //隐藏编辑
        ImageView view = findViewById(R.id.image_personal_center_modify);
        TextView text_text_devices_setting = findViewById(R.id.text_text_devices_setting);
        LinearLayout layout_combination_02 = findViewById(R.id.layout_combination_02);
        // Hides the device settings label and the second combination row.
        text_text_devices_setting.setVisibility(View.GONE);
        layout_combination_02.setVisibility(View.GONE);

        layout_avatar = findViewById(R.id.layout_avatar);
        layout_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceDataObject == null) return;
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceInfoEditActivity.class);
                intent.putExtra("deviceDataObject", deviceDataObject);
                startActivity(intent);
            }
        });

    }

    /**
     * Scales the fraction to a rounded percent: "0.856" gives round(85.6) = 86, shown as "86%". A
     * null string counts as 100, and a non-numeric string throws NumberFormatException.
     */
    private void showElectricity(String electricity_string) {
        Tools.logByWh("getElectricity = " + electricity_string);
        int electricity_int = 100;

        if (electricity_string != null) {
            double electricity_double = Double.parseDouble(electricity_string);
            electricity_int = (int) Math.round(100 * electricity_double);
        }
        text_electricity.setText(electricity_int + "%");
        if (electricity_int >= 100) {
            image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (electricity_int >= 80) {
            image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (electricity_int >= 60) {
            image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (electricity_int >= 40) {
            image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (electricity_int >= 0) {
            image_electricity.setImageResource(R.mipmap.electricity_20);
        }

        // Each threshold sits one below a multiple of ten, so 89 picks electric_90 and 88 picks
        // electric_80. 86 lands on electric_80, 0.995 rounds to 100 for electric_100, and anything
        // under 9, negatives included, uses electric_10.
        if (electricity_int > 99) {
            image_electricity.setImageResource(R.mipmap.electric_100);
        } else if (electricity_int >= 89) {
            image_electricity.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 79) {
            image_electricity.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 69) {
            image_electricity.setImageResource(R.mipmap.electric_70);
        } else if (electricity_int >= 59) {
            image_electricity.setImageResource(R.mipmap.electric_60);
        } else if (electricity_int >= 49) {
            image_electricity.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 39) {
            image_electricity.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 29) {
            image_electricity.setImageResource(R.mipmap.electric_30);
        } else if (electricity_int >= 19) {
            image_electricity.setImageResource(R.mipmap.electric_20);
        } else if (electricity_int >= 9) {
            image_electricity.setImageResource(R.mipmap.electric_10);
        } else {
            image_electricity.setImageResource(R.mipmap.electric_10);
        }


    }

    private void initView() {
        //设备历史记录
        LinearLayout layout_personal_records = findViewById(R.id.layout_personal_records);
        // Clicking the history row does nothing.
        layout_personal_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //设备定位信息
        LinearLayout layout_locate_info = findViewById(R.id.layout_locate_info);
        layout_locate_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceLocateInfoActivity.class);
                // The location, fence and message screens each get the same DataBean under
                // "dataBean".
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });

        //设备电子围栏
        LinearLayout layout_fence_info = findViewById(R.id.layout_fence_info);
        layout_fence_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceFenceListActivity.class);
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });

        //设备消息
        LinearLayout layout_message = findViewById(R.id.layout_message);
        layout_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceMessageActivity.class);
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });
    }

    private void initNetworkRequest() {
    }

    private void stopNetworkRequest() {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, and the static reference is cleared so
        // it does not keep this destroyed activity alive.
        if (mDialogDeviceDelete != null) {
            mDialogDeviceDelete.dismiss();
            mDialogDeviceDelete = null;
        }
        super.onDestroy();
        // The progress dialog shown by the network methods is dismissed on teardown.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void netUnDeviceBinding(String e_code) {
        showProgressDialog();
    }

    private void netGetDeviceData(String e_code) {
        showProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the data is
        // refreshed each time the screen returns.
        netGetDeviceData(mDataBean.getCode());
    }

    public void returnClick(View view) {
        finish();
    }

    public void unbindClick(View view) {
        mDialogDeviceDelete = new DialogDeviceDelete(this, iDialogControl, mDataBean);
        mDialogDeviceDelete.show();
    }

    private DialogDeviceDelete.CallBack iDialogControl = new DialogDeviceDelete.CallBack() {
        @Override
        public void onConfirm(DeviceObject.DataBean mDataBean) {
            netUnDeviceBinding(mDataBean.getCode());
        }
    };

    public void goDeviceContactActivity(View view) {
        // Unlike the other navigation methods, this one puts no DataBean on the intent.
        Intent intent = new Intent(this, DeviceContactsActivity.class);
        startActivity(intent);
    }

    public void goWeeklyMonthly(View view) {
        Intent intent = new Intent(this, WeeklyMonthlyActivity.class);
        // Weekly/monthly and video contacts screens receive the DataBean like the row clicks do.
        intent.putExtra("dataBean", mDataBean);
        startActivity(intent);
    }

    public void goVideoContacts(View view) {
        Intent intent = new Intent(this, DeviceVideoContactsActivity.class);
        intent.putExtra("dataBean", mDataBean);
        startActivity(intent);
    }

}
