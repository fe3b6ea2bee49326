/*
 * Pairs a list of PhoneticSymbolData entries with a tip string.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class PhoneticSymbolListData {

    /**
     * Null until set. The setter keeps the given list reference without copying, so outside
     * changes show through.
     */
    private List<PhoneticSymbolData> phoneticSymbolData;
    private String tip;

    public List<PhoneticSymbolData> getPhoneticSymbolData() {
        return phoneticSymbolData;
    }

    public String getTip() {
        return tip;
    }

    public void setPhoneticSymbolData(List<PhoneticSymbolData> phoneticSymbolData) {
        this.phoneticSymbolData = phoneticSymbolData;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
