/* Stand-in for the vendor home list item contract. */
package com.calverex.smart.device.list.api.bean.ui

interface IHomeUIItem
