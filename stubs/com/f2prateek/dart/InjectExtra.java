// Stand-in for Dart's annotations (com.f2prateek.dart:dart-annotations, whose parent POM Maven
// Central lacks): marks a field filled from an Intent extra; the app's IntentArgs fills it.
package com.f2prateek.dart;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectExtra {
    String value() default "";
}
