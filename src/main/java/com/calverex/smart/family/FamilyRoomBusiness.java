package com.calverex.smart.family;

import com.calverex.smart.android.network.Business;

/**
 * 一句话描述：Family集合模块业务类
 */
public class FamilyRoomBusiness extends Business {
}
