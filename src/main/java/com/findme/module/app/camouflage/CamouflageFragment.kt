package com.findme.module.app.camouflage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.syrezo.findme.R
import lib.core.ui.fragment.BaseFragment
import java.math.BigDecimal
import java.math.MathContext

/** A plain calculator, shown instead of the locator when the server turns it off and camouflage is on. */
class CamouflageFragment : BaseFragment() {
    private var input = ""
    private var total: BigDecimal? = null
    private var operator: Int? = null

    override fun getLayoutId() = R.layout.fragment_camouflage

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val display = view.findViewById<TextView>(R.id.calcDisplay)
        val digits = listOf(R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9)
        digits.forEachIndexed { n, id -> view.findViewById<View>(id).setOnClickListener { type(n.toString(), display) } }
        view.findViewById<View>(R.id.btn_dot).setOnClickListener { if ('.' !in input) type(if (input.isEmpty()) "0." else ".", display) }
        listOf(R.id.btn_add, R.id.btn_sub, R.id.btn_mul, R.id.btn_div, R.id.btn_eq).forEach { id ->
            view.findViewById<View>(id).setOnClickListener { apply(id, display) }
        }
        view.findViewById<View>(R.id.btn_clear).setOnClickListener {
            input = ""; total = null; operator = null; display.text = "0"
        }
    }

    private fun type(text: String, display: TextView) {
        input += text
        display.text = input
    }

    /** Applies the pending operator to the running total, then keeps [id] as the next one (= ends the chain). */
    private fun apply(id: Int, display: TextView) {
        val number = input.toBigDecimalOrNull()
        val left = total
        total = when {
            number == null -> left
            left == null || operator == null -> number
            operator == R.id.btn_add -> left + number
            operator == R.id.btn_sub -> left - number
            operator == R.id.btn_mul -> left * number
            number.signum() == 0 -> null
            else -> left.divide(number, MathContext.DECIMAL64)
        }
        input = ""
        operator = if (id == R.id.btn_eq) null else id
        display.text = total?.stripTrailingZeros()?.toPlainString() ?: "Error"
    }
}
