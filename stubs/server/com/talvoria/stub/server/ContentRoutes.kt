// Stand-in for the company's backend: informs, knowledge, reports, full-text search, alerts, mobile hiding, clock-in,
// PC QR-code login, password change and retrieval, face sign-in, video surveillance and meeting status.
// P = productAddress(companyId); all need "Authorization: Bearer <token>" (else 401) except IRS/AppPw/Get*.
// Data from the company's seed: informs, wikis, reports, alerts (Article), clock (ClockSite), workers (Worker).
//
//  GET  P/rest/api/WM/InformApp/getData (or WM6/...)?method&optype&pageindex (0-based, 10 a page)&start&imgcount&ctype
//       -> InformListResponse {"ImgContent":[],"Version","PageCount","RowCount","Content":[{"ccode","cdt","cname",
//          "informsummary","phid","typename","typeno","readflag","rownum_"}]} (informs of type ctype; all when empty)
//  GET  P/rest/api/WM/Doc/WikiMainApp/GetWikiListByPageForApp (or WM6/WikiMainApp/...)?lIndex&categoryType&search&pageIndex
//       (0-based)&pageSize -> PageResponse {"TotalItems","PageIndex","PageSize","LastPage","Results":[{"PhId","Cname","Content",
//       "Cstatus","PublishTime","IsOrgShare","WikiCateDec","PubDt","SecName","Guid"}]}
//  GET  P/rest/API/Report/RptList/Get?type&method: GetMyRptList -> {"status","record":[{"relId","repName","homeStatus"}]};
//       GetReportChart&relIds=a,b -> [{"repId","sheets":"/API/Report/Sheet/<id>"}]
//  GET  P/NGSearch/FullSearch/GetSelector?isapp -> {"data":[{"code","name"}]}
//  POST P/NGSearch/FullSearch/DoSearch form keyword, selectorId, queryModule -> {"status","msg","data":[{"id","keyWord","title",
//       "subTitle","tableName","bookmark","linkUrl"}]} (informs/wikis whose title or summary holds keyword)
//  POST P/NGSearch/FullSearch/Bookmark form id, sort, flag -> {"status":"success"} (flag shows in later searches)
//  GET  P/rest/api/ScheduleJob/ScheduleJobApi/GetMyAlertMsgList?limitCount&offsetCount -> {"Record":[{"phid","msgid","msg",
//       "send_time",... (the others null)}],"totalRows"} (the user's unread alerts)
//  POST P/rest/api/ScheduleJob/ScheduleJobApi/UpdateAlertMsgReadFlg JSON {"phid"} -> ResponseData Data true (alert read)
//  GET  P/rest/Api/HR/EmpDeal/GetHideMobileByEmp?empId -> {"data":"0"|"1"};  P/rest/HR/common/HrEmpDeal/GetHideMobileByEmp
//       -> ResponseData Data "0"|"1";  P/rest/Api/HR/EmpDeal/UpdateEmpHideMobile?hideFlg&phidEmp -> ResponseData Data hideFlg
//       (empId/phidEmp: staff PhId or hrId)
//  GET  P/rest/HR6/TIME/Hr3TimeCheckRecord/GetAppCheckInitInfo?UserId (PhId)&Flag -> AutoClockInfoResponse {"PhidEmp","SignMode",
//       "AppCheckInitDtlList":[{"WorkTime","RestTime","InCheckStatus","OutCheckStatus","Orderid"}],"GroupCheckAddressList",
//       "GroupNetList","AdvanceTime",...} from seed "clock" (SignMode "1" = no auto clock-in without one)
//  GET  .../GetDevicePhoneNo?PhidEmp (hrId or PhId)&DevicePhoneNo -> text "success" when it is the user's phone, else a message
//  POST .../PostSaveCheck form PostSaveCheckRequest (InOutFlag 0 上班, 1 下班) -> {"status","msg"} (recorded: state.clockRecords)
//  POST P/rest/sup/login/WebScanLogin form clientKey, account, sn, tokenKey, userNo, userId -> {"Success","Msg"}
//       (state.pcLogins[clientKey] = user code when sn/account/userNo are the caller's)
//  POST P/rest/sup/ChangePwd/AppSavePwd JSON {oldPassword,newPassword,newOldPassword,newNewPassword} -> {"success","message"}
//  GET  P/rest/api/IRS/AppPw/GetCheckStyle?ucode -> text 0 (mobile or email) | 1 (mobile) | 2 (email), from the account's staff
//  GET  P/rest/api/IRS/AppPw/GetSendVerificationCode?resetCode&resetMode (mobile|email)&ucode&mobile&email -> {"success","error"}
//       (the code: NovaServer.lastSmsCode(mobile or email));  GetCheckCode?(same, resetCode = the code) -> {"success","error"}
//  POST P/rest/api/IRS/AppPw/GetResetPwd form resetMode, ucode, mobile, email, newPassword -> {"success","error"}
//       (once per passed GetCheckCode; sets the password as AppSavePwd does)
//  POST P/rest/api/PMS/YgApi/GetYgCraftBaseInfoByPcAndCertId form pcId, certId -> {"Status","CraftData":[Craft],"Msg"}
//  POST P/rest/api/PMS/YgApi/SearchAndSaveFace multipart (a picture) -> SignInPicResponse {"Suss","score","guid","fileName",...}
//  POST P/rest/api/PMS/YgApi/GetCameraPreviewURLs -> {"code":"0","msg","data":{"url"}}
//  POST P/rest/api/PMS/YgApi/GetCameraControlling form ControlCameraRequest -> {"code":"0"|"1","msg","data":command}
//  POST P/rest/api/PMS/YgApi/UploadVideoScreenShotPic multipart file + videoId -> {"status":"success","msg"}
//  POST P/rest/api/PMS/YgApi/GetVideoScreenShotPicList form pageNumber (1-based), pageSize, videoId, date (yyyy-MM-dd) -> {"status","msg",
//       "data":{"picList":[{"asr_fid","picData" (base64),"picExtension","datetime" (upload time),"asr_code"}]}}: that day's uploads
//  POST P/dcs/biz/conference/updateAPPStatus JSON {conferenceId,phidUser,status} -> {"Data","Status","Code","ErrorMsg","Msg",
//       "TraceId","Success"} (state.meetings)
package com.talvoria.stub.server

