// Stand-in for Victor's Kotlin extensions (pers.victor.ext), written from the app's calls.
package pers.victor.ext

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes

/** Holds the application context that toast and inflate use; the app sets it at start-up. */
object Ext {
    @JvmStatic
    var ctx: Application? = null
}

/** Shows msg (as text) in a Toast on Ext.ctx; does nothing while Ext.ctx is not set. */
fun toast(msg: Any?, isShort: Boolean = true) {
    val context = Ext.ctx ?: return
    Toast.makeText(context, msg.toString(), if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

/** Inflates layoutId with Ext.ctx (or, while that is not set, with parent's context). */
fun inflate(@LayoutRes layoutId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View {
    val context = Ext.ctx ?: parent?.context
        ?: throw IllegalStateException("Ext.ctx is not set and no parent was given")
    return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)
}
