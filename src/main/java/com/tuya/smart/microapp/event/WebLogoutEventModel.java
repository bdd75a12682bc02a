package com.tuya.smart.microapp.event;

public class WebLogoutEventModel {
}
