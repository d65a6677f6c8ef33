/*
 * Converts text to and from slash-separated codes, looking each symbol up in the string array
 * resource R.array.arg, where each entry holds a symbol and its code separated by a space. A click
 * on either button makes it unclickable and offers the button to its own actor. The actor reads
 * the source field, writes the converted text into the other field and calls showError if any
 * symbol has no match. It then waits 500ms and makes the button clickable again.
 */
package app.morse.dashboard

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.material.appbar.MaterialToolbar
import lib.core.ui.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import show.huanle.find.R

class MorseCodeFragment : BaseFragment() {

    /**
     * 布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_morse_code
    }

    /**
     * When disable is true, the button stops taking clicks before the send. offer does not
     * suspend, and on a conflated channel a newer value replaces one not yet received.
     */
    private class ClickDispatcher(private val index: Int, private val button: Button, private val channel: SendChannel<View>, private val target: View, private val disable: Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {

            if (disable) {
                this.button.isClickable = false
            }
            channel.offer(target)
        }

    }

    private fun decodeButton(view: View) {
        val decodeButton = view.findViewById<Button>(R.id.decodeButton) ?: return
        // 每次点击后按钮暂停 500ms 再恢复可点击
        val decodeChannel: SendChannel<View> = viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, capacity = Channel.CONFLATED) {
            for (button in channel) {
                val afterEncodeEditText = this@MorseCodeFragment.view?.findViewById<EditText>(R.id.afterEncodeEditText)
                val encoded = afterEncodeEditText?.text?.toString()
                if (encoded != null) {
                    // The text is expected to end in a slash, so the split leaves an empty last
                    // element that removeAt drops; ".-/-.../" gives [".-", "-...", ""] and then
                    // [".-", "-..."].
                    var codes = encoded.split("/").toMutableList()
                    codes.removeAt(codes.size - 1)
                    val beforeDecodeString = context?.resources?.getStringArray(R.array.arg)?.run {
                        var res = ""
                        for (code in codes) {
                            // The first entry whose second space-separated field equals the code
                            // supplies its first field; one unmatched code returns null for the
                            // whole decode.
                            this.firstOrNull {
                                it.split(' ')[1] == code
                            }?.run {
                                res += this.split(' ')[0]
                            } ?: return@run null
                        }
                        res
                    }
                    if (beforeDecodeString == null) {
                        showError("")
                    } else {
                        this@MorseCodeFragment.view?.findViewById<EditText>(R.id.beforeEncodeEditText)?.setText(beforeDecodeString)
                    }
                }
                // The button is made clickable again whether or not the conversion succeeded.
                delay(500)
                decodeButton.isClickable = true
            }
        }
        decodeButton.setOnClickListener(ClickDispatcher(1, decodeButton, decodeChannel, decodeButton, true))
    }


    private fun encodeButton(view: View) {
        val encodeButton = view.findViewById<Button>(R.id.encodeButton) ?: return
        // 每次点击后按钮暂停 500ms 再恢复可点击
        val encodeChannel: SendChannel<View> = viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, capacity = Channel.CONFLATED) {
            for (button in channel) {
                val beforeEncodeEditText = this@MorseCodeFragment.view?.findViewById<EditText>(R.id.beforeEncodeEditText)
                val chars = beforeEncodeEditText?.text?.toString()?.run {
                    // Empty input gives an empty list, so the encoded result is an empty string
                    // rather than an error.
                    when {
                        isEmpty() -> emptyList<Char>()
                        length != 1 -> toList()
                        else -> listOf(get(0))
                    }
                }
                if (chars != null) {
                    val encoded = context?.resources?.getStringArray(R.array.arg)?.run {
                        var res = ""
                        for (char in chars) {
                            res +=
                                firstOrNull {
                                    it.contains(char)
                                }?.run {
                                    this.split(' ')[1] + "/"
                                } ?: return@run null
                        }
                        res
                    }
                    if (encoded == null) {
                        showError("")
                    } else {
                        this@MorseCodeFragment.view?.findViewById<EditText>(R.id.afterEncodeEditText)?.setText(encoded)
                    }
                }
                delay(500)
                encodeButton.isClickable = true
            }
        }
        encodeButton.setOnClickListener(ClickDispatcher(0, encodeButton, encodeChannel, encodeButton, true))

    }

    /**
     * The toolbar's navigation button pops this fragment from dialogHost, and then both conversion
     * buttons are wired.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // 导航用
        view.findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener {

            dialogHost?.pop(this)
        }
        this.encodeButton(view = view)
        this.decodeButton(view = view)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
