/*
 * A plain RecyclerView view holder that exposes its root view as the LayoutContainer
 * containerView.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class Holder(override val containerView: View) :RecyclerView.ViewHolder(containerView),
    LayoutContainer
