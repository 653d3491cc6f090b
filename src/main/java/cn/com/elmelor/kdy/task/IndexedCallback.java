package cn.com.elmelor.kdy.task;

public interface IndexedCallback {

    /**
     * Passes text together with the position of the item it came from.
     */
    void onResult(String txt,int position);
}
