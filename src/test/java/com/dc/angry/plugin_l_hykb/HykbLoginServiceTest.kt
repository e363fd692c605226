/*
 * Checks the login service against the scripted login SDK under Robolectric, with one behaviour
 * per test. Each test sets the page outcome with page, and start builds the service through
 * HykbExample.join and then a fresh activity. Tests read results through await, through returned
 * values, or through the log lines the stubs write, which ShadowLog keeps per tag. reset releases
 * the SDK before every test, because HykbLogin keeps inited and the user in static fields that
 * would otherwise carry over from an earlier test.
 */
package com.dc.angry.plugin_l_hykb

import android.app.Activity
import com.dc.angry.api.service.external.ILoginService.LoginEx
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.api.service.helper.ILoginHelper.LoginResultInfo
import com.dc.angry.plugin_l_hykb.HykbExample.Companion.join
import com.m3839.sdk.login.HykbLogin
import com.m3839.sdk.login.bean.HykbUser
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HykbLoginServiceTest {
    private lateinit var host: ActivityController<Activity>

    /**
     * join runs before the activity is built, so AndroidService is already registered when
     * onActivityCreated fires.
     */
    private fun start(orientation: Int = 1) = join("""{"game_id":"30593"}""", orientation).also {
        host = Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * Code 0 gives user "u" with token "t". Any other code gives a failure whose message is "m"
     * plus the code, for example 7 gives "m7".
     */
    private fun page(code: Int) = HykbLogin.setPageResult(if (code == 0) HykbUser("u", "t") else null, code, "m$code")

    @Before
    fun reset() = HykbLogin.releaseSDK()

    @Test
    fun configAndOrientationReachInit() {
        // Each string holds the orientation, the device qualifiers and the value expected at init.
        // 1 and 2 give fixed values whatever the qualifiers, while -404 follows them: port gives 1
        // and land gives 0.
        for ((orientation, qualifiers, expected) in listOf("1 land 1", "2 port 0", "-404 port 1", "-404 land 0").map { it.split(" ") }) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            start(orientation.toInt())
            assertEquals("init 30593 $expected", ShadowLog.getLogsForTag("HykbLogin").last().msg)
        }
    }

    @Test
    fun login() {
        val social = start().getSocialLoginService()
        val expected = UidAndToken("551", "u", "t")
        page(0)
        assertEquals(expected, social.login(host.get()).await())
        assertEquals(expected, social.getLoginInfo())
        // After a success, a page that would fail does not change the outcome: the second login
        // still returns the first user.
        page(1)
        assertEquals(expected, social.login(host.get()).await())
    }

    @Test
    fun loginFailure() {
        val social = start().getSocialLoginService()
        for (code in listOf(7, 2005)) {
            page(code)
            // The stub page calls onLoginFailed with the same code and message, and the service is
            // expected to raise them as a LoginEx.
            val e = assertThrows(LoginEx::class.java) { social.login(host.get()).await() }
            assertEquals(code to "m$code", e.code to e.message)
            // Only code 2005 is expected to reach AppUtils, whose stub logs under that tag. The
            // order matters, because the logs are kept across loop passes: if 2005 ran first, the
            // check for 7 would also find its line.
            assertEquals(code == 2005, ShadowLog.getLogsForTag("AppUtils").any())
        }
    }

    @Test
    fun afterThirdLogin() {
        val info = LoginResultInfo("u", "t", false, "hykb", "r", """{"third_uid":"abc"}""")
        // With game_id 27291, uid becomes "abc" from third_uid in attach; with game_id 1, the info
        // comes back unchanged.
        assertEquals(info.copy(uid = "abc"), join("""{"game_id":"27291"}""", 1).afterThirdLogin(info).await())
        assertEquals(info, join("""{"game_id":"1"}""", 1).afterThirdLogin(info).await())
    }

    @Test
    fun destroyReleasesSdk() {
        page(0)
        start().getSocialLoginService().login(host.get()).await()
        host.destroy()
        // The successful login stored a user in the SDK; destroying the host activity must release
        // the SDK and clear it.
        assertNull(HykbLogin.getUser())
    }
}
