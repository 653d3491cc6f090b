/*
 * Four-field holder filled through setters. Because status is an int, a reply that lacks it reads
 * 0 and does not count as success. data and page stay as raw JSON text, and turning them into
 * objects is left to the caller.
 */
package cn.com.elmelor.kdy.bean.json;

/**
 * Reply envelope of the picture host: status 1 means success, msg is the server's message;
 * data and page hold the JSON text of the payload and of the page information.
 */
public class BaseOther {

    private int status;
    private String msg;
    private String data;
    private String page;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
