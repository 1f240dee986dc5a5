/*
 * Handles the search action from WebActivity's URL field: it loads the trimmed text in the
 * WebView, clears the field's focus and hides the soft keyboard.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import xyz.peldanex.video.livewallpaper.R
import xyz.peldanex.video.livewallpaper.ui.WebActivity

class UrlEditorActionListener(private val activity: WebActivity): TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.findViewById<WebView>(R.id.webview)?.loadUrl(
                activity.findViewById<AppCompatEditText>(R.id.et_url)?.text.toString().trim()
            )
            activity.findViewById<AppCompatEditText>(R.id.et_url)?.clearFocus()
            // Hide the soft keyboard
            activity.findViewById<AppCompatEditText>(R.id.et_url)?.let { editText ->
                editText.clearFocus()
                val inputMethodManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The window token comes from the field itself, and flag 0 requests no special
                // hide behaviour.
                inputMethodManager.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
            }
            // True consumes the action; any other action returns false so the default handling
            // runs.
            return true
        }
        return false
    }
}
