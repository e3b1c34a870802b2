/*
 * isSuccess looks only at the code, so data may still be null on success and callers check it
 * separately.
 */
package com.privevia.network.api.smart;

/**
 * The server's reply envelope: {code, msg, data}. Code 200 is success.
 */
public class ApiResult<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
