/*
 * A quantity stepper: a horizontal layout holding a decrease image, an EditText and an increase
 * image, with bounds in minValue..maxValue. Button clicks change the number by one and write it
 * with setTextKeepStateEnd. Typed text is checked only after initTextChangeListener attaches a
 * TextWatcher, which Vholder does when it is created. The watcher clamps out-of-range numbers and
 * passes accepted ones, with the id from setItemId, to the function set by setOnListener.
 */
package com.torverio.base.widget.shopnumview

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.torverio.base.BaseViewHolder
import com.torverio.base.R
import com.torverio.base.ext.EditTextExtKt
import com.torverio.base.ext.toast

open class ShopNumView : LinearLayout {

    /**
     * Both bounds are inclusive. The setters change them without re-checking the text already
     * shown.
     */
    private var maxValue: Int = 100
    private var minValue: Int = 0
    var maxToastTip: String = "超过最大可选值"
    /**
     * This is read only while the view is being constructed. Assigning it later does not
     * re-inflate the layout.
     */
    var layoutResId: Int = R.layout.widget_shop_num_view


    private var imgDecrease: ImageView? = null

    private var edtContent: EditText? = null

    private var imgIncrease: ImageView? = null

    private var goodsId: String? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors lead here, so init runs once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        inflate(context, layoutResId, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        imgDecrease = findViewById(R.id.img_decrease)
        edtContent = findViewById(R.id.edt_content)
        imgIncrease = findViewById(R.id.img_increase)

        isFocusable = true
        isFocusableInTouchMode = true

        imgDecrease?.setOnClickListener {
            var msg = edtContent?.text.toString()
            if (msg.isNotEmpty()) {
                // Text that is not a number, such as "abc", counts as maxValue, so a press gives
                // maxValue - 1. Empty text leaves the field unchanged. Example: with minValue 0
                // and text "0", the value becomes -1, which is below the minimum, so nothing is
                // written.
                var value = msg.toIntOrNull() ?: maxValue
                value -= 1
                if (value < minValue) return@setOnClickListener
                edtContent?.let { EditTextExtKt.setTextKeepStateEnd(it, "$value") }
            }
        }

        imgIncrease?.setOnClickListener {
            var msg = edtContent?.text.toString()
            msg = msg.trim()
            if (!TextUtils.isEmpty(msg)) {
                // Example: with maxValue 100 and text "100", the value becomes 101, so the toast
                // shows and the text stays "100". Text that does not parse becomes maxValue + 1
                // and takes the same path.
                var value = msg.toIntOrNull() ?: maxValue
                value += 1
                if (value > maxValue) {
                    this.toast("超过可选最大值")
                    return@setOnClickListener
                }
                edtContent?.let { EditTextExtKt.setTextKeepStateEnd(it, "$value") }
            }
        }


    }

    fun getValue(): Int {
        // Empty text reads as 1, not as minValue; digits past an int read as maxValue.
        val edtCountText = edtContent!!.text.toString().trim { it <= ' ' }
        return if (TextUtils.isEmpty(edtCountText)) 1 else edtCountText.toIntOrNull() ?: maxValue
    }

    /**
     * Each call adds another watcher, so calling it twice runs every check and listener call
     * twice.
     */
    fun initTextChangeListener() {
        edtContent?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(
                    s: CharSequence?, start: Int,
                    count: Int, after: Int) {
            }

            // Text above maxValue is replaced by maxValue and a toast shows maxToastTip. Example:
            // with maxValue 100, typing "150" sets the text to "100".
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                val initIntegerNum = minValue
                if (str.isNotEmpty()) {
                    // Digits past an int are over any maxValue, so they clamp to it below.
                    val integerNum = str.toIntOrNull() ?: Int.MAX_VALUE

                    if (integerNum > maxValue) {
                        val last = maxValue.toString()
                        edtContent?.let { EditTextExtKt.setTextKeepStateEnd(it, last) }
                        this@ShopNumView.toast(maxToastTip)
                        return
                    }

                    // Values below the minimum are clamped without a toast.
                    if (integerNum < minValue) {
                        val last = minValue.toString()
                        edtContent?.let { EditTextExtKt.setTextKeepStateEnd(it, last) }
                        return
                    }

                    println(integerNum)
                    onListener?.let {
                        it(integerNum, goodsId)
                    }

                    return
                } else {
                    // Cleared text is replaced by minValue, not by the 1 that getValue reports for
                    // empty text.
                    val last = initIntegerNum.toString()
                    edtContent?.let { EditTextExtKt.setTextKeepStateEnd(it, last) }

                }


            }
        })
    }

    /**
     * No bounds check happens here; only the attached watcher checks values.
     */
    fun setInitValue(value: Int) {
        edtContent?.let { EditTextExtKt.setTextKeepStateEnd(it, value.toString()) }
    }


    fun setItemId(goodsId: String?) {
        this.goodsId = goodsId
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setMinValue(minValue: Int) {
        this.minValue = minValue
    }

    /**
     * Receives the accepted quantity and the id from setItemId.
     */
    private var onListener: ((Int, String?) -> Unit)? = null

    fun setOnListener(onListener: ((Int, String?) -> Unit)) {
        this.onListener = onListener
    }

    open class Vholder(view: View) : BaseViewHolder(view) {


        /**
         * The view is looked up by id on each access.
         */
        val shopNumView: ShopNumView
            get() = getView<ShopNumView>(R.id.shop_num_view)

        init {
            shopNumView.initTextChangeListener()
        }


    }


    interface OnListener {
        fun onNumChange(num: Int)
    }
}
