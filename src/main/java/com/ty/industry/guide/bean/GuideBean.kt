/*
 * Holds one guide page's texts, image resource and button flag.
 */
package com.ty.industry.guide.bean

class GuideBean(var title: String, var desc: String, var imageRes: Int, var isShowBtn: Boolean)
