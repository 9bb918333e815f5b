/*
 * Subclasses the JPush JCommonService, adding no members of its own.
 */
package com.zalvofen.ecg_phone.tools.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
