/*
 * Table entity of DDPPS_WTJSM_IMG holding a key, a bill code and an image file path.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A photo of a problem parcel.
 */
@Table(name = "DDPPS_WTJSM_IMG")
public class WtjsmImgInfo {

    @Id(column = "id")
    private String id;
    private String billCode;
    private String imgPath;
}
