/*
 * Builds SpannableStrings for TextViews and paints TextView text with a linear gradient. Several
 * overloads scan text for full-width parentheses U+FF08/U+FF09, remove them, and style the
 * enclosed runs with color, bold, size or caller-supplied spans. Other helpers style a fixed
 * prefix and suffix, the first occurrence of a substring, or the first bracketed run while keeping
 * the brackets. The bracket-based overloads share one scan: each bracket's index is shifted left
 * by the number of brackets already seen, so the stored offsets point into the stripped string,
 * and consecutive offsets are paired. Resource lookups go through MyApp.mInstance, so the
 * application instance must exist first.
 */
package com.zenvovia.play.ext

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.utils.SizeUtils

object TextUtils {

    /**
     * 功能描述：获取白色SPString
     */
    fun getSpannableString(str: String?): SpannableString? {
        // White is read from resources through MyApp.mInstance; bold and the default brackets
        // apply.
        return getSpannableString(str, MyApp.mInstance.getColor(R.color.white));
    }

    /**
     * 功能描述：获取特定色SPString
     */
    fun getSpannableString(id: Int): SpannableString? {
        // A string resource shown in a fixed highlight color, bold by default.
        return getSpannableString(MyApp.mInstance.getString(id), Color.parseColor("#FFD600"));
    }

