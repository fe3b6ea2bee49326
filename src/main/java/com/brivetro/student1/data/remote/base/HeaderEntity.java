/*
 * Empty header type for BaseRequestEntity, with no fields or methods.
 */
package com.brivetro.student1.data.remote.base;

public class HeaderEntity {
	
}
