package com.zenvovia.play.utils.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.zenvovia.play.utils.ext.launchDelay
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object EventBus {
    // 存储 String Key 和 SharedFlow 的映射
    val flowEvents = ConcurrentHashMap<String, MutableSharedFlow<BuBuEvent>>()

    // 用于发送数据的全局 Scope (可以放在 Application 单例里)
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 获取指定 Key 的 Flow，没有则创建
     */
    fun getFlow(key: String): MutableSharedFlow<BuBuEvent> {
        var flow = flowEvents[key]
        if (flow == null) {
            // replay = 0: events posted while no collector is active are dropped, not kept for
            // later observers.
            flow = MutableSharedFlow(replay = 0)
            flow = flowEvents.putIfAbsent(key, flow) ?: flow
        }
        return flow
    }

    /**
     * 发送数据
     * 内部自动切换线程，保证调用时不阻塞，虽然 emit 极快
     */
    fun post(event: BuBuEvent, delay: Long = 0L) {
        appScope.launchDelay(delay = delay) {
            // Key is the runtime class's simple name, so an observe<T> on a supertype never
            // receives subclass events; both sides must use the exact same class.
            val key = event::class.java.simpleName
            getFlow(key).emit(event)
        }
    }

    /**
     * 注册监听 (核心魔法在这里)
     * 使用 reified T 解决泛型擦除问题
     * 使用 Lifecycle 自动管理生命周期和调度器
     */
    inline fun <reified T : BuBuEvent> observe(
        lifecycleOwner: LifecycleOwner,
        minState: Lifecycle.State = Lifecycle.State.CREATED,
        noinline onReceived: (T) -> Unit
    ): Job {
        val key = T::class.java.simpleName
        val flow = getFlow(key)

        // 1. 启动协程，绑定 Lifecycle
        return lifecycleOwner.lifecycleScope.launch {
            // 2. 订阅 Flow
            flow.collect { event ->
                // 3. 状态检查 (生命周期安全)
                // 只有当 Activity 处于此状态时，才执行回调
                // 实现了：Activity 销毁，监听自动停止
                lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                    // 4. 类型安全检查 (is T)
                    if (event is T) {
                        onReceived(event)
                    }
                }
            }
        }
    }
}
