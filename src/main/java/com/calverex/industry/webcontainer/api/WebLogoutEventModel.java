/*
 * Declares an empty public class with no fields or methods.
 */
package com.calverex.industry.webcontainer.api;

public class WebLogoutEventModel {
}
