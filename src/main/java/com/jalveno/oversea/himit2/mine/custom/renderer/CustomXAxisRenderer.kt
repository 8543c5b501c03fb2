package com.jalveno.oversea.himit2.mine.custom.renderer

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.zalmevik.juconnect.hismart.networks.request.device.model.SavingData

/**
 * Draws the energy chart's x labels straight from the saving data: the bar at index i is labelled
 * with savingDataList[i].times, so each label stays under its own bar whatever the axis entries are.
 */
class CustomXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
    private val savingDataList: List<SavingData>
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val positions = FloatArray(savingDataList.size * 2)
        for (i in savingDataList.indices) positions[i * 2] = i.toFloat()
        mTrans.pointValuesToPixel(positions)
        for (i in savingDataList.indices) {
            val x = positions[i * 2]
            val label = savingDataList[i].times
            if (!mViewPortHandler.isInBoundsX(x) || label.isEmpty()) continue
            drawLabel(c, label, x, pos, anchor, 0f)
        }
    }
}
