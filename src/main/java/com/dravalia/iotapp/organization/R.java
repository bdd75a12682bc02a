package com.dravalia.iotapp.organization;

public final class R {
    private R() {
    }
}
