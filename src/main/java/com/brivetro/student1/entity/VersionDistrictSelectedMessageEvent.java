/*
 * Public-field message holding a position, name, id, version id, school type and VIP flag.
 */
package com.brivetro.student1.entity;

 public class VersionDistrictSelectedMessageEvent {

        public int position; //计数 0 1 2 3 4 ..
        public String name;
        public int id;
        public int versionId;
        public int schoolType;
        public boolean  isVip;

}
