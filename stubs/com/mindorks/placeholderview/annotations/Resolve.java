// Stand-in for PlaceHolderView's @Resolve annotation (com.mindorks.placeholderview, not served by any
// reachable registry): marks a method called once the item's views are bound.
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Resolve {
}
