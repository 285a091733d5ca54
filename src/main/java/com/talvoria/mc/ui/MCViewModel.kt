/*
 * Holds the chosen project unit and the list of units to pick from, on top of the login flow from
 * LoginViewModel. initProjectUnit restores a stored unit from companyDao. getProjectUnit fetches
 * the list from loginService and posts either the list or an error, switching the loading state on
 * and off around the call. Both login overrides need a selected unit: validProjectUnit stores it
 * through companyDao, then its phId and relProject go into the bean before the parent login runs.
 */
package com.talvoria.mc.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.api.response.ProjectUnitItem
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.nova.bean.LoadingEntity
import com.talvoria.nova.ui.login.LoginViewModel
import kotlinx.coroutines.launch

class MCViewModel : LoginViewModel() {
    /**
     * The selection is read synchronously through value during login, so it must be set before
     * either login override is called.
     */
    val projectUnit = MutableLiveData<ProjectUnitItem>()

    val projectUnits = MutableLiveData<List<ProjectUnitItem>>()

    fun initProjectUnit() {
        viewModelScope.launch {
            // The value is posted only when the DAO returns a unit, so a null result leaves the
            // current selection unchanged.
            companyDao.getMCProjectUnit()?.let { projectUnit.postValue(it) }
        }
    }

    fun getProjectUnit(userName: String) {
        viewModelScope.launch {
            // Login type 1 uses the client id, otherwise the account's ucode
            val code = if (loginType == 1) {
                clientId
            } else {
                account?.ucode ?: ""
            }
            // Loading is switched on before the request and switched off in both callbacks.
            loading.postValue(LoadingEntity("正在获取项目单元", true))
            loginService.getProjectUnit(userName, code).result({
                val units = it.value.data
                // A null list and an empty list are handled alike: projectUnits keeps its old
                // value and an error is posted instead.
                if (!units.isNullOrEmpty()) {
                    projectUnits.postValue(units)
                } else {
                    errorMessage.postValue("项目单元为空")
                }
                loading.postValue(LoadingEntity(null, false))
            }, {
                errorMessage.postValue("项目单元为空")
                loading.postValue(LoadingEntity(null, false))
            })
        }


    }

    override fun loginWithCompanyId(loginBean: LoginBean) {
        loginBean.currentProduct = "MC"
        if (validProjectUnit()) {
            projectUnit.value?.let {
                loginBean.projectUnitId = it.phId
                loginBean.projectId = it.relProject
            }
            super.loginWithCompanyId(loginBean)
        }
    }

    /**
     * Stores the selected unit through companyDao as a side effect and returns true; with no
     * selection it posts an error and returns false, and the caller then skips the login.
     */
    private fun validProjectUnit(): Boolean {
        return projectUnit.value?.let {
            companyDao.putMCProjectUnit(it)
            true
        } ?: run {
            errorMessage.postValue("请选择项目单元")
            false
        }
    }

    override fun loginWithClientId(loginBean: LoginBean) {
        if (validProjectUnit()) {
            loginBean.currentProduct = "MC"
            projectUnit.value?.let {
                loginBean.projectUnitId = it.phId
                loginBean.projectId = it.relProject
            }
            super.loginWithClientId(loginBean)
        }
    }
}
