// Stand-in for PlaceHolderView's @SingleTop annotation (com.mindorks.placeholderview, not served by any
// reachable registry): marks a parent that collapses the other parents when it expands.
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SingleTop {
}
