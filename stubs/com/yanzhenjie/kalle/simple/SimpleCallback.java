// Part of the Kalle replacement (see com.yanzhenjie.kalle.Kalle): the callback of perform(), called on
// the main thread.
package com.yanzhenjie.kalle.simple;

public abstract class SimpleCallback<S> {
    public abstract void onResponse(SimpleResponse<S, String> response);

    public void onException(Exception e) {
    }
}
