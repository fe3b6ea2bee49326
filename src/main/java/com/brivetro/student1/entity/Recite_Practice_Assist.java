/*
 * Turns stored word records into a mixed set of vocabulary questions, shows and grades them on
 * Android views, and writes the outcome back to the local level store. A typical pass goes like
 * this: getCapacityList builds the questions. The state variant can sample them or order them by
 * stored level. Set_Question then fills the views and Correct_Question grades the reply, and
 * getPractice_question, getTs_test_record_Data and home_get_level turn practiced questions into
 * attempt records and level rows. Two numberings coexist: in getWordQuestion the item number
 * equals the question's Rstyle, while getBWordQuestion uses its own order. The only instance state
 * is Question_num; each method opens its own ClassicLevelDao or Random.
 */
package com.brivetro.student1.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ClassicLevelDao;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.TestRecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Besides Question_num the class keeps no fields, so one instance can build, grade and record
 * several quizzes in turn without being reset.
 */
public class Recite_Practice_Assist {
    /**
     * Size cap checked only by getCapacityList(list, state) with state 1; a list at or under this
     * count is returned whole, a longer one is cut to a random 20.
     */
    private int Question_num=20;

    /**
     * Expands one question into per-attempt records: Righttime records scored "1" followed by
     * Practicetime minus Righttime records scored "0", all tied to the practice record's local id.
     * Example: Practicetime 3 and Righttime 1 give three records with scores "1", "0", "0".
     */
    private List<TestRecordBean> getTopData( Recite_Question question,PracticeRecordBean p) {
        List<TestRecordBean> list=new ArrayList<>();
        if (question.getRighttime()>0) {
            for(int i=0;i<question.getRighttime();i++){
                TestRecordBean ts=new TestRecordBean();
                ts.setPracticeRecordLocalId(p.getLocalid());
                // Each record uses test type "3" and a possible score of "1", so summing Score
                // over one question's records gives back its Righttime.
                ts.setTestType("3");
                ts.setItemOrder(question.getRstyle()+"");
                ts.setQsNum(p.getAscore());
                ts.setTestId(question.getWordId());
                ts.setAnswer(question.getrAnswert());
                ts.setScore("1");
                ts.setAScore("1");
                ts.setUserId(MyApplication.getUserId()+"");
                list.add(ts);
            }
        }
        // Attempts that were not right; when Righttime exceeds Practicetime this is negative and
        // the loop below adds nothing.
        int a= question.getPracticetime()-question.getRighttime();
        for(int i=0;i<a;i++){
            TestRecordBean ts=new TestRecordBean();
            ts.setPracticeRecordLocalId(p.getLocalid());
            ts.setTestType("3");
            ts.setItemOrder(question.getRstyle()+"");
            ts.setQsNum(p.getAscore());
            ts.setTestId(question.getWordId());
            ts.setAnswer(question.getrAnswert());
            ts.setScore("0");
            ts.setAScore("1");
            ts.setUserId(MyApplication.getUserId()+"");
            list.add(ts);
        }
        return list;
    }

    /**
     * Refreshes each practiced word's summary row (item order "0") from that word's per-type rows,
     * which home_get_level must already have written.
     */
    private void home_get_alllevel(List<Personal_Wordpart_Level> level_list,Context context){
        List<String > keys=new ArrayList<>();
        ClassicLevelDao dao=new ClassicLevelDao(context);
        // Collects distinct word ids in first-seen order with a linear search, so a word practiced
        // in several question types is summarised once.
        for(Personal_Wordpart_Level l : level_list){
            boolean b=true;
            for(String k:keys){
                if(l.getWord_id().equals(k)){
                    b=false;
                    break;
                }
            }
            if(b){
                keys.add(l.getWord_id());
            }
        }
        // Reloads every stored row for the word, not only the ones touched in this session, so the
        // summary covers all question types ever practiced.
        for(String k:keys){
            List<Personal_Wordpart_Level> list=dao.getWordpartLevels(k);
            if(list.size()>0){
                Map<Integer, Integer> map=get_all_level(list);
                // With a summary row present and at least one other row, the existing "0" row is
                // overwritten with the totals; a word with a single row gets no summary change.
                if(query_item_order(list) && list.size()>1){
                    Personal_Wordpart_Level l=return_item_order(list);
                    l.setPractice_times(map.get(1)+"");
                    l.setRight_time(map.get(2)+"");
                    l.setLevel(map.get(3)+"");
                    l.setLast_time(DialogUtils.currentTime());
                    dao.updateWordpartLevel(l);
                }else if(!query_item_order(list) && list.size()>1){
                    Personal_Wordpart_Level l=new Personal_Wordpart_Level();
                    l.setType("0");
                    l.setWord_id(k);
                    l.setItem_order("0");
                    l.setUser_id(MyApplication.getUserId()+"");
                    l.setPractice_times(map.get(1)+"");
                    l.setRight_time(map.get(2)+"");
                    l.setLevel(map.get(3)+"");
                    l.setLast_time(DialogUtils.currentTime());
                    dao.insertWordpartLevel(l);
                }
            }
        }
    }

    /**
     * True when any row in the list is a summary row, i.e. has item order "0".
     */
    private boolean query_item_order(List<Personal_Wordpart_Level> level_list) {
        boolean a=false;
        for(Personal_Wordpart_Level l : level_list){
            if(l.getItem_order().equals("0")){
                a=true;
                break;
            }
        }
        return a;
    }

    /**
     * Returns the first summary row in list order, or null when none exists; home_get_alllevel
     * only calls it after query_item_order returned true.
     */
    private Personal_Wordpart_Level return_item_order(List<Personal_Wordpart_Level> level_list){
        Personal_Wordpart_Level l=null;
        for(Personal_Wordpart_Level ls : level_list){
            if(ls.getItem_order().equals("0")){
                l=ls;
                break;
            }
        }
        return l;
    }

