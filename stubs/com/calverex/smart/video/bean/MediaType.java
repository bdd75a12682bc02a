/* Stand-in for the vendor video SDK's media kind of a message attachment. */
package com.calverex.smart.video.bean;

public enum MediaType {
    IMAGE, VIDEO
}
