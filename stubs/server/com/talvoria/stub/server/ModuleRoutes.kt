// Stand-in for the company's backend: workbench modules, menu rights, often-used modules, message settings,
// organizations and staff/contacts. P = productAddress(companyId); every call needs "Authorization: Bearer <token>" (else 401).
// Modules come from the company's seed "categories"; a module with rightKeys is for users holding one of them: the module set
// lists every module with its rightKeys (the app asks HasMenuRights and leaves out the rest); often-used and instant lists skip them.
//
//  GET  P/rest/SUP/AppModuleSet/GetAppModuleSet?timeSpan -> ModuleSetResponse {"OftenUseList":[{"phid","loginid","module"}],
//       "ClassifyList":[{"CategoryContainModules":[{"ModuleId","ModuleName","ModuleSort","ModuleType","URL","rightKeys",
//       "menuRightKey" (the same keys: the app reads them for native modules),...}],
//       "CategoryId","CategoryName","CategorySort","CategoryType"}],"Status":"Success","TimeStamp"}
//       (timeSpan = the TimeStamp of the current set: "Status":"unchange", ClassifyList empty; OftenUseList always sent)
//  POST P/rest/Api/SupRights/UserFuncRight/HasMenuRights  JSON GetHasRightRequest {userId,orgId,requestObject:[key]}
//       -> SUPResponse Data {"<key>": granted}
//  POST P/rest/IRS/OftenUse/Update  form userId, commons (JSON array of module ids)
//       -> OftenUseUpdateResponse {"Ex","Msg","ShowMsg","Suss","Xml"} (Suss false for an unknown module)
//  POST P/rest/api/UC/APPService/GetInstantList  form pageIndex (0-based), pageSize
//       -> {"status":"success","errormsg":"","record":[{"instantmsgvalue_cfg","name","phid"}],"total"} (one per module)
//  POST P/rest/api/UC/APPService/SaveInstantNew  form record (JSON array of those records) -> {"errormsg","status":"succeed"}
//  GET  P/rest/api/UC/AppService/GetUnReadModuleIds -> text "<id>,<id>" (visible modules with unread items)
//  GET  P/rest/api/UC/AppService/GetModuleUnReadCount?ids (comma-separated) -> {"<id>": unread} (the visible ones among ids)
//  GET  P/rest/api/AppOrg/get?node&userno -> OrgListInfoResponse {"status","errmsg","apporg":"<JSON text [{ocode,oname,orgid,hasleaf}]>"}
//       (node "root"/"" = the first org; else the orgs under node: all but the first one sit under it)
//  GET  P/Api/DMC/Org/Organization/getUserLoginOrgForMc?userId -> SUPResponse Data [ProjCuResponse] (one per org)
//  GET  P/rest/SUP/Login/ChangeAppOrg?orgid&projid -> {"status":"Success"|"error","errmsg"} (the session's org changes)
//  GET  P/rest/DMC/Org/OrgRelat/GetUserLoginOrg?includeProj -> [{"id","children","leaf","OrgId","OCode","OName",
//       "SystemOrgType":"ORG"|"PROJ","ParentOrgId"}] (with includeProj, the user's project units under the user's org, OrgId = that org)
//  GET  P/rest/api/HR/EmpMainApp/GetEmpInfo?id&type&assignId -> StaffInfoResponse {"KeyCodes","Msg","Status","Data":StaffInfoData}
//       (type "hrid": id is hrId or PhId; else userCode, cNo or userId)
//       (KeyCodes: the staff's keyCodes in the seed, the rights on the staff file)
//  GET  P/rest/api/HR/EmpMainApp/GetAddressList?tabName&orgId&useInfoRight&shortname&PIndex&PSize (0-based page)
//       -> ContactListResponse {"Status","Msg","EmpCount","ShowDeptByEmpNum","Data":[Contact]}: the orgs under orgId ("1": the top org) (NodeType 1)
//       then its staff (NodeType 2)
//  GET  P/rest/api/HR/EmpMainApp/SearchAddressList?keywords&orgId ("0": all)&PIndex&PSize&... -> ContactListResponse (staff
//       whose name, user code, cNo or phone contains keywords)
//  GET  P/rest/api/HR/EmpMainApp/QueryHrEmpMainList?PhidOrg&type&PhidEmp -> {"Status","Msg","Data":[HrEpmStationInfo]}
package com.talvoria.stub.server