    /**
     * Sums practice and right counts over non-summary rows and averages their levels into keys 1,
     * 2 and 3. Example: rows with item orders "0", "1", "2", where the last two have practice 3
     * and 5, right 2 and 4, level "2.5" and "3", give 1→8, 2→6, 3→(2+3)/2 = 2.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> get_all_level(List<Personal_Wordpart_Level> list){
        Map<Integer, Integer> map = new HashMap<>();
        int i=0;
        int ll=0;
        float pp = 0;
        int p=0;
        for(Personal_Wordpart_Level l : list){
            // Summary rows are skipped so the totals are not counted twice when the summary
            // already exists.
            if(!l.getItem_order().equals("0")){
                i++;
                p=p+Integer.parseInt(l.getPractice_times());
                ll=ll+Integer.parseInt(l.getRight_time());
                pp=pp+setLevel(l.getLevel());
            }
        }
        map.put(1, p);
        map.put(2, ll);
        // Float sum over an int count; the cast truncates toward zero, so an average of 2.5 is
        // stored as 2.
        map.put(3, (int)(pp/i));
        return map;
    }

    /**
     * Default question pair for a word: Rstyle 10 (meaning choice) and Rstyle 11 (spell from
     * phonetics), added in that order.
     */
    private void setBasic1011(Context context, List<Recite_Question> questionlist,
                              Recite_WordsBasic basic) {
        addWordTestInfo(context, questionlist, basic, 10);
        addWordTestInfo(context, questionlist, basic, 11);
    }

    /**
     * Parses a stored level string to an int: "" gives 0, "3" gives 3, and "2.7" goes through
     * Float and truncates to 2.
     */
    private int setLevel(String level){
        if (level.length()>0) {
            if (level.contains(".")) {
                return (int) Float.parseFloat(level);
            }else {
                return Integer.parseInt(level);
            }
        }else {
            return 0;
        }
    }

    /**
     * Meaning question whose two distractors are the "Cm" values of the first two rows from
     * getRandomWordPairs; that call must return at least two rows.
     */
    private Recite_Question getBword1(Context context,Recite_WordsBasic basic){
        ClassicLevelDao dao=new ClassicLevelDao(context);
        List<Map<String, String>> list=dao.getRandomWordPairs(basic.getWordText());
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(10);
        Rquestion.setRstatus(1);
        // The font tag colours the word when Set_Question1 renders the text through Html.fromHtml.
        Rquestion.setrQuestion("<font color=\"#02c874\">"+basic.getWordText()+"</font>的中文释义？");
        Rquestion.setrSelect1(basic.getMeaning());
        Rquestion.setrSelect2(list.get(0).get("Cm"));
        Rquestion.setrSelect3(list.get(1).get("Cm"));
        Rquestion.setrAnswert(basic.getMeaning());
        // The answer is held as text, not position, so Correct_Question1 still finds it after the
        // options are reordered.
        setQuestion_Seat(Rquestion);
        return Rquestion;
    }

    /**
     * Antonym question (Rstyle 9) built from the word's own antonym field; the correct option is
     * the first "/"-separated entry.
     */
    private Recite_Question getBword10(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(9);
        Rquestion.setRstatus(1);
        Rquestion.setrQuestion("下面哪个单词是<font color=\"#02c874\">"+basic.getWordText()+"</font>的反义词？");
        // For an antonym field "small/little" both the first option and the answer become "small".
        Rquestion.setrSelect1(basic.getAgaint().split("/")[0]);
        Rquestion.setrAnswert(basic.getAgaint().split("/")[0]);
        ClassicLevelDao dao=new ClassicLevelDao(context);
        // Two distractors come from getRandomWordLines, given the quoted list built by wordlist;
        // it must return at least two lines.
        List<String> list=dao.getRandomWordLines(wordlist(basic));
        Rquestion.setrSelect2(list.get(0));
        Rquestion.setrSelect3(list.get(1));
        setQuestion_Seat(Rquestion);
        return Rquestion;
    }

    /**
     * Spelling question (Rstyle 11, status 2) with no options; the typed word is compared with the
     * word text itself.
     */
    private Recite_Question getBword11(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(11);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("英:<font color=\"#02c874\">"+basic.getPhoneticEn()+"</font> ; 美:<font color=\"#02c874\">"+basic.getPhoneticAm()+"</font>看音标写单词");
        Rquestion.setrAnswert(basic.getWordText());
        return Rquestion;
    }

    /**
     * Comparative-form question (Rstyle 1) answered by typing; the expected answer is the first
     * "/"-separated entry of the More field, so "bigger/more big" expects "bigger".
     */
    private Recite_Question getBword2(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(1);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的比较级。");
        Rquestion.setrAnswert(basic.getMore().split("/")[0]);
        return Rquestion;
    }

    /**
     * Superlative question (Rstyle 2); the answer is the first "/" entry of Most.
     */
    private Recite_Question getBword3(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(2);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的最高级。");
        Rquestion.setrAnswert(basic.getMost().split("/")[0]);
        return Rquestion;
    }

    /**
     * Past-tense question (Rstyle 3); the answer is the first "/" entry of Past.
     */
    private Recite_Question getBword4(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(3);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的过去式。");
        Rquestion.setrAnswert(basic.getPast().split("/")[0]);
        return Rquestion;
    }

    /**
     * Past-participle question (Rstyle 4); the answer is the first "/" entry of PastParticiple.
     */
    private Recite_Question getBword5(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(4);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的过去分词。");
        Rquestion.setrAnswert(basic.getPastParticiple().split("/")[0]);
        return Rquestion;
    }

