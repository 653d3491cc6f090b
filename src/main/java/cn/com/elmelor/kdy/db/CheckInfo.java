/*
 * Table entity of DDPPS_CHECK with no accessors: its fields map to columns by name, and id is the
 * key.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A check record with its photos; PIC4 and PIC5 came with store version 11.
 */
@Table(name = "DDPPS_CHECK")
public class CheckInfo {

    @Id(column = "id")
    private String id;
    private String billCode;
    private String PIC4;
    private String PIC5;
}