import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.util.Base64

internal fun Route.contentRoutes(server: NovaServer) = route("/product/{companyId}") {
    val st = server.state
    fun page(f: Map<String, String>, key: String, size: Int) = (f[key]?.toIntOrNull() ?: 0).coerceAtLeast(0) * size

    for (wm in listOf("WM", "WM6")) get("/rest/api/$wm/InformApp/getData") {
        val s = call.session(server) ?: return@get
        val f = call.fields()
        val all = s.company.informs.filter { f["ctype"].isNullOrEmpty() || it.type == f["ctype"] }
        val from = page(f, "pageindex", 10)
        call.respondJson(buildJsonObject {
            putJsonArray("ImgContent") {}; put("Version", 1); put("PageCount", (all.size + 9) / 10); put("RowCount", all.size)
            putJsonArray("Content") {
                all.drop(from).take(10).forEachIndexed { i, a ->
                    add(buildJsonObject {
                        put("ccode", a.id); put("cdt", a.date); put("cname", a.title); put("informsummary", a.summary)
                        put("phid", a.id); put("typename", a.type); put("typeno", a.type); put("readflag", "0")
                        put("rownum_", "${from + i + 1}"); put("ng_insert_dt", a.date)
                    })
                }
            }
        })
    }

    for (path in listOf("/rest/api/WM/Doc/WikiMainApp", "/rest/api/WM6/WikiMainApp")) get("$path/GetWikiListByPageForApp") {
        val s = call.session(server) ?: return@get
        val f = call.fields()
        val size = f["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val all = s.company.wikis.filter {
            (f["categoryType"].isNullOrEmpty() || it.type == f["categoryType"]) && it.title.contains(f["search"].orEmpty())
        }
        call.respondJson(buildJsonObject {
            put("TotalItems", all.size); put("PageIndex", f["pageIndex"]?.toIntOrNull() ?: 0); put("PageSize", size)
            put("LastPage", ((all.size + size - 1) / size - 1).coerceAtLeast(0))
            putJsonArray("Results") {
                all.drop(page(f, "pageIndex", size)).take(size).forEach { a ->
                    add(buildJsonObject {
                        put("PhId", a.id.filter(Char::isDigit).toLongOrNull()); put("Cname", a.title); put("Content", 0)
                        put("Cstatus", "1"); put("PublishTime", a.date); put("IsOrgShare", "0"); put("WikiCateDec", a.type)
                        put("PubDt", a.date); put("SecName", a.user); put("Guid", a.id)
                    })
                }
            }
        })
    }

    get("/rest/API/Report/RptList/Get") {
        val s = call.session(server) ?: return@get
        val f = call.fields()
        if (f["method"] == "GetReportChart") {
            val ids = f["relIds"].orEmpty().split(",")
            return@get call.respondJson(buildJsonArray {
                s.company.reports.filter { it.id in ids }.forEach {
                    add(buildJsonObject { put("repId", it.id); put("sheets", "/API/Report/Sheet/${it.id}") })
                }
            })
        }
        call.respondJson(buildJsonObject {
            put("status", "success")
            putJsonArray("record") {
                s.company.reports.forEach {
                    add(buildJsonObject { put("relId", it.id); put("repName", it.title); put("homeStatus", "success") })
                }
            }
        })
    }

    route("/NGSearch/FullSearch") {
        get("/GetSelector") {
            call.session(server) ?: return@get
            call.respondJson(buildJsonObject {
                putJsonArray("data") {
                    listOf("all" to "全部", "inform" to "通知公告", "wiki" to "知识分享").forEach { (c, n) ->
                        add(buildJsonObject { put("code", c); put("name", n) })
                    }
                }
            })
        }
        post("/DoSearch") {
            val s = call.session(server) ?: return@post
            val f = call.fields()
            val kw = f["keyword"].orEmpty()
            val sel = f["selectorId"].orEmpty().ifEmpty { "all" }
            val hits = listOf("inform" to s.company.informs, "wiki" to s.company.wikis)
                .filter { sel == "all" || sel == it.first }
                .flatMap { (t, l) -> l.filter { kw.isNotEmpty() && (it.title.contains(kw) || it.summary.contains(kw)) }.map { t to it } }
            call.respondJson(buildJsonObject {
                put("status", "success"); put("msg", "")
                putJsonArray("data") {
                    hits.forEach { (t, a) ->
                        add(buildJsonObject {
                            put("id", a.id); put("keyWord", kw); put("title", a.title); put("subTitle", a.summary)
                            put("tableName", t); put("linkUrl", ""); put("bookmark", st.bookmarks["${s.account.ucode}/${s.user.userCode}/${a.id}"] ?: 0)
                        })
                    }
                }
            })
        }
        post("/Bookmark") {
            val s = call.session(server) ?: return@post
            val f = call.fields()
            st.bookmarks["${s.account.ucode}/${s.user.userCode}/${f["id"]}"] = f["flag"]?.toIntOrNull() ?: 0
            call.respondJson(buildJsonObject { put("status", "success") })
        }
    }

    route("/rest/api/ScheduleJob/ScheduleJobApi") {
        get("/GetMyAlertMsgList") {
            val s = call.session(server) ?: return@get
            val f = call.fields()
            val mine = s.company.alerts.filter { it.user == s.user.userCode && "${s.company.companyId}/${it.id}" !in st.readAlerts }
            call.respondJson(buildJsonObject {
                putJsonArray("Record") {
                    mine.drop(f["offsetCount"]?.toIntOrNull() ?: 0).take(f["limitCount"]?.toIntOrNull() ?: 100).forEachIndexed { i, a ->
                        add(buildJsonObject {
                            put("phid", a.id); put("rownumber", "${i + 1}"); put("msgid", a.id); put("msg", a.title)
                            put("priority", "1"); put("send_time", a.date); put("job_type", a.type)
                            for (k in listOf("biz_key", "url", "url_type", "alert_report_id", "biz_url", "alert_obj_name", "uiparam")) put(k, null as String?)
                        })
                    }
                }
                put("totalRows", mine.size)
            })
        }
        post("/UpdateAlertMsgReadFlg") {
            val s = call.session(server) ?: return@post
            val a = s.company.alerts.find { it.id == call.fields()["phid"] && it.user == s.user.userCode }
            a?.let { st.readAlerts += "${s.company.companyId}/${it.id}" }
            call.respondJson(responseData(JsonPrimitive(a != null), a != null, if (a == null) "消息不存在" else ""))
        }
    }

    fun Session.staff(id: String?) = company.users.find { it.hrId == id || it.phId.toString() == id }
    fun Session.hidden(u: User) = st.hideMobile["${company.companyId}/${u.hrId}"] ?: "0"
    get("/rest/Api/HR/EmpDeal/GetHideMobileByEmp") {
        val s = call.session(server) ?: return@get
        call.respondJson(buildJsonObject { put("data", s.staff(call.fields()["empId"])?.let { s.hidden(it) } ?: "") })
    }
    get("/rest/HR/common/HrEmpDeal/GetHideMobileByEmp") {
        val s = call.session(server) ?: return@get
        val u = s.staff(call.fields()["empId"])
        call.respondJson(responseData(u?.let { JsonPrimitive(s.hidden(it)) }, u != null, if (u == null) "员工不存在" else ""))
    }
    get("/rest/Api/HR/EmpDeal/UpdateEmpHideMobile") {
        val s = call.session(server) ?: return@get
        val f = call.fields()
        val u = s.staff(f["phidEmp"])
        val flag = f["hideFlg"].orEmpty()
        val ok = u != null && flag in setOf("0", "1")
        if (ok) st.hideMobile["${s.company.companyId}/${u!!.hrId}"] = flag
        call.respondJson(responseData(JsonPrimitive(flag), ok, if (ok) "" else "参数无效"))
    }

    route("/rest/HR6/TIME/Hr3TimeCheckRecord") {
        get("/GetAppCheckInitInfo") {
            val s = call.session(server) ?: return@get
            val u = s.staff(call.fields()["UserId"]) ?: s.user
            val c = s.company.clock
            val today = now("yyyy-MM-dd")
            val mine = st.clockRecords.filter { it.str("PhidEmp") == u.phId.toString() && it.str("StrCheckDate").startsWith(today) }
            fun done(flag: String) = if (mine.any { it.str("InOutFlag") == flag }) 1 else 0
            fun at(t: String) = if (' ' in t) t else "$today $t"
            call.respondJson(buildJsonObject {
                put("PhidEmp", u.phId.toString()); put("SignMode", if (c != null) "0" else "1")
                put("CurrentCheckStatus", if (done("0") == 1) "1" else "0")
                putJsonArray("AppCheckInitDtlList") {
                    if (c != null) add(buildJsonObject {
                        put("WorkTime", at(c.work)); put("RestTime", at(c.rest))
                        put("InCheckStatus", done("0")); put("OutCheckStatus", done("1")); put("Orderid", 1)
                    })
                }
                putJsonArray("GroupCheckAddressList") {
                    if (c != null) add(buildJsonObject {
                        put("PhId", "1"); put("Address", c.address); put("Latitude", c.lat); put("Longitude", c.lng); put("Distance", c.distance)
                    })
                }
                putJsonArray("GroupNetList") {
                    if (c != null && c.wifi.isNotEmpty()) add(buildJsonObject { put("PhId", "1"); put("MacAddress", c.mac); put("WiFiName", c.wifi) })
                }
                put("AdvanceTime", 60); put("AdvanceWorkTime", 60); put("PostTime", 0); put("PostStartTime", 0); put("LateAutoCheckSet", 0)
            })
        }
        get("/GetDevicePhoneNo") {
            val s = call.session(server) ?: return@get
            val f = call.fields()
            val u = s.staff(f["PhidEmp"])
            call.respondText(if (u != null && u.phone == f["DevicePhoneNo"]) "success" else "设备手机号与员工不符")
        }
        post("/PostSaveCheck") {
            val s = call.session(server) ?: return@post
            val f = call.fields()
            val msg = when {
                s.staff(f["PhidEmp"]) == null -> "员工不存在"
                s.company.clock == null -> "未设置考勤地点"
                f["InOutFlag"] !in setOf("0", "1") -> "打卡类型无效"
                else -> null
            }
            if (msg == null) st.clockRecords += JsonObject(f.mapValues { JsonPrimitive(it.value) })
            call.respondJson(buildJsonObject { put("status", if (msg == null) "success" else "error"); put("msg", msg ?: "打卡成功") })
        }
    }

    post("/rest/sup/login/WebScanLogin") {
        val s = call.session(server) ?: return@post
        val f = call.fields()
        val msg = when {
            f["clientKey"].isNullOrEmpty() -> "二维码无效"
            f["sn"] != s.company.companyId || f["account"] != s.account.ucode || f["userNo"] != s.user.userCode -> "用户信息不符"
            else -> null
        }
        if (msg == null) st.pcLogins[f["clientKey"]!!] = s.user.userCode
        call.respondJson(buildJsonObject { put("Success", msg == null); put("Msg", msg ?: "登录成功") })
    }

    post("/rest/sup/ChangePwd/AppSavePwd") {
        val s = call.session(server) ?: return@post
        val f = call.fields()
        val new = f["newPassword"].orEmpty()
        val msg = when {
            f["oldPassword"] != server.passwordOf(s.company, s.user) -> "原密码错误"
            new.length < 6 -> "新密码至少 6 位"
            else -> null
        }
        if (msg == null) st.passwords["${s.company.companyId}/${s.user.userCode}"] = new
        call.respondJson(buildJsonObject { put("success", msg == null); put("message", msg ?: "密码已修改") })
    }

    route("/rest/api/IRS/AppPw") {
        get("/GetCheckStyle") {
            val c = call.company(server) ?: return@get
            val users = c.users.filter { call.fields()["ucode"] in it.accounts }
            val mobile = users.any { it.phone.isNotEmpty() }
            val email = users.any { it.email.isNotEmpty() }
            call.respondText(if (mobile && !email) "1" else if (email && !mobile) "2" else "0")
        }
        for (fn in listOf("GetSendVerificationCode", "GetCheckCode")) get("/$fn") {
            val c = call.company(server) ?: return@get
            val f = call.fields()
            val ucode = f["ucode"].orEmpty()
            val byMail = f["resetMode"] == "email"
            val to = (if (byMail) f["email"] else f["mobile"]).orEmpty()
            val user = c.users.find { ucode in it.accounts && to.isNotEmpty() && to == (if (byMail) it.email else it.phone) }
            val error = when {
                user == null -> if (byMail) "邮箱未注册" else "手机号未注册"
                fn == "GetSendVerificationCode" -> { server.sendSms(ucode, to); null }
                !server.consumeSms(ucode, to, f["resetCode"]) -> "验证码错误或已过期"
                else -> { server.state.resetAllowed += "${c.companyId}/${user.userCode}"; null }
            }
            call.respondJson(buildJsonObject { put("success", error == null); put("error", error) })
        }
        post("/GetResetPwd") {
            val c = call.company(server) ?: return@post
            val f = call.fields()
            val to = (if (f["resetMode"] == "email") f["email"] else f["mobile"]).orEmpty()
            val user = c.users.find { f["ucode"] in it.accounts && to.isNotEmpty() && to in listOf(it.phone, it.email) }
            val key = "${c.companyId}/${user?.userCode}"
            val ok = server.state.resetAllowed.remove(key) && f["newPassword"].orEmpty().isNotEmpty()
            if (ok) server.state.passwords[key] = f["newPassword"]!!
            call.respondJson(buildJsonObject { put("success", ok); put("error", if (ok) null else "请先校验验证码") })
        }
    }

    route("/rest/api/PMS/YgApi") {
        post("/GetYgCraftBaseInfoByPcAndCertId") {
            val s = call.session(server) ?: return@post
            val f = call.fields()
            val hits = s.company.workers.filter { it.pcId == f["pcId"] && it.certId == f["certId"] }
            call.respondJson(buildJsonObject {
                put("Status", if (hits.isEmpty()) "error" else "success"); put("Msg", if (hits.isEmpty()) "未找到该工人" else "")
                putJsonArray("CraftData") {
                    hits.forEach { w ->
                        add(buildJsonObject {
                            put("CraftNo", w.craftNo); put("BillDt", now("yyyy-MM-dd")); put("PhidOcode", w.certId); put("CraftName", w.name)
                            put("PhidCraftComp", w.pcId); put("PhidCraftTeamId", w.team); put("PhidCraftid", w.craftNo)
                            put("PhidTeamsgrId", w.team); put("PhidTeamsgrId_EXName", w.team); put("ForeignKeys", w.name); put("NgUpdateDt", now())
                        })
                    }
                }
            })
        }
        post("/SearchAndSaveFace") {
            val s = call.session(server) ?: return@post
            val m = call.multipart()
            val (name, bytes) = m.files.values.firstOrNull() ?: ("" to ByteArray(0))
            val f = if (bytes.isNotEmpty()) st.store(name, "image/jpeg", bytes).also { st.faces += it } else null
            call.respondJson(buildJsonObject {
                put("ErrorCode", if (f == null) "1" else "0"); put("Suss", f != null); put("score", if (f == null) "0" else "99")
                put("msg", if (f == null) "未收到照片" else ""); put("group_id", s.company.companyId)
                put("user_id", m.fields["userId"]?.ifEmpty { null } ?: m.fields["user_id"]
                    ?: s.company.workers.firstOrNull { it.pcId == m.fields["pcId"] }?.certId ?: s.user.userId) // the face found: a worker of the group
                put("face_token", f?.id); put("guid", f?.id); put("fileName", name)
            })
        }
        post("/GetCameraPreviewURLs") {
            val s = call.session(server) ?: return@post
            call.respondJson(buildJsonObject {
                put("code", "0"); put("msg", ""); putJsonObject("data") { put("url", "rtsp://${NovaServer.HOST}/${s.company.companyId}/preview") }
            })
        }
        post("/GetCameraControlling") {
            call.session(server) ?: return@post
            val f = call.fields()
            val cmd = f["command"].orEmpty()
            val ok = cmd in setOf("LEFT_UP", "UP", "RIGHT_UP", "LEFT", "RIGHT", "LEFT_DOWN", "DOWN", "RIGHT_DOWN", "ZOOM_IN", "ZOOM_OUT") &&
                !f["cameraIndexCode"].isNullOrEmpty()
            if (ok) st.cameraCommands += "${f["cameraIndexCode"]}/$cmd/${f["action"]}"
            call.respondJson(buildJsonObject { put("code", if (ok) "0" else "1"); put("msg", if (ok) "" else "指令无效"); put("data", cmd) })
        }
        post("/UploadVideoScreenShotPic") {
            call.session(server) ?: return@post
            val m = call.multipart()
            val (name, bytes) = m.files.values.firstOrNull() ?: ("" to ByteArray(0))
            val videoId = m.fields["videoId"].orEmpty()
            val ok = bytes.isNotEmpty() && videoId.isNotEmpty()
            if (ok) st.videoPics += Triple(videoId, st.store(name, "image/jpeg", bytes), java.time.LocalDateTime.now())
            call.respondJson(buildJsonObject { put("status", if (ok) "success" else "error"); put("msg", if (ok) "" else "缺少截图或 videoId") })
        }
        post("/GetVideoScreenShotPicList") {
            call.session(server) ?: return@post
            val f = call.fields()
            val size = f["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            val pics = st.videoPics.filter { it.first == f["videoId"] && it.third.toLocalDate().toString() == f["date"] }
            call.respondJson(buildJsonObject {
                put("status", "success"); put("msg", "")
                putJsonObject("data") {
                    putJsonArray("picList") {
                        pics.drop(((f["pageNumber"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size).take(size).forEach { (_, p, time) ->
                            add(buildJsonObject {
                                put("asr_fid", p.id); put("picData", Base64.getEncoder().encodeToString(p.bytes))
                                put("picExtension", p.name.substringAfterLast('.', "jpg")); put("datetime", time.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))); put("asr_code", p.id)
                            })
                        }
                    }
                }
            })
        }
    }

    post("/dcs/biz/conference/updateAPPStatus") {
        call.session(server) ?: return@post
        val f = call.fields()
        val ok = !f["conferenceId"].isNullOrEmpty() && f["status"]?.toIntOrNull() != null
        if (ok) st.meetings["${f["conferenceId"]}/${f["phidUser"]}"] = f["status"]!!.toInt()
        call.respondJson(buildJsonObject {
            put("Data", ok); put("Status", if (ok) "success" else "error"); put("Code", if (ok) 200 else 400)
            put("ErrorMsg", if (ok) "" else "参数无效"); put("Msg", ""); put("TraceId", NovaServer.randomId(8)); put("Success", ok)
        })
    }
}

internal fun JsonObject.str(key: String): String = (this[key] as? JsonPrimitive)?.content.orEmpty()
