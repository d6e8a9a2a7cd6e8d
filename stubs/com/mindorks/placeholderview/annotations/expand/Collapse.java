// Stand-in for PlaceHolderView's @Collapse annotation (com.mindorks.placeholderview, not served by any
// reachable registry): marks a method called on a parent when it shows as collapsed.
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Collapse {
}
