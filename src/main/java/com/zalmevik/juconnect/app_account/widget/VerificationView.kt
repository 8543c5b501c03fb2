/*
 * Numeric EditText capped at CODE_LENGTH characters by a length filter; after every change it
 * passes the whole text to the listener, with a flag that is true only at exactly six characters.
 */
package com.zalmevik.juconnect.app_account.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 验证码输入框: up to six digits; the listener gets the code and whether all six are in.
 */
class VerificationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Null until setListener is called; edits before that are not reported.
     */
    private var listener: ((code: String, complete: Boolean) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                // Also fires on deletion, e.g. going from six characters to five reports complete
                // = false.
                listener?.invoke(code, code.length == CODE_LENGTH)
            }
        })
    }

    fun setListener(listener: (code: String, complete: Boolean) -> Unit) {
        this.listener = listener
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
