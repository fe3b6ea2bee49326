/*
 * Decides what the current user may open by reading course, authorization and version/grade data
 * through ReciteWordsSql, the stored selections in PreferenceStore (versionId, gradeId, unitId)
 * and values held by MyApplication. Course checks scan the user's course rows for status "1" and
 * skip rows whose course id is "1". Most status lookups walk the user's active courses, keep those
 * that have a book for the stored version and grade, and pick one authorization record by its
 * status. Paid-version checks compare the stored version and a grade against the paid id lists,
 * and treat a missing or empty version list as open. Every method is static and keeps no state
 * between calls.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.TsCourseAuthClass;

import java.util.List;
import java.util.Map;

public class CourseAuthUtils {

    /* ===================
     * 
     * ***************************************************************************
     * 判断用户是否开通
     * *************************************************************************
     */
    /**
     * 判断是否有已经激活的开通课程;
     * 有则返回true;
     * 无则返回false;
     * @param context
     * @return true/false
     */
    public static boolean hasActiveCourse(Context context, int userId){
        // Returns true as soon as one row qualifies; an empty course list gives false.
        ReciteWordsSql dao = new ReciteWordsSql();
    	List<Map<String, String>> courseList = dao.getUserCourses(userId);
        for(Map<String, String> map : courseList){
            String course_id = map.get("course_id");
            String status = map.get("status");
            /*激活的课程*/
            if(!"1".equals(course_id)){
                if("1".equals(status)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 有激活的考试课程返回true;
     * @param context
     * @param userId
     * @return
     */
    public static boolean hasActiveExamCourse(Context context, int userId){
        ReciteWordsSql dao = new ReciteWordsSql();
        List<Map<String, String>> courseList = dao.getUserCourses(userId);
        for(Map<String, String> map : courseList){
            String course_id = map.get("course_id");
            String status = map.get("status");
            /*激活的课程*/
            if(!"1".equals(course_id)){
                if("1".equals(status)){
                	// Same scan as hasActiveCourse, with one more rule: course_type must be "5" or
                	// "8". An active row of another type keeps the loop going.
                	String course_type = map.get("course_type");
                	if("5".equals(course_type) || "8".equals(course_type)){
                		return true;
                	}
                }
            }
        }
        return false;
    }
    /**
     * 权限
     * @param context
     * @param typeId    栏目id
     * @param subTypeId 子栏目id
     * @return
     */
    public static int getAuthStatus(Context context, int typeId, int subTypeId){
        // Thin public entry point; the selection rules live in queryAuthStatus.
        return queryAuthStatus(context, typeId, subTypeId);
    }


    /**
     * 判断版本是否在付费版本范围内
     *
     * @param context 上下文
     * @param gradeId 年级id
     * @return true/false
     */
    public static boolean isVersionAllowed(Context context, int gradeId){
        // Whenever the paid version list is non-empty, the stored versionId must parse as an
        // integer, or Integer.parseInt throws NumberFormatException.
        PreferenceStore pre = new PreferenceStore(context);
        String version = pre.getString3("versionId");

        ReciteWordsSql dao = new ReciteWordsSql(context);
        List<Integer> verListAll = MyApplication.getPaidVersionIds();//版本id集合
        List<String> grades = MyApplication.getPaidGradeIds();//年级id集合

        // A null or empty paid version list means nothing is restricted, so every grade is
        // allowed.
        if (verListAll != null && verListAll.size() > 0){

            for (Integer i : verListAll) {

                // The Integer is unboxed, so ids compare by value. A version match only counts
                // when the paid grade list is non-empty, and then gradeId must equal one of its
                // parsed entries. Example: version "3" with paid versions [2,3] and grades
                // ["7","8"] gives true for gradeId 8 and false for gradeId 9.
                if (i == Integer.parseInt(version) && grades != null && grades.size() > 0) {

                    for (String str : grades) {

                        if (Integer.parseInt(str) == gradeId) {
                            return true;
                        }

                    }
                }

            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * 判断版本和当前版本，年级是否是在付费版本，年级
     *
     * @param context 上下文
     * @param version 版本
     * @return true/false
     */
    public static boolean isVersionAndGradeMatch(Context context, String version){
        ReciteWordsSql dao = new ReciteWordsSql(context);

        // Only the version list is compared against the argument; the grade list only has to be
        // present and non-empty.
        Map<String, List<Integer>> verAndGradeList = new ReciteWordsSql(
                context).getUserVersionGrades();//封装的版本年级集合
        List<Integer> verListAll = verAndGradeList.get("version");//版本的集合
        List<Integer> grades = verAndGradeList.get("grade");//年级id集合

        // If either list is missing or empty, the method returns true, so absent data counts as a
        // match.
        if (verListAll != null && grades != null && verListAll.size() > 0 && grades.size() > 0){

            for (Integer i : verListAll) {

                // version must parse as an integer here, or NumberFormatException is thrown.
                if (i == Integer.parseInt(version)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取权限码
     * @param context
     * @param gradeId 年级id
     * @return 0,1,2
     */
    public static String getAuthCode(Context context, int gradeId){
        // Three-way form of isVersionAllowed: "2" means allowed, "1" means the stored version is
        // paid but the grade is not listed, and "0" means the stored version is not among the paid
        // ones.
        PreferenceStore pre = new PreferenceStore(context);
        String version = pre.getString3("versionId");

        ReciteWordsSql dao = new ReciteWordsSql(context);
        List<Integer> verListAll = MyApplication.getPaidVersionIds();//版本id集合
        List<String> grades = MyApplication.getPaidGradeIds();//年级id集合

        if (verListAll != null && verListAll.size() > 0) {

            for (Integer i : verListAll) {

                // Example: paid versions [2,3], grades ["7"], stored version "3": gradeId 7
                // returns "2" and gradeId 9 returns "1". If the grade list is null or empty, this
                // test fails for every version and the method falls through to "0".
                if (i == Integer.parseInt(version) && grades != null && grades.size() > 0) {

                    for (String str : grades) {
                        if (Integer.parseInt(str) == gradeId) {
                            return "2";
                        }
                    }

                    return "1"; //该版本的年级未开通

                }
            }
            return "0";
        } else {
            return "2";
        }
    }

    /**
     * 课程状态
     * @param context
     * @param typeId
     * @param subTypeId
     * @param moduleScope
     * @return
     */
    public static int getCourseStatus(Context context,
                                      int typeId, int subTypeId, String moduleScope){
        // Unlike the other lookups, this one scans the user's class courses, not the active user
        // courses. It queries with scope 5, version "0", an empty unit and the moduleScope
        // argument in the position where the other lookups pass the grade.
        ReciteWordsSql dao = new ReciteWordsSql();
        TsCourseAuthClass courseAuth = null;
        int userId = MyApplication.getUserId();

        List<Map<String, String>> classCourses = dao.getClassCourses(userId);
        for(Map<String, String> mCourse : classCourses){
            int courseId = Integer.parseInt(mCourse.get("course_id"));
            List<TsCourseAuthClass> authList = dao.getCourseAuths(5,
                    courseId, typeId, subTypeId, "0", moduleScope, "");
            // Within one course's list, the first status-1 record wins and ends that list. A
            // status-2 record is kept until a status-1 record or a later status-2 record replaces
            // it, and other statuses are ignored. The break leaves only the inner loop, so a later
            // course with a matching record overrides the choice.
            for(TsCourseAuthClass auth : authList){
                if(auth.getStatus() == 1){
                    courseAuth = auth;
                    break;
                }else if(auth.getStatus() == 2){
                    courseAuth = auth;
                }
            }
        }
        // When no record qualifies, a fresh TsCourseAuthClass is used, so the result is whatever
        // status that default object reports.
        if(courseAuth == null){
            courseAuth = new TsCourseAuthClass();
        }
        return courseAuth.getStatus();
    }

    /**
     * (单位) 课程状态
     *
     * @param context
     * @param typeId
     * @param subTypeId
     * @return
     */
    public static int getUnitCourseStatus(Context context,
                                          int typeId, int subTypeId){
        PreferenceStore pre = new PreferenceStore(context);
        ReciteWordsSql dao = new ReciteWordsSql();

        String versionId = pre.getString3("versionId");
        String gradeId = pre.getString3("gradeId");
        String unitId = pre.getString3("unitId");
        int userId = MyApplication.getUserId();
        Map<String, String> oper = dao.getModuleScope(typeId, subTypeId);
        // module_scope comes from getModuleScope here, where the other lookups use getModuleOper.
        // It must be present and numeric, or parseInt throws.
        int moduleScope = Integer.parseInt(oper.get("module_scope"));

        TsCourseAuthClass courseAuth = null;
        List<Map<String, String>> courses = dao.getActiveUserCourses(userId);
        for(Map<String, String> mCourse : courses){
            int courseId = Integer.parseInt(mCourse.get("course_id"));
            // Only courses that have a book for the stored version and grade are searched.
            if(dao.hasCourseBook(courseId, versionId, gradeId)){
                List<TsCourseAuthClass> authList = dao.getCourseAuths(moduleScope, courseId,
                        typeId, subTypeId, versionId, gradeId, unitId);
                for(TsCourseAuthClass auth : authList){
                    if(auth.getStatus() == 1){
                        courseAuth = auth;
                        break;
                    }else if(auth.getStatus() == 2){
                        courseAuth = auth;
                    }
                }
            }
        }

        if(courseAuth == null){
            courseAuth = new TsCourseAuthClass();
        }
        // A zero status after the first pass triggers a second query per course with scope 4 and
        // empty version, grade and unit filters. That pass only replaces courseAuth when it finds
        // a status 1 or 2 record, using the same pick rule as the first.
        if(courseAuth.getStatus() == 0){
            // 未找到时按范围4再查一次
            for(Map<String, String> mCourse : courses){
                int courseId = Integer.parseInt(mCourse.get("course_id"));
                if(dao.hasCourseBook(courseId, versionId, gradeId)){
                    List<TsCourseAuthClass> authList = dao.getCourseAuths(4, courseId,
                            typeId, subTypeId, "", "", "");
                    for(TsCourseAuthClass auth : authList){
                        if(auth.getStatus() == 1){
                            courseAuth = auth;
                            break;
                        }else if(auth.getStatus() == 2){
                            courseAuth = auth;
                        }
                    }
                }
            }
            return courseAuth.getStatus();
        }else{
            return courseAuth.getStatus();
        }
    }

    /**
     * 模块的权限
     * @param context
     * @param typeId
     * @param subTypeId
     * @param moduleScope
     * @return
     */
    public static int getModuleStatus(Context context,
                                      int typeId, int subTypeId, String moduleScope){

        PreferenceStore pre = new PreferenceStore(context);
        ReciteWordsSql dao = new ReciteWordsSql();

        String versionId = pre.getString3("versionId");
        String unitId = pre.getString3("unitId");
        int userId = MyApplication.getUserId();
        // Reads module_scope via getModuleOper. The moduleScope argument goes where the other
        // lookups pass the stored gradeId, both in hasCourseBook and in getCourseAuths.
        Map<String, String> oper = dao.getModuleOper(typeId, subTypeId);
        int moduleScop = Integer.parseInt(oper.get("module_scope"));
        TsCourseAuthClass courseAuth = null;
        List<Map<String, String>> courses = dao.getActiveUserCourses(userId);
        for(Map<String, String> mCourse : courses){
            int courseId = Integer.parseInt(mCourse.get("course_id"));
            if(dao.hasCourseBook(courseId, versionId, moduleScope)){
                List<TsCourseAuthClass> authList = dao.getCourseAuths(moduleScop, courseId,
                        typeId, subTypeId, versionId, moduleScope, unitId);
                for(TsCourseAuthClass auth : authList){
                    if(auth.getStatus() == 1){
                        courseAuth = auth;
                        break;
                    }else if(auth.getStatus() == 2){
                        courseAuth = auth;
                    }
                }
            }
        }
        if(courseAuth == null){
            courseAuth = new TsCourseAuthClass();
        }
        return courseAuth.getStatus();
    }

    /**
     * 权限赋值逻辑
     * @param context
     * @param typeId
     * @param subTypeId
     * @return
     */
    private static int queryAuthStatus(Context context, int typeId, int subTypeId){//权限赋值逻辑
        PreferenceStore pre = new PreferenceStore(context);
        ReciteWordsSql dao = new ReciteWordsSql();

        // The stored version, grade and unit act as filters, so the result follows the user's
        // current selection.
        String versionId = pre.getString3("versionId");
        String gradeId = pre.getString3("gradeId");
        String unitId = pre.getString3("unitId");
        int userId = MyApplication.getUserId();
        Map<String, String> oper = dao.getModuleOper(typeId, subTypeId);
        // parseInt throws if the operation row lacks a numeric module_scope.
        int moduleScop = Integer.parseInt(oper.get("module_scope"));
        TsCourseAuthClass courseAuth = null;
        List<Map<String, String>> courses = dao.getActiveUserCourses(userId);
        for(Map<String, String> mCourse : courses){
            int courseId = Integer.parseInt(mCourse.get("course_id"));
            if(dao.hasCourseBook(courseId, versionId, gradeId)){
                List<TsCourseAuthClass> authList = dao.getCourseAuths(moduleScop, courseId,
                        typeId, subTypeId, versionId, gradeId, unitId);
                // Same pick rule as getCourseStatus: the first status-1 record per course,
                // otherwise the last status-2 record, with later courses overriding earlier ones.
                for(TsCourseAuthClass auth : authList){
                    if(auth.getStatus() == 1){
                        courseAuth = auth;
                        break;
                    }
                    else if(auth.getStatus() == 2){

                        courseAuth = auth;
                    }
                }
            }
        }
        if(courseAuth == null){
            courseAuth = new TsCourseAuthClass();
        }
        return courseAuth.getStatus();
    }

    /**
     * 获取已开通的课程名称
     * @param context
     * @return
     */
    public static String getActiveCourseAliases(Context context){
        // Collects one alias per qualifying course, separated by newlines.
        StringBuffer aliases = new StringBuffer();
        ReciteWordsSql dao = new ReciteWordsSql();
        List<Map<String, String>> courseList = dao.getCourseHistory(MyApplication.getUserId());
        for(int i = 0; i < courseList.size(); i++){
            Map<String, String> map = courseList.get(i);
            String course_id = map.get("course_id");
            String status = map.get("status");
            String courseType = map.get("course_type");
            /*激活的课程*/
            if(!"1".equals(course_id)){
                if("1".equals(status)){
                    // Active rows with course_type 6, 7, 10, 11, 12 or 13 are left out of the
                    // text.
                    if(!"6".equals(courseType) && !"7".equals(courseType) && !"10".equals(courseType)
                            && !"11".equals(courseType) && !"12".equals(courseType)
                            && !"13".equals(courseType)){
                        aliases.append(map.get("alias"));
                        // The separator depends on the row's position, not on whether a later row
                        // qualifies, so a filtered last row can leave a trailing newline.
                        if(i < (courseList.size() -1)){
                            aliases.append("\n");
                        }
                    }
                }
            }
        }
        // Removes that single trailing newline. Example: rows A and B qualify and a third row is
        // filtered, so "A\nB\n" becomes "A\nB". If no row qualifies, an empty string is returned.
        if(aliases.length() > 0 && aliases.charAt(aliases.length() - 1) == '\n'){
            aliases = new StringBuffer(aliases.substring(0, aliases.length() - 1));
        }
        return aliases.toString();
    }
    
    /**
     * 判断是否满足地区定制条件
     * @param context
     * @param mode  1  0
     * @return
     */
    public static boolean isSpecialGrade(int mode,Context context){
    	// The region values come from MyApplication and the grade from PreferenceStore; the id
    	// list for the version comes from DialogUtils.getAppList.
    	String  versionId = MyApplication.getInstance().getVersionId();
    	String  provinceId = MyApplication.getInstance().getProvinceId();
    	String  cityId = MyApplication.getInstance().getCityId();
    	String gradeId = new PreferenceStore(context).getString3("gradeId");
    	new ReciteWordsSql();
    	List<String> list = DialogUtils.getAppList(versionId);
    	// Only these three version/province/city combinations pass; any other region returns false
    	// whatever the mode. Because && binds tighter than ||, the last combination needs only
    	// city "191" and province "22", with any version.
    	if(("3".equals(versionId)&&"17".equals(provinceId))||("1".equals(versionId)&&"12".equals(provinceId)&&"126".equals(cityId))|| "191".equals(cityId)&&"22".equals(provinceId)){
    		// Mode 0 needs the list to contain "17", "18" or "19". Mode 1 also needs the stored
    		// gradeId to be one of those values. Any other mode returns false.
    		if(mode==0){
    			for (String string : list) {
    				if("17".equals(string)||"18".equals(string)||"19".equals(string)){
    					return true;
    				}
    			}
    			
    		}
    		else if(mode==1){
    			
    			for (String string : list) {
    				if("17".equals(string)||"18".equals(string)||"19".equals(string)){
    					if("17".equals(gradeId)||"18".equals(gradeId)||"19".equals(gradeId)){
    						return true;
    					}
    				}
    			}
    			
    		}
    	}
		return false;
    }
}
