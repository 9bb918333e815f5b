// Stand-in for the Xiaomi push SDK's command result (not served): a plain holder.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
