// Part of the Kalle replacement (see com.yanzhenjie.kalle.Kalle): the HTTP code and body of a response;
// the body is the succeed() value for a 2xx code.
package com.yanzhenjie.kalle.simple;

public class SimpleResponse<S, F> {
    private final int code;
    private final S succeed;

    public SimpleResponse(int code, S succeed) {
        this.code = code;
        this.succeed = succeed;
    }

    public int code() {
        return code;
    }

    public boolean isSucceed() {
        return code >= 200 && code < 300;
    }

    public S succeed() {
        return succeed;
    }
}
