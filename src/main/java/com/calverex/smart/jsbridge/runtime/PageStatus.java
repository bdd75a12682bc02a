package com.calverex.smart.jsbridge.runtime;

/** Where a hybrid page is in its host's lifecycle. */
public enum PageStatus {
    ON_LOAD, ON_SHOW, ON_HIDE
}
