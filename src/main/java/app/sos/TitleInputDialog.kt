package app.sos

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.R
import core.ui.BaseDialogFragment

/** Asks for one line of text and answers the host with it (the fake caller's name by default). */
class TitleInputDialog(private val hint: Int = R.string.fake_call_title_hint) : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.dialog_title_input

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.editText)
        editText.setHint(hint)
        view.findViewById<Button>(R.id.confirm).setOnClickListener {
            dialogHost?.onResult(editText.text.toString())
        }
    }
}
