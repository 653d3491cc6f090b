/*
 * Reports a balance result as a success flag plus text.
 */
package cn.com.elmelor.kdy.task;

public interface ResultListener {

    void onBalanceResult(boolean isSuccess, String txt);
}
