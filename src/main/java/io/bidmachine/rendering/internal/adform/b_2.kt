package io.bidmachine.rendering.internal.adform

import android.content.Context
import androidx.annotation.VisibleForTesting
import io.bidmachine.rendering.measurer.CompositeHtmlMeasurer
import io.bidmachine.rendering.measurer.CompositeVideoMeasurer
import io.bidmachine.rendering.measurer.HtmlMeasurer
import io.bidmachine.rendering.measurer.MeasurerFactory
import io.bidmachine.rendering.measurer.VideoMeasurer
import io.bidmachine.rendering.model.AdElementParams
import io.bidmachine.rendering.model.AdElementType
import io.bidmachine.rendering.model.MeasurerParams

/**
 * Creates one ad form per element type. Forms receive only the application context, never the
 * caller's context.
 */
class b_2(
    context: Context,
    private val repository: io.bidmachine.rendering.internal.repository.a_2,
) {

    private val applicationContext = context.applicationContext

    fun a(
        adElementParams: AdElementParams,
        adFormListener: c_2,
        eventCallback: io.bidmachine.rendering.internal.event.b_2,
        brokenCreativeDetector: io.bidmachine.rendering.internal.detector.brokencreative.a_2?,
    ): io.bidmachine.rendering.internal.adform.a_2 {
        // The when has no else branch, so adding an AdElementType fails compilation until it is
        // handled here. Only the Mraid and Video forms get a measurer.
        return when (adElementParams.adElementType) {
            AdElementType.Mraid ->
                io.bidmachine.rendering.internal.adform.html.a_2(
                    applicationContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                    a(adElementParams.measurerFactory, adElementParams.measurerParamsList),
                )
            AdElementType.Video ->
                io.bidmachine.rendering.internal.adform.video.a_2(
                    applicationContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                    b(adElementParams.measurerFactory, adElementParams.measurerParamsList),
                )
            AdElementType.Image ->
                io.bidmachine.rendering.internal.adform.image.a_2(
                    applicationContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                )
            AdElementType.Label ->
                io.bidmachine.rendering.internal.adform.label.a_2(
                    applicationContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                )
            AdElementType.Progress ->
                io.bidmachine.rendering.internal.adform.progress.a_2(
                    applicationContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                )
            AdElementType.Countdown ->
                io.bidmachine.rendering.internal.adform.countdown.a_2(
                    applicationContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                )
        }
    }

    @VisibleForTesting
    fun b(factory: MeasurerFactory?, list: List<MeasurerParams>?): VideoMeasurer? {
        // Returns null when there is no factory or no params.
        if (factory == null || list.isNullOrEmpty()) {
            return null
        }
        val measurers = list.mapNotNull {
            // runCatching drops a measurer whose creation throws. One bad entry never stops the ad
            // form from being built.
            runCatching {
                factory.createVideoMeasurer(
                    applicationContext,
                    it.name,
                    it.parameters,
                )
            }.getOrNull()
        }
        // Returns null when every creation failed or returned null. Otherwise the composite may
        // wrap fewer measurers than were listed. For example, three params with one throwing give
        // a composite of two.
        if (measurers.isEmpty()) {
            return null
        }
        return CompositeVideoMeasurer(measurers)
    }

    @VisibleForTesting
    fun a(factory: MeasurerFactory?, list: List<MeasurerParams>?): HtmlMeasurer? {
        if (factory == null || list.isNullOrEmpty()) {
            return null
        }
        val measurers = list.mapNotNull {
            runCatching {
                factory.createHtmlMeasurer(
                    applicationContext,
                    it.name,
                    it.parameters,
                )
            }.getOrNull()
        }
        if (measurers.isEmpty()) {
            return null
        }
        return CompositeHtmlMeasurer(measurers)
    }
}
