/*
 * Callback whose onComplete must be implemented; onError ignores the message unless it is
 * overridden.
 */
package cn.com.elmelor.kdy.task;

public abstract class TaskCallback {

    public void onError(String msg) {

    }

    public abstract void onComplete();

}
