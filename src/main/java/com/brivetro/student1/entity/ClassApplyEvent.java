/*
 * Exposes name and id as public fields, accessed directly without getters.
 */
package com.brivetro.student1.entity;

public class ClassApplyEvent {
     public String name;
     public int id;
}
