/*
 * Inflates every layout id found by reflection on R.layout and collects each failure instead of
 * stopping at the first. For each layout, inflate builds the binding class name from the layout
 * name; for example, empty_data_view becomes EmptyDataViewBinding. If that class exists, inflate
 * calls its static inflate method by reflection. If not, it inflates the raw XML, and a merge root
 * is attached to a parent. The test fails with one line per broken layout, or if no layout
 * inflated at all.
 */
package com.zenvovia.play

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.InvocationTargetException

/**
 * Inflates every layout of R.layout with the app theme: through its binding class where one is
 * built (so every id the binding reads must be there, of the type it casts to), else by id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflateTest {

    /** The merge layouts go into the custom view that inflates them; these need its base class. */
    private val mergeParents = mapOf<String, (Context) -> ViewGroup>(
        "view_luck_draw" to ::ConstraintLayout,
        "empty_data_view" to ::LinearLayout,
    )

    @Test
    fun everyLayoutInflatesWithTheAppTheme() {
        // Theme attributes that the layouts reference resolve through this wrapper, which carries
        // R.style.Theme_Drama.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_Drama
        )
        val inflater = LayoutInflater.from(context)
        val failed = mutableListOf<String>()
        var inflated = 0
        // Every field of the generated R.layout class is a static int layout id, so getInt(null)
        // reads it without an instance.
        for (field in R.layout::class.java.fields) {
            val id = field.getInt(null)
            try {
                inflate(context, inflater, field.name, id)
                inflated++
            } catch (e: Throwable) {
                // Reflective calls wrap the layout's own exception in InvocationTargetException,
                // and unwrapping it reports the real cause.
                val cause = if (e is InvocationTargetException) e.targetException else e
                failed += "${field.name}: $cause"
            }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
        // Without this check, the test would pass if reflection found no layout fields.
        assertTrue(inflated > 0)
    }

    private fun inflate(context: Context, inflater: LayoutInflater, name: String, id: Int) {
        val className = "com.zenvovia.play.databinding." +
            name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
        // A merge root needs a parent to attach to, and layouts with no mergeParents entry get a
        // RelativeLayout.
        val mergeParent = mergeParents[name]?.invoke(context) ?: RelativeLayout(context)
        val binding = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            val parser = context.resources.getLayout(id)
            // Skips the XML prolog up to the root element, so the root tag can be checked for
            // merge.
            while (parser.next() != XmlPullParser.START_TAG) Unit
            if (parser.name == "merge") {
                inflater.inflate(id, mergeParent, true)
            } else {
                inflater.inflate(id, FrameLayout(context), false)
            }
            return
        }
        // Generated bindings for merge layouts expose a two-parameter inflate(inflater, parent).
        // Other bindings have the one- and three-parameter forms, so the parameter count separates
        // the two cases.
        val merge = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 2 }
        val result = if (merge != null) {
            merge.invoke(null, inflater, mergeParent)
        } else {
            binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, FrameLayout(context), false)
        }
        // A missing id, or an id of the wrong view type, would already have thrown inside inflate.
        // Reading root confirms that a binding was returned.
        checkNotNull((result as ViewBinding).root)
    }
}
