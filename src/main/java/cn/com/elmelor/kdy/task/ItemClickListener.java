/*
 * Receives a click on a list item as its view and position.
 */
package cn.com.elmelor.kdy.task;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
