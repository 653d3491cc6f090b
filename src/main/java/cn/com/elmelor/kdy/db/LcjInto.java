/*
 * Table entity of DDPPS_LCJ_INFO holding a key id, a bill code and an operation time, with no
 * accessors.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A record of a parcel coming in.
 */
@Table(name = "DDPPS_LCJ_INFO")
public class LcjInto {

    @Id(column = "id")
    private String id;
    private String billCode;
    private String opTime;
}
