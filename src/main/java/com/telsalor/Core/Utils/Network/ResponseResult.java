package com.telsalor.Core.Utils.Network;

/**
 * The HTTP status and body of one request.
 */
public class ResponseResult {
    private final int code;
    private final String result;

    public ResponseResult(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
