/*
 * Declares an empty entity class with no fields or methods.
 */
package com.brivetro.student1.entity;

public class ResourceListInfo {
}
