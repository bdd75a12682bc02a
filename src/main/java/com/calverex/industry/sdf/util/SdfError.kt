/*
 * Lists SDF failure kinds, each pairing an eight-digit numeric error code with a short English
 * message.
 */
package com.calverex.industry.sdf.util

/**
 * @desc : SDF异常
 */

enum class SdfError(val errorCode: Int, val errorMsg: String) {

    NETWORK_UNKNOWN(99010101, "network exception"),
    JSON_EXCEPTION(99010102, "json parse error"),
    URL_EXCEPTION(99010103,"url is not correct"),
    IO_EXCEPTION(99010104,"io exception"),
    SOCKET_EXCEPTION(99010105,"socket time out exception");

}
