/*
 * Marker interface with no members, usable only as a type.
 */
package com.calverex.smart.homepage.api

interface EventHandler
