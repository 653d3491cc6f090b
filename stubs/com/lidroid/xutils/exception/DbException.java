/*
 * Stand-in for the xUtils 2 library: a failed DbUtils statement.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
