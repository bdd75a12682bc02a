/*
 * Response bean for the country list request; adds nothing to CountryRespBean.
 */
package com.ty.industry.panel.extra.bean;

public class CountryDataRespBean extends CountryRespBean{
}
