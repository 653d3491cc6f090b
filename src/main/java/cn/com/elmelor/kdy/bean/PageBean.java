/*
 * Plain holder of three ints set and read through accessors; all read 0 until set, so an unfilled
 * bean gives index 0, size 0 and no items.
 */
package cn.com.elmelor.kdy.bean;

/**
 * Page information of a paged reply: page index, page size and the total number of items.
 */
public class PageBean {

    private int pindex;
    private int psize;
    private int pcount;

    public int getPindex() {
        return pindex;
    }

    public void setPindex(int pindex) {
        this.pindex = pindex;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public int getPcount() {
        return pcount;
    }

    public void setPcount(int pcount) {
        this.pcount = pcount;
    }
}
