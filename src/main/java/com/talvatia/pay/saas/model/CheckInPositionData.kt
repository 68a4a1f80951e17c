package com.talvatia.pay.saas.model

data class CheckInPositionData(
    val latitude: String?,
    val longitude: String?,
    val distance: String?,
    val address: String?
) {
    /**
     * Every value must parse and be finite, with latitude in -90..90, longitude in -180..180 and
     * distance above zero. A distance of "0" or a null latitude gives false.
     */
    fun isValid(): Boolean {
        val latitudeValue = latitude?.toDoubleOrNull() ?: return false
        val longitudeValue = longitude?.toDoubleOrNull() ?: return false
        val distanceValue = distance?.toDoubleOrNull() ?: return false
        return latitudeValue.isFinite() && latitudeValue in -90.0..90.0 &&
            longitudeValue.isFinite() && longitudeValue in -180.0..180.0 &&
            distanceValue.isFinite() && distanceValue > 0
    }
}
