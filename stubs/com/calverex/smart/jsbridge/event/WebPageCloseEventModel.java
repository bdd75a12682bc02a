/* Stand-in for the JS bridge's event that asks open web pages to close. */
package com.calverex.smart.jsbridge.event;

public class WebPageCloseEventModel {
}
