/*
 * Gson's TypeToken turns any reflective Type into a Class, so Map<String, Integer> yields
 * Map.class; the private constructor forbids instances.
 */
package com.evterex.mewpay.di.module;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type helpers for the converters.
 */
final class Util {
    private Util() {
    }

    /**
     * The raw class of a type: the class itself, or the raw type of a parameterized one.
     */
    static Class typeToClass(Type type) {
        return TypeToken.get(type).getRawType();
    }
}
