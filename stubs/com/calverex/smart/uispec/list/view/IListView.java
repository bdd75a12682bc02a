/* Stand-in for the vendor list kit's page contract: the page shows the rows it is given. */
package com.calverex.smart.uispec.list.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IListView {
    void refreshItems(List<IUIItemBean> items);
}
