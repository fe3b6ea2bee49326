/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.brivetro.student1.entity;

public class ChangePaidGradeEvent {
}
