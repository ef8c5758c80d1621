package app.notice

/**
 * Stages of an EcpmCachedAd: first its eCPM bid is loaded, then the ad entity, then it is shown.
 */
enum class AdEcpmState {
    INIT, ECPM_LOADING, ECPM_LOADED, ECPM_ERROR, ENTITY_LOADING, ENTITY_LOADED, SHOWED
}
