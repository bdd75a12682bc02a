/*
 * Marker interface with no members, so implementing it imposes no requirements.
 */
package com.dravalia.iotapp.organization.api.bean

interface IOrganizationRole
