/*
 * Holds the preferences file name and the key strings used to read and write it.
 */
package com.brivono.allsdk

class Constant {
    companion object {
        const val PREF_NAME:String = "custom_preferences"
        const val LOCATION_ON:String = "location_on"
        const val OU_ACCOMMODATION:String = "outlogic_accommodation"
    }
}
