/*
 * Runs one scripted login against a simulated Android device, driven by JVM system properties so a
 * run can be changed without editing code. join builds the login service the way the host would:
 * it creates the Android and package services, gives the social login service the same Android
 * service, then loads the parsed config and starts. run sets how the stub login page ends, joins,
 * builds an activity, logs in, passes the result through afterThirdLogin and logs in again. It
 * then destroys the activity and unloads the service. A LoginEx from any step ends the flow, and
 * its code and message are printed.
 */
package com.dc.angry.plugin_l_hykb

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService.LoginEx
import com.dc.angry.api.service.helper.ILoginHelper.LoginResultInfo
import com.dc.angry.api.service.internal.AndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.m3839.sdk.login.HykbLogin
import com.m3839.sdk.login.bean.HykbUser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HykbExample {
    companion object {
        /** The host's joining: creates both services, hands in their fields, starts them. */
        fun join(config: String, orientation: Int) = HykbLoginService().apply {
            // AndroidService registers for activity callbacks when it is created, so it must exist
            // before the activity is built below, or onActivityCreated is missed and its activity
            // is never set.
            mAndroidService = AndroidService(RuntimeEnvironment.getApplication())
            mPackageService = object : IPackageInnerService {
                override val screenOrientation = orientation
            }
            mSocialLoginService = HykbSocialLoginService().also {
                // Both services share one AndroidService, so they see the same activity and the
                // same lifecycle events.
                it.mAndroidService = mAndroidService
                it.mDeviceService = object : IDeviceService {}
            }
            onServiceLoad(JSON.parseObject(config, HykbLoginService.Config::class.java))
            onServiceStart()
        }
    }

    @Test
    fun run() {
        // An unset property gives the default, so for example -Dcode=7 makes the page fail with
        // code 7 and message "cancelled".
        fun input(name: String, default: String) = System.getProperty(name, default)
        ShadowLog.stream = System.out
        RuntimeEnvironment.setQualifiers(input("qualifiers", "port"))
        val code = input("code", "0").toInt()
        // Any code other than 0 gives a null user, so the stub page reports a failure with that
        // code and message instead of a success.
        HykbLogin.setPageResult(if (code == 0) HykbUser(input("user", "u1"), input("token", "t1")) else null, code, input("message", "cancelled"))
        // With the default orientation, the tests expect the value handed to init to follow the
        // qualifiers set above: port gives 1 and land gives 0.
        val login = join(input("config", """{"game_id":"30593"}"""), input("orientation", "-404").toInt())
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        val social = login.getSocialLoginService()
        try {
            // await throws LoginEx when the page fails, and the catch below prints it; the channel
            // part of the result is dropped.
            val (_, uid, token) = social.login(host.get()).await()
            println("login: ${social.getLoginInfo()}")
            // The tests show afterThirdLogin replacing uid with attach's third_uid for game_id
            // 27291, and leaving it unchanged for game_id 1.
            val info = LoginResultInfo(uid, token, false, login.getServiceProvider(), "", input("attach", """{"third_uid":"abc"}"""))
            println("uid after afterThirdLogin: ${login.afterThirdLogin(info).await().uid}")
            println("second login: ${social.login(host.get()).await()}")
        } catch (e: LoginEx) {
            println("login failed: ${e.code} ${e.message}")
        }
        // Destroying the activity fires onDestroy through AndroidService, and the tests expect
        // this to clear the SDK's user.
        host.destroy()
        login.onServiceUnload()
    }
}
