/* Stand-in for the vendor UI kit's success callback: the value a finished step gives. */
package com.calverex.stencil.global.model;

public interface ISuccessCallback {
    void onSuccess(Object result);
}
