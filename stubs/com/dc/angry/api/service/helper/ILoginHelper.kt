// Stand-in: host SDK core.
package com.dc.angry.api.service.helper

interface ILoginHelper {
    data class LoginResultInfo(val uid: String, val token: String, val isTourist: Boolean, val serviceProvider: String, val refreshToken: String, val attach: String)
}
