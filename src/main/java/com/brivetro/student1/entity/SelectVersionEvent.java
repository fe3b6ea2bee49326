/*
 * Event carrying province, city and zone ids as public strings, each null until assigned.
 */
package com.brivetro.student1.entity;

public class SelectVersionEvent {
	public String provinceId;
	public String cityId;
	public String zoneId;
}
