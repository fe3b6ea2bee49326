/*
 * Holds no fields or methods, so only its type distinguishes it.
 */
package com.brivetro.student1.entity;

public class CancelOrderEvent {
}
