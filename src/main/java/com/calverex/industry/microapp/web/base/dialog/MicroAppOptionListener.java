package com.calverex.industry.microapp.web.base.dialog;

/** Told when the option of the micro-app options sheet is chosen. */
public interface MicroAppOptionListener {
    void onOptionClick();
}
