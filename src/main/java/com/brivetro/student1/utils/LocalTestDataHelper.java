/*
 * Builds and adjusts the BasicInfo lists behind grade and lesson pickers. Grade entries come from
 * a distinct GradeId query on the application's read database and get their titles from
 * getGradeTitle. Lesson entries are converted from ClassicLddwsBean.DataBean items; sortByLevel
 * can then reorder them in place, and numberDuplicateNames can number repeated names. getTestLevel
 * looks up a level in a PracticeTestsBean parent/child tree. Both database handles are taken from
 * the MyApplication singleton at construction, so that singleton must be ready before any instance
 * is created.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.ClassicLddwsBean;
import com.brivetro.student1.entity.PracticeTestsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalTestDataHelper {
    private MyApplication app;
    private SQLiteDatabase primaryDb;
    /**
     * Handle from getReadDatabase; loadGradeList runs its query against this one, not primaryDb.
     */
    private SQLiteDatabase secDb;


    public LocalTestDataHelper() {
        app = MyApplication.getInstance();
        primaryDb = app.getWriteDatabase();
        secDb = app.getReadDatabase();
    }

    /**
     * The context is ignored; this behaves exactly like the no-argument constructor.
     */
    public LocalTestDataHelper(Context context) {
        this();
    }

    /**
     * Sorts in place by ascending level, so levels 3, 1, 2 become 1, 2, 3. Collections.sort is
     * stable, so entries with equal levels keep their relative order.
     */
    public void sortByLevel(List<BasicInfo> list) {
        // 排序
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                if (o1 instanceof BasicInfo && o2 instanceof BasicInfo) {
                    BasicInfo bi1 = (BasicInfo) o1;
                    BasicInfo bi2 = (BasicInfo) o2;
                    return bi1.getLevel() - bi2.getLevel();
                }
                return 0;
            }
        });
    }

    /**
     * Maps "1" to "6" to fixed titles for books one through six. Text that does not parse,
     * including null, leaves the index at 1, so "abc" gets the first title. A parsed number
     * outside 1..6, such as "0" or "7", matches no case and returns an empty string.
     */
    public String getGradeTitle(String gradeId) {
        int gradeIndex = 1;
        try {
            gradeIndex = Integer.parseInt(gradeId);
        } catch (Exception e) {
        }
        String title = "";
        switch (gradeIndex) {
            case 1:
                title = "点读经典第一册";
                break;
            case 2:
                title = "点读经典第二册";
                break;
            case 3:
                title = "点读经典第三册";
                break;
            case 4:
                title = "点读经典第四册";
                break;
            case 5:
                title = "点读经典第五册";
                break;
            case 6:
                title = "点读经典第六册";
                break;
        }

        return title;
    }

    /**
     * Adds one entry per distinct GradeId in ts_lddw_index with VersionId 34, in the order the
     * query returns them. The id is stored as testId and the title comes from getGradeTitle.
     * position is a zero-based row index: only the row at that index is marked selected, so -1 or
     * an index past the end selects nothing.
     */
    public List<BasicInfo> loadGradeList(int position) {
        List<BasicInfo> list = new ArrayList<>();
        String sql = "select distinct GradeId from ts_lddw_index where VersionId = 34";
        Cursor mCursor = secDb.rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            BasicInfo bi = new BasicInfo();
            String gid = mCursor.getString(0);
            bi.setTestId(gid);
            bi.setName(getGradeTitle(gid));

            if (mCursor.getPosition() == position) {
                bi.setSelected(true);
            } else {
                bi.setSelected(false);
            }

            list.add(bi);
        }
        mCursor.close();
        return list;
    }

    /**
     * Skips items whose testId is empty or null. For the rest, testId goes into both testId and
     * knowledgeId, origin into the name, and level into both level and oldLevel. If anything
     * throws, including a null input list on ldd.size(), the method returns null rather than a
     * partial list.
     */
    public List<BasicInfo> toBasicInfoList(List<ClassicLddwsBean.DataBean> ldd) {
        List<BasicInfo> list = new ArrayList<>();
        try {
            for (int i = 0; i < ldd.size(); i++) {
                BasicInfo bi = new BasicInfo();
                String testId = ldd.get(i).getTestId();
                if (!TextUtils.isEmpty(testId)) {
                    bi.setTestId(testId);
                    bi.setKnowledgeId(testId);
                    bi.setName(ldd.get(i).getOrigin());
                    bi.setLevel(ldd.get(i).getLevel());
                    bi.setOldLevel(ldd.get(i).getLevel());
                    bi.setPreviewText(ldd.get(i).getPreviewText());
                    list.add(bi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Renames in place so that repeated names carry a counter while unique names stay bare. Trace:
     * "A", "A", "B" become "A-1", "A-2", "B-1" with counts A=2 and B=1; the second pass then
     * strips "B-1" back to "B", giving "A-1", "A-2", "B".
     */
    public void numberDuplicateNames(List<BasicInfo> basicInfoList) {
        Map<String, Integer> map = new HashMap<>();
        //添加序号
        for (int i = 0; i < basicInfoList.size(); i++) {
            BasicInfo bi = basicInfoList.get(i);
            String title = bi.getName();
            // Counts occurrences of each name as they are met, so the first "A" gets 1 and the
            // second gets 2.
            int count = (map.get(title) == null ? 0 : map.get(title)) + 1;
            map.put(title, count);
            bi.setName(title + "-" + count);
        }

        //只出现一次的名字去掉序号
        for (int i = 0; i < basicInfoList.size(); i++) {
            BasicInfo bi = basicInfoList.get(i);
            String title = bi.getName();
            if (title.contains("-")) {
                // Cutting at the last "-" removes only the appended counter, so a unique name that
                // already holds a dash, such as "X-Y" (numbered "X-Y-1"), is restored to "X-Y".
                title = title.substring(0, title.lastIndexOf("-"));
            }
            if (map.get(title) != null && map.get(title) == 1) {
                bi.setName(title);
            }
        }
    }

    /**
     * Walks every child of every parent and keeps the level of the last child whose testId equals
     * TestId. It returns 0 when nothing matches, when TestId is empty or tps is null or empty, or
     * when any exception occurs, for example a parent with a null child list or a child with a
     * null testId.
     */
    public int getTestLevel(List<PracticeTestsBean.InfoBean.TestsBean.TestParent> tps, String TestId) {
        try {
            int level = 0;
            if (!TextUtils.isEmpty(TestId) && tps != null && tps.size() > 0) {
                for (int i = 0; i < tps.size(); i++) {
                    List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> list = tps.get(i).getTestChildList();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getTestId().equals(TestId)) {
                            level = list.get(j).getLevel();
                        }
                    }
                }
            }
            return level;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
