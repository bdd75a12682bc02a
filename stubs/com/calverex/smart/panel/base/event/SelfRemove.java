/* Stand-in for the vendor panel event: the app itself is removing the device (posted on the SDK event bus). */
package com.calverex.smart.panel.base.event;

public class SelfRemove {
}
