package com.calverex.iotapp.device

/**
 * Declares a class with an empty companion object and no members.
 */
class LocalService {

    companion object
}
