/*
 * Keeps one shared manager holding a mutable QualityConfig and three preset threshold sets: loose,
 * normal and strict. readQualityFile picks a preset by grade and passes it to the config's
 * parseFromInitailConfig.
 */
package com.talvoria.nova.ui.faceRecognition.manager

import com.talvoria.nova.ui.faceRecognition.model.QualityConfig

class QualityConfigManager private constructor() {
    companion object {
        private var instance: QualityConfigManager? = null

        fun getInstance(): QualityConfigManager? {
            if (instance == null) {
                synchronized(QualityConfigManager::class.java) {
                    if (instance == null) {
                        instance = QualityConfigManager()
                    }
                }
            }
            return instance
        }
    }
    /**
     * Target of readQualityFile; keeps its default values until a grade is loaded.
     */
    var config: QualityConfig? = QualityConfig()
    val configLoose : InitialQualityConfig = InitialQualityConfig(
        30f, 240f, 0.95f, 0.95f, 0.95f, 0.95f,
        0.95f, 0.95f, 0.95f, 30, 18, 30, 0.8f
    )
    val configNormal : InitialQualityConfig = InitialQualityConfig(
        40f, 220f, 0.8f, 0.8f, 0.8f, 0.8f,
        0.8f, 0.8f, 0.8f, 20, 18, 20, 0.6f
    )
    val configStrict : InitialQualityConfig = InitialQualityConfig(
        60f, 200f, 0.6f, 0.6f, 0.6f, 0.6f,
        0.6f, 0.6f, 0.6f, 15, 15, 15, 0.4f
    )
    /**
     * Array position is the grade: 0 loose, 1 normal, 2 strict.
     */
    val qulityArr = arrayOf(configLoose, configNormal, configStrict)

    /**
     * 按质量等级加载配置
     *
     * @param qualityGrade 0 宽松，1 正常，2 严格
     */
    fun readQualityFile(qualityGrade: Int) {
        // Grade 1, for example, loads configNormal; grades above 2 leave config unchanged.
        if (qualityGrade <= 2) {
            config?.parseFromInitailConfig(qulityArr[qualityGrade])
        }
    }
}
