/* Stand-in for the vendor MVP view contract. */
package com.calverex.smart.android.mvp.view;

public interface IView {
}
