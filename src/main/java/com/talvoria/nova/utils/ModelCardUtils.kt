package com.talvoria.nova.utils

val mi8Ext =
    arrayOf("MEA", "MWI", "MR", "MNI", "MAI", "MMP", "MTD", "MBR", "MIC", "MPC").toSet()
val mi8Vue = arrayOf("MSC").toSet()
val mi8React = arrayOf(
    "MTEM",
    "MPE",
    "MBD",
    "MMC",
    "MCOM",
    "MPF",
    "MINM",
    "MPVS",
    "MPPI",
    "MPV",
    "MSPM",
    "MQSB",
    "MPDB",
    "MBD",
    "MSM",
    "MPCF"
).toSet()
val mi8NovaReact = arrayOf("MWA","MCM","MMSE").toSet()
