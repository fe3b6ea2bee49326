package com.brivetro.student1.utils;

/**
 * Values shared between screens: currentTitle holds the user's score text of the last spoken
 * question the result page showed.
 */
public class Methods {
    public static String currentTitle = "";
}
