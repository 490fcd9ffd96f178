/*
 * Walks one Res through its setters to show what each answer rests on. isOk needs status 1, and
 * needLogin follows the info text. isEmpty holds for absent or empty datas. With total 20, isMore
 * is true for page 1 but false for page 2.
 */
package com.torverio.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ResTest {
    @Test
    public void statusInfoDataAndTotalDecideTheAnswer() {
        Res<ArrayList<String>> res = new Res<>();
        assertFalse(res.isOk());
        res.setStatus(1);
        assertTrue(res.isOk());
        assertFalse(res.needLogin());
        res.setInfo("请先登录");
        assertTrue(res.needLogin());

        assertTrue(res.isEmpty());
        res.setDatas(new ArrayList<>());
        assertTrue(res.isEmpty());
        res.setDatas(new ArrayList<>(List.of("a")));
        assertFalse(res.isEmpty());

        res.setTotal(20);
        assertTrue(res.isMore(1));
        assertFalse(res.isMore(2));
    }
}
