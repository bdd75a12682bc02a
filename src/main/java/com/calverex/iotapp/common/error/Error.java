package com.calverex.iotapp.common.error;

/** An error of the link layer: a numeric code and its description. */
public interface Error {
    int code();

    String desc();
}