    /**
     * 设置字符串部分变颜色或加粗
     * 外文括号小括号【（】
     */
    fun getSpannableString(
        str: String?,
        color: Int,
        isBoldStyle: Boolean = true,
        leftCharacter: Char = '\uFF08',
        rightCharacter: Char = '\uFF09'
    ): SpannableString {
        if (str.isNullOrEmpty()) {
            return SpannableString("");
        }
        val charArray = str.toCharArray();
        val parenthesisArray = IntArray(charArray.size);
        var length = 0;
        for (i in charArray.indices) {
            val ch = charArray[i];
            // Either character counts as either bound, so pairs form by order alone: a closing
            // character followed by an opening one also bounds a run.
            if (ch == leftCharacter || ch == rightCharacter) {
                // This is the offset into the text after bracket removal: in a（bc）d the brackets
                // at 1 and 4 store 1 and 3, and the span [1, 3) covers bc.
                parenthesisArray[length] = i - length;
                length++;
            }
        }
        val spannable = str.replace(leftCharacter.toString(), "")
            .replace(rightCharacter.toString(), "");
        val string = SpannableString(spannable);
        //括号不是双数，不给予高亮
        if (length % 2 == 1) {
            return string;
        }
        // Spans are set pair by pair; an exception is printed and the spans already set are kept.
        try {
            var i = 0;
            while (i < length) {
                // A fresh span is needed for each pair, because setting the same span object again
                // only moves it.
                var foregroundColorSpan = ForegroundColorSpan(color);
                string.setSpan(
                    foregroundColorSpan,
                    parenthesisArray[i],
                    parenthesisArray[i + 1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                if (isBoldStyle) {
                    string.setSpan(
                        StyleSpan(Typeface.BOLD),
                        parenthesisArray[i],
                        parenthesisArray[i + 1],
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                i += 2

            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Same bracket scan, fixed to full-width parentheses, applying every style in styleList to
     * each enclosed run.
     */
    fun getSpannableString(str: String?, styleList: List<CharacterStyle>): SpannableString {
        if (str.isNullOrEmpty()) {
            return SpannableString("");
        }
        val charArray = str.toCharArray();
        val parenthesisArray = IntArray(charArray.size);
        var length = 0;
        for (i in charArray.indices) {
            val ch = charArray[i];
            if (ch == '\uFF08' || ch == '\uFF09') {
                parenthesisArray[length] = i - length;
                length++;
            }
        }
        val spannable = str.replace("\uFF08", "")
            .replace("\uFF09", "")
        val string = SpannableString(spannable);
        //括号不是双数，不给予高亮
        if (length % 2 == 1) {
            return string;
        }
        try {
            var i = 0;
            while (i < length) {
                styleList.forEach {
                    // The first pair takes the caller's objects; later pairs use
                    // CharacterStyle.wrap copies, since setting one object again would move its
                    // earlier span.
                    string.setSpan(
                        if (i == 0) it else CharacterStyle.wrap(it),
                        parenthesisArray[i],
                        parenthesisArray[i + 1],
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                i += 2
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * @param color    颜色
     * @param text     文本
     * @param startNum 开头着色的字符数
     * @param endNum   结尾着色的字符数
     * @return SpannableString
     */
    fun getSpannableString(color: Int, text: String, startNum: Int = 0, endNum: Int = 0): SpannableString {
        val string = SpannableString(text);
        // Each end is colored only when its count is positive and below the text length: abcdef
        // with 2 and 1 colors ab and f, while a startNum of 6 colors nothing at the start.
        if (text.length>startNum&&startNum>0) {
            val startSpan = ForegroundColorSpan(color);
            string.setSpan(startSpan, 0, startNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text.length>endNum&&endNum>0) {
            val endSpan = ForegroundColorSpan(color);
            string.setSpan(endSpan, text.length - endNum, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * 为括号内字符串依次设置生成的样式
     * 外文括号小括号【（】
     */
    fun getSpannableString(
        str: String?,
        color: Int,
        styleGenerator: (Int) -> CharacterStyle?
    ): SpannableString {
        if (str.isNullOrEmpty()) {
            return SpannableString("");
        }
        val charArray = str.toCharArray();
        val parenthesisArray = IntArray(charArray.size);
        var length = 0;
        for (i in charArray.indices) {
            val ch = charArray[i];
            if (ch == '\uFF08' || ch == '\uFF09') {
                parenthesisArray[length] = i - length;
                length++;
            }
        }
        val spannable = str.replace("\uFF08", "")
            .replace("\uFF09", "");
        val string = SpannableString(spannable);
        //括号不是双数，不给予高亮
        if (length % 2 == 1) {
            return string;
        }
        try {
            var i = 0;
            while (i < length) {
                // color is used as a count: the generator is called with 1..color for each run,
                // null results are skipped, and a non-positive count adds nothing; returning the
                // same object for two runs would move that span.
                for (c in 1..color) {
                    styleGenerator.invoke(c)?.let {
                        string.setSpan(
                            it,
                            parenthesisArray[i],
                            parenthesisArray[i + 1],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                i += 2
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 设置括号字符串部分颜色
     * 外文括号小括号【（】
     */
    fun getColorStringByParen(str: String, colorId: Int): SpannableString {
        val string = SpannableString(str);
        // Only the first （ and the first ） are considered, and nothing is styled unless the
        // closing one comes later; the text keeps both brackets.
        var start = str.indexOf("（");
        val end = str.indexOf("）");
        if (start >= 0 && end >= 0 && end > start) {
            // Skipping the opening bracket colors only the text between the brackets.
            start += 1
            val clickableSpan = object : ClickableSpan() {
                // Overriding updateDrawState without calling super drops ClickableSpan's link
                // color and underline; colorId is assigned directly, so it must be a color value,
                // not a resource id.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorId;
                }

                override fun onClick(widget: View) {}
            }
            string.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * 设置括号字符串部分颜色
     * 外文括号小括号【（】
     */
    fun getColorStringByParenOneself(str: String, colorId: Int): SpannableString {
        val string = SpannableString(str);
        val start = str.indexOf("（");
        var end = str.indexOf("）");
        if (start >= 0 && end >= 0 && end > start) {
            // Moving end past the closing bracket colors both brackets along with the enclosed
            // text.
            end += 1
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorId;
                }

                override fun onClick(widget: View) {}
            }
            string.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * 功能描述：设置字符串指定字符串颜色
     */
    fun getColorStringByString(str: String, colorStr: String, colorId: Int): SpannableString {
        val string = SpannableString(str);
        // Only the first occurrence is colored; a missing substring leaves the text plain.
        val start = str.indexOf(colorStr);
        val end = start + colorStr.length;
        if (start >= 0) {
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorId;
                }

                override fun onClick(widget: View) {}
            }
            string.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * 通过资源ID得到文本
     */
    fun getText(@StringRes id: Int): String {
        return MyApp.mInstance.getString(id);
    }

    /**
     * 设置括号内字符串字体大小
     * 外文括号小括号【（】
     */
    fun getSpannableString(str: String?, sizeSp: Float): SpannableString {
        if (str.isNullOrEmpty()) {
            return SpannableString("");
        }
        val charArray = str.toCharArray();
        val parenthesisArray = IntArray(charArray.size);
        var length = 0;
        for (i in charArray.indices) {
            val ch = charArray[i];
            if (ch == '\uFF08' || ch == '\uFF09') {
                parenthesisArray[length] = i - length;
                length += 1;
            }
        }
        val spannable =
            str.replace("\uFF08", "").replace("\uFF09", "");
        val string = SpannableString(spannable);
        //括号不是双数，不给予高亮
        if (length % 2 == 1) {
            return string;
        }
        try {
            var i = 0;
            while (i < length) {
                // AbsoluteSizeSpan's int constructor takes pixels, so the size comes from
                // SizeUtils.dp2px; a new span is made for each run.
                var foregroundColorSpan = AbsoluteSizeSpan(SizeUtils.dp2px(sizeSp));
                string.setSpan(
                    foregroundColorSpan,
                    parenthesisArray[i],
                    parenthesisArray[i + 1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                i += 2; // 递增 i
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * 功能描述：设置字符串指定字符串颜色
     */
    fun getColorSpannableByString(str: String, colorStr: String, color: Int): SpannableString {
        val string = SpannableString(str);
        val start = str.indexOf(colorStr);
        val end = start + colorStr.length;
        if (start >= 0) {
            // Unlike getColorStringByString, this uses a plain foreground color span, so the int
            // is the color itself and no ClickableSpan is attached.
            val clickableSpan = ForegroundColorSpan(color)
            string.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    // 渐变颜色设置
    fun TextView.setGradientColor(
        colors: Array<String>,
        positions: FloatArray? = null,
        startPoint: PointF? = null,
        endPoint: PointF? = null,
        tile: Shader.TileMode = Shader.TileMode.CLAMP,
    ) {
        // Declared inside the object, so callers need TextUtils in scope; the shader is rebuilt on
        // every layout change and applies only once the view has been laid out.
        addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
            val targetColors = colors.map { Color.parseColor(it) }.toIntArray()
            // Without explicit points the gradient runs from the view's top-left to its
            // bottom-right, using the new bounds; null positions spread the colors evenly.
            val textShader = LinearGradient(
                startPoint?.x ?: 0.0f, startPoint?.y ?: 0.0f,
                endPoint?.x ?: (r - l).toFloat(), endPoint?.y ?: (b - t).toFloat(),
                targetColors, positions, tile
            )
            paint.shader = textShader
            // Setting paint.shader does not redraw by itself; postInvalidate schedules the redraw.
            postInvalidate()
        }
    }

}
