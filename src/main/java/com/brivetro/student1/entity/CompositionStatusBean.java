/*
 * Holds a JSON payload whose status_list gives, per practice_id, a two-level list of TestListBean
 * entries, each with a test_record_id, a correct_mode and a status string. The field names are the
 * JSON keys as written, since no annotations are present, and every class here implements
 * Serializable so the whole tree can go through Java serialization.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

public class CompositionStatusBean implements Serializable {

    private String _ip;
    private String _server;
    private List<StatusListBean> status_list;

    public List<StatusListBean> getStatus_list() {
        return status_list;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setStatus_list(List<StatusListBean> status_list) {
        this.status_list = status_list;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public static class StatusListBean implements Serializable{

        /**
         * Primitive int: an absent practice_id leaves 0, so 0 can't be told apart from a missing
         * key.
         */
        private int practice_id;
        /**
         * A list of lists mirrors a JSON array of arrays; getTest_list().get(1).get(0) is the
         * first entry of the second inner array, and either level may be null or shorter than
         * expected, so check sizes before indexing.
         */
        private List<List<TestListBean>> test_list;

        public int getPractice_id() {
            return practice_id;
        }

        public List<List<TestListBean>> getTest_list() {
            return test_list;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public void setTest_list(List<List<TestListBean>> test_list) {
            this.test_list = test_list;
        }

        public static class TestListBean implements Serializable{

            private String test_record_id;
            private String correct_mode;
            private String status;

            public String getCorrect_mode() {
                return correct_mode;
            }

            public String getStatus() {
                return status;
            }

            public String getTest_record_id() {
                return test_record_id;
            }

            public void setCorrect_mode(String correct_mode) {
                this.correct_mode = correct_mode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTest_record_id(String test_record_id) {
                this.test_record_id = test_record_id;
            }
        }
    }
}
