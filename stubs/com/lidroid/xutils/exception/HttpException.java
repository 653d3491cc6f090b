/*
 * Stand-in for the xUtils 2 library: a failed request (transport error or HTTP status >= 300).
 */
package com.lidroid.xutils.exception;

/**
 * Carries no exception code, unlike xUtils' getExceptionCode.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
