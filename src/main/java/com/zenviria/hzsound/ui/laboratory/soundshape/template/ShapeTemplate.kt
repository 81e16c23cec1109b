/*
 * Defines what each sound-shape template provides: a name and description, a drawLive that draws
 * one feature per frame, and a drawFinal that draws the whole list of features. Both draw methods
 * are given a centre point and a radius.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.template

import android.graphics.Canvas

import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature

/**
 * 声音图形模板：实时绘制与最终绘制。
 */
interface ShapeTemplate {

    val name: String
    val description: String

    /** 录音期间每帧绘制，feature 为当前帧特征，timeMs 为动画开始后的毫秒数 */
    fun drawLive(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, feature: AudioFeature, timeMs: Long)

    /** 停止后用全部特征绘制静态图形 */
    fun drawFinal(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, features: List<AudioFeature>)
}
