/* Stand-in for the vendor list kit's row model: one row a RecyclerViewManager shows through the delegate of its type. */
package com.calverex.smart.uispec.list.bean;

public interface IUIItemBean {
}
