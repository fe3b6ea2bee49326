/*
 * An empty marker type with no state, so only the type itself carries meaning.
 */
package com.brivetro.student1.entity;

public class RecordCoursePlayRecordEvent {

    public RecordCoursePlayRecordEvent() {}
}
