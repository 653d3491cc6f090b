/*
 * Table entity of DDPPS_IDCARDINFO with id as its key; it declares no accessors, and the table
 * mapping reads the fields by name.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A scanned ID card against a bill; scanType and dispatchSite came with store versions 4 and 5.
 */
@Table(name = "DDPPS_IDCARDINFO")
public class IdCardInfo {

    @Id(column = "id")
    private String id;
    private String billCode;
    private String destination;
    private String dispatchSite;
    private String scanType;
}
