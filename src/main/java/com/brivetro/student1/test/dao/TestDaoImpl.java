/*
 * Implements TestDao with two kinds of work that share only the database handles. The first is SQL
 * on the ts_personal_question table: insert, read, delete and a map builder, each limited to type
 * 0 rows except the insert. The second is read-only walks over a PracticeTestsBean tree of
 * parents, children and ctrl entries. Every walk uses the same parent-to-child-to-ctrl nesting and
 * skips any null or empty level, so a null bean gives empty or null-filled results rather than
 * failing. getTestCtrlInfos carries most of the logic: it filters ctrl entries and derives a
 * question index from codes on the matching child.
 */
package com.brivetro.student1.test.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestCtrlInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestDaoImpl implements TestDao {

    private MyApplication app;
    /**
     * Both handles are fetched once in the constructor and reused by every method. Reads of
     * ts_personal_question go through writeDb, while ts_test_index is read through db.
     */
    private SQLiteDatabase db;
    private SQLiteDatabase writeDb;

    public TestDaoImpl(Context context) {
        app = MyApplication.getInstance();
        db = app.getReadDatabase();
        writeDb = app.getWriteDatabase();
    }

    @Override
    public void saveQuestion(AddTestToBankBean.TsPersonalQuestionBean questionBean) {
        // A null bean is ignored silently. Otherwise the ten values are bound positionally in the
        // same order as the column list, so adding a column means editing both lists together.
        if (null != questionBean) {
            writeDb.execSQL("insert into ts_personal_question (id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType) values (?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{questionBean.getId(), questionBean.getType(),
                            questionBean.getTestid(), questionBean.getSavereason(), questionBean.getSavetime(),
                            questionBean.getSaveUnit(), questionBean.getSaveGrade(), questionBean.getUser_id(),
                            questionBean.getPracticeType(), questionBean.getMainType()});
        }
    }

    @Override
    public Map<String, String> getPersonalQuestion(String testid) {
        Map<String, String> queMap = new HashMap<>();
        // Only type 0 rows for this testid are read. Each row overwrites the same keys, so with
        // several matches the map holds the last row's values, and with none it stays empty.
        Cursor cursor = writeDb.rawQuery("select * from ts_personal_question where type = 0 and testid = ?", new String[]{testid});
        while (cursor.moveToNext()) {
            // localid and id are set to "0" whatever the stored id is. This gives the same key
            // shape as buildPersonalQuestionMap, minus SaveVersion.
            queMap.put("localid", "0");
            queMap.put("id", "0");
            queMap.put("type", cursor.getString(cursor.getColumnIndex("type")));
            queMap.put("testid", cursor.getString(cursor.getColumnIndex("testid")));
            queMap.put("savereason", cursor.getString(cursor.getColumnIndex("savereason")));
            queMap.put("savetime", cursor.getString(cursor.getColumnIndex("savetime")));
            queMap.put("SaveUnit", cursor.getString(cursor.getColumnIndex("SaveUnit")));
            queMap.put("SaveGrade", cursor.getString(cursor.getColumnIndex("SaveGrade")));
            queMap.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
            queMap.put("PracticeType", cursor.getString(cursor.getColumnIndex("PracticeType")));
            queMap.put("MainType", cursor.getString(cursor.getColumnIndex("MainType")));
        }
        cursor.close();
        return queMap;
    }

    @Override
    public List<String> getTestCtrlIds(PracticeTestsBean practiceTestsBean) {
        // Flattens every ctrl's id in tree order, parent by parent and then child by child.
        // Duplicates are kept, and a null or empty level at any depth just contributes nothing.
        List<String> testCtrlIds = new ArrayList<>();
        if (null != practiceTestsBean) {
            if (null != practiceTestsBean.getInfo()) {
                if (null != practiceTestsBean.getInfo().getTests()) {
                    List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParents
                            = practiceTestsBean.getInfo().getTests().getTestParentList();
                    if (null != testParents && testParents.size() > 0) {
                        for (int i = 0; i < testParents.size(); i++) {
                            List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChilds
                                    = testParents.get(i).getTestChildList();
                            if (null != testChilds && testChilds.size() > 0) {
                                for (int j = 0; j < testChilds.size(); j++) {
                                    List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Ctrl> ctrls = testChilds.get(j).getCtrl();
                                    if (null != ctrls && ctrls.size() > 0) {
                                        for (int k = 0; k < ctrls.size(); k++) {
                                            testCtrlIds.add(ctrls.get(k).getTestCtrlId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return testCtrlIds;
    }

    @Override
    public void deleteTestQuestions(String testids) {
        // Matches only type 0 rows, the same filter used by getPersonalQuestion and
        // buildPersonalQuestionMap. The whole argument is bound as one value, so it removes rows
        // for a single testid.
        writeDb.execSQL("delete from ts_personal_question where testid = ? and type =0", new Object[]{testids});
    }

    @Override
    public EachTestInfo getEachTestInfo(PracticeTestsBean practiceTestsBean,  TestInfo testInfo) {
        // testInfo must be non-null, and so must its test id, since testId.equals is called on
        // every child.
        EachTestInfo info = new EachTestInfo();
        String testId = testInfo.getTestId();
        int typeId = testInfo.getTypeId();
        int itemOrder = testInfo.getQuestionIndex();
        // The question index, test type and store flag come from testInfo alone and are set even
        // when no child matches.
        TestType type = TestType.getTestType(testInfo.getTypeId());
        String parentTestTypeText = null;
        String subDescription = null;
        String hintText = null;
        String mainIdea = null;
        if (null != practiceTestsBean) {
            if (null != practiceTestsBean.getInfo()) {
                if (null != practiceTestsBean.getInfo().getTests()) {
                    List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParents
                            = practiceTestsBean.getInfo().getTests().getTestParentList();
                    if (null != testParents && testParents.size() > 0) {
                        for (int i = 0; i < testParents.size(); i++) {
                            List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChilds
                                    = testParents.get(i).getTestChildList();
                            if (null != testChilds && testChilds.size() > 0) {
                                for (int j = 0; j < testChilds.size(); j++) {
                                    // The loop does not stop at a match, so if several children
                                    // share the test id, the last one's hint, main idea, stem and
                                    // parent type text win. With no match those four stay null.
                                    if (testId.equals(testChilds.get(j).getTestId()) ) {
                                            hintText = testChilds.get(j).getHint();
                                            mainIdea = testChilds.get(j).getMainIdea();
                                            parentTestTypeText = testParents.get(i).getTypeText();
                                            subDescription = testChilds.get(j).getStem();
                                        // For typeId 3300 the parent's type text is replaced by a
                                        // fixed label, but only when a child matched.
                                        if (typeId == 3300) {
                                            parentTestTypeText = "阅读理解";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        info.setSubDes(subDescription);
        info.setTypeText(parentTestTypeText);
        info.setHintText(hintText);
        info.setMainIdea(mainIdea);
        info.setQuestionIndex(itemOrder);
        info.setTestType(type);
        info.setStore(testInfo.isStore());
        return info;
    }

    @Override
    public List<TestCtrlInfo> getTestCtrlInfos(PracticeTestsBean practiceTestsBean, String testId) {
        // Returns one entry per kept ctrl of every child whose test id equals testId. testId must
        // be non-null.
        List<TestCtrlInfo> testCtlInfoList = new ArrayList<>();
        if (null != practiceTestsBean) {
            if (null != practiceTestsBean.getInfo()) {
                if (null != practiceTestsBean.getInfo().getTests()) {
                    List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParents
                            = practiceTestsBean.getInfo().getTests().getTestParentList();
                    if (null != testParents && testParents.size() > 0) {
                        for (int i = 0; i < testParents.size(); i++) {
                            List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChilds
                                    = testParents.get(i).getTestChildList();
                            if (null != testChilds && testChilds.size() > 0) {
                                for (int j = 0; j < testChilds.size(); j++) {
                                    if (testId.equals(testChilds.get(j).getTestId())) {
                                        // The matching child's mainType and subType select both
                                        // the filtering rule and the qsIndex rule below.
                                        int mainType = testChilds.get(j).getMainType();
                                        int subType = testChilds.get(j).getSubType();


                                        List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Ctrl> ctrls = testChilds.get(j).getCtrl();
                                        List<Integer> mp3List = new ArrayList<Integer>();
                                        boolean isExist = false;
                                        // Each mp3Type is parsed, and a non-numeric value throws
                                        // NumberFormatException. The running maximum is checked
                                        // after each step, and because it never falls, isExist
                                        // ends true exactly when the first mp3Type above 1 is at
                                        // most 9. For example, types [0, 5, 20] give maxima 0, 5,
                                        // 20 and set it at 5, while [0, 20, 5] give 0, 20, 20 and
                                        // never do.
                                        for (int k = 0; null != ctrls && k < ctrls.size(); k++) {
                                            int mp3type = Integer
                                                    .parseInt(ctrls.get(k).getMp3Type());
                                            mp3List.add(mp3type);

                                            int max = Collections.max(mp3List);
                                            if (max > 1 && max < 10) {
                                                isExist = true;
                                            }
                                        }


                                        if (null != ctrls && ctrls.size() > 0) {
                                            // running question index, used for main type 7100 when an mp3 type between 2 and 9 exists
                                            int qsindex = 0;
                                            // qsindex is declared once per matching child, so the
                                            // 7100 numbering restarts at 0 for each one.
                                            for (int k = 0; k < ctrls.size(); k++) {

                                                // itemOrder, actType, waitTime, mp3Type and qsIndex
                                                // are all parsed with Integer.parseInt, so each must
                                                // be a decimal integer string.
                                                int itemOrder = Integer.parseInt(ctrls.get(k).getItemOrder());


                                                boolean isAdd = true;
                                                // j < testChilds.size() always holds inside the
                                                // loop, so the test reduces to "not the first
                                                // child". Example: mainType 1100, subType 1300, j =
                                                // 1 drops ctrls with itemOrder 2 or less and keeps
                                                // itemOrder 3. SubTypes 1202, 1203, 1205 and 1207
                                                // keep every ctrl.
                                                if ((mainType == 1100 || mainType == 1200) && j > 0 && j < testChilds.size()) {
                                                    // 仅对特定小题型测试题进行第一项过滤 ----------------特殊处理
                                                    if (isSubTypeAllowed(subType)) {
                                                        if (itemOrder > 2) {
                                                            isAdd = true;
                                                        } else {
                                                            isAdd = false;
                                                        }
                                                    } else {
                                                        isAdd = true;
                                                    }
                                                }

                                                // subType 1627 applies the same itemOrder > 2 rule
                                                // to every child after the first, whatever the
                                                // mainType. It runs after the check above, so it
                                                // decides the result when both apply.
                                                if (subType == 1627) {
                                                    if (j > 0 && j < testChilds.size()) {
                                                        // 仅对特定小题型测试题进行第一项过滤 ----------------特殊处理
                                                        if (itemOrder > 2) {
                                                            isAdd = true;
                                                        } else {
                                                            isAdd = false;
                                                        }
                                                    }
                                                }


                                                if (isAdd) {
                                                    // Each kept ctrl copies mp3Path, itemOrder, actType,
                                                    // waitTime, mp3Type and hint directly; only qsIndex
                                                    // is derived.
                                                    TestCtrlInfo ctlInfo = new TestCtrlInfo();
                                                    ctlInfo.setMp3Path(ctrls.get(k).getMp3Path());
                                                    ctlInfo.setItemOrder(itemOrder);
                                                    ctlInfo.setActType(Integer.parseInt(ctrls.get(k).getActType()));
                                                    ctlInfo.setWatTime(Integer.parseInt(ctrls.get(k).getWaitTime()));
                                                    int mp3_type = Integer.parseInt(ctrls.get(k).getMp3Type());
                                                    ctlInfo.setMp3Type(mp3_type);
                                                    int qs_index = Integer.parseInt(ctrls.get(k).getQsIndex());

                                                    // The qsIndex rule depends on mainType. 1400 and
                                                    // unlisted main types keep the parsed value as is.
                                                    // 1500 adds one for mp3 types 10, 12, 14, 16 and 18
                                                    // when isIndexSubType(subType) holds. 7100 renumbers
                                                    // when isExist is set.
                                                    if (mainType == 1400) {
                                                        ctlInfo.setQsIndex(qs_index);
                                                    } else if (mainType == 1500) {
                                                        if (isIndexSubType(subType)) {
                                                            if (mp3_type == 10) {
                                                                // The pre-increment changes only this local copy. A
                                                                // stored qsIndex of 3 with mp3 type 10 becomes 4,
                                                                // and later ctrls are unaffected.
                                                                ctlInfo.setQsIndex(++qs_index);
                                                            } else if (mp3_type == 12 || mp3_type == 14 || mp3_type == 16 || mp3_type == 18) {
                                                                ctlInfo.setQsIndex(++qs_index);
                                                            } else {
                                                                ctlInfo.setQsIndex(qs_index);
                                                            }
                                                        } else {
                                                            ctlInfo.setQsIndex(qs_index);
                                                        }
                                                    } else if (mainType == 7100) {
                                                        // With isExist set, kept ctrls with mp3Type above 0
                                                        // get 0, 1, 2 and so on in order, and the rest get
                                                        // 0. Dropped ctrls do not advance the counter.
                                                        // Example: kept mp3 types [0, 3, 3] get 0, 0, 1.
                                                        if (isExist) {
                                                            if (mp3_type > 0) {
                                                                ctlInfo.setQsIndex(qsindex);
                                                                qsindex++;
                                                            } else {
                                                                ctlInfo.setQsIndex(0);
                                                            }
                                                        } else {
                                                            ctlInfo.setQsIndex(qs_index);
                                                        }
                                                    } else {
                                                        ctlInfo.setQsIndex(qs_index);
                                                    }


                                                    ctlInfo.setHint(ctrls.get(k).getHint());
                                                    testCtlInfoList.add(ctlInfo);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list is empty when no child matches or the matching children have no kept ctrls.
        return testCtlInfoList;
    }

    @Override
    public Map<String, String> buildPersonalQuestionMap(String version, String gradeId, String gradeName,
                                                        String saveTime, String testId,String userId,
                                                        String practiceType, String mainType) {
        // Returns null when a type 0 row for testId already exists. Otherwise it builds the values
        // for a new row, so callers get a map only for a test not yet saved as type 0.
        Cursor personalQuestionCursor = writeDb.rawQuery("select distinct testid from ts_personal_question where type = 0 and testid = ?", new String[]{testId});
        String localQuestionTestId = "";
        while (personalQuestionCursor.moveToNext()) {
            localQuestionTestId = personalQuestionCursor.getString(0);
        }
        personalQuestionCursor.close();
        // TextUtils.isEmpty is also true when the stored testid column is null.
        if (TextUtils.isEmpty(localQuestionTestId)) {
            // GradeId and Unit from ts_test_index replace the gradeId and gradeName arguments, and
            // the last row wins. With no row, the caller's values are kept as fallbacks.
            Cursor testIndexCursor = db.rawQuery("select distinct GradeId,Unit from ts_test_index where TestId = ?", new String[]{testId});
            while (testIndexCursor.moveToNext()) {
                gradeId = testIndexCursor.getString(0);
                gradeName = testIndexCursor.getString(1);
            }
            testIndexCursor.close();
            // Keys mirror the columns that getPersonalQuestion reads back, with SaveVersion added.
            // id and localid are "0", and type is "0" so the row matches the type 0 filter used by
            // the other queries.
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("localid", "0");
            maps.put("id", "0");
            maps.put("type", "0");
            maps.put("testid", testId);
            maps.put("savereason", "学生APP");
            maps.put("savetime", saveTime);
            maps.put("SaveUnit", gradeName);
            maps.put("SaveGrade", gradeId);
            maps.put("SaveVersion", version);
            // String concatenation turns a null userId into the text "null".
            maps.put("user_id", "" + userId);
            maps.put("PracticeType", practiceType);
            maps.put("MainType", mainType);
            return maps;
        }
        return null;
    }

    /**
     * Returns false only for subTypes 1202, 1203, 1205 and 1207. Those are exempt from the
     * itemOrder filter applied to later children of mainType 1100 and 1200.
     */
    public boolean isSubTypeAllowed(int subType) {
        if (subType != 1202 && subType != 1203 && subType != 1205 && subType != 1207) {
            return true;
        }
        return false;
    }

    /**
     * Lists the mainType 1500 subTypes whose mp3 types 10, 12, 14, 16 and 18 get their qsIndex
     * raised by one. Any other value returns false.
     */
    public boolean isIndexSubType(int subType) {
        if (subType == 1501 || subType == 1511 || subType == 1522
                || subType == 1523 || subType == 1524 || subType == 1525 || subType == 1526 || subType == 1527 || subType == 1528 || subType == 1529
                || subType == 1535
                || subType == 1538
                || subType == 1546
                || subType == 1548
                || subType == 1549
                || subType == 1550
                || subType == 1552
                || subType == 1553
                || subType == 1554
                || subType == 1555
                || subType == 1563
                || subType == 1565
                || subType == 1566
                || subType == 1567
                || subType == 1568
                || subType == 1575
                || subType == 1576

                || subType == 1585
                || subType == 1586

                || subType == 1590
                || subType == 1592) {
            return true;
        }
        return false;
    }
}
