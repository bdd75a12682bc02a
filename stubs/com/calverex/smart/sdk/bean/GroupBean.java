/* Stand-in for the vendor SDK's GroupBean. */
package com.calverex.smart.sdk.bean;

public class GroupBean {
}
