// Stand-in for PlaceHolderView's @View annotation (com.mindorks.placeholderview, not served by any
// reachable registry): marks a field bound to the view with this id in the item's layout.
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface View {
    int value();
}
