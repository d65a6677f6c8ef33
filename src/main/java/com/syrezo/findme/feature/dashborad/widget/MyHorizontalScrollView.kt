package com.syrezo.findme.feature.dashborad.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** A HorizontalScrollView that reports every scroll offset to its [OnScrollListener]. */
class MyHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    interface OnScrollListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldx: Int, oldy: Int)
    }

    private var onScrollListener: OnScrollListener? = null

    fun setOnScrollListener(listener: OnScrollListener?) {
        onScrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.onScrollChanged(l, t, oldl, oldt)
    }
}
