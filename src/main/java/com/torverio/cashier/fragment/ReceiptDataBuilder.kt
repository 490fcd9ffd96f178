package com.torverio.cashier.fragment

import com.torverio.base.inter.IRes
import com.torverio.base.utils.TimeUtil
import com.torverio.cashier.model.OrderDetail
import vendor.pos.api.PrintDataSource as c_2
import f.a.c.a
import f.a.c.d_2
import java.util.Date

/**
 * 构建打印数据
 */
internal class ReceiptDataBuilder(private val res: IRes<OrderDetail>) : c_2 {
    /**
     * Entries are returned in list order, and that order is the printed layout, so moving an add
     * call moves that output.
     */
    override fun a(): List<ByteArray> {
        val data = mutableListOf<ByteArray>()
        //init printer
        data.add(a.b())
        data.add(a.a())
        data.add(d_2.a(res.getData()?.saler_name))
        data.add(a.d())
        data.add(a.d())
        data.add(a.b())

        data.add(a.e(50, 0))
        data.add(d_2.a("\u5546\u54c1"))
        data.add(a.e(250, 0))
        data.add(d_2.a("\u5355\u4ef7"))
        data.add(a.d())

        data.add(a.b())
        data.add(d_2.a("--------------------------------"))
        data.add(a.d())

        // If getData() or goods is null, no item rows are added and the rest of the receipt still
        // builds.
        res.getData()?.goods?.forEach { good ->
            data.add(a.b())
            data.add(a.e(0, 0))
            data.add(d_2.a(good.goods_name))
            // This uses the same 250 as the header before the price label above, so a change here
            // needs the same change there.
            data.add(a.e(250, 0))
            data.add(d_2.a(good.goods_cost))
            data.add(a.d())
        }

        data.add(a.d())
        data.add(d_2.a("--------------------------------"))
        data.add(a.d())

        data.add(a.e(0, 0))
        // A null field prints as the text "null", because Kotlin string templates render null that
        // way.
        data.add(d_2.a("总数: ${res.getData()?.totalCount}"))
        data.add(a.e(200, 0))
        data.add(d_2.a("总计: ${res.getData()?.totalCost}"))
        data.add(a.d())

        data.add(d_2.a("--------------------------------"))
        data.add(a.d())
        data.add(d_2.a("单号: ${res.getData()?.order_number}"))
        data.add(a.d())
        // The date is the time the receipt is built, not a time stored on the order.
        data.add(d_2.a("日期: ${TimeUtil.nowToMinute(Date())}"))
        data.add(a.d())
        data.add(d_2.a("用户: ${res.getData()?.user_name}"))
        data.add(a.d())
        data.add(d_2.a("支付方式:${res.getData()?.pay_way}"))
        data.add(a.d())
        data.add(d_2.a("实付金额：${res.getData()?.total_cost}"))
        data.add(a.d())
        data.add(d_2.a("消费余额：${res.getData()?.use_balance}"))
        data.add(a.d())
        data.add(d_2.a("\u6d88\u8d39\u7852\u5238\uff1a${res.getData()?.use_coin_nums}"))
        data.add(a.d())
        data.add(d_2.a("剩余余额：${res.getData()?.balance}"))
        data.add(a.d())
        data.add(d_2.a("\u5269\u4f59\u7852\u5238\uff1a${res.getData()?.coin_num}"))
        data.add(a.d())
        data.add(a.c(5))
        return data
    }
}
