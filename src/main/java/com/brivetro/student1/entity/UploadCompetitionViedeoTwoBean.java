/*
 * Empty class with no fields or methods, so instances carry nothing.
 */
package com.brivetro.student1.entity;

public class UploadCompetitionViedeoTwoBean {
}
