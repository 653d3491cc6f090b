/*
 * Stand-in for the xUtils 2 library: the form parameters of a request, kept as name/value pairs
 * in the order they were added.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** Name/value pairs in the order added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
