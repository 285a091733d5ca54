/*
 * Converts stored categories and modules into the card and module entities the UI uses, and cards
 * back into stored categories, filling defaults for null fields. The Category helpers convert a
 * category together with its module list and pass one product address to every module's icon.
 * Module-code sets sit alongside; reactSet decides the default directory of a module.
 */
package com.talvoria.nova.utils

import com.talvoria.app.shared.toProductAddress
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.domain.Category
import com.talvoria.nova.bean.entity.CardEntity
import com.talvoria.nova.bean.entity.ModuleEntity

val extSet = arrayOf(
    "MDR",
    "MMP",
    "MIS",
    "MEA",
    "MBR",
    "MSC",
    "MJ",
    "MSP",
    "MRSS",
    "MDM",
    "MQA",
    "MWP",
    "MDB",
    "MWI",
    "MEV",
    "MEC",
    "MAI",
    "MNI",
    "MMM",
    "MMI",
    "MTD",
    "MPF",
    "MSMP",
    "MPB",
    "MVM",
    "MBD",
    "MSW",
    "MCB",
    "MEM",
    "MCPSL",
    "MCPL",
    "MCS",
    "MBC",
    "MVR",
    "MBOS",
    "MBO",
    "MTCS",
    "MTC",
    "MCC",
    "MRS",
    "MRC"
).toSet()

/**
 * Codes here default to the React directory in toModuleEntity when module_dir is empty. MBC and
 * MQA are also in extSet, but only this set is checked.
 */
val reactSet = arrayOf(
    "MEBT",
    "MBQ",
    "MSI",
    "MMSE",
    "MBC",
    "MQA",
    "MSM",
    "MCM",
    "MPRR",
    "MPRV",
    "MPCF",
    "MNC",
    "MMT",
    "MPT",
    "MCSM",
    "MPV",
    "MR",
    "MWA",
    "MLA",
    "MWO",
    "MMUA",
    "MBT"
).toSet()

/**
 * A category is shown only with a non-negative position: 0 gives show true and -1 gives false,
 * while null gives sort 0 and show false.
 */
fun LocalCategory.toCategoryEntity() = CardEntity(
    userId = this.user_id ?: "",
    code = this.code ?: "",
    icon = this.image_url ?: "",
    sort = this.position ?: 0,
    name = this.name ?: "",
    type = this.type?.type ?: "",
    show = this.position?.let { it >= 0 } ?: false
)

/**
 * Type strings with no CategoryType match map back to NATIVE, including the empty string that a
 * null type becomes in toCategoryEntity.
 */
fun CardEntity.toLocalCategory() = LocalCategory(
    user_id = this.userId,
    name = this.name,
    code = this.code,
    position = this.sort,
    is_show = this.show,
    image_url = this.icon,
    type = when (this.type) {
        CategoryType.COMMON.type -> CategoryType.COMMON
        CategoryType.NATIVE.type -> CategoryType.NATIVE
        CategoryType.CUSTOM.type -> CategoryType.CUSTOM
        CategoryType.REPORT.type -> CategoryType.REPORT
        CategoryType.BULLETIN.type -> CategoryType.BULLETIN
        CategoryType.NEWS.type -> CategoryType.NEWS
        CategoryType.MRSSBuss.type -> CategoryType.MRSSBuss
        CategoryType.SHARING.type -> CategoryType.SHARING
        else -> {
            CategoryType.NATIVE
        }
    }
)

/**
 * badge_number must be non-null, since !! throws otherwise.
 */
fun LocalModule.toModuleEntity(
    productAddress: String? = ""
) = ModuleEntity(
    userId = this.user_id,
    code = this.code,
    name = this.name,
    type = this.type?.type ?: "",
    badgeNumber = this.badge_number!!,
    icon = this.icon_url.takeUnless {
        // Null, empty or "0" icon URLs become ""; any other value goes through toProductAddress
        // with the given address, and a null address is treated as "".
        it.isNullOrEmpty() || it == "0"
    }?.toProductAddress(productAddress ?: "") ?: "",
    show = this.position?.let { it >= 0 } ?: false,
    rightKey = this.right_key.orEmpty().toTypedArray(),
    dir = this.module_dir.takeUnless { it.isNullOrEmpty() }
        ?: if (reactSet.contains(this.code)) "React" else "Ext",
    sort = this.position ?: 0,
    commonSort = this.common_position ?: -1,
    extra = this.extra ?: "",
    category = this.category,
    showOpenBrowser = this.show_open_browser ?: false
)

/**
 * Returns a one-entry map from the category card to its converted modules.
 */
fun Category.toModelAndCategoryEntity(productAddress: String) = run {
    mutableMapOf(
        this.localCategory.toCategoryEntity() to this.moduleList.map {
            it.toModuleEntity(
                productAddress
            )
        }
    )
}

/**
 * Same conversion as toModelAndCategoryEntity, wrapped in a ModuleCombination with a mutable
 * module list.
 */
fun Category.toModelCombination(productAddress: String) = run {
    ModuleCombination(
        this.localCategory.toCategoryEntity(), this.moduleList.map {
            it.toModuleEntity(
                productAddress
            )
        }.toMutableList()
    )
}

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
