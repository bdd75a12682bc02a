package com.calverex.iotapp.asset.api;

/** A device count of one kind (all, online, offline) with its title. */
public interface IDeviceStatistic {
    String getStatisticType();

    long getTotal();

    String getTypeValue();
}
