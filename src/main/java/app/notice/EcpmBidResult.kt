package app.notice

/**
 * The answer to an EcpmCachedAd bid request.
 */
class EcpmBidResult
