package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class is used to package the results of a Facebook Login. It contains an access token
 * for the new session and information on the recently granted and declined permissions.
 *
 * @param accessToken The [com.facebook.AccessToken] representing the new login session.
 * @param authenticationToken The [com.facebook.AuthenticationToken] representing the new login
 * session, if any.
 * @param recentlyGrantedPermissions The permissions that were recently granted.
 * @param recentlyDeniedPermissions The permissions that were declined by the person logging in.
 */
data class LoginResult
@JvmOverloads
constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
