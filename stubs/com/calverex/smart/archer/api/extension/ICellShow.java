/* Stand-in for an app rule that may hide a named cell of the list. */
package com.calverex.smart.archer.api.extension;

public interface ICellShow {
    String getName();

    boolean show();
}
