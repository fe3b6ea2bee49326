/*
 * Serializable reply whose field names match their JSON keys directly, holding a server, an ip and
 * records kept as untyped maps.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TestsRecordByPracticeidsBean implements Serializable{

    private String _server;
    private String _ip;
    /**
     * Each record is a raw String-to-Object map; Gson fills such maps with LinkedTreeMap and
     * numbers as Double, so values need casting.
     */
    private List<Map<String,Object>> ts_test_record;

    public List<Map<String, Object>> getTs_test_record() {
        return ts_test_record;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setTs_test_record(List<Map<String, Object>> ts_test_record) {
        this.ts_test_record = ts_test_record;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }
}
