// Stand-in for the AMap search SDK (com.amap.api.services.core.PoiItem), written for this project
// from its callers (OnLocationChooseMessage carries one); not the vendor's code.
package com.amap.api.services.core;

/** A chosen place. The app only passes it along, so it has no members yet. */
public class PoiItem {
}