    /**
     * Plural question (Rstyle 5); the answer is the first "/" entry of Plural.
     */
    private Recite_Question getBword6(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(5);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的复数形式。");
        Rquestion.setrAnswert(basic.getPlural().split("/")[0]);
        return Rquestion;
    }

    /**
     * Present-participle question (Rstyle 6); the answer is the first "/" entry of
     * PresentParticiple.
     */
    private Recite_Question getBword7(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(6);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的现在分词。");
        Rquestion.setrAnswert(basic.getPresentParticiple().split("/")[0]);
        return Rquestion;
    }

    /**
     * Third-person-singular question (Rstyle 7); the answer is the first "/" entry of ThreeSingle.
     */
    private Recite_Question getBword8(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(7);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的第三人称单数形式。");
        Rquestion.setrAnswert(basic.getThreeSingle().split("/")[0]);
        return Rquestion;
    }

    /**
     * Synonym question (Rstyle 8) mirroring getBword10: the first synonym entry is the answer and
     * two random lines fill the other options.
     */
    private Recite_Question getBword9(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(8);
        Rquestion.setRstatus(1);
        Rquestion.setrQuestion("下面哪个单词是<font color=\"#02c874\">"+basic.getWordText()+"</font>的同义词？");
        Rquestion.setrSelect1(basic.getSame().split("/")[0]);
        Rquestion.setrAnswert(basic.getSame().split("/")[0]);
        ClassicLevelDao dao=new ClassicLevelDao(context);
        List<String> list=dao.getRandomWordLines(wordlist(basic));
        Rquestion.setrSelect2(list.get(0));
        Rquestion.setrSelect3(list.get(1));
        setQuestion_Seat(Rquestion);
        return Rquestion;
    }

    /**
     * Builds a parenthesised list of quoted literals holding the word plus the first token of each
     * synonym and antonym entry. Example: word "big", synonyms "large adj./huge", antonym "small"
     * give ('big','large','huge','small').
     */
    private String wordlist(Recite_WordsBasic basic) {
        List<String> list=new ArrayList<String>();
        list.add(basic.getWordText());
        if (basic.getSame()!=null&&basic.getSame().length()>0) {
            String[] Sames=basic.getSame().split("/");
            for(String ss : Sames){
                // Only the text before the first space is kept, so an entry such as "large adj."
                // contributes "large".
                String words=ss.split(" ")[0];
                list.add(words);
            }
        }
        if (basic.getAgaint()!=null&&basic.getAgaint().length()>0) {
            String[] againts=basic.getAgaint().split("/");

            for(String ss : againts){
                String words=ss.split(" ")[0];
                list.add(words);
            }
        }
        StringBuffer sb =new StringBuffer();
        sb.append("(");
        for(int i=0;i<list.size();i++){
            // quotes inside a word are doubled so the SQL literal stays intact
            String word=String.valueOf(list.get(i)).replace("'", "''");
            if (i==0) {
                sb.append("'"+word+"'");
            }else {
                sb.append(",'"+word+"'");
            }
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Meaning question built from ready-made choices: options come from the first three ChoiceList
     * entries, which the list must hold, and the answer is the entry whose id equals getAnswer.
     */
    private Recite_Question getword1(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(10);
        Rquestion.setRstatus(1);
        Rquestion.setrQuestion("<font color=\"#02c874\">"+basic.getWordText()+"</font>的中文释义？");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            // The loop does not stop at a match, so if several entries share the answer id the
            // last one becomes the answer; with no match the answer stays unset.
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if (basic.getChoiceList().get(i).getId().equals(basic.getAnswer())) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
            // Only when choices exist are the options shuffled; without a ChoiceList the question
            // keeps its text but has no options or answer.
            setQuestion_Seat(Rquestion);
        }
        return Rquestion;
    }

    /**
     * Antonym question from ready-made choices; the answer is looked up before the options are
     * copied, which gives the same result as the reverse order.
     */
    private Recite_Question getword10(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(9);
        Rquestion.setRstatus(1);
        Rquestion.setrQuestion("下面哪个单词是<font color=\"#02c874\">"+basic.getWordText()+"</font>的反义词？");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            setQuestion_Seat(Rquestion);
        }
        return Rquestion;
    }

