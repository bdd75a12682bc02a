/*
 * Checks how expiry is handled. An expired access token is renewed during listProjects without the
 * caller noticing, while a refresh the cloud refuses fails the call with code 1010 and empties the
 * stored token.
 */
package com.calverex.iotapp.network

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ProjectService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    /**
     * runCatching keeps the CodeError as a value, so the second call's failure can be inspected
     * instead of ending the test.
     */
    private fun projects() = runCatching { LinkTestKit.value<List<IProject>> { ProjectService.listProjects(it) } }

    @Test
    fun anExpiredTokenIsRefreshedAndARefusedRefreshEndsTheSession() {
        LinkTestKit.signInDemo()
        val store = StandInCloud.get().store()
        val first = AccessTokenManager.getAccessToken()
        store.expireTokens()
        assertEquals(2, projects().getOrThrow().size)
        assertNotEquals(first, AccessTokenManager.getAccessToken())
        assertEquals("u1001", AccessTokenManager.getUid())

        store.expireTokens()
        // With the tokens table cleared, the cloud no longer knows the refresh token, so this
        // refresh is refused.
        store.table("tokens").clear()
        assertEquals(1010, (projects().exceptionOrNull() as LinkTestKit.CodeError).code)
        assertTrue(AccessTokenManager.getAccessToken().isEmpty())
    }
}
