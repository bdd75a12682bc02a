/* Stand-in for the vendor panel-tab service contract: Y and C list the folders whose files a cache clear must keep. */
package com.calverex.smart.rntab.api;

import java.util.List;

public interface IPanelTabService {
    List<String> Y();

    List<String> C();
}
