/*
 * Exposes the JPush common service under the app's own class, adding no behaviour.
 */
package com.zalvofen.ecg_phone.modelJiguang.modelJpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
