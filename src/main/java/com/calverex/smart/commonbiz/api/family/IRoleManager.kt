/*
 * Role manager contract; adds nothing beyond the inherited dialog requests.
 */
package com.calverex.smart.commonbiz.api.family

interface IRoleManager : IRoleDialogMaker {
}
