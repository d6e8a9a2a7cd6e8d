/*
 * Holds a mutable meter reading together with its meter number, both as strings.
 */
package com.evterex.mewpay.ui.reading

class ModelClassToUpdate(
        var meterReading : String,
        var meterNum :String
)
