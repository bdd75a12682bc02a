/*
 * Switches the demo account to organization e200. fetchUser replaces the session token, the new
 * organization serves no projects, and the current and default flags move from the first
 * organization to the second.
 */
package com.calverex.iotapp.organization

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ProjectService
import com.calverex.iotapp.user.api.bean.UserBean
import com.dravalia.iotapp.organization.api.OrganizationService
import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrganizationServiceTest {
    @Test
    fun switchingTheOrganizationRenewsTheSessionAndItsProjects() {
        LinkTestKit.signInDemo()
        val orgs = LinkTestKit.value<List<OrganizationBean>> { OrganizationService.queryOrganizations(it) }
        // Before the switch, the first of the two organizations is the current one.
        assertEquals(listOf(true, false), orgs.map { it.currentLogged })
        val before = AccessTokenManager.getAccessToken()

        val user = LinkTestKit.value<UserBean> { OrganizationService.fetchUser(AccessTokenManager.getUuid(), "e200", it) }
        // The returned token must already be the one AccessTokenManager serves, so every later
        // call runs under the e200 session.
        assertEquals(user.accessToken, AccessTokenManager.getAccessToken())
        assertNotEquals(before, user.accessToken)
        // An empty list shows listProjects now uses the e200 session. Under the demo session the
        // same call returns two projects.
        assertTrue(LinkTestKit.value<List<IProject>> { ProjectService.listProjects(it) }.isEmpty())
        assertTrue(LinkTestKit.value<Boolean> { OrganizationService.checkEnterprise("e200", it) })
        val now = LinkTestKit.value<List<OrganizationBean>> { OrganizationService.queryOrganizations(it) }
        assertEquals(listOf(false to false, true to true), now.map { it.currentLogged to it.defaultLogin })
    }
}
