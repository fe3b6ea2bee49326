/*
 * Reads phonetic symbol records from ReciteWordsSql, turns the micro-lecture rows derived from
 * them into PhoneticSymbolData, and splits those into three tip-labelled PhoneticSymbolListData
 * groups. getConsonantGroups keeps phoneticType 2 with audioType 3, 4 and 5, and getVowelGroups
 * keeps phoneticType 1 with audioType 1, 2 and 6. Both group methods query the store afresh on
 * each call, with up to three loads and two conversions, so nothing is cached between calls. The
 * progress-dialog methods share the progressDialog field.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.brivetro.student1.entity.PhoneticSymbolData;
import com.brivetro.student1.entity.PhoneticSymbolListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneticSymbolHelper {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Source of both the symbol records and the micro-lecture rows derived from them.
     */
    private ReciteWordsSql store;

    public PhoneticSymbolHelper(Context context) {
        this.context = context;
        this.store = new ReciteWordsSql();
    }

    /**
     * Converts each row returned by getPhoneticMicroLectures for the given records into a
     * PhoneticSymbolData, keeping row order. Every row must carry non-null microId, file_name,
     * tags, md5, phonetic, phonetic_type and audio_type values. A missing one throws
     * NullPointerException, and non-integer text in microId, phonetic_type or audio_type throws
     * NumberFormatException, which aborts the whole conversion.
     */
    private List<PhoneticSymbolData> toPhoneticSymbolList(List<Map<String, Object>> list) {
        ArrayList arrayList = new ArrayList();
        List microLectures = this.store.getPhoneticMicroLectures(list);
        for (int i = 0; i < microLectures.size(); i++) {
            PhoneticSymbolData phoneticSymbolData = new PhoneticSymbolData();
            phoneticSymbolData.setMicroId(Integer.parseInt(((Map) microLectures.get(i)).get("microId").toString()));
            phoneticSymbolData.setFileName(((Map) microLectures.get(i)).get("file_name").toString());
            phoneticSymbolData.setTags(((Map) microLectures.get(i)).get("tags").toString());
            phoneticSymbolData.setMd5(((Map) microLectures.get(i)).get("md5").toString());
            phoneticSymbolData.setPhonetic(((Map) microLectures.get(i)).get("phonetic").toString());
            phoneticSymbolData.setPhoneticType(Integer.parseInt(((Map) microLectures.get(i)).get("phonetic_type").toString()));
            phoneticSymbolData.setAudioType(Integer.parseInt(((Map) microLectures.get(i)).get("audio_type").toString()));
            arrayList.add(phoneticSymbolData);
        }
        return arrayList;
    }

    /**
     * Each call goes back to the store, and the group methods call this up to three times per
     * call.
     */
    private List<Map<String, Object>> loadPhoneticRecords() {
        return this.store.getPhoneticSymbols();
    }

    public void dismissProgress() {
        DialogUtils.dismissDialog(this.progressDialog);
    }

    /**
     * Closing the previous dialog first keeps the field pointing at the only dialog on screen.
     * Otherwise the earlier dialog's reference would be overwritten, and dismissProgress could no
     * longer close it.
     */
    public void showProgress(String title, String message) {
        dismissProgress();
        this.progressDialog = DialogUtils.showProgressDialog(this.context, title, message);
    }

    public List<PhoneticSymbolListData> getConsonantGroups() {
        List list = new ArrayList();
        ArrayList arrayList = new ArrayList();
        // The list stays empty when the store has no records or none convert, and the method then
        // returns an empty list rather than three empty groups.
        if (loadPhoneticRecords().size() > 0 && toPhoneticSymbolList(loadPhoneticRecords()).size() > 0) {
            list = toPhoneticSymbolList(loadPhoneticRecords());
        }
        if (list.size() > 0) {
            // Once any record exists, exactly three groups are added, in the order audioType 3, 4,
            // 5, even when a group matches nothing; such a group gets an empty list and no tip.
            // For example, records (2,3), (2,3), (2,5), (1,1) as (phoneticType, audioType) give
            // groups of sizes 2, 0 and 1, and the middle group has no tip.
            PhoneticSymbolListData phoneticSymbolListData = new PhoneticSymbolListData();
            for (int i = 0; i < list.size(); i++) {
                // This first pass only decides whether to set the voiceless-consonant tip and
                // stops at the first match; the next loop collects every match.
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 2 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 3) {
                    phoneticSymbolListData.setTip("清辅音");
                    break;
                }
            }
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 2 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 3) {
                    arrayList2.add(list.get(i));
                }
            }
            phoneticSymbolListData.setPhoneticSymbolData(arrayList2);
            arrayList.add(phoneticSymbolListData);
            PhoneticSymbolListData phoneticSymbolListData2 = new PhoneticSymbolListData();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 2 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 4) {
                    // Set only when at least one record has phoneticType 2 and audioType 4, so an
                    // empty voiced-consonant group stays untipped.
                    phoneticSymbolListData2.setTip("浊辅音");
                    break;
                }
            }
            ArrayList arrayList3 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 2 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 4) {
                    arrayList3.add(list.get(i));
                }
            }
            phoneticSymbolListData2.setPhoneticSymbolData(arrayList3);
            arrayList.add(phoneticSymbolListData2);
            PhoneticSymbolListData phoneticSymbolListData3 = new PhoneticSymbolListData();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 2 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 5) {
                    phoneticSymbolListData3.setTip("辅音连缀");
                    break;
                }
            }
            ArrayList arrayList4 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 2 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 5) {
                    arrayList4.add(list.get(i));
                }
            }
            phoneticSymbolListData3.setPhoneticSymbolData(arrayList4);
            arrayList.add(phoneticSymbolListData3);
        }
        return arrayList;
    }

    public List<PhoneticSymbolListData> getVowelGroups() {
        List list = new ArrayList();
        ArrayList arrayList = new ArrayList();
        if (loadPhoneticRecords().size() > 0 && toPhoneticSymbolList(loadPhoneticRecords()).size() > 0) {
            list = toPhoneticSymbolList(loadPhoneticRecords());
        }
        if (list.size() > 0) {
            PhoneticSymbolListData phoneticSymbolListData = new PhoneticSymbolListData();
            // The monophthong tip depends only on the first converted record having audioType 1,
            // whatever its phoneticType. If that record has another audio type, the tip stays
            // unset even when matching records appear later, and a first record with phoneticType
            // 2 and audioType 1 still sets it.
            if (((PhoneticSymbolData) list.get(0)).getAudioType() == 1) {
                phoneticSymbolListData.setTip("单元音");
            }
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 1 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 1) {
                    arrayList2.add(list.get(i));
                }
            }
            phoneticSymbolListData.setPhoneticSymbolData(arrayList2);
            arrayList.add(phoneticSymbolListData);
            PhoneticSymbolListData phoneticSymbolListData2 = new PhoneticSymbolListData();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 1 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 2) {
                    phoneticSymbolListData2.setTip("双元音");
                    break;
                }
            }
            ArrayList arrayList3 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 1 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 2) {
                    arrayList3.add(list.get(i));
                }
            }
            phoneticSymbolListData2.setPhoneticSymbolData(arrayList3);
            arrayList.add(phoneticSymbolListData2);
            PhoneticSymbolListData phoneticSymbolListData3 = new PhoneticSymbolListData();
            // As in the other groups, the open-and-closed-syllable tip is set only when at least
            // one match exists, so an empty third group has no tip.
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 1 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 6) {
                    phoneticSymbolListData3.setTip("开闭音节");
                    break;
                }
            }
            ArrayList arrayList4 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((PhoneticSymbolData) list.get(i)).getPhoneticType() == 1 && ((PhoneticSymbolData) list.get(i)).getAudioType() == 6) {
                    arrayList4.add(list.get(i));
                }
            }
            phoneticSymbolListData3.setPhoneticSymbolData(arrayList4);
            arrayList.add(phoneticSymbolListData3);
        }
        return arrayList;
    }
}
