/* Stand-in for the vendor map SDK's reverse-geocoding answer: a(address) found, b() failed. */
package com.calverex.smart.map.geocode.callback;

public interface OnRegeocodeListener {
    void a(String address);

    void b();

    default void onFailure() {
        b();
    }
}
