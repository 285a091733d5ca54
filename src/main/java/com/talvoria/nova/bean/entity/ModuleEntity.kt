/*
 * Describes one module entry that can be serialized with kotlinx.serialization and shown in a
 * multi-type list. getModuleDir picks a directory label from the enterprise product that
 * CompanyDao reports, and imageId picks an icon from the module type. Equality is written by hand
 * so that the rightKey array is compared by content.
 */
package com.talvoria.nova.bean.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.ModuleType
import com.talvoria.nova.R
import com.talvoria.nova.miniapp.getIconMapper
import com.talvoria.nova.utils.mi8Ext
import com.talvoria.nova.utils.mi8NovaReact
import com.talvoria.nova.utils.mi8React
import com.talvoria.nova.utils.mi8Vue
import com.talvoria.nova.utils.reactSet
import kotlinx.serialization.Serializable

@Serializable
data class ModuleEntity(
    val userId: String = "",
    val code: String = "",
    val name: String = "",
    val type: String = "",
    val badgeNumber: Int = 0,
    val icon: String = "",
    var show: Boolean = true,
    val rightKey: Array<String> = emptyArray(),
    private val dir: String = "",
    val sort: Int = 0,
    val commonSort: Int = -1,
    val extra: String = "",
    val category: String = "",
    var cardIndex: Int = 0, // 用户自定义的模块所在板块
    var showOpenBrowser: Boolean = false,
) : MultiItemEntity {

    /**
     * For product "mi8" the code is checked against four sets in a fixed order, and the first
     * match wins. For example, a code in both mi8Ext and mi8Vue yields "Ext". For any other
     * product, a non-empty stored dir takes priority over reactSet. Null enterprise info gives a
     * null product and takes the non-mi8 branch. For example, a non-mi8 product with dir "" and a
     * code in reactSet gives "React".
     */
    fun getModuleDir(companyDao: CompanyDao) :String{
        val product = companyDao.getEnterpriseInfo()?.product
        return if(product== "mi8"){
            if(code in mi8Ext){
                "Ext"
            }else if(code in mi8NovaReact){
                "React"
            }else if(code in mi8Vue){
                "Vue"
            }else if(code in mi8React){
                "Mi8React"
            }else{
                "Ext"
            }
        }else{
            if(dir.isNotEmpty()){
                dir
            }else if(code in reactSet){
                "React"
            }else{
                "Ext"
            }
        }
    }

    /**
     * Only NATIVE modules use the per-code icon mapper. Custom, schema and regular types each get
     * a fixed icon, and any other type gets the common one.
     */
    val imageId: Int
        get() = if (type == ModuleType.NATIVE.type) {
            getIconMapper()[code] ?: R.mipmap.ic_module_comon
        } else if (type == ModuleType.CUSTOM.type || type == ModuleType.CUSTOM_NEW.type) {
            R.mipmap.ic_module_custom
        } else if (type == ModuleType.SCHEMA.type) {
            R.mipmap.ic_module_schema
        } else if (type == ModuleType.REGULAR.type) {
            R.mipmap.ic_module_regular
        } else R.mipmap.ic_module_comon

    /**
     * Compares rightKey by content, because == on arrays compares identity. commonSort, category,
     * cardIndex and showOpenBrowser are not compared, so entries that differ only in those fields
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ModuleEntity

        if (userId != other.userId) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (badgeNumber != other.badgeNumber) return false
        if (icon != other.icon) return false
        if (show != other.show) return false
        if (!rightKey.contentEquals(other.rightKey)) return false
        if (dir != other.dir) return false
        if (sort != other.sort) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal entries get equal hashes.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + badgeNumber
        result = 31 * result + icon.hashCode()
        result = 31 * result + show.hashCode()
        result = 31 * result + rightKey.contentHashCode()
        result = 31 * result + dir.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + extra.hashCode()
        return result
    }

    /**
     * A hidden module reports item type 1 and a shown module reports 0, the same as CardEntity.
     */
    override val itemType: Int
        get() = if (!show) 1 else 0
}
