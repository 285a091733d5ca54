/*
 * Signs the user out when the account is logged in elsewhere. logout shows a toast on the main
 * thread, then either lets LoginService log out or clears stored user and company login data
 * itself. Both paths post a "finish_activity" message and open LoginActivity. The services and
 * DAOs are resolved lazily through Koin.
 */
package com.talvoria.nova.security

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.LoginService
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.login.LoginActivity
import com.talvoria.nova.utils.NGEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class SystemBehaviorImplement(private val context: Context) : SystemBehavior {
    // Always reflects the context's package; assignments are ignored.
    override var packageName: String
        get() = context.packageName
        set(value) {}
    override var needValidateUser = false
    private val loginService: LoginService by inject(LoginService::class.java)
    /**
     * A launch here without a dispatcher runs on Main, so loginService.logout() starts on the main
     * thread.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + Job())
    private val companyDao: CompanyDao by inject(CompanyDao::class.java)
    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    override fun logout(callService: Boolean) {
        serviceScope.launch(Dispatchers.Main) {
            Toast.makeText(context, "账号在其他手机被登录", Toast.LENGTH_LONG).show()
        }

        // Shared by both branches so that navigation is identical whichever path runs.
        val goLoginActivity = fun () {
            NGEventBus.instance.post(NGMessage<Any>("finish_activity"))
            val intent = Intent(context.applicationContext, LoginActivity::class.java)
            // Required because the context may not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        if (callService) {
            // This branch clears no DAO data itself and navigates only after logout() returns.
            serviceScope.launch {
                loginService.logout()
                withContext(Dispatchers.Main) {
                    goLoginActivity()
                }
            }
        } else {
            // Without the service call, local login data is cleared synchronously on the calling
            // thread before navigating.
            userInfoDao.removeLogoutInfo()
            companyDao.removeLogoutInfo()
            goLoginActivity()
        }
    }
}
