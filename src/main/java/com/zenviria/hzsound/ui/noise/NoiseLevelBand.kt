/*
 * Maps a decibel reading to one of seven display bands, each holding a title, a scene, a
 * description, example sources and an ARGB colour. bandFor walks BANDS in order and returns the
 * first band whose inclusive maxDb is at least the reading. That only works while BANDS stays
 * sorted by ascending maxDb. The last band's Int.MAX_VALUE bound catches every reading above 110.
 */
package com.zenviria.hzsound.ui.noise

/**
 * 噪音分级表：根据噪音分贝值映射到对应的等级信息（标题、场景、描述等）。
 */
data class NoiseLevelBand(
    val maxDb: Int,          // 此分级的上限分贝（含边界）
    val title: String,       // 等级标题
    val scene: String,       // 所处场景
    val desc: String,        // 科普描述
    val sources: List<String>, // 常见声源
    val color: Int,          // 等级对应颜色
) {
    /**
     * bandFor(60f) gives "正常" because bounds are inclusive, while 60.5f gives "吵闹". A negative
     * reading falls into the first band. NaN fails every comparison and so returns the last band.
     */
    companion object {
        /**
         * Each colour literal has full alpha, and toInt keeps its 32 bits as a signed ARGB int.
         */
        val BANDS: List<NoiseLevelBand> = listOf(
            NoiseLevelBand(
                maxDb = 20,
                title = "极静",
                scene = "像寂静的深夜",
                desc = "几乎听不到声音，非常适合睡眠与冥想",
                sources = listOf("手表滴答", "深夜卧室", "落叶声"),
                color = 0xFF5FD3A8.toInt(),
            ),
            NoiseLevelBand(
                maxDb = 40,
                title = "安静",
                scene = "像图书馆",
                desc = "环境安静舒适，适合休息、阅读与专注工作",
                sources = listOf("轻声交谈", "图书馆", "安静卧室"),
                color = 0xFF7C9CFF.toInt(),
            ),
            NoiseLevelBand(
                maxDb = 60,
                title = "正常",
                scene = "像日常交谈",
                desc = "日常的生活与工作环境，一般不会造成干扰",
                sources = listOf("日常交谈", "空调运行", "餐厅背景音"),
                color = 0xFFB8D96E.toInt(),
            ),
            NoiseLevelBand(
                maxDb = 70,
                title = "吵闹",
                scene = "像热闹的餐厅",
                desc = "声音开始明显，可能影响专注与休息",
                sources = listOf("大声说话", "电视高音量", "热闹餐厅"),
                color = 0xFFF5C451.toInt(),
            ),
            NoiseLevelBand(
                maxDb = 90,
                title = "很吵",
                scene = "像繁忙的街道",
                desc = "长时间暴露可能引起烦躁、注意力下降与听力疲劳",
                sources = listOf("吸尘器", "车流鸣笛", "地铁车厢"),
                color = 0xFFFF9F43.toInt(),
            ),
            NoiseLevelBand(
                maxDb = 110,
                title = "非常吵",
                scene = "像工地施工",
                desc = "可能造成听力损伤，建议远离声源或佩戴耳塞",
                sources = listOf("电钻电锯", "摩托车轰鸣", "工地机械"),
                color = 0xFFFF6B6B.toInt(),
            ),
            NoiseLevelBand(
                maxDb = Int.MAX_VALUE,
                title = "危险",
                scene = "像飞机起飞",
                desc = "短时间即可损伤听力，请立即离开或做好防护",
                sources = listOf("飞机起飞", "摇滚演唱会", "警笛长鸣"),
                color = 0xFFE82D4C.toInt(),
            ),
        )

        /** 根据分贝值查找对应分级；若超过最大档则返回最后一档 */
        fun bandFor(db: Float): NoiseLevelBand =
            BANDS.firstOrNull { db <= it.maxDb } ?: BANDS.last()
    }
}
