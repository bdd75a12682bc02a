package com.dravalia.iotapp.organization.api;

public final class BuildConfig {
}