import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal fun Route.moduleRoutes(server: NovaServer) = route("/product/{companyId}") {
    val st = server.state
    fun Session.key() = "${account.ucode}/${user.userCode}"
    fun Session.modules() = company.categories.flatMap { c -> c.modules.filter { visible(it) }.map { c to it } }
    fun Session.oftenUse() = st.oftenUse[key()] ?: user.oftenUse

    get("/rest/SUP/AppModuleSet/GetAppModuleSet") {
        val s = call.session(server) ?: return@get
        val classify = buildJsonArray {
            s.company.categories.forEachIndexed { i, c ->
                add(buildJsonObject {
                    putJsonArray("CategoryContainModules") {
                        c.modules.forEachIndexed { j, m -> add(module(m, j)) }
                    }
                    put("CategoryIconURL", ""); put("CategoryId", c.id); put("CategoryName", c.name)
                    put("CategorySort", i); put("CategoryType", c.type)
                })
            }
        }
        val often = buildJsonArray {
            s.oftenUse().forEachIndexed { i, m ->
                add(buildJsonObject { put("phid", "${i + 1}"); put("loginid", s.user.userCode); put("module", m) })
            }
        }
        val stamp = classify.toString().hashCode().toUInt().toString(16)
        val unchanged = call.fields()["timeSpan"] == stamp
        call.respondJson(buildJsonObject {
            put("OftenUseList", often); put("ClassifyList", if (unchanged) buildJsonArray {} else classify)
            put("Status", if (unchanged) "unchange" else "Success"); put("TimeStamp", stamp)
        })
    }

    post("/rest/Api/SupRights/UserFuncRight/HasMenuRights") {
        val s = call.session(server) ?: return@post
        val keys = call.fields()["requestObject"]?.let { NovaServer.json.parseToJsonElement(it).jsonArray } ?: emptyList()
        call.respondJson(sup(buildJsonObject {
            keys.forEach { k -> put(k.jsonPrimitive.content, k.jsonPrimitive.content.toLongOrNull() in s.user.rights) }
        }))
    }

    post("/rest/IRS/OftenUse/Update") {
        val s = call.session(server) ?: return@post
        val commons = call.fields()["commons"]?.let { NovaServer.json.parseToJsonElement(it).jsonArray.map { e -> e.jsonPrimitive.content } }
        val ids = s.modules().map { it.second.id }.toSet()
        val ok = commons != null && commons.all { it in ids }
        if (ok) st.oftenUse[s.key()] = commons!!
        call.respondJson(buildJsonObject {
            put("Ex", ""); put("Msg", if (ok) "保存成功" else "模块不存在"); put("ShowMsg", !ok); put("Suss", ok); put("Xml", "")
        })
    }

    post("/rest/api/UC/APPService/GetInstantList") {
        val s = call.session(server) ?: return@post
        val f = call.fields()
        val size = f["pageSize"]?.toIntOrNull() ?: 25
        val all = s.modules()
        val settings = st.instantSettings[s.key()].orEmpty()
        call.respondJson(buildJsonObject {
            put("status", "success"); put("errormsg", "")
            putJsonArray("record") {
                all.withIndex().drop((f["pageIndex"]?.toIntOrNull() ?: 0) * size).take(size).forEach { (i, cm) ->
                    add(buildJsonObject {
                        put("instantmsgvalue_cfg", settings[i + 1L] ?: "1"); put("name", cm.second.name); put("phid", i + 1L)
                    })
                }
            }
            put("total", all.size)
        })
    }

    post("/rest/api/UC/APPService/SaveInstantNew") {
        val s = call.session(server) ?: return@post
        val records = runCatching { NovaServer.json.parseToJsonElement(call.fields()["record"]!!).jsonArray }.getOrNull()
            ?: return@post call.respondJson(buildJsonObject { put("errormsg", "record 无效"); put("status", "error") })
        val map = st.instantSettings.getOrPut(s.key()) { java.util.concurrent.ConcurrentHashMap() }
        records.forEach { r ->
            val o = r.jsonObject
            map[o["phid"]!!.jsonPrimitive.content.toLong()] = o["instantmsgvalue_cfg"]!!.jsonPrimitive.content
        }
        call.respondJson(buildJsonObject { put("errormsg", ""); put("status", "succeed") })
    }

    get("/rest/api/UC/AppService/GetUnReadModuleIds") {
        val s = call.session(server) ?: return@get
        call.respondText(s.modules().filter { it.second.unread > 0 }.joinToString(",") { it.second.id })
    }

    get("/rest/api/UC/AppService/GetModuleUnReadCount") {
        val s = call.session(server) ?: return@get
        val ids = call.fields()["ids"].orEmpty().split(",")
        call.respondJson(buildJsonObject { s.modules().filter { it.second.id in ids }.forEach { put(it.second.id, it.second.unread) } })
    }

    get("/rest/api/AppOrg/get") {
        val s = call.session(server) ?: return@get
        val node = call.fields()["node"].orEmpty()
        val orgs = s.company.orgs
        val list = when {
            node.isEmpty() || node == "root" -> orgs.take(1)
            node == orgs.firstOrNull()?.orgId -> orgs.drop(1)
            else -> emptyList()
        }
        val apporg = buildJsonArray {
            list.forEach { o ->
                add(buildJsonObject {
                    put("ocode", o.ocode); put("oname", o.oname); put("orgid", o.orgId)
                    put("hasleaf", if (o == orgs.first() && orgs.size > 1) "1" else "0")
                })
            }
        }
        call.respondJson(buildJsonObject { put("status", "success"); put("errmsg", ""); put("apporg", apporg.toString()) })
    }

    get("/Api/DMC/Org/Organization/getUserLoginOrgForMc") {
        val s = call.session(server) ?: return@get
        call.respondJson(sup(buildJsonArray {
            s.company.orgs.forEach { o ->
                add(buildJsonObject {
                    put("orgId", o.orgId.toLongOrNull()); put("orgName", o.oname); put("orgCode", o.ocode)
                    put("adminCuId", o.orgId.toLongOrNull()); put("adminCuName", o.oname); put("adminCuCode", o.ocode)
                })
            }
        }))
    }

    get("/rest/SUP/Login/ChangeAppOrg") {
        val s = call.session(server) ?: return@get
        val org = s.company.orgs.find { it.orgId == call.fields()["orgid"] }
        if (org != null) s.orgId = org.orgId
        call.respondJson(buildJsonObject {
            put("status", if (org != null) "Success" else "error"); put("errmsg", if (org != null) "" else "组织不存在")
        })
    }

    get("/rest/DMC/Org/OrgRelat/GetUserLoginOrg") {
        val s = call.session(server) ?: return@get
        val withProj = call.fields()["includeProj"] == "true"
        fun node(id: String, code: String, name: String, type: String, parent: String, children: List<JsonObject> = emptyList()) =
            buildJsonObject {
                put("id", id); put("children", kotlinx.serialization.json.JsonArray(children)); put("leaf", children.isEmpty())
                put("OrgId", if (type == "PROJ") parent else id); put("OCode", code); put("OName", name); put("SystemOrgType", type); put("ParentOrgId", parent)
            }
        call.respondJson(buildJsonArray {
            s.company.orgs.forEach { o ->
                val projs = if (withProj && o.orgId == s.user.orgId)
                    s.company.projectUnits.filter { it.phId in s.user.projectUnits }.map { node(it.phId, it.oCode, it.oName, "PROJ", o.orgId) }
                else emptyList()
                add(node(o.orgId, o.ocode, o.oname, "ORG", "0", projs))
            }
        })
    }

    route("/rest/api/HR/EmpMainApp") {
        get("/GetEmpInfo") {
            val s = call.session(server) ?: return@get
            val f = call.fields()
            val id = f["id"]
            val u = s.company.users.find {
                if (f["type"] == "hrid") it.hrId == id || it.phId.toString() == id else id in listOf(it.userCode, it.cNo, it.userId)
            } ?: return@get call.respondJson(responseData(null, false, "员工不存在"))
            val org = s.company.orgs.find { it.orgId == u.orgId }
            call.respondJson(buildJsonObject {
                putJsonArray("KeyCodes") { u.keyCodes.forEach { add(it) } }; put("Msg", ""); put("Status", "success")
                put("Data", buildJsonObject {
                    put("PhId", u.phId); put("UserNo", u.userCode); put("CNo", u.cNo); put("CName", u.name)
                    put("Dept", u.orgId.toLongOrNull() ?: 0); put("Dept_Name", u.dept)
                    put("Cboo", u.orgId.toLongOrNull() ?: 0); put("Cboo_Name", org?.oname ?: "")
                    put("Station", 0); put("Station_Name", u.station)
                    put("Mobile1", u.phone); put("HideMobile", st.hideMobile["${s.company.companyId}/${u.hrId}"] ?: "0")
                    put("Email", u.email)
                    listOf("SkillType1", "SkillType2", "SkillValue1", "SkillValue2").forEach { put(it, 0) }
                    put("AssignType", "1"); put("PhotoUrl", "")
                    put("HrEpmStationModels", buildJsonArray { add(station(u, org)) })
                })
            })
        }

        get("/GetAddressList") {
            val s = call.session(server) ?: return@get
            val f = call.fields()
            val orgs = s.company.orgs
            val orgId = f["orgId"].orEmpty().let { if (it == "1") orgs.first().orgId else it }
            val subOrgs = if (orgId == orgs.firstOrNull()?.orgId) orgs.drop(1) else emptyList()
            val staff = s.company.users.filter { it.orgId == orgId }
            val nodes = subOrgs.map { o -> orgContact(o, orgId, s.company.users.count { it.orgId == o.orgId }) } +
                staff.map { personContact(it, orgs) }
            call.respondJson(contactList(nodes, f, staff.size))
        }

        get("/SearchAddressList") {
            val s = call.session(server) ?: return@get
            val f = call.fields()
            val kw = f["keywords"].orEmpty()
            val orgId = f["orgId"].orEmpty()
            val hits = s.company.users.filter { u ->
                (orgId.isEmpty() || orgId == "0" || u.orgId == orgId) &&
                    listOf(u.name, u.userCode, u.cNo, u.phone).any { kw.isNotEmpty() && it.contains(kw, ignoreCase = true) }
            }
            call.respondJson(contactList(hits.map { personContact(it, s.company.orgs) }, f, hits.size))
        }

        get("/QueryHrEmpMainList") {
            val s = call.session(server) ?: return@get
            val u = s.company.users.find { it.phId.toString() == call.fields()["PhidEmp"] || it.hrId == call.fields()["PhidEmp"] }
            call.respondJson(buildJsonObject {
                put("Status", if (u != null) "success" else "error"); put("Msg", if (u != null) "" else "员工不存在")
                put("Data", buildJsonArray { u?.let { add(station(it, s.company.orgs.find { o -> o.orgId == it.orgId })) } })
            })
        }
    }
}

