package com.calverex.smart.family;

import com.calverex.smart.android.network.Business;

/**
 * 一句话描述：Family成员模块业务类
 */
public class FamilyMemberBusiness extends Business {
}
