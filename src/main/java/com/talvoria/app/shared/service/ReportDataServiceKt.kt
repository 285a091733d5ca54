package com.talvoria.app.shared.service

// 图表数量
const val START_INDEX = 0
/**
 * getReportChart keeps entries START_INDEX through END_INDEX, at most three.
 */
const val END_INDEX = 2
// 只取三条数据
