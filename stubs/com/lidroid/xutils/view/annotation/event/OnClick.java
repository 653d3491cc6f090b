/*
 * Stand-in for the xUtils 2 library: a method (taking the View) that ViewUtils.inject sets as the
 * click listener of the views of these ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * Has no parentId, unlike xUtils' OnClick.
     */
    int[] value();
}
