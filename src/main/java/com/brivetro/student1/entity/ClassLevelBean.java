/*
 * Holds a class level string, a list of knowledge-level strings, and the _ip and _server values,
 * with plain accessors.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ClassLevelBean {

        /**
         * The class level is kept as text, not as a number.
         */
        private String classLevel;
        private String _ip;
        private String _server;
        private List<String> knowledgeLevelInfos;

        public String getClassLevel() {
            return classLevel;
        }

        /**
         * Returns the stored list itself, so additions made by the caller alter this bean. It is
         * null until setKnowledgeLevelInfos runs.
         */
        public List<String> getKnowledgeLevelInfos() {
            return knowledgeLevelInfos;
        }

        public String get_ip() {
            return _ip;
        }

        public String get_server() {
            return _server;
        }

        public void setClassLevel(String classLevel) {
            this.classLevel = classLevel;
        }

        public void setKnowledgeLevelInfos(List<String> knowledgeLevelInfos) {
            this.knowledgeLevelInfos = knowledgeLevelInfos;
        }

        public void set_ip(String _ip) {
            this._ip = _ip;
        }

        public void set_server(String _server) {
            this._server = _server;
        }
}
