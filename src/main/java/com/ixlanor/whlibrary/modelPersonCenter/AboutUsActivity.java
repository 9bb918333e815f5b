/*
 * Runs the about screen. It sets the immersive status bar and the title, then builds a text report
 * of every sensor the device lists and writes that report to the log. The public methods that take
 * a View have the signature that layout click bindings need. They copy a fixed name to the
 * clipboard and open an installed app by package, open the dialer, open WhWebActivity with a title
 * and an agreement URL, or open TestActivity once every tenth click. onDestroy dismisses the
 * progress dialog and calls the network stop hook.
 */
package com.ixlanor.whlibrary.modelPersonCenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whCommon.WhWebActivity;
import com.ixlanor.whlibrary.whTestActivity.TestActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends AutoLayoutBaseImmersiveActivity {
    private TextView text_version;
    private TextView text_version_info;
    /**
     * Rebuilt as a new buffer by each testSensor2 call, with one block of lines per sensor, so
     * reports do not pile up across calls.
     */
    private StringBuffer sensorInfo;
    private SensorManager sensorMgr;
    private Sensor sensor;
    private List<Sensor> allSensors;

    private SensorManager sensorManager;
    private List<Sensor> sensors = new ArrayList<Sensor>();
    /**
     * Logs the sensor name and only the first value of each reading; accuracy changes are ignored.
     */
    final SensorEventListener SensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        public void onSensorChanged(SensorEvent event) {
            Log.d("byWh","sensor = " + event.sensor.getName() + " - " + String.valueOf(event.values[0]));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setStatusBarFullScreenLight(AboutUsActivity.this);
        ImmersionUtil.setActionBarHeightRelativeLayout(AboutUsActivity.this, true);
        TextUtil.initTitle(AboutUsActivity.this, "关于我们", "#4A4A4A", 18);
        initNetworkRequest();
        // Called once per creation, so the sensor report is logged each time the screen opens.
        testSensor2();
    }

    private void testSensor2() {
        sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        // TYPE_ALL returns every sensor the device lists, which can include several sensors of the
        // same type.
        allSensors = sensorMgr.getSensorList(Sensor.TYPE_ALL);
        sensorInfo = new StringBuffer();
        sensorInfo.append("该手机有" + allSensors.size() + "个传感器,分别是:\n");
        for (int i = 0; i < allSensors.size(); i++) {
            sensor = allSensors.get(i);
            sensorInfo.append("设备名称:" + sensor.getName() + "\n");
            sensorInfo.append("设备版本:" + sensor.getVersion() + "\n");
            sensorInfo.append("通用类型号:" + sensor.getType() + "\n");
            sensorInfo.append("设备商名称:" + sensor.getVendor() + "\n");
            sensorInfo.append("传感器功耗:" + sensor.getPower() + "\n");
            sensorInfo.append("传感器分辨率:" + sensor.getResolution() + "\n");
            sensorInfo.append("传感器最大量程:" + sensor.getMaximumRange() + "\n");
            // The type number picks a label, and the loop index is put in front of it: if the
            // third sensor (i = 2) is an accelerometer, "2" and the accelerometer label are
            // appended. Types not listed here fall to the unknown label. The label has no trailing
            // newline, so it runs straight into the next sensor's name line.
            switch (sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    sensorInfo.append(i+"加速度传感器");
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    sensorInfo.append(i+"陀螺仪传感器");
                    break;
                case Sensor.TYPE_LIGHT:
                    sensorInfo.append(i+"环境光线传感器");
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    sensorInfo.append(i+"电磁场传感器");
                    break;
                case Sensor.TYPE_ORIENTATION:
                    sensorInfo.append(i+"方向传感器");
                    break;
                case Sensor.TYPE_PRESSURE:
                    sensorInfo.append(i+"压力传感器");
                    break;
                case Sensor.TYPE_TEMPERATURE:
                    sensorInfo.append(i+"温度传感器");
                    break;
                case Sensor.TYPE_PROXIMITY:
                    sensorInfo.append(i+"距离传感器");
                    break;
                default:
                    sensorInfo.append(i+"未知传感器");
                    break;
            }
        }
        Log.d("byWh","sensor = " + sensorInfo);
    }

    private void testSensor() {
        // 获取系统服务（SENSOR_SERVICE)返回一个SensorManager 对象
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 通过SensorManager获取所有的传感器列表
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            // The default sensor is looked up by type, so when several listed sensors share a
            // type, that type's default sensor is registered once for each of them.
            sensorManager.registerListener(SensorListener, sensorManager.getDefaultSensor(sensor.getType()), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog that netGetAgreement may have left showing before the activity goes
        // away.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void initNetworkRequest() {

    }

    private void stopNetworkRequest() {

    }

    public void netGetAgreement(String agreementName) {
        showProgressDialog();

    }

    public void returnClick(View view) {
        finish();
    }

    public void goCoWeb(View view) {

    }

    /**
     * Counts the remaining taps before TestActivity opens; it starts at 10 and is set back to 10
     * each time it fires.
     */
    private int clicks_01 = 10;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    /**
     * Copies the fixed text as plain text under the label "text" and shows a tip. It then asks the
     * package manager for a launch intent; that is null when the package is not installed or has
     * no launcher entry, and in that case the start is skipped rather than throwing.
     */
    public void weChatSubscriptionClick(View view) {
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipData = ClipData.newPlainText("text", "示例公众号");
        mClipboardManager.setPrimaryClip(mClipData);
        showTip("已复制");
        //拉起微信
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void callPhoneClick01(View view) {
        // Both call handlers open the dialer with the same preset number; the user still has to
        // press call.
        Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(call_intent);
    }

    public void callPhoneClick02(View view) {
        Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(call_intent);
    }

    public void agreementClick01(View view) {
        // Sends the page title and the agreement URL to WhWebActivity as the "title" and "url"
        // extras.
        Intent intent = new Intent(AboutUsActivity.this, WhWebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://agreement.example/api/get_agreement?name=手表家属APP隐私政策");
        startActivity(intent);
    }

    public void agreementClick02(View view) {
        Intent intent = new Intent(AboutUsActivity.this, WhWebActivity.class);
        intent.putExtra("title", "服务政策");
        intent.putExtra("url", "https://agreement.example/api/get_agreement?name=手表APP服务协议");
        startActivity(intent);
    }

    /**
     * Each click lowers clicks_01. The tenth click brings it to 0, opens TestActivity and restores
     * 10, so the next opening needs ten more clicks. The count is an instance field, so it starts
     * again at 10 whenever the activity is recreated.
     */
    public void goTestActivity(View view) {
        clicks_01--;
        if (clicks_01 <= 0) {
            clicks_01 = 10;
            Intent intent = new Intent(AboutUsActivity.this, TestActivity.class);
            startActivity(intent);
        }
    }
}
