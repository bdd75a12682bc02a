/* Stand-in for the vendor SDK's ProductBean. */
package com.calverex.smart.sdk.bean;

public class ProductBean {
}
