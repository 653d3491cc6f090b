/*
 * Table entity of DDPPS_ZJLR_INFO: key id, bill code and operation time, with no accessors.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A record entered by hand.
 */
@Table(name = "DDPPS_ZJLR_INFO")
public class ZjlrInfo {

    @Id(column = "id")
    private String id;
    private String billCode;
    private String opTime;
}
