/*
 * Turns any broadcast it receives into a start request for AlarmService, so a delivered alarm or
 * other intent brings the signalling service back up.
 */
package com.zalvofen.ecg_phone.sign.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvofen.ecg_phone.sign.service.AlarmService;

public class AlarmReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("byWh", "ECG | AlarmReceive，onReceive");
		Intent intentAlarmService = new Intent(context, AlarmService.class);
		context.startService(intentAlarmService);
	}
	
}
