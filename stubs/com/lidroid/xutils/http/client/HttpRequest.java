/*
 * Stand-in for the xUtils 2 library: the request methods that HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * Only GET and POST, unlike xUtils.
     */
    public enum HttpMethod {
        GET, POST
    }
}
