/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.brivetro.student1.fragment;

public class Frag_Recite_me {
}
