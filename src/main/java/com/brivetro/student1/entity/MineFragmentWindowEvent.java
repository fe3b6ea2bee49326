/*
 * Declares no fields or methods, so an instance carries no data and only its type matters.
 */
package com.brivetro.student1.entity;

public class MineFragmentWindowEvent {
}