    /**
     * Spelling question from phonetics; it may carry options from ChoiceList, and without them the
     * expected typed answer comes from getAnswer.
     */
    private Recite_Question getword11(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(11);
        Rquestion.setRstatus(2);
        // When no American phonetic is present only the British one is shown in the prompt.
        if (basic.getPhoneticAm() != null) {
            Rquestion.setrQuestion("英:<font color=\"#02c874\">" + basic.getPhoneticEn()
                    + "</font> ; 美:<font color=\"#02c874\">" + basic.getPhoneticAm() +
                    "</font>看音标写单词");
        }else {
            Rquestion.setrQuestion("英:<font color=\"#02c874\">" + basic.getPhoneticEn()
                    + "</font>看音标写单词");
        }
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            // Fallback answer text with one trailing slash removed by the "/$" pattern: "went/"
            // becomes "went", while "went//" becomes "went/".
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Comparative question (Rstyle 1). If ChoiceList is present its first three entries are copied
     * as options without shuffling and the id match picks the answer; otherwise the
     * trailing-slash-trimmed getAnswer text is expected.
     */
    private Recite_Question getword2(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(1);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的比较级。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Superlative question (Rstyle 2) following the same choice-or-typed-answer rule as getword2.
     */
    private Recite_Question getword3(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(2);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的最高级。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Past-tense question (Rstyle 3) following the same choice-or-typed-answer rule as getword2.
     */
    private Recite_Question getword4(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(3);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的过去式。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Past-participle question (Rstyle 4) following the same choice-or-typed-answer rule as
     * getword2.
     */
    private Recite_Question getword5(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(4);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的过去分词。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Plural question (Rstyle 5) following the same choice-or-typed-answer rule as getword2.
     */
    private Recite_Question getword6(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(5);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的复数形式。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Present-participle question (Rstyle 6) following the same choice-or-typed-answer rule as
     * getword2.
     */
    private Recite_Question getword7(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(6);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的现在分词。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Third-person-singular question (Rstyle 7) following the same choice-or-typed-answer rule as
     * getword2.
     */
    private Recite_Question getword8(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(7);
        Rquestion.setRstatus(2);
        Rquestion.setrQuestion("请写出<font color=\"#02c874\">"+basic.getWordText()+"</font>的第三人称单数形式。");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
        }else {
            String strAnswer = basic.getAnswer();
            if (!TextUtils.isEmpty(strAnswer)) {
                //单词答案
                strAnswer = strAnswer.replaceAll("/$", "");
                Rquestion.setrAnswert(strAnswer);
            }
        }
        return Rquestion;
    }

    /**
     * Synonym question (Rstyle 8); like getword10 it needs at least three choices and shuffles
     * them, and without choices it has neither options nor answer.
     */
    private Recite_Question getword9(Context context,Recite_WordsBasic basic){
        Recite_Question Rquestion=new Recite_Question();
        Rquestion.setWordId(basic.getWordId());
        Rquestion.setWordtext(basic.getWordText());
        Rquestion.setRstyle(8);
        Rquestion.setRstatus(1);
        Rquestion.setrQuestion("下面哪个单词是<font color=\"#02c874\">"+basic.getWordText()+"</font>的同义词？");
        if (basic.getChoiceList()!=null&&basic.getChoiceList().size()>0) {
            for (int i = 0; i < basic.getChoiceList().size(); i++) {
                if ((basic.getChoiceList().get(i).getId().equals(basic.getAnswer()))) {
                    Rquestion.setrAnswert(basic.getChoiceList().get(i).getCompareContent());
                }
            }
            Rquestion.setrSelect1(basic.getChoiceList().get(0).getCompareContent());
            Rquestion.setrSelect2(basic.getChoiceList().get(1).getCompareContent());
            Rquestion.setrSelect3(basic.getChoiceList().get(2).getCompareContent());
            setQuestion_Seat(Rquestion);
        }
        return Rquestion;
    }

    /**
     * Saves this session's results. Each practiced question adds its counts to the row keyed by
     * word id and Rstyle, or creates that row, and afterwards every touched word's summary row is
     * rebuilt.
     */
    public void home_get_level(List<Recite_Question> questionlist,Context context){
        List<Personal_Wordpart_Level> level_list=new ArrayList<>();
        ClassicLevelDao dao=new ClassicLevelDao(context);
        for(Recite_Question question : questionlist){
            if (question.getPracticetime()>0) {
                // The DAO hands back a row object whose word id is null when nothing is stored;
                // that same object is then filled and inserted.
                Personal_Wordpart_Level level=dao.getWordpartLevelByItemOrder(question.getWordId(), question.getRstyle()+"");
                if (level.getWord_id()!=null) {//更新
                    // Counts are cumulative: stored practice 4 plus this session's 2 gives "6".
                    // The level, by contrast, is replaced by the question's current Tlevel. Stored
                    // counts must be integer strings for parseInt.
                    level.setPractice_times(Integer.parseInt(level.getPractice_times())+question.getPracticetime()+"");
                    level.setRight_time(Integer.parseInt(level.getRight_time())+question.getRighttime()+"");
                    level.setLevel(question.getTlevel()+"");
                    level.setLast_time(DialogUtils.currentTime());
                    dao.updateWordpartLevel(level);
                    level_list.add(level);
                }else {//添加
                    level.setType("0");
                    level.setWord_id(question.getWordId());
                    level.setItem_order(question.getRstyle()+"");
                    level.setUser_id(MyApplication.getUserId()+"");
                    level.setPractice_times(question.getPracticetime()+"");
                    level.setRight_time(question.getRighttime()+"");
                    level.setLevel(question.getTlevel()+"");
                    level.setLast_time(DialogUtils.currentTime());
                    dao.insertWordpartLevel(level);
                    level_list.add(level);
                }
            }
        }
        // Runs only after all per-type rows are written, because the summary is computed from what
        // the DAO returns for each word.
        home_get_alllevel(level_list, context);
    }

    /**
     * Builds questions from each word's WordOrder string through addWordTestInfo, whose item
     * numbers equal Rstyle. Empty, "-1" or unparsable values fall back to setBasic1011; numbers
     * outside 1–11 add nothing.
     */
    public List<Recite_Question> getCapacityList(Context context, List<Recite_WordsBasic> basiclist){
        List<Recite_Question> questionlist=new ArrayList<>();
        for (Recite_WordsBasic basic : basiclist) {
            String items = basic.getWordOrder();
            if (!TextUtils.isEmpty(items)) {
                //具体题型对应的列表
                if (items.contains(",")) {
                    // String.split drops trailing empty strings, so "3," yields one element and a
                    // bare "," yields none, which reaches the all-types branch below.
                    String[] arrItems = items.split(",");
                    if (arrItems != null && arrItems.length != 0) {
                        if (arrItems.length == 1) {
                            try {
                                String str_item = arrItems[0];
                                int item = Integer.parseInt(str_item);
                                // A single element of -1 (from "-1,") also falls back to the
                                // default pair.
                                if (item == -1) {
                                    //按默认题型处理
                                    setBasic1011(context, questionlist, basic);
                                }else {
                                    addWordTestInfo(context, questionlist, basic, item);
                                }
                            } catch (Exception e) {
                                //按默认题型处理
                                setBasic1011(context, questionlist, basic);
                            }
                        }else {
                            // Each element is parsed on its own: "1,2,x" adds types 1 and 2, and
                            // "x" is skipped by the empty catch without stopping the loop.
                            if (arrItems.length > 1) {
                                //按逗号分隔
                                for (int i = 0; i < arrItems.length; i++) {
                                    try {
                                        String str_item = arrItems[i];
                                        int item = Integer.parseInt(str_item);
                                        addWordTestInfo(context, questionlist, basic, item);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }else {
                        //全部处理
                        for(int i=1;i<12;i++){
                            // Every type 1 to 11 is added for the word, e.g. when WordOrder is
                            // just ",".
                            addWordTestInfo(context, questionlist, basic, i);
                        }
                    }
                }else {
                    //不包含逗号，则解析单个int值
                    try {
                        // Without a comma the whole string is one number: "5" adds type 5, "-1" or
                        // "abc" the default pair.
                        int item = Integer.parseInt(items);
                        if (item == -1) {
                            //按默认题型处理
                            setBasic1011(context, questionlist, basic);
                        }else {
                            addWordTestInfo(context, questionlist, basic, item);
                        }
                    } catch (Exception e) {
                        //按默认
                        setBasic1011(context, questionlist, basic);
                    }
                }
            }else {
                //默认题型处理
                setBasic1011(context, questionlist, basic);
            }
        }
        return questionlist;
    }

    /**
     * Keeps only questions attempted at least once, in their original order; the result is what
     * getTs_test_record_Data and home_get_level are meant to receive.
     */
    public List<Recite_Question> getPractice_question(List<Recite_Question> question_list2){
        List<Recite_Question> questionlist = new ArrayList<>();
        for(Recite_Question ss : question_list2){
            if (ss.getPracticetime()>0) {
                questionlist.add(ss);
            }
        }
        return questionlist;
    }


    /**
     * Concatenates getTopData for each question in list order, so all of a question's records are
     * adjacent and its right attempts come before its wrong ones.
     */
    public List<TestRecordBean> getTs_test_record_Data( List<Recite_Question> list,PracticeRecordBean p) {
        List<TestRecordBean> dL=new ArrayList<>();
        for(Recite_Question question : list){
            dL.addAll(getTopData(question,p));
        }
        return dL;
    }

    /**
     * Grades a typed answer. Non-empty input is stored as the user answer and turns green with the
     * question marked right on an exact match, red otherwise. Empty input shows the expected
     * answer in green without marking it right.
     */
    private void Correct_Question2(EditText word_question_ch,Recite_Question question){
        if (word_question_ch.getText().toString().length()>0) {
            question.setrAnswers(word_question_ch.getText().toString());
            // The comparison is exact String.equals: case, spaces and punctuation must all match.
            if (question.getrAnswers().equals(question.getrAnswert())) {
                word_question_ch.setTextColor(Color.GREEN);
                question.setrAnswer(true);
            }else {
                word_question_ch.setTextColor(Color.RED);
            }
        }else {
            word_question_ch.setText(question.getrAnswert());
            word_question_ch.setTextColor(Color.GREEN);
        }
        // The field is disabled in every branch; Set_Question2 re-enables it for the next typed
        // question.
        word_question_ch.setEnabled(false);
    }

    /**
     * Sorts in place by ascending Tlevel with an exchange sort (O(n²)), so lower-level questions
     * come first.
     */
    public void Question_sort(List<Recite_Question> question_list){
        for(int i=0;i<question_list.size()-1;i++){
            for(int j=i+1;j<question_list.size();j++){
                if (question_list.get(i).getTlevel()>question_list.get(j).getTlevel()) {
                    Recite_Question w1= question_list.get(i);
                    Recite_Question w2= question_list.get(j);
                    // Swap via remove/add: after removing i and inserting w2 there, the list
                    // length is unchanged and index j still holds w2, so removing j and inserting
                    // w1 completes the exchange.
                    question_list.remove(i);
                    question_list.add(i, w2);

                    question_list.remove(j);
                    question_list.add(j, w1);
                }
            }
        }
        Log.i("returnWordIds", "排序已完成");
    }

    /**
     * Shows the option layout, hides the typing layout, and writes the three options with "A. ",
     * "B. " and "C. " prefixes.
     */
    private void Set_Question1(LinearLayout word_question_ch1,RelativeLayout word_question_ch3,TextView word_question_ch2,TextView word_ch_select1,TextView word_ch_select2,TextView word_ch_select3,Recite_Question question){
        word_question_ch3.setVisibility(View.GONE);
        word_question_ch1.setVisibility(View.VISIBLE);
        word_question_ch2.setText(Html.fromHtml(question.getrQuestion()));
        word_ch_select1.setText("A. "+question.getrSelect1());
        word_ch_select2.setText("B. "+question.getrSelect2());
        word_ch_select3.setText("C. "+question.getrSelect3());
    }

    /**
     * Reorders the three options at random. Each value of ordering maps to a different permutation
     * of the original order (1,2,3): 1→(2,1,3), 2→(1,3,2), 3→unchanged, 4→(2,3,1), 5→(3,2,1),
     * 6→(3,1,2), so all six are equally likely.
     */
    private void setQuestion_Seat(Recite_Question question){
        Random r=new Random();

        String option1=question.getrSelect1();
        String option2=question.getrSelect2();
        String option3=question.getrSelect3();

        // nextInt(6) gives 0–5, so ordering is 1–6 and the default case is never reached.
        int ordering=r.nextInt(6)+1;

        switch (ordering) {
            case 3:break;
            case 1:
                question.setrSelect1(option2);
                question.setrSelect2(option1);
                break;
            case 2:
                question.setrSelect2(option3);
                question.setrSelect3(option2);
                break;
            case 4:
                question.setrSelect1(option2);
                question.setrSelect2(option3);
                question.setrSelect3(option1);
                break;
            case 5:
                question.setrSelect1(option3);
                question.setrSelect3(option1);
                break;
            case 6:
                question.setrSelect1(option3);
                question.setrSelect2(option1);
                question.setrSelect3(option2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the typing layout, hides the options, and enables the EditText that Correct_Question2
     * disabled after the last answer.
     */
    private void Set_Question2(LinearLayout word_question_ch1,RelativeLayout word_question_ch3,TextView word_question_ch2,EditText word_question_ch,Recite_Question question){
        word_question_ch3.setVisibility(View.VISIBLE);
        word_question_ch1.setVisibility(View.GONE);
        word_question_ch2.setText(Html.fromHtml(question.getrQuestion()));
        word_question_ch.setEnabled(true);
    }

    /**
     * Chooses the layout from Rstatus: 1 for option questions and 2 for typed ones; any other
     * status leaves the views as they were.
     */
    public void Set_Question(LinearLayout word_question_ch1,RelativeLayout word_question_ch3,EditText word_question_ch,TextView word_question_ch2,TextView word_ch_select1,TextView word_ch_select2,TextView word_ch_select3,Recite_Question question){
        int index=question.getRstatus();
        switch (index) {
            case 1:
                Set_Question1(word_question_ch1, word_question_ch3, word_question_ch2, word_ch_select1, word_ch_select2, word_ch_select3, question);
                break;
            case 2:
                Set_Question2(word_question_ch1, word_question_ch3, word_question_ch2, word_question_ch, question);
                break;
            default:
                break;
        }
    }

    /**
     * Grades an option question. The option whose text equals the answer gets the correct
     * background, checked in A, B, C order. If the user chose something else, that option gets the
     * error background.
     */
    private void Correct_Question1(TextView word_ch_select1,TextView word_ch_select2,TextView word_ch_select3,Recite_Question question){
        if (question.getrAnswert().equals(question.getrSelect1())) {
            word_ch_select1.setBackgroundResource(R.drawable.spinnerlist_bg_correct);
        }else if (question.getrAnswert().equals(question.getrSelect2())) {
            word_ch_select2.setBackgroundResource(R.drawable.spinnerlist_bg_correct);
        }else if (question.getrAnswert().equals(question.getrSelect3())) {
            word_ch_select3.setBackgroundResource(R.drawable.spinnerlist_bg_correct);
        }

        // With no stored user answer only the correct option is highlighted and the question is
        // not marked right.
        if (question.getrAnswers()!=null && question.getrAnswers().length()>0) {
            if (question.getrAnswers().equals(question.getrAnswert())) {
                question.setrAnswer(true);
            }else {
                if (question.getrAnswers().equals(question.getrSelect1())) {
                    word_ch_select1.setBackgroundResource(R.drawable.spinnerlist_bg_error);
                }else if (question.getrAnswers().equals(question.getrSelect2())) {
                    word_ch_select2.setBackgroundResource(R.drawable.spinnerlist_bg_error);
                }else if (question.getrAnswers().equals(question.getrSelect3())) {
                    word_ch_select3.setBackgroundResource(R.drawable.spinnerlist_bg_error);
                }
            }
        }
    }

    /**
     * Returns num distinct random indices in [0, listsize) by drawing and rejecting repeats.
     * nextInt needs listsize ≥ 1, and the do-while always returns at least one index.
     */
    private List<Integer> Ramdom_20(int listsize,int num)
    {
        List<Integer> list=new ArrayList<Integer>();
        Random r=new Random();
        int c;
        // Each draw is checked against all kept indices, so a full permutation (num equal to
        // listsize) needs more draws as fewer unused indices remain.
        do {
            boolean isExist=false;
            c=r.nextInt(listsize);
            for (Integer i : list) {
                if (i.equals(c)) {
                    isExist=true;
                    break;
                }
            }
            if (!isExist) {
                list.add(c);
            }
        } while (list.size()<num);

        return list;
    }

    /**
     * Returns a new list holding every question once in random order, using a full-length index
     * permutation from Ramdom_20.
     */
    public List<Recite_Question> Question_Lorder(List<Recite_Question> list) {
        List<Integer> l=Ramdom_20(list.size(), list.size());
        List<Recite_Question> list_return=new ArrayList<Recite_Question>();
        for (Integer intt : l) {
            list_return.add(list.get(intt));
        }
        return list_return;
    }

    /**
     * Sends grading to Correct_Question1 for Rstatus 1 or Correct_Question2 for Rstatus 2; other
     * statuses are left ungraded.
     */
    public void Correct_Question(EditText word_question_ch,TextView word_ch_select1,TextView word_ch_select2,TextView word_ch_select3,Recite_Question question){
        int index=question.getRstatus();
        switch (index) {
            case 1:
                Correct_Question1(word_ch_select1, word_ch_select2, word_ch_select3, question);
                break;
            case 2:
                Correct_Question2(word_question_ch, question);
                break;
            default:
                break;
        }
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns date2
     * minus date1 in whole seconds. Two times an hour apart give 3600, and the result is negative
     * when date2 is earlier.
     */
    public long stringDaysBetween(String date1, String date2) {
        long between_days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(sdf.parse(date1));
            long time1 = date.getTimeInMillis();
            date.setTime(sdf.parse(date2));
            long time2 = date.getTimeInMillis();
            // Integer division truncates toward zero. If either string fails to parse, the
            // exception is printed and the method returns 0.
            between_days = (time2 - time1) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return between_days;
    }

    /**
     * Builds one question for item 1–11 after logging the word with its type label; the item
     * number here equals the resulting Rstyle. Any other item returns null.
     */
    public Recite_Question getWordQuestion(Context context, int item,Recite_WordsBasic basic) {
        Recite_Question question_return=null;
        switch (item) {
            case 1:
                String a=basic.getWordText()+"比较级";
                DialogUtils.logInfo("<<<<<>>>>>",a);
                question_return=getword2(context, basic);
                break;
            case 2:
                String b=basic.getWordText()+"最高级";
                DialogUtils.logInfo("<<<<<>>>>>",b);
                question_return=getword3(context, basic);
                break;
            case 3:
                String c=basic.getWordText()+"过去式";
                DialogUtils.logInfo("<<<<<>>>>>",c);
                question_return=getword4(context, basic);
                break;
            case 4:
                String d=basic.getWordText()+"过去分词";
                DialogUtils.logInfo("<<<<<>>>>>",d);
                question_return=getword5(context, basic);
                break;
            case 5:
                String f=basic.getWordText()+"复数";
                DialogUtils.logInfo("<<<<<>>>>>",f);
                question_return=getword6(context, basic);
                break;
            case 6:
                String g=basic.getWordText()+"现在分词";
                DialogUtils.logInfo("<<<<<>>>>>",g);
                question_return=getword7(context, basic);
                break;
            case 7:
                String h=basic.getWordText()+"第三人称单数";
                DialogUtils.logInfo("<<<<<>>>>>",h);
                question_return=getword8(context, basic);
                break;
            case 8:
                String e=basic.getWordText()+"同义词";
                DialogUtils.logInfo("<<<<<>>>>>",e);
                question_return=getword9(context, basic);
                break;
            case 9:
                String i=basic.getWordText()+"反义词";
                DialogUtils.logInfo("<<<<<>>>>>",i);
                question_return=getword10(context, basic);
                break;
            case 10:
                String j=basic.getWordText()+"中文释义";
                DialogUtils.logInfo("<<<<<>>>>>",j);
                question_return=getword1(context, basic);
                break;
            case 11:
                String k=basic.getWordText()+"单词原型";
                DialogUtils.logInfo("<<<<<>>>>>",k);
                question_return=getword11(context, basic);
                break;
            default:
                break;
        }
        return question_return;
    }

    /**
     * Appends getWordQuestion's result for items 1–11 only, so the null returned for other numbers
     * never enters the list.
     */
    public void addWordTestInfo(Context context,
                                List<Recite_Question> questionlist, Recite_WordsBasic basic, int item) {
        switch (item) {
            case 1:
                Recite_Question question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 2:
                 question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 3:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 4:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 5:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 6:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 7:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 8:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 9:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 10:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            case 11:
                question=getWordQuestion(context, item, basic);
                questionlist.add(question);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a question from the word's own fields. Item 1 is the meaning question (Rstyle 10),
     * items 2–10 give Rstyle 1–9, and 11 is spelling (Rstyle 11); other items return null.
     */
    public Recite_Question getBWordQuestion(Context context, int item,Recite_WordsBasic basic){
        Recite_Question question_return=null;
        switch (item) {
            case 1:
                String a=basic.getWordText()+"中文释义";
                DialogUtils.logInfo("<<<<<>>>>>",a);
                question_return=getBword1(context, basic);
                break;
            case 2:
                String b=basic.getWordText()+"比较级";
                DialogUtils.logInfo("<<<<<>>>>>",b);
                question_return=getBword2(context, basic);
                break;
            case 3:
                String c=basic.getWordText()+"最高级";
                DialogUtils.logInfo("<<<<<>>>>>",c);
                question_return=getBword3(context, basic);
                break;
            case 4:
                String d=basic.getWordText()+"过去式";
                DialogUtils.logInfo("<<<<<>>>>>",d);
                question_return=getBword4(context, basic);
                break;
            case 5:
                String f=basic.getWordText()+"过去分词";
                DialogUtils.logInfo("<<<<<>>>>>",f);
                question_return=getBword5(context, basic);
                break;
            case 6:
                String g=basic.getWordText()+"复数";
                DialogUtils.logInfo("<<<<<>>>>>",g);
                question_return=getBword6(context, basic);
                break;
            case 7:
                String h=basic.getWordText()+"现在分词";
                DialogUtils.logInfo("<<<<<>>>>>",h);
                question_return=getBword7(context, basic);
                break;
            case 8:
                String i=basic.getWordText()+"第三人称单数";
                DialogUtils.logInfo("<<<<<>>>>>",i);
                question_return=getBword8(context, basic);
                break;
            case 9:
                String e=basic.getWordText()+"同义词";
                DialogUtils.logInfo("<<<<<>>>>>",e);
                question_return=getBword9(context, basic);
                break;
            case 10:
                String j=basic.getWordText()+"反义词";
                DialogUtils.logInfo("<<<<<>>>>>",j);
                question_return=getBword10(context, basic);
                break;
            case 11:
                String k=basic.getWordText()+"单词原型";
                DialogUtils.logInfo("<<<<<>>>>>",k);
                question_return=getBword11(context, basic);
                break;
            default:
                break;
        }
        return question_return;
    }

    /**
     * Builds questions for every word from its own fields, then adjusts them by state: 1 samples
     * at most 20, 2 attaches stored levels and orders by them, and any other value returns the
     * built list.
     */
    public List<Recite_Question> getCapacityList(Context context, List<Recite_WordsBasic> basiclist,int state){
        List<Recite_Question> questionlist=new ArrayList<>();
        for (Recite_WordsBasic basic : basiclist) {
            // Meaning and spelling questions are added for every word; each other form is added
            // only when its field is non-null and non-empty.
            questionlist.add(getBWordQuestion(context, 1, basic));
            questionlist.add(getBWordQuestion(context, 11, basic));
            if (basic.getMore()!=null && basic.getMore().length()>0) {
                questionlist.add(getBWordQuestion(context, 2, basic));
            }
            if (basic.getMost()!=null && basic.getMost().length()>0) {
                questionlist.add(getBWordQuestion(context, 3, basic));
            }
            if (basic.getPast()!=null && basic.getPast().length()>0) {
                questionlist.add(getBWordQuestion(context, 4, basic));
            }
            if (basic.getPastParticiple()!=null && basic.getPastParticiple().length()>0) {
                questionlist.add(getBWordQuestion(context, 5, basic));
            }
            if (basic.getPlural()!=null && basic.getPlural().length()>0) {
                questionlist.add(getBWordQuestion(context, 6, basic));
            }
            if (basic.getPresentParticiple()!=null && basic.getPresentParticiple().length()>0) {
                questionlist.add(getBWordQuestion(context, 7, basic));
            }
            if (basic.getThreeSingle()!=null && basic.getThreeSingle().length()>0) {
                questionlist.add(getBWordQuestion(context, 8, basic));
            }
            if (basic.getSame()!=null && basic.getSame().length()>0) {
                questionlist.add(getBWordQuestion(context, 9, basic));
            }
            if (basic.getAgaint()!=null && basic.getAgaint().length()>0) {
                questionlist.add(getBWordQuestion(context, 10, basic));
            }
        }

        switch (state) {
            case 1:
                // Example: 35 built questions become 20 distinct ones in draw order; 20 or fewer
                // stay as built. Because the list is larger than 20 here, Ramdom_20 can always
                // find 20 indices.
                if (questionlist.size()>Question_num) {
                    List<Integer> l=Ramdom_20(questionlist.size(), 20);
                    List<Recite_Question> list_return=new ArrayList<Recite_Question>();
                    for (Integer intt : l) {
                        list_return.add(questionlist.get(intt));
                    }
                    questionlist=list_return;
                }
                break;
            case 2:
                // Each question gets the stored level for its word id and Rstyle, or 0 when no row
                // exists, and Startlevel keeps that starting value.
                ClassicLevelDao dao=new ClassicLevelDao(context);
                for(Recite_Question ss : questionlist){
                    Personal_Wordpart_Level w=dao.getWordpartLevelByItemOrder(ss.getWordId(), ss.getRstyle()+"");
                    if (w.getWord_id()!=null) {//存在
                        ss.setTlevel(setLevel(w.getLevel()));
                    }else {
                        ss.setTlevel(0);
                    }
                    ss.setStartlevel(ss.getTlevel());
                }
                // Shuffled before sorting, so questions of equal level do not keep their build
                // order.
                questionlist=Question_Lorder(questionlist);
                Question_sort(questionlist);
                break;
        }
        return questionlist;
    }

    /**
     * Questions for a single word, built through getBWordQuestion in its numbering.
     */
    public List<Recite_Question> getCapacityList(Context context, Recite_WordsBasic basic,int state){
        // Collects the meaning and spelling questions plus one question per non-empty form field,
        // in the same order as the list version.
        List<Recite_Question> questionlist=new ArrayList<>();
        questionlist.add(getBWordQuestion(context, 1, basic));
        questionlist.add(getBWordQuestion(context, 11, basic));
        if (basic.getMore()!=null && basic.getMore().length()>0) {
            questionlist.add(getBWordQuestion(context, 2, basic));
        }
        if (basic.getMost()!=null && basic.getMost().length()>0) {
            questionlist.add(getBWordQuestion(context, 3, basic));
        }
        if (basic.getPast()!=null && basic.getPast().length()>0) {
            questionlist.add(getBWordQuestion(context, 4, basic));
        }
        if (basic.getPastParticiple()!=null && basic.getPastParticiple().length()>0) {
            questionlist.add(getBWordQuestion(context, 5, basic));
        }
        if (basic.getPlural()!=null && basic.getPlural().length()>0) {
            questionlist.add(getBWordQuestion(context, 6, basic));
        }
        if (basic.getPresentParticiple()!=null && basic.getPresentParticiple().length()>0) {
            questionlist.add(getBWordQuestion(context, 7, basic));
        }
        if (basic.getThreeSingle()!=null && basic.getThreeSingle().length()>0) {
            questionlist.add(getBWordQuestion(context, 8, basic));
        }
        if (basic.getSame()!=null && basic.getSame().length()>0) {
            questionlist.add(getBWordQuestion(context, 9, basic));
        }
        if (basic.getAgaint()!=null && basic.getAgaint().length()>0) {
            questionlist.add(getBWordQuestion(context, 10, basic));
        }
        // Only state 1 reads stored levels here, and it sets Startlevel alone; Tlevel is left as
        // built.
        switch (state) {
            case 1:
                ClassicLevelDao dao=new ClassicLevelDao(context);
                for(Recite_Question ss : questionlist){
                    Personal_Wordpart_Level w=dao.getWordpartLevelByItemOrder(ss.getWordId(), ss.getRstyle()+"");
                    if (w.getWord_id()!=null) {//存在
                        // An unparsed stored level such as "2.7" becomes 2 through setLevel; a
                        // word type with no row starts at 0.
                        ss.setStartlevel(setLevel(w.getLevel()));
                    }else {
                        ss.setStartlevel(0);
                    }
                }
                break;
        }
        return questionlist;
    }

}
