package cn.com.elmelor.kdy.task;

public interface ResultListener {

    /**
     * isSuccess gives the outcome, and txt carries the text for either case.
     */
    void onResult(boolean isSuccess, String txt);
}
