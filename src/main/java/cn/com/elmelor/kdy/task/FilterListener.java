/*
 * Reports a chosen filter as a type, a status and a bean.
 */
package cn.com.elmelor.kdy.task;

import cn.com.elmelor.kdy.bean.CustomFilterBean;

public interface FilterListener {

    void onFilter(int type, int status, CustomFilterBean bean);
}
