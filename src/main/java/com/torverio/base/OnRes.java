package com.torverio.base;

import com.torverio.base.inter.IRes;

/**
 * Receives the answer of a request made through BRepository.req.
 */
public interface OnRes<T> {
    void onCall(IRes<T> res);
}
