/*
 * Base for ranking pages that extends ReciteWordsSql and also keeps its own ReciteWordsSql helper
 * and a SharedPrefsHelper, both built in the constructor from the application context of
 * MyApplication. The current-unit queries read versionId, gradeId and unitId from preferences and
 * pass them to inherited query methods. The remaining helpers search rank and count lists by index
 * id, normalize the subject ids 2900 and 3300, map ids to a fixed display order and split
 * comma-separated id strings. Subclasses implement loadContent to fetch data and onResult to
 * receive it.
 */
package app.net.callback;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BookClassRanks;
import com.brivetro.student1.entity.BookGradeRanks;
import com.brivetro.student1.entity.Count;
import com.brivetro.student1.entity.PersonalRank;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 排行榜页面基类
 */

public abstract class RankPageBase extends ReciteWordsSql {
    private Context appContext;//应用级全局容器
    public final String loadingMessage = "数据加载中...";
    public final String waitMessage = "请稍等";
    public ReciteWordsSql baseHelper;
    public SharedPrefsHelper prefs;

    public RankPageBase() {
        // Uses the application context rather than a page context, so the helpers do not hold on
        // to any single page.
        appContext = MyApplication.getInstance().getApplicationContext();
        if (baseHelper == null) {
            baseHelper = new ReciteWordsSql();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHelper(appContext);
        }
    }

    // 加载数据的方法
    public abstract void loadContent();

    // 返回结果
    public abstract <T> void onResult(T object);

    public List<List<String>> loadUnitPaths() {
        // Uses the version, grade and unit ids stored through prefs.getString3 and passes them to
        // the inherited getUnitQuestions, so the results follow whatever selection was last saved.
        String versionId = prefs.getString3("versionId");
        String gradeId = prefs.getString3("gradeId");
        String unitId = prefs.getString3("unitId");
        return getUnitQuestions(versionId, gradeId, unitId);
    }

    /**
     * 按当前版本、年级、单元获取id列表
     * @return id列表
     */
    public List<String> getUnitIds() {
        String versionId = prefs.getString3("versionId");
        String gradeId = prefs.getString3("gradeId");
        String unitId = prefs.getString3("unitId");

        return getTeachingPurpose(versionId, gradeId, unitId);
    }
    /**
     * 从排行榜对象列表中查找指定index_id的排行榜对象
     *
     * @param bookClassRanks 排行榜对象列表
     * @param indexId        indexId
     * @return 班级排行榜
     */
    public BookClassRanks findBookClassRank(List<BookClassRanks> bookClassRanks, String indexId) {
        // Each find method does a linear search, returns the first entry whose index id equals
        // indexId, and returns null when no entry matches or the list is empty.
        for (BookClassRanks bookClassRank : bookClassRanks) {
            if (bookClassRank.getIndex_id().equals(indexId)) {
                return bookClassRank;
            }
        }
        return null;
    }

    /**
     * 从排行榜对象列表中查找指定index_id的排行榜对象
     *
     * @param bookGradeRanks 排行榜对象列表
     * @param indexId        indexId
     * @return 年级排行榜
     */
    public BookGradeRanks findBookGradeRank(List<BookGradeRanks> bookGradeRanks, String indexId) {
        for (BookGradeRanks bookGradeRank : bookGradeRanks) {
            if (bookGradeRank.getIndex_id().equals(indexId)) {
                return bookGradeRank;
            }
        }
        return null;
    }

    /**
     * 从个人排行榜对象列表中查找指定index_id的排行榜对象
     *
     * @param personalRanks 排行榜对象列表
     * @param indexId       indexId
     * @return 个人排行榜
     */
    public PersonalRank findPersonalRank(List<PersonalRank> personalRanks, String indexId) {
        for (PersonalRank personalRank : personalRanks) {
            if (personalRank.getIndex_id().equals(indexId)) {
                return personalRank;
            }
        }
        return null;
    }

    /**
     * 从计数对象列表中查找指定index_id的对象
     * @return 找到的计数对象, 没有则为null
     */
    public Count findCount(List<Count> counts, String indexId) {
        for (Count count : counts) {
            if (count.getIndex_id().equals(indexId)) {
                return count;
            }
        }
        return null;
    }

