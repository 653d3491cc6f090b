package cn.com.elmelor.kdy.task;

public interface IndexedCallback {

    /**
     * Passes text together with an integer res set by the caller.
     */
    void onResult(String txt,int res);
}
