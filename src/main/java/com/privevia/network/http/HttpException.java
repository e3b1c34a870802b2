/*
 * A checked exception for failed requests that carries a numeric code along with its message.
 */
package com.privevia.network.http;

public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
