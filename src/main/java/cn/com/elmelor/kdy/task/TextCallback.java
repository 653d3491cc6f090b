/*
 * Single-method callback that hands back one text result.
 */
package cn.com.elmelor.kdy.task;

public interface TextCallback {

    void onResult(String txt);
}
