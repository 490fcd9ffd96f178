/*
 * Builds the byte sequence for a sales receipt from the order held by res, as the PrintDataSource
 * the vendor printer API consumes. commands() appends printer control commands and encoded text in
 * print order: a centered seller header, a two-column goods table, totals, then order and payment
 * details. Each section starts with initialize(), so alignment and position settings from the
 * previous section do not carry over. Every field is read again through res.getData() at build
 * time. When that returns null, the goods table is empty and each templated line shows the text
 * null.
 */
package com.torverio.cashier.fragment

import com.torverio.base.inter.IRes
import com.torverio.base.utils.TimeUtil
import com.torverio.cashier.model.OrderDetail
import vendor.pos.api.PrintDataSource
import vendor.pos.api.PrinterCommands
import vendor.pos.api.PrinterStringUtils
import java.util.Date

/**
 * 构建打印数据
 */
internal class ReceiptDataBuilder(private val res: IRes<OrderDetail>) : PrintDataSource {
    override fun commands(): List<ByteArray> {
        val data = mutableListOf<ByteArray>()
        //init printer
        data.add(PrinterCommands.initialize())
        // Centering applies only to the seller name, because the reset after the two feeds clears
        // it before the column headings.
        data.add(PrinterCommands.alignCenter())
        data.add(PrinterStringUtils.toBytes(res.getData()?.saler_name))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterCommands.initialize())

        // Headings start at offsets 50 and 250, while goods rows use 0 and 250, so prices line up
        // under the second heading.
        data.add(PrinterCommands.setAbsolutePrintPosition(50, 0))
        data.add(PrinterStringUtils.toBytes("\u5546\u54c1"))
        data.add(PrinterCommands.setAbsolutePrintPosition(250, 0))
        data.add(PrinterStringUtils.toBytes("\u5355\u4ef7"))
        data.add(PrinterCommands.printAndFeedLine())

        data.add(PrinterCommands.initialize())
        data.add(PrinterStringUtils.toBytes("--------------------------------"))
        data.add(PrinterCommands.printAndFeedLine())

        // Each item gives one row, with the name at the left margin and the cost at offset 250.
        // Nothing here shortens a long name.
        res.getData()?.goods?.forEach { good ->
            data.add(PrinterCommands.initialize())
            data.add(PrinterCommands.setAbsolutePrintPosition(0, 0))
            data.add(PrinterStringUtils.toBytes(good.goods_name))
            data.add(PrinterCommands.setAbsolutePrintPosition(250, 0))
            data.add(PrinterStringUtils.toBytes(good.goods_cost))
            data.add(PrinterCommands.printAndFeedLine())
        }

        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("--------------------------------"))
        data.add(PrinterCommands.printAndFeedLine())

        data.add(PrinterCommands.setAbsolutePrintPosition(0, 0))
        data.add(PrinterStringUtils.toBytes("总数: ${res.getData()?.totalCount}"))
        data.add(PrinterCommands.setAbsolutePrintPosition(200, 0))
        data.add(PrinterStringUtils.toBytes("总计: ${res.getData()?.totalCost}"))
        data.add(PrinterCommands.printAndFeedLine())

        data.add(PrinterStringUtils.toBytes("--------------------------------"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("单号: ${res.getData()?.order_number}"))
        data.add(PrinterCommands.printAndFeedLine())
        // The date is the moment commands() runs, not a time taken from the order.
        data.add(PrinterStringUtils.toBytes("日期: ${TimeUtil.nowToMinute(Date())}"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("用户: ${res.getData()?.user_name}"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("支付方式:${res.getData()?.pay_way}"))
        data.add(PrinterCommands.printAndFeedLine())
        // The paid amount reads total_cost, which is a separate field from the totalCost printed
        // on the totals line.
        data.add(PrinterStringUtils.toBytes("实付金额：${res.getData()?.total_cost}"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("消费余额：${res.getData()?.use_balance}"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("\u6d88\u8d39\u7852\u5238\uff1a${res.getData()?.use_coin_nums}"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("剩余余额：${res.getData()?.balance}"))
        data.add(PrinterCommands.printAndFeedLine())
        data.add(PrinterStringUtils.toBytes("\u5269\u4f59\u7852\u5238\uff1a${res.getData()?.coin_num}"))
        data.add(PrinterCommands.printAndFeedLine())
        // The extra feeds after the last detail line advance the paper.
        data.add(PrinterCommands.printAndFeedLines(5))
        return data
    }
}
