package com.zenvovia.play

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenvovia.play.activity.ActivitySplash
import com.zenvovia.play.manager.BackHomeManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Drives the app as the host would, for the start command (AppStart) and the tests: boots it from
 * the launcher intent, starts each activity the app asks for, finishes those it finishes, and takes
 * user steps (tap a view by id name or text, type, back, wait). The test class running it needs
 * Robolectric; the backend replacement is started by network.BackendPlugin.
 */
class AppDriver {
    private val stack = ArrayList<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()
    private var shot = 0

    /** Starts the app from the launcher intent (or the given one) and lets it run for the given seconds. */
    fun launch(intent: Intent? = null, seconds: Int = 25): AppDriver {
        // Frames come only as app time passes, as on a screen: endless animations can't spin idle().
        ShadowChoreographer.setPaused(true)
        // A launch is a new process: statics an earlier test's app left set must not make it a hot start.
        MyApp.isMainCreate = false
        BackHomeManager.startAcNum = 0
        val launcher = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), ActivitySplash::class.java)
        stack.add(Robolectric.buildActivity(ActivitySplash::class.java, launcher).setup())
        settle(seconds)
        return this
    }

    /** The home key: the top screen pauses and stops, the app is in the background. */
    fun home() { stack.last().pause().stop() }

    /** Back to the app from the recent screens: the screen left restarts. */
    fun reopen() { stack.last().restart().resume() }

    /** Runs one user step: `tap:<id name or text>`, `type:<id name>=<text>`, `back`, `home`, `reopen` or `wait:<seconds>`. */
    fun step(step: String) {
        when {
            step == "back" -> back()
            step == "home" -> home()
            step == "reopen" -> reopen()
            step.startsWith("wait:") -> settle(step.removePrefix("wait:").toDouble().toInt().coerceAtLeast(1))
            step.startsWith("tap:") -> tap(step.removePrefix("tap:"))
            step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
            else -> println("unknown step: $step")
        }
        if (!step.startsWith("wait:")) settle(3)
    }

    /** Runs the main looper for the given seconds of app time, following started and finished activities. */
    fun settle(seconds: Int) {
        repeat(seconds * 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            follow()
        }
    }

    private fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: break
            // A system screen (permission prompt, settings) has no component here: the app stays where it is.
            val cls = Class.forName((next.component ?: continue).className).asSubclass(Activity::class.java)
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) { // a new task: every open screen goes
                while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.add(Robolectric.buildActivity(cls, next).setup())
                continue
            }
            val existing = stack.indexOfFirst { it.get().javaClass == cls && !it.get().isFinishing }
            if (existing >= 0 && (next.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)) != 0 || existing == stack.size - 1) {
                while (stack.size - 1 > existing) stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().newIntent(next)
                continue
            }
            stack.last().pause()
            stack.add(Robolectric.buildActivity(cls, next).setup())
            stack[stack.size - 2].stop()
        }
        while (stack.size > 1 && top.isFinishing) { // the screen below comes up before the finished one stops
            val gone = stack.removeAt(stack.size - 1).pause()
            stack.last().restart().resume()
            gone.stop().destroy()
        }
        stack.filter { it.get().isFinishing && it !== stack.last() }.forEach {
            stack.remove(it)
            it.stop().destroy()
        }
    }

    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isShown }
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    fun find(target: String): View? {
        val id = RuntimeEnvironment.getApplication().resources.getIdentifier(target, "id", "com.zenvovia.play")
        for (window in windows().reversed()) {
            val all = views(window).filter { it.isShown }.toList()
            all.firstOrNull { id != 0 && it.id == id }?.let { return it }
            all.firstOrNull { it is TextView && it.text.toString().trim() == target }?.let { return it }
            all.firstOrNull { it is TextView && it.text.toString().contains(target) }?.let { return it }
        }
        return null
    }

    fun tap(target: String): Boolean {
        var view = find(target) ?: return false.also { println("no view '$target' to tap") }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view.performClick()
    }

    fun type(target: String, text: String) {
        (find(target) as? EditText)?.setText(text) ?: println("no field '$target' to type into")
    }

    fun back() {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.onBackPressed()
        else top.onBackPressed() // the activity's own back handling, which hands on to its dispatcher
    }

    /** The texts the windows on screen show, top window last. */
    fun texts(): List<String> = windows().flatMap { window ->
        views(window).filter { it is TextView && it.isShown && it.text.isNotBlank() }
            .map { (it as TextView).text.toString().replace('\n', ' ') }.toList()
    }

    /** Prints the activity and its texts and writes a PNG of the screen under target/start/. */
    fun report(step: String) {
        println("[$step] activity: ${top.javaClass.simpleName}")
        println("[$step] texts: ${texts().joinToString(" | ")}")
        val decor = top.window.decorView
        if (decor.width <= 0 || decor.height <= 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (window in windows()) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start/${shot++}-${step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$step] screen: ${file.path}")
    }

    companion object {
        /** The app's events of the given name (and action) that reached the backend replacement, their bodies. */
        fun events(name: String, action: String? = null): List<JsonObject> =
            Backend.events.filter { it.get("martini")?.asString == name }.map { it.getAsJsonObject(name) }
                .filter { action == null || it.get("action")?.asString == action }

        /** How many ad impressions of the given scene the app reported. */
        fun impressions(sense: String) = Backend.events.count { it.getAsJsonObject("offal")?.get("primary")?.asString == sense }

        /**
         * Publishes Remote Config values as the operator does: in a file that the stand-in's fetch at the app's
         * start reads (the remote.config property). For a test with a lazy application, before the app starts.
         */
        fun publishRemoteConfig(vararg values: Pair<String, String>) {
            val file = File.createTempFile("remote_config", ".json").apply { deleteOnExit() }
            file.writeText(Gson().toJson(values.toMap()))
            System.setProperty("remote.config", file.path)
        }
    }
}
