package com.torverio.base.inter;

/**
 * A server answer as the screens read it. Res is the one implementation.
 */
public interface IRes<D> {
    double getAmount();

    int getCount();

    D getData();

    D getDatas();

    String getInfo();

    int getPageCount();

    int getStatus();

    int getTotal();

    boolean isEmpty();

    boolean isMore(int page);

    boolean isOk();

    boolean needLogin();
}
