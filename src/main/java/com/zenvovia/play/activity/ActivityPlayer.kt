/*
 * Runs a drama playback screen. It reads the drama code, episode, start time and source from the
 * launch Intent, looks the drama up in the global cache, stores it in the view model, and hosts a
 * FragmentPlayer in R.id.playfragment. For non-organic users it shows a coin view, a lottery
 * progress view and an income circle, driven by the video-state and progress listeners this
 * activity registers on the fragment. initView must run getPlayParams before adding the fragment,
 * and onNewIntent repeats the same setup with a fresh fragment. Leaving may first offer a sheet of
 * recommended dramas filtered against watch history, and a "watchAll" caller gets back the last
 * episode number.
 */
package com.zenvovia.play.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.SlideAndBackAdManger
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.base.BaseVMActivity
import com.zenvovia.play.beans.Circle_reward
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.ActivityPlayerBinding
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.fragment.FragmentPlayer
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.helper.InComeGuideHelper
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.manager.BackAndFavorManager
import com.zenvovia.play.manager.CircleAnimationManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.manager.DramaRewardManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.LotteryManager
import com.zenvovia.play.manager.NewUserGuideManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.VideoPlayState
import com.zenvovia.play.viewmodel.TestViewModel
import com.zenvovia.play.views.BottomState
import com.zenvovia.play.views.CoinAnimationHelper
import com.zenvovia.play.views.dialog.EarnCoinNotice
import com.zenvovia.play.views.dialog.LotteryWheelDialog
import com.zenvovia.play.views.dialog.LotteryWheelProgressDialog
import com.zenvovia.play.views.dialog.RecomBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenvovia.play.activity.queryRewardStage as queryRewardStageInner
import com.zenvovia.play.activity.insertRewardStage as insertRewardStageInner

class ActivityPlayer : BaseVMActivity<ActivityPlayerBinding, TestViewModel>() {
    /**
     * Assigned first in getPlayParams and again in onNewIntent, so pausePlay, resumePlay and the
     * listener helpers can only work after initView has run.
     */
    lateinit var fragment: FragmentPlayer
    /**
     * Set in onPause and cleared in onResume; nothing else in this file reads it.
     */
    var isPaused = false
    val backRecomList = mutableListOf<FusionDrama>()
    /**
     * Both values are read once, when the activity object is constructed, so later changes in
     * TaskEarnManager or FirebaseManager are not seen by this instance.
     */
    val circleConfig: Circle_reward? = TaskEarnManager.circleConfig
    val reward_ad_switch = FirebaseManager.adConfig.reward_ad_switch

    //判断是不是第一次
    var isFirstIn = true
    //是否自然量
    val isOrganic by lazy { MyApp.mInstance.isOrganic() }
    /**
     * The first PLAYING event starts the income circle through showRewardView; later PLAYING
     * events resume it instead. Every PLAYING event also refreshes the lottery progress. PAUSED
     * pauses the circle. Organic users skip all of this.
     */
    val videoStateListener = object: BaseVideoPlayer.VideoStateListener {
        override fun onVideoStateChanged(
            state: VideoPlayState,
            currentPosition: Int,
            bufferedPosition: Int,
            duration: Int
        ) {
            when (state) {
                VideoPlayState.PLAYING -> {
                    if(!isOrganic){
                        if (isFirstIn){
                            isFirstIn = false
                            // isFirstIn is flipped before the launch, so repeated PLAYING
                            // callbacks cannot start the circle a second time.
                            lifecycleScope.launch { showRewardView(3 * 1000) }
                        }else{
                            binding.incomeCircle.resume()
                        }
                        // setLuckDrawProgress launches its own coroutine, so this outer launch
                        // only posts the call onto the main dispatcher.
                        lifecycleScope.launch(Dispatchers.Main) {
                            setLuckDrawProgress()
                        }

                    }
                }
                VideoPlayState.PAUSED -> {
                    if (!isOrganic){
                        binding.incomeCircle.pause()
                    }
                }
                else -> { }
            }
        }

        override fun onVideoError(error: String, errorCode: Int) { }
    }
    /**
     * Advances the episode's reward stage as progress crosses 10, 30 and 70. The highest threshold
     * is checked first, so a single callback at 75 from stage 0 goes straight to stage 3 and only
     * reportPlayProgress(0) fires; the lower reports are skipped. Once getRewardStage returns 3,
     * no branch matches.
     */
    val playProgressListener:BaseVideoPlayer.ProgressListener = object : BaseVideoPlayer.ProgressListener{
        override fun onProgressChanged(progress: Int, duration: Int, bufferProgress: Int) {
            //开关控制
            if(!DramaRewardManager.isDramaRewardSwitch()) return
            // Captured before insertRewardStage, so each report receives the stage the episode had
            // before this update.
            val current = fragment.getRewardStage()
            if (current<=2 && progress >= 70){
                fragment.insertRewardStage(3)

                lifecycleScope.launch {
                    reportPlayProgress(current)
                }
            }
            else if (current<=1 && progress >= 30){
                fragment.insertRewardStage(2)
                lifecycleScope.launch { reportPlayProgressBasic(current) }
            }
            else if (current == 0 && progress >= 10){
                fragment.insertRewardStage(1)
                lifecycleScope.launch{ reportPlayProgressOnce() }
            }
        }
    }

