/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivetro.student1.utils;

public class EmptyPlaceholder {
}
