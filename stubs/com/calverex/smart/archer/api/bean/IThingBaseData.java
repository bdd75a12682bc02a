/* Stand-in for the cell-list SDK's data a cell may hand back after binding. */
package com.calverex.smart.archer.api.bean;

public interface IThingBaseData {
}
