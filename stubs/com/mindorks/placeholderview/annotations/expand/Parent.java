// Stand-in for PlaceHolderView's @Parent annotation (com.mindorks.placeholderview, not served by any
// reachable registry): marks an item that expands and collapses the items after it, up to the next parent.
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Parent {
}
