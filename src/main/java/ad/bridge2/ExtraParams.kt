package ad.bridge2

/**
 * Extra values an AdMob slot adds to the bid and load reports; a null value is left out.
 */
interface ExtraParams {
    val validate: String?
    val hammond: String?
}
