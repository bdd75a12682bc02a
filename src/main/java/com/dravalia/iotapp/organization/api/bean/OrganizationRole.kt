/*
 * Declares an IOrganizationRole implementation that adds no members of its own.
 */
package com.dravalia.iotapp.organization.api.bean

class OrganizationRole : IOrganizationRole
