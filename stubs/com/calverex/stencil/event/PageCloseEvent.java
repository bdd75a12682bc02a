/* Stand-in for the vendor subscriber contract of PageCloseEventModel on the SDK event bus. */
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
