package com.dravalia.iotapp.organization;

public final class BuildConfig {
}
