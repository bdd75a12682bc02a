/* Stand-in for the vendor MVP model contract. */
package com.calverex.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
