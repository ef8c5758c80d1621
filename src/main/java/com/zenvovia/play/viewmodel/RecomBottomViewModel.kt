/*
 * Shares the clicked page item, the current episode and its play time as LiveData among this view
 * model's observers.
 */
package com.zenvovia.play.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenvovia.play.base.BaseViewModel

class RecomBottomViewModel : BaseViewModel() {
    var onPageClickItem = MutableLiveData<Int>()
    var nowPlayEp = MutableLiveData<Int>()
    var nowPlayTime = MutableLiveData<Int>()
}
