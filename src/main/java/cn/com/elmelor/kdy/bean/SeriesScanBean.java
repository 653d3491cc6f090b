/*
 * Both the status code and the scanned value are fixed at construction and have no setters.
 */
package cn.com.elmelor.kdy.bean;

/**
 * Result of one continuous-scan code, posted on the EventBus: code 200 accepted, 500 refused.
 */
public class SeriesScanBean {

    private int code;
    private String value;

    public SeriesScanBean(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
