/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.zenvovia.play.viewmodel

import com.zenvovia.play.base.BaseViewModel

class NewVideoPLayViewModel : BaseViewModel() {
}
