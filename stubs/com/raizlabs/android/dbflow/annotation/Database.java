// Stand-in for DBFlow's @Database annotation (com.raizlabs.android.dbflow), written from the
// project's callers: it names a database and its version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
