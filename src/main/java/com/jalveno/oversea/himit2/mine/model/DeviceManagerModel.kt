/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.jalveno.oversea.himit2.mine.model

import com.hi.base.base.BaseViewModel

class DeviceManagerModel : BaseViewModel()
