/*
 * An event class with no fields; its type and the act of posting it carry the signal.
 */
package com.calverex.smart.message.base.event;

public class MessageEditComplete {
}
