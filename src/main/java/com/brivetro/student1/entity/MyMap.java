/*
 * Serializable wrapper around a String-to-Integer map; setMap keeps the given map itself rather
 * than a copy.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.Map;

public class MyMap implements Serializable {

    private Map<String, Integer> map;

    public void setMap(Map<String, Integer> map) {
        this.map = map;
    }
}
