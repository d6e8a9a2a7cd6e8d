// Stand-in for PlaceHolderView's @Expand annotation (com.mindorks.placeholderview, not served by any
// reachable registry): marks a method called on a parent when it shows as expanded.
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Expand {
}
