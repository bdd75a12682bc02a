/*
 * Plugin contract through which OrganizationService obtains its organization service.
 */
package com.dravalia.iotapp.organization.api

interface IOrganizationPlugin {

    fun getOrganizationService(): IOrganizationService
}
