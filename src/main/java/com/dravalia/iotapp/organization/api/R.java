package com.dravalia.iotapp.organization.api;

public final class R {
    private R() {
    }
}
