/*
 * Table entity of the problem table: key id, bill code, column1 and opTime, mapped by field name
 * with no accessors.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A problem parcel record; opTime took over from column1 at store version 2.
 */
@Table(name = "problem")
public class Problem {

    @Id(column = "id")
    private String id;
    private String billCode;
    private String column1;
    private String opTime;
}
