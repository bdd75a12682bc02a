/* Stand-in for a cell the app adds to the cell list by name. */
package com.calverex.smart.archer.api.extension;

import com.calverex.smart.archer.api.cell.IArcherCell;

public interface CustomCell {
    String getName();

    IArcherCell create();
}
