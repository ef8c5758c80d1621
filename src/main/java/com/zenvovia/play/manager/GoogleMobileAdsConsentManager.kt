package com.zenvovia.play.manager

import android.app.Activity
import com.zenvovia.play.MyApp
import com.zenvovia.play.report.BmReport
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers user consent for the Google Mobile Ads SDK through the User Messaging Platform (UMP).
 */
object GoogleMobileAdsConsentManager {
    /**
     * This is set in init on first access to the object, using the application context.
     * MyApp.mInstance must therefore exist before this manager is first touched.
     */
    private val consentInformation: ConsentInformation
    val canRequestAds: Boolean
        /**
         * @return True if the current consent state allows requesting ads
         */
        get() = consentInformation.canRequestAds()
    val isPrivacyOptionsRequired: Boolean
        /**
         * @return True if a privacy options entry point is required
         */
        get() =
            consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Updates the consent information and shows the consent form if required.
     *
     * @param activity the activity used to show the form
     * @param onConsentGatheringCompleteListener called when consent gathering finishes
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // UMP applies the forced EEA geography only on the listed test devices. Other devices use
        // their real location.
        var debugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("40A7EE867811F10B08BDC6E7DB7F1392")
            .addTestDeviceHashedId("1FFC403D25112F20B75488C202031060")
            .build()


        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build()

        // If the update fails, the listener gets that error and no form is loaded.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { loadAndShowConsentFormIfRequired(activity, onConsentGatheringCompleteListener) },
            { formError -> onConsentGatheringCompleteListener.consentGatheringComplete(formError) })
    }

    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        listener: OnConsentGatheringCompleteListener
    ) {
        // When ads are already allowed, the listener completes with no error, and neither a form
        // nor a "show" report happens.
        if (canRequestAds) {
            listener.consentGatheringComplete(null)
            return
        }
        // "show" is reported before UMP decides whether a form is needed, so it can be logged
        // without any form appearing.
        BmReport.report_gdpr("show")
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity
        ) { loadAndShowError -> // Consent has been gathered.
            if (canRequestAds) {
                BmReport.report_gdpr("agree")
            }else{
                BmReport.report_gdpr("disagree")
            }
            // On every path the listener is called exactly once per gatherConsent call.
            listener.consentGatheringComplete(loadAndShowError)
        }
    }

    /**
     * Callback invoked when consent gathering is complete.
     */
    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    /**
     * Shows the UMP privacy options form.
     *
     * @param activity the activity used to show the form
     * @param onConsentFormDismissedListener called when the form is dismissed
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    init {
        consentInformation = UserMessagingPlatform.getConsentInformation(MyApp.mInstance)
    }
}