    /**
     * 合并2900与3300
     * @param list 列表
     */
    public void normalizeSubjectIds(List<String> list) {
        //2900和3300同时存在时, 删除3300
        if (list.contains("2900") && list.contains("3300")) {
            // List.remove(Object) removes only the first occurrence. For example, [2900, 3300]
            // becomes [2900], and [1100, 3300] becomes [1100, 2900], with 2900 appended at the
            // end.
            list.remove("3300");
        }
        //只有3300时, 用2900替换
        else if (!list.contains("2900") && list.contains("3300")) {
            list.remove("3300");
            list.add("2900");
        }
    }

    /**
     * 获取id对应的顺序号
     * @param id id
     * @return 序号, 未知id为0
     */
    public int getGradeOrder(String id) {
        // 顺序 key:id value:顺序
        Map<String, Integer> orders = new HashMap<>();
        orders.put("1100", 1);
        orders.put("1300", 2);
        orders.put("1200", 3);
        orders.put("1700", 4);
        orders.put("1800", 5);
        orders.put("1400", 6);
        orders.put("1500", 7);
        orders.put("1600", 8);
        orders.put("1900", 9);
        orders.put("2100", 10);
        orders.put("2200", 11);
        orders.put("2400", 12);
        orders.put("2500", 13);
        orders.put("2800", 14);
        orders.put("2900", 15);
        orders.put("3300", 16);
        orders.put("2300", 17);
        orders.put("2600", 18);
        orders.put("3200", 19);
        orders.put("3100", 20);
        orders.put("3000", 21);
        orders.put("2700", 22);

        // The order table is rebuilt on every call. For example, "2900" returns 15, "3300" returns
        // 16, and an id not in the table, or null, returns 0.
        if (orders.get(id) != null) {
            return orders.get(id);
        }
        return 0;
    }

    /**
     * 按逗号拆分字符串, 保留以2开头的id
     * @param s 字符串
     * @return 以2开头的id
     */
    public List<String> splitIdsStartingWith2(String s) {
        List<String> list = new ArrayList<>();
        // Blank input returns an empty list. Items are not trimmed, so in "2100, 2200" the second
        // item " 2200" does not start with "2" and is dropped.
        if (s.trim().length() > 0) {
            String[] temp = s.split(",");
            for (String value : temp) {
                if (value.startsWith("2")) {
                    list.add(value);
                }
            }
            if (list.size() > 0) {
                StringUtils.removeDuplicates(list);
            }
        }
        return list;
    }

    /**
     * Works like splitIdsStartingWith2 but keeps the items that start with "1".
     */
    public List<String> splitIdsStartingWith1(String s) {
        List<String> list = new ArrayList<>();
        if (s.trim().length() > 0) {
            String[] temp = s.split(",");
            for (String value : temp) {
                if (value.startsWith("1")) {
                    list.add(value);
                }
            }
            if (list.size() > 0) {
                StringUtils.removeDuplicates(list);
            }
        }
        return list;
    }

    /**
     * 按逗号拆分字符串
     * @param s 字符串
     * @return 拆分出的id
     */
    public List<String> splitIds(String s) {
        List<String> list = new ArrayList<>();
        if (s.trim().length() > 0) {
            // Every item is kept, including empty ones between commas, so "a,,b" gives [a, "", b]
            // before StringUtils.removeDuplicates is called. Trailing empty items are dropped by
            // String.split.
            String[] temp = s.split(",");
            for (String value : temp) {
                list.add(value);
            }
            StringUtils.removeDuplicates(list);
        }
        return list;
    }

    /**
     * 取每个子列表的第二个元素
     * @param data 二维列表数据
     * @return 第二列的值
     */
    public List<String> extractSecondColumn(List<List<String>> data) {
        List<String> list = new ArrayList<>();
        for (List<String> inner : data) {
            // Each inner list must hold at least two items, or get(1) throws
            // IndexOutOfBoundsException.
            list.add(inner.get(1));
        }
        StringUtils.removeDuplicates(list);
        return list;
    }
}