private fun Session.visible(m: Module) =
    m.rightKeys.isEmpty() || m.rightKeys.split(",").any { it.trim().toLongOrNull() in user.rights }

private fun module(m: Module, sort: Int) = buildJsonObject {
    put("ModuleIconURL", ""); put("ModuleId", m.id); put("ModuleName", m.name); put("ModuleSort", sort)
    put("ModuleType", m.type); put("rightKeys", m.rightKeys); put("menuRightKey", m.rightKeys); put("URLType", ""); put("URL", m.url)
}

private fun station(u: User, org: Org?) = buildJsonObject {
    put("Station_Name", u.station); put("AssignType_Name", "主岗"); put("Cboo_Name", org?.oname ?: ""); put("Dept_Name", u.dept)
}

private fun orgContact(o: Org, parent: String, count: Int) = buildJsonObject {
    put("CBoo", o.orgId); put("CName", o.oname); put("Dept", o.orgId); put("ParentOrgId", parent); put("PhId", o.orgId)
    put("Py", o.ocode); put("NodeType", 1); put("EmpCount", count)
}

private fun personContact(u: User, orgs: List<Org>) = buildJsonObject {
    put("CBoo", u.orgId); put("CBoo_EXName", orgs.find { it.orgId == u.orgId }?.oname ?: ""); put("CName", u.name)
    put("UserNo", u.userCode); put("CNo", u.cNo); put("Dept", u.orgId); put("Dept_EXName", u.dept)
    put("ParentOrgId", u.orgId); put("PhId", u.phId.toString()); put("Py", ""); put("UserId", u.userId)
    put("Position_EXName", u.station); put("NodeType", 2)
}

/** ContactListResponse, one page (PIndex 0-based, PSize) of [nodes] */
private fun contactList(nodes: List<JsonObject>, f: Map<String, String>, staff: Int): JsonObject {
    val size = f["PSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1000
    return buildJsonObject {
        put("Status", "success"); put("Msg", ""); put("EmpCount", staff); put("ShowDeptByEmpNum", "Y")
        put("Data", kotlinx.serialization.json.JsonArray(nodes.drop((f["PIndex"]?.toIntOrNull() ?: 0) * size).take(size)))
    }
}
