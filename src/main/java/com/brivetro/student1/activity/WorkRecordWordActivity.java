/*
 * Declares an activity that adds no behaviour beyond what ActivityManager provides.
 */
package com.brivetro.student1.activity;

public class WorkRecordWordActivity extends ActivityManager {
}
