// Stand-in: host SDK core.
package com.dc.angry.abstraction.impl.login

import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.helper.ILoginHelper.LoginResultInfo
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.Tasker

abstract class BaseChannelLoginService : ILoginService {
    lateinit var mAndroidService: IAndroidService

    override fun afterThirdLogin(loginResultInfo: LoginResultInfo) = Tasker.success(loginResultInfo)
}
