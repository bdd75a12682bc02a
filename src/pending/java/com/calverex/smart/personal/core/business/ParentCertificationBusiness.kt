/*
 * Defines a Business subclass that adds nothing and relies entirely on inherited behavior.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.network.Business

class ParentCertificationBusiness: Business()
