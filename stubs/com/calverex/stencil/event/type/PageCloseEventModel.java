/* Stand-in for the vendor page-close event posted on the SDK event bus: open pages of a flow close on it. */
package com.calverex.stencil.event.type;

public class PageCloseEventModel {
}
