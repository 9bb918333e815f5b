// Stand-in for the Xiaomi push SDK's message (not served): a plain holder.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
