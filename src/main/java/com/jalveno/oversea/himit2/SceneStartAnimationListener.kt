/*
 * When the scene start animation ends, it hides the row's llStart layout and dismisses the
 * fragment's dialog. Start and repeat events are ignored.
 */
package com.jalveno.oversea.himit2

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

internal class SceneStartAnimationListener(private val listener: SceneItemClickListener, private val view: View) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        view.findViewById<LinearLayout>(
            R.id.llStart).visibility =
            View.GONE
        // ExecuteSceneObserver also dismisses this dialog when the execution result arrives.
        listener.fragment.mDialog.dismiss()
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
