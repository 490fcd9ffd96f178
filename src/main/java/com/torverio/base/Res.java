/*
 * Holds one server reply: a status code, a message, a payload of type D and paging totals, with
 * helpers that read success, emptiness, whether more pages remain and whether login is asked for.
 */
package com.torverio.base;

import com.torverio.base.inter.IRes;

import java.util.ArrayList;
import java.util.Objects;

public final  class Res<D> implements IRes<D> {
     private double amount;
   /**
    * count and pageCount both default to 10; isMore uses pageCount as the page size.
    */
   private int count = 10;
     private D datas;
    private String info;
     private int pageCount = 10;
    private int status;
    private int total;

    public double getAmount() {
        return this.amount;
    }

    public int getCount() {
        return this.count;
    }

    public D getData() {
        return (D) this.getDatas();
    }

    public D getDatas() {
        return this.datas;
    }

    public String getInfo() {
        return this.info;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isEmpty() {
        ArrayList datas = (ArrayList) this.getDatas();
        // A null payload counts as empty, as does a list of size zero.
        int size = datas != null ? datas.size() : 0;
        return size <= 0;
    }

    public boolean isMore(int page) {
        // With pageCount 10 and total 25, page 2 gives 20 < 25, so more remain; page 3 gives 30,
        // so none do.
        return page * this.getPageCount() < this.getTotal();
    }

    public boolean isOk() {
        // Only status 1 counts as success.
        return this.getStatus() == 1;
    }

    public boolean needLogin() {
        // Login is asked for only when info equals this fixed message exactly; other text or null
        // gives false.
        return Objects.equals("请先登录", this.getInfo());
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDatas(D datas) {
        this.datas = datas;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
