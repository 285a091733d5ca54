/*
 * Gates entry to the app: each resume checks a stored user-agreement flag, shows a non-cancelable
 * agreement dialog while it is unset, and otherwise either asks SplashViewModel to auto-login or
 * goes to LoginActivity. The loginPair LiveData observed in onCreate then chooses between
 * MainHomeActivity and LoginActivity. Before the home screen starts, the current launch intent
 * (replaced in onNewIntent) is checked for a share action or URL-encoded push JSON, and that data
 * is copied onto the outgoing intent.
 */
package com.talvoria.nova.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.ActivitySplashBinding
import com.talvoria.nova.ui.components.NGNormalDialog
import com.talvoria.nova.ui.login.LoginActivity
import com.talvoria.nova.utils.NGAppConfigUtil
import com.talvoria.nova.webview.X5WebViewActivity
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import org.json.JSONObject
import org.koin.android.ext.android.inject

class SplashActivity : AppCompatActivity() {
    /**
     * 用户协议对话框
     */
    private var agreementDialog: NGNormalDialog? = null

    private val viewModel: SplashViewModel by viewModels()


    private val userInfoDao: UserInfoDao by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //状态栏控件
        statusBar {
            fitWindow = false //是否留出状态栏高度
            light = true //是否亮色

        }

        navigationBar {
            fitWindow = false //导航栏是否留出高度
        }

        NGLog.debug(getTAG(), "splashActivity onCreate")
        val binding = DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
        binding.appIcon.setImageResource(NGAppConfigUtil.getAppIcon(this))
        binding.appName.text = getAppName()


        // Registered in onCreate, before onResume can call invokeAutoLogin, so the value posted
        // from the coroutine lands here. The first element is the login success flag; the second
        // is the service's forcePasswordChange value, passed on as "change_password".
        viewModel.loginPair.observe(this) {loginPair ->
            if (loginPair.first) {
                val intent = Intent(this, MainHomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("change_password", loginPair.second)
                startActivity(handleIntent(intent))
                finish()
            } else {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // While the agreement is not accepted, the dialog is shown and nothing else happens; each
        // later resume repeats this check.
        if(checkPermission() == false) {
            return
        }
        // Without the stored auto-login flag, no network call is made and the user goes straight
        // to login.
        if(userInfoDao.autoLogin) {
            viewModel.invokeAutoLogin()
        } else {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            finish()
        }
    }


    private fun checkPermission(): Boolean {
        var agreeUserProtocol = userInfoDao.getUserAgreement()
        if (!agreeUserProtocol) {
            showAgreementDialog()
        }
        return agreeUserProtocol
    }
    private fun showAgreementDialog() {
        val spannableString = SpannableStringBuilder()
        spannableString.append("为了更好保障你的合法权益，请你阅读并同意")
        spannableString.append("《用户服务协议与隐私政策》", ForegroundColorSpan(Color.BLUE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //弹出@用户协议与隐私保护的弹窗
        agreementDialog =
            NGNormalDialog(this)
                .setTitle("用户服务协议与隐私保护", null)
                .setMessage(spannableString) {
                    // Tapping the message opens the privacy policy page in the web view.
                    navigateToPrivacyPolicy()
                }
                .negativeButton(R.string.deny) {
                    // Refusing the agreement closes the splash screen.
                    finish()
                }
                .positiveButton(R.string.agree) {
                    // Accepting starts LoginActivity directly, without running the auto-login
                    // branch.
                    dismiss()
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                }
                .cancelable(false)
        agreementDialog?.show()
    }

    private fun navigateToPrivacyPolicy() {
        val url = getString(R.string.privacy_policy_url)

        // 创建一个Intent对象
        val intent = Intent(this, X5WebViewActivity::class.java)
        // X5WebViewActivity receives the page through the "url", "key_is_normal" and "title"
        // extras.
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("key_is_normal", true)
        bundle.putString("title", getString(R.string.login_privacy_policy))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun getAppName(): String {
        val packageManager = packageManager
        try {
            // The installed label is used as the displayed name; if the package lookup fails, the
            // name falls back to empty.
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            return packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets handleIntent read the newest launch data instead of the
        // intent that first created the activity.
        setIntent(intent)
    }


    /**
     * Checks in order: with no intent, nothing is added; a share intent is nested whole under
     * "shareIntent"; otherwise the "pushdata" extra, if present, is forwarded.
     */
    private fun handleIntent(intent: Intent): Intent {
        if (getIntent() == null) {
            return intent
        } else if (getIntent().action == Intent.ACTION_SEND) {
            intent.putExtra("shareIntent", getIntent())
            return intent
        }
        val extras = getIntent().extras
        val data = extras?.getString("pushdata")
        if (data != null) {
            //解析参数
            var receive = java.net.URLDecoder.decode(data, "utf-8")
            var receiveObj: JSONObject
            try {
                receiveObj = JSONObject(receive)
            } catch (e: Exception) {
                receiveObj = JSONObject()
            }
            NGLog.debug(getTAG(), "receive=" + receive)
            if (receive.length > 0) {
                intent.putExtra("pushData", receive)
                intent.putExtra("moduleDir", receiveObj.optString("dir", "Ext"))
            } else {
                // An empty decoded payload selects navigatorId 1 instead of forwarding push data.
                intent.putExtra("navigatorId", 1)
            }
        }
        return intent
    }






}
