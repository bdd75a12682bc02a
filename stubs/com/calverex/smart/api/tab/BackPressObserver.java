/* Stand-in for the framework's back-key observer of a tab page: true when the page used the key. */
package com.calverex.smart.api.tab;

public interface BackPressObserver {
    boolean onBackPressed();
}
