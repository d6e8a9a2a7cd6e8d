/*
 * Declares an empty public class with no fields or methods.
 */
package com.evterex.mewpay;

public class DataBindingInfo {}