    /**
     * Both counts come from LotteryManager inside a coroutine and are pushed into luckDrawView as
     * current and required values.
     */
    fun setLuckDrawProgress(){
        lifecycleScope.launch {
            binding.luckDrawView.setProgressData(
                LotteryManager.getTodayWatchCount(),
                LotteryManager.getCurrentConditionRequiredCount()
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityPlayerBinding {
        return ActivityPlayerBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<TestViewModel> {
        return TestViewModel::class.java
    }

    /**
     * Reuses this activity for a new drama. It clears the view model, rereads the same extras as
     * getPlayParams, builds a new fragment with the listeners attached, and swaps it in. Unlike
     * getPlayParams, it neither dismisses the bottom state nor fetches the view model again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launch {
            viewModel.clear()
            viewModel.epValue = intent.getIntExtra("epValue", 1)
            viewModel.startPlayTime = intent.getIntExtra("playTime", 0)
            val dramaCode = intent.getStringExtra("dramaCode")
            viewModel.from = intent.getStringExtra("from").orEmpty()
            val cacheDramas = MyApp.mInstance.globalViewModel.cacheDramas
            // Without a dramaCode, DramasReport is not reset and none of the drama fields below
            // are set here.
            if (!dramaCode.isNullOrEmpty()) {
                viewModel.fusionDrama = cacheDramas.find { it.fetchCode() == dramaCode }
                DramasReport.resetData(
                    viewModel.fusionDrama,
                    viewModel.from,
                    viewModel.epValue
                )
                // Type 1 fills shortPlay and type 0 fills drama. Any other type, or a code missing
                // from the cache, leaves both unset.
                if (viewModel.fusionDrama != null && viewModel.fusionDrama?.type == 1) {
                    viewModel.shortPlay = viewModel.fusionDrama?.shortPlay
                    viewModel.shareShortPlay = viewModel.shortPlay
                } else if (viewModel.fusionDrama != null && viewModel.fusionDrama?.type == 0) {
                    viewModel.drama = viewModel.fusionDrama?.miniDrama
                    viewModel.shareDramas = viewModel.drama
                }
                // When the drama was opened from a deep link, the jump is reported as successful
                // only if the cached drama was found.
                if (DeepLinkManager.deepLinkDramaId.isNotEmpty()) {
                    DeepLinkManager.sendJumpDeepLink(
                        isSuc = viewModel.fusionDrama != null
                    )
                }
            }
            // The old fragment is torn down by the replace transaction.
            //重新创建页面
            fragment = FragmentPlayer()
            // Listeners go onto the new fragment before the transaction, so they are in place by
            // the time it starts playing.
            setupVideoPlaybackListener()
            if (!isOrganic) {
                addProgressListener(playProgressListener)
                fragment.addPageSelectedListener {
                    binding.incomeCircle.pause()
                }
            }
            // commitAllowingStateLoss lets the swap go through even after the instance state has
            // been saved, at the cost of the transaction being lost if that state is restored.
            supportFragmentManager.beginTransaction()
                .replace(R.id.playfragment, fragment)
                 .commitAllowingStateLoss()
             //重新加载推荐数据
             prepareForBackRecom()
         }
     }

    /**
     * Called from initView. postValue on bottomState is delivered asynchronously.
     * ViewModelProvider returns the same TestViewModel for this activity across configuration
     * changes.
     */
    fun getPlayParams() {
        MyApp.mInstance.globalViewModel.bottomState.postValue(BottomState.DISMISS)
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.epValue = intent.getIntExtra("epValue", 1)
        viewModel.startPlayTime = intent.getIntExtra("playTime", 0)
        val dramaCode = intent.getStringExtra("dramaCode")
        viewModel.from = intent.getStringExtra("from").orEmpty()
        val cacheDramas = MyApp.mInstance.globalViewModel.cacheDramas
        if (!dramaCode.isNullOrEmpty()) {
            // find keeps the first cached drama whose fetchCode matches, or null when none does.
            viewModel.fusionDrama = cacheDramas.find { it.fetchCode() == dramaCode }
            DramasReport.resetData(
                viewModel.fusionDrama,
                viewModel.from,
                viewModel.epValue
            )
            if (viewModel.fusionDrama != null && viewModel.fusionDrama?.type == 1) {
                viewModel.shortPlay = viewModel.fusionDrama?.shortPlay
                viewModel.shareShortPlay = viewModel.fusionDrama?.shortPlay

            } else if (viewModel.fusionDrama != null && viewModel.fusionDrama?.type == 0) {
                viewModel.drama = viewModel.fusionDrama?.miniDrama
                viewModel.shareDramas = viewModel.drama
            }
            if (DeepLinkManager.deepLinkDramaId.isNotEmpty()) {
                DeepLinkManager.sendJumpDeepLink(
                    isSuc = viewModel.fusionDrama != null
                )
            }
        }
        // The fragment is only created here; initView registers its listeners and adds it to the
        // container afterwards.
        fragment = FragmentPlayer()
        //推荐剧准备
        prepareForBackRecom()
    }

    /**
     * Drops dramas already in watch history and the current drama. For example, with cached A, B,
     * C, D, history B and current C, the list becomes A, D, which is too short for onBackPressed
     * to show the sheet.
     */
    fun prepareForBackRecom() {
        lifecycleScope.launch {
            val cacheList = RecomDataHelper.getBackRecommendData()
            val all = MyDatabase.instance.historyDao().getAll()
            val finallyData = cacheList.filter {
                !all.map { it.code }.contains(it.fetchCode()) && it.fetchCode() != viewModel.fusionDrama?.fetchCode()
            }
            // The list is replaced only after the query finishes, so a back press before that sees
            // the previous contents.
            backRecomList.clear()
            backRecomList.addAll(finallyData)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPaused) {
            isPaused = false
        }
    }

    fun pausePlay() {
        fragment.pausePlay()
    }

    fun resumePlay() {
        fragment.resumePlay()
    }

    /**
     * These getters expose binding views to code outside this activity.
     */
    val titleLeft: TextView get() {
        return binding.titleLeft
    }


    val titleRL: RelativeLayout get() {
        return binding.titleRl

    }

    val epCount: TextView get() {
        return binding.epCount
    }

    /**
     * The earned amount reaches addMoneyEarned only inside the trailing lambda handed to
     * showAnimation, which is given the coin icon as its target.
     */
    fun showMoneyView(earnCoin: Double) {
        lifecycleScope.launch {
            CoinAnimationHelper().showAnimation(
                context = this@ActivityPlayer,
                root = binding.root,
                moneyCount = binding.coinView.getCoinIcon()
            ) {
                lifecycleScope.launch { addMoneyEarned(earnCoin) }
            }
        }
    }

    /**
     * Delegates to the current fragment, so a listener added before onNewIntent stays on the old
     * fragment.
     */
    fun addProgressListener(listener: BaseVideoPlayer.ProgressListener){
        fragment.addProgressListener(listener)
    }

    fun removeProgressListener(listener: BaseVideoPlayer.ProgressListener){
        fragment.removeProgressListener(listener)
    }

    override fun initParameters() {

    }

    /**
     * Order matters here: getPlayParams creates the fragment, then its state listener is attached,
     * then it is added. The non-organic hooks are wired last.
     */
    override fun initView() {
        binding.coinView.isVisible = !isOrganic
        binding.luckDrawView.isVisible = !isOrganic
        binding.incomeCircle.isVisible = !isOrganic
        getPlayParams()
        setupVideoPlaybackListener()
        supportFragmentManager.beginTransaction()
            .add(R.id.playfragment, fragment)
            .commitAllowingStateLoss()
        if (!isOrganic) {
            // Playback stays paused while the income guide is shown and resumes from the guide's
            // completion callback.
            binding.incomeCircle.onFirstGuide = { typeTouch ->
                pausePlay()
                InComeGuideHelper().showInComeGuide(
                    activity = this@ActivityPlayer,
                    root = binding.root,
                    incomeCircle = binding.incomeCircle,
                    binding.coinView,
                    money = typeTouch,
                ) {
                    resumePlay()
                }
            }
            // After each circle, if CircleAnimationManager.current equals reward_circle_times
            // (default 3), a simulated click opens the reward when auto_alert_show is on;
            // otherwise the next circle starts. With 3 times, current 1 leads to next() and
            // current 3 leads to the click.
            binding.incomeCircle.onCircleEnd = {
                binding.incomeCircle.refreshDoubleProText()
                val n = circleConfig?.reward_circle_times ?: 3
                if(CircleAnimationManager.current == n){
                    if (circleConfig?.auto_alert_show == true) binding.incomeCircle.performClick()
                }else{
                    binding.incomeCircle.next()
                }
            }
            binding.luckDrawView.setOnClickListener { _ -> showLuckDrawDialog() }
            // Clicks before the circle count is reached do nothing.
            binding.incomeCircle.setOnClickListener {
                val n = circleConfig?.reward_circle_times ?: 3
                if (CircleAnimationManager.current == n) {
                    lifecycleScope.launch { showIncomeReward() }
                }
            }
            addProgressListener(playProgressListener)
            fragment.addPageSelectedListener {
                binding.incomeCircle.pause()
            }
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Returns without showing anything when checkNewUser is true or the Firebase flag is off.
     * Otherwise playback pauses after the guide is shown and resumes when the guide is dismissed.
     */
    fun checkShowNewUserGuide(){
        if(NewUserGuideManager.checkNewUser()) return
        if(!FirebaseManager.newUserDialogShow) return
        NewUserGuideManager.showNewUserGuide(
            manager = supportFragmentManager,
            object : NewUserGuideManager.OnNewUserGuideListener {
                override fun onDismiss() {
                    resumePlay()
                }
            }
        )
        pausePlay()
    }

    /**
     * 查询Stage
     */
    fun queryRewardStage(dramaId:String,epNum:Int){
        // Fire-and-forget on the IO dispatcher; the queried stage is not returned to the caller.
        lifecycleScope.launch(Dispatchers.IO) { queryRewardStageInner(dramaId, epNum) }
    }

    fun insertRewardStage(dramaId:String,epNum:Int,stage:Int){
        // Note the argument order: the inner function takes the stage first.
        lifecycleScope.launch(Dispatchers.IO) { insertRewardStageInner(stage,dramaId,epNum) }
    }

    //播放状态更新监听
    fun setupVideoPlaybackListener() {
        // Called once for each new fragment, from initView and from onNewIntent.
        fragment.addVideoStateListener(videoStateListener)
    }

    fun nextDrama(){
        fragment.nextDrama(viewModel.fusionDrama)
    }

    /**
     * The circle is paused before super.onPause so it does not keep counting while the screen is
     * hidden.
     */
    override fun onPause() {
        isPaused = true
        if (!isOrganic){
            binding.incomeCircle.pause()
        }
        super.onPause()
    }
    /**
     * With no draws left, a toast is shown and playback is not paused. Otherwise playback pauses;
     * if a draw is allowed, the wheel's OK and dismiss both pass the amount to getLuckDrawReward.
     * If not, the progress view is refreshed and a progress dialog resumes playback on either
     * button.
     */
    fun showLuckDrawDialog(){
        lifecycleScope.launch {
            val remainTimes = LotteryManager.getRemainingDrawTimes()
            if (remainTimes == 0){
                Toast.makeText(this@ActivityPlayer,
                    getString(R.string.tomorrow_continue),
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            pausePlay()
            if (LotteryManager.canDrawLottery()){
                LotteryWheelDialog(
                    context = this@ActivityPlayer,
                    onDismiss = { n -> getLuckDrawReward(n)} ,
                    onOk = { _, n ->getLuckDrawReward(n)}
                ).show()
            }else{
                binding.luckDrawView.setProgressData(
                    LotteryManager.getTodayWatchCount(),
                    LotteryManager.getCurrentConditionRequiredCount()
                )
                LotteryWheelProgressDialog(
                    context = this@ActivityPlayer,
                    LotteryManager.getTodayWatchCount(),
                    LotteryManager.getCurrentConditionRequiredCount(),
                    onOk = {resumePlay()},
                    onDismiss = {resumePlay()}
                ).show()
            }
        }
    }

    fun getLuckDrawReward(moneyNum: Double){
        // An amount of 0.0 counts as no prize: playback resumes and performDraw is not called.
        if (moneyNum == 0.0 ){
            resumePlay()
            return
        }
        lifecycleScope.launch {
            // The draw is recorded before the reward dialog opens, and both of the dialog's
            // buttons lead to the same coin animation.
            LotteryManager.performDraw()
            DialogHelper.showRewardDialog(
                context = this@ActivityPlayer,
                coin = CoinHelper.formatMoney(moneyNum),
                positiveClick = {getLuckRewardAnima(moneyNum)},
                closeClick = {getLuckRewardAnima(moneyNum)}
            )
        }
    }

    /**
     * canShow is read before the scene is reported. A failed or closed ad resumes playback, and a
     * shown ad preloads the next one through MainScope, which is not tied to this activity's
     * lifecycle. With no ad cached, it reports that, requests a load and resumes playback.
     */
    fun showAd(){
        val canShowAd = CommonAdManager.canShow("lottery")
        CommonAdManager.reportAdScene("lottery","lottery")
        if (canShowAd) {
            CommonAdManager.showAd(
                activity = this@ActivityPlayer,
                position = "lottery",
                imComPosition = "lottery",
                adcontent = binding.root,
                "",
                listener = object : SimpleAdListener() {
                    override fun onReward() {
                        super.onReward()
                    }

                    override fun onShowFail(error: String) {
                        super.onShowFail(error)
                        resumePlay()
                    }

                    override fun onShowSuccess() {
                        super.onShowSuccess()
                        MainScope().launch { loadLotteryAd() }
                    }

                    override fun onAdClose() {
                        super.onAdClose()
                        resumePlay()
                    }
                })
        }else{
            //上报无广告
            BmReport.reportAdNoShow("lottery","no_ad_cached")
            CommonAdManager.loadAd(
                activity = this@ActivityPlayer,
                position = "lottery",
                imComPosition = "lottery")
            resumePlay()
        }
    }

    /**
     * Refreshes lottery progress first, then shows the coin notice, whose callback runs
     * showLuckRewardAnimation with the same amount.
     */
    fun getLuckRewardAnima(moneyNum: Double){
        lifecycleScope.launch {
            binding.luckDrawView.setProgressData(
                LotteryManager.getTodayWatchCount(),
                LotteryManager.getCurrentConditionRequiredCount()
            )
            EarnCoinNotice(
                this@ActivityPlayer,
                { showLuckRewardAnimation(moneyNum)}
            ).showCoin(moneyNum)
        }
    }



    /**
     * Starts the income circle through startIncomeCircle, then checks whether the new-user guide
     * should appear.
     */
    fun showRewardView(duration:Int){
        lifecycleScope.launch {
            startIncomeCircle { binding.incomeCircle.start() }
            showNewUserGuideCheck()
        }
    }


    /**
     * super is not called, so every exit goes through onback. With fewer than three
     * recommendations the screen closes at once; otherwise a sheet is shown and playback is paused
     * at the current page.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        //check是否可以弹窗
        if (BackAndFavorManager.canShowBackRecom()){
            if (backRecomList.size < 3){
                onback()
            }else{
                val dialog = RecomBottomSheetDialog(
                    viewModel.fusionDrama?.fetchCode() ?: "",
                    backRecomList,
                    { isVideo ->
                        if (!isVideo) {
                            // For a non-video choice, pausePLay is set to -1 synchronously and the
                            // current index is posted to startPlay so playback resumes.
                            viewModel.pausePLay.value = -1
                            viewModel.startPlay.postValue(viewModel.currentVpIndex)
                        }
                    },
                    closeAndBack = {
                        onback()
                    }
                )
                dialog.show(supportFragmentManager,"RecomBottomSheetDialog")
                viewModel.pausePLay.postValue(viewModel.currentVpIndex)
            }
        }else{
            onback()
        }
    }

    /**
     * A "watchAll" caller receives a 1-based episode: currentVpIndex 4 is returned as ep_value 5.
     * The drama code, or an empty string, is stored so the next screen can decide on a back ad.
     */
    fun onback(){
        viewModel.pausePLay.postValue(viewModel.currentVpIndex)
        if (viewModel.from == "watchAll") {
            val intent = Intent()
            intent.putExtra("ep_value", viewModel.currentVpIndex + 1)
            setResult(Activity.RESULT_OK, intent)
        }
        SlideAndBackAdManger.changeTime = 0
        MyApp.mInstance.globalViewModel.needShowPlayBackAd = viewModel.fusionDrama?.fetchCode() ?: ""
        finish()
        // The deep-link state is cleared only after finish, and only when a deep-link id is set.
        if (DeepLinkManager.deepLinkDramaId.isNotEmpty()){
            DeepLinkManager.clear()
        }
    }

    /**
     * Detaches this activity's listeners so the current fragment stops calling back into it.
     */
    override fun onDestroy() {
        super.onDestroy()
        fragment.removeVideoStateListener(videoStateListener)
        removeProgressListener(playProgressListener)
    }

    override fun loadData() {
    }

    companion object {
        const val TAG = "ActivityPlayer"

        /**
         * This overload stores the given dramaType; the other start overload and getIntent store
         * -1 instead.
         */
        fun start(
            context: Context,
            dramaCode: String?,
            dramaType: Int,
            from: String = "",
            epValue: Int = 1,
            playTime: Int = 0,
        ) {
            val intent = Intent(context, ActivityPlayer::class.java).apply {
                putExtra("dramaCode", dramaCode)
                putExtra("dramaType", dramaType)
                putExtra("epValue", epValue)
                putExtra("from", from)
                putExtra("playTime", playTime)
            }
            context.startActivity(intent)
        }

        fun start(
            context: Context,
            dramaCode: String?,
            from: String = "",
            epValue: Int = 1,
            playTime: Int = 0
        ) {
            val intent = Intent(context, ActivityPlayer::class.java).apply {
                putExtra("dramaCode", dramaCode)
                putExtra("dramaType", -1)
                putExtra("epValue", epValue)
                putExtra("from", from)
                putExtra("playTime", playTime)
            }
            context.startActivity(intent)
        }

        /**
         * Builds the same Intent without starting it, so the caller can launch it itself, for
         * example for a result, which onback fills when from is "watchAll".
         */
        fun getIntent(
            context: Context,
            dramaCode: String?,
            from: String = "",
            epValue: Int = 1,
            playTime: Int = 0
        ): Intent {
            return Intent(context, ActivityPlayer::class.java).apply {
                putExtra("dramaCode", dramaCode)
                putExtra("dramaType", -1)
                putExtra("epValue", epValue)
                putExtra("from", from)
                putExtra("playTime", playTime)
            }
        }
    }
}
