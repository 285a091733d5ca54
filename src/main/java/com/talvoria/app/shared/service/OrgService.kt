/*
 * Wraps the organization endpoints of OrgApi and returns a StatusOr to callers. Each method reads
 * the server address from CompanyDao and, where needed, the user name or id from UserInfoDao. If
 * either is null, it returns a NOT_FOUND error without calling the API. The three change methods
 * call the same endpoint. Only when that call succeeds and its status parses to SUCCESS do they
 * store the new organization in CompanyDao and then refresh headers from both DAOs.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.OrgApi
import com.talvoria.app.shared.api.requset.OrgChangeRequest
import com.talvoria.app.shared.api.requset.OrgListInfoRequest
import com.talvoria.app.shared.api.response.OrgAndProjListInfoResponse
import com.talvoria.app.shared.api.response.OrgChangeResponse
import com.talvoria.app.shared.api.response.OrgListInfoResponse
import com.talvoria.app.shared.api.response.ProjCuResponse
import com.talvoria.app.shared.api.response.ProjectUnitItem
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.domain.OrgInfo
import com.talvoria.app.shared.http.HttpStatus
import com.talvoria.app.shared.updateOldHttpHeaders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrgService : KoinComponent {

	/**
	 * Injected lazily through Koin; supplies the server address and holds the selected
	 * organization and project unit.
	 */
	private val companyDao by inject<CompanyDao>()
	private val userInfoDao by inject<UserInfoDao>()

	private val orgApi by inject<OrgApi>()

	/**
	 * Runs in CompanyDao's scope so productAddress resolves against it; the address is checked
	 * first, so a missing address is reported ahead of a missing user.
	 */
	suspend fun getOrgListInfo(node: String): StatusOr<OrgListInfoResponse> = companyDao.run {
		productAddress?.let {
			userInfoDao.userName?.let { userName ->
				orgApi.getOrgListInfo(it, OrgListInfoRequest(node, userName))
			} ?: StatusOr.Error("用户为空", Failure.NOT_FOUND)
		} ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
	}

	/**
	 * Same checks as getOrgListInfo, but requires the user id rather than the user name.
	 */
	suspend fun getMCOrgListInfo(): StatusOr<SUPResponse<List<ProjCuResponse>>> = companyDao.run {
		productAddress?.let {
			userInfoDao.userId?.let { userId ->
				orgApi.getUserLoginOrgForMc(it, userId)
			} ?: StatusOr.Error("用户为空", Failure.NOT_FOUND)
		} ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
	}

	/**
	 * Needs only the server address; no user lookup is done here.
	 */
	suspend fun getOrgAndProjListInfo(): StatusOr<List<OrgAndProjListInfoResponse>> =
			companyDao.productAddress?.let {
				orgApi.getOrgAndProjListInfo(it)
			} ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)

	/**
	 * The user name must be non-null to proceed, though the request carries only the org id; apply
	 * returns the API result unchanged whether or not local data was updated.
	 */
	suspend fun changeOrgInfo(orgId: String, code: String, name: String): StatusOr<OrgChangeResponse> =
			companyDao.run {
				productAddress?.let { address ->
					userInfoDao.userName?.let {
						orgApi.changeOrgInfo(address, OrgChangeRequest(orgId, ""))
								.apply {
									// A Success whose status does not parse to SUCCESS is returned
									// as is and leaves stored org info untouched.
									if (this is StatusOr.Success && HttpStatus.SUCCESS == HttpStatus.parse(value.status)) {
										companyDao.putOrgInfo(OrgInfo(orgId, code, name))
										// Runs after putOrgInfo, so it sees CompanyDao with the
										// new organization already stored.
										updateOldHttpHeaders(companyDao, userInfoDao)
									}
								}
					} ?: StatusOr.Error("用户为空", Failure.NOT_FOUND)
				} ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
			}

	suspend fun changeOrgAndProj(orgId: String, code: String, name: String, projId: String): StatusOr<OrgChangeResponse> =
			companyDao.run {
				productAddress?.let { address ->
					userInfoDao.userName?.let {
						// Removes every "PRO" from the project id sent to the server, e.g. "PRO42"
						// becomes "42", while the stored OrgInfo keeps "PRO42".
						orgApi.changeOrgInfo(address, OrgChangeRequest(orgId, projId.replace("PRO", "")))
								.apply {
									if (this is StatusOr.Success && HttpStatus.SUCCESS == HttpStatus.parse(value.status)) {
										companyDao.putOrgInfo(OrgInfo(orgId, code, name, projId))
										updateOldHttpHeaders(companyDao, userInfoDao)
									}
								}
					} ?: StatusOr.Error("用户为空", Failure.NOT_FOUND)
				} ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
			}

	suspend fun changeMCOrgInfo(response: ProjCuResponse): StatusOr<OrgChangeResponse> =
			companyDao.run {
				productAddress?.let { address ->
					userInfoDao.userName?.let {
						orgApi.changeOrgInfo(address, OrgChangeRequest(response.orgId.toString(), ""))
								.apply {
									if (this is StatusOr.Success && HttpStatus.SUCCESS == HttpStatus.parse(value.status)) {
										OrgInfo(response.orgId.toString(), response.orgCode
												?: "", response.orgName ?: "")
												.let { orgInfo ->
													//给项目赋值
													val projUnit = if (!response.adminCuName.isNullOrEmpty()) {
														// A non-empty admin unit name takes precedence over
														// the project unit; when both names are null or
														// empty, no unit is stored and only the org is
														// saved.
														ProjectUnitItem(response.adminCuName, response.adminCuId.toString(), response.adminCuCode.toString())
													} else if (!response.projCuName.isNullOrEmpty()) {
														ProjectUnitItem(response.projCuName, response.projCuId.toString(), response.projCuCode.toString())
													} else null
													projUnit?.let { companyDao.putMCProjectUnit(it) }
													companyDao.putOrgInfo(orgInfo)
												}
										updateOldHttpHeaders(companyDao, userInfoDao)
									}
								}
					} ?: StatusOr.Error("用户为空", Failure.NOT_FOUND)
				} ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
			}

}
