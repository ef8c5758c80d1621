/*
 * Finds the running process's name so callers can tell the app's main process, whose name equals
 * the package name, from its other processes. On Android P and later the platform's
 * Application.getProcessName is used; on older versions the ActivityManager's running-process list
 * is searched for this pid, and /proc/self/cmdline is read as a fallback.
 */
package com.zenvovia.play.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessManager {

    const val TAG = "ProcessManager"

    fun isMainProcess(context: Context): Boolean {
        // 返回当前进程是否为主进程
        return context.packageName == getCurrentProcessName(context)
    }

    fun getCurrentProcessName(context: Context): String? {
        // Application.getProcessName() is only available since Android Pie; before that,
        // look the process up through ActivityManager and fall back to /proc/self/cmdline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        var processName = getProcessNameByActivityManager(context)
        if (processName == null) {
            processName = getProcessNameByCmdline()
        }
        return processName
    }

    fun getProcessNameByCmdline(): String? {
        return try {
            // cmdline holds NUL-separated arguments, so the first segment is the process name; an
            // empty file gives null from readLine and hence null here.
            BufferedReader(FileReader("/proc/self/cmdline")).use { reader ->
                reader.readLine()?.substringBefore('\u0000')?.trim()
            }
        } catch (throwable: IOException) {
            null
        }
    }

    fun getProcessNameByActivityManager(context: Context): String? {
        // A failed cast or a null process list leaves processName null, which sends
        // getCurrentProcessName to the cmdline fallback.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        var processName: String? = null

        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? =
            am?.runningAppProcesses
        if (runningAppProcesses != null) {
            for (info in runningAppProcesses) {
                if (info.pid == pid) {
                    processName = info.processName
                    break
                }
            }
        }
        return processName
    }
}
