/*
 * Plain holder for one item's ids, text, memo, the txChMp3 and txEnMp3 strings, a level, a type
 * and a start/end pair, filled and read through setters and getters with no logic between them.
 * The accessors use a get_tx/set_tx naming scheme that does not always match the fields:
 * get_txStart and get_txEnd read iStart and iEnd, and their setters write them.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * Every field is a String or a primitive int, so an instance can be written with Java
 * serialization as is; the int fields read 0 until set.
 */
public class Kwtx  implements Serializable {

    private int iEnd;
    private int iStart;
    private String jzId;
    private int level;
    private String txChMp3;
    private String txEnMp3 ;
    private String txId;
    private String txMemo;
    private String txText;
    private int txType;

    public String getJzId() {
        return jzId;
    }

    public int getLevel() {
        return level;
    }

    public String get_txChMp3() {
        return txChMp3;
    }

    public String get_txEnMp3() {
        return txEnMp3;
    }

    public int get_txEnd() {
        return iEnd;
    }

    public String get_txId() {
        return txId;
    }

    public String get_txMemo() {
        return txMemo;
    }

    public int get_txStart() {
        return iStart;
    }

    public String get_txText() {
        return txText;
    }

    public int get_txType() {
        return txType;
    }

    public void setJzId(String jzId) {
        this.jzId = jzId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void set_txChMp3(String txChMp3) {
        this.txChMp3 = txChMp3;
    }

    public void set_txEnMp3(String txEnMp3) {
        this.txEnMp3 = txEnMp3;
    }

    public void set_txEnd(int iEnd) {
        this.iEnd = iEnd;
    }

    public void set_txId(String txId) {
        this.txId = txId;
    }

    public void set_txMemo(String txMemo) {
        this.txMemo = txMemo;
    }

    public void set_txStart(int iStart) {
        this.iStart = iStart;
    }

    public void set_txText(String txText) {
        this.txText = txText;
    }

    public void set_txType(int txType) {
        this.txType = txType;
    }
}
