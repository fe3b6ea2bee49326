/*
 * Pairs an id with a Masters string; both start null and change only through the setters.
 */
package com.brivetro.student1.entity;

public class ChildMasters {

        private String id;
        private String Masters;

        public String getId() {
            return id;
        }

        public String getMasters() {
            return Masters;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMasters(String Masters) {
            this.Masters = Masters;
        }
}
