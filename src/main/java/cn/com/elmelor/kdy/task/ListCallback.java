/*
 * Request callback: onSuccess gets the result text, while onStart and onFinish do nothing by
 * default.
 */
package cn.com.elmelor.kdy.task;

public abstract class ListCallback {

    public void onStart(){

    }
    public abstract void onSuccess(String result);

    public void onFinish(){

    }
}
