package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WordBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpokenHtmlBuilder implements Serializable {
    private String answer2;
    private String againOutputHtml;
    private String emptyA = "";
    private List<String> againAnswers;
    private List<String> collectedWords;
    private List<String> hintList;
    private List<String> imageNames;
    private ArrayList<String> againHintHtml;
    private ArrayList<String> answerTexts;
    private String testId;
    private String answerHtml;
    public RecordPage parseResult;
    boolean enabled;

    private String altText;


    private String questionText;
    private String questionTitle;
    private List<String> allHints;
    private String firstPart;
    private String answerText;
    List<WordBean> wordBeans;

    private String answer;
    private String answerHtml2;
    private String extraHtml;
    private String signs;
    private String extra;

    private String spoken1525Html;
    private String htmlHeader = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no\">";
    private String fourthPart;
    final String headScriptsDefault;
    final String headScriptsSmall;
    private String htmlContent;
    private int elementCount;
    private String htmlK;
    private int count2;
    private int currentIndex;
    ExerciseReport context2;

    public String textBeforeParen(String str) {
        String str2 = "";
        if (str != null && !str.equals("")) {
            char[] charArray = str.toCharArray();
            char c2 = charArray[0];
            int i2 = 0;
            while (c2 != '(') {
                i2++;
                if (i2 >= charArray.length) {
                    return str2;
                }
                c2 = charArray[i2];
                if (c2 == '\u0000') {
                    return str2;
                }
                if (c2 == '(') {
                    for (int i3 = 0; i3 < i2; i3++) {
                        str2 = str2 + charArray[i3];
                    }
                }
            }
        }
        return str2;
    }

    public int countChar(String str, char c2) {
        int length = 0;
        if (str != null && !str.equals("")) {
            int length2 = str.length();
            char[] charArray = str.toCharArray();
            int i3 = 0;
            while (length < length2) {
                if (charArray[length] == c2) {
                    i3++;
                }
                length++;
            }
            length = i3;
        }
        return length;
    }

    public String stripMarker(String str) {
        String str2 = this.emptyA;
        if (str2 != null && !str2.equals("")) {
            int indexOf = str.indexOf(this.emptyA);
            if (indexOf > -1) {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.delete(indexOf, this.emptyA.length() + indexOf);
                str = stringBuffer.toString();
            }
            int indexOf2 = str.indexOf(this.emptyA);
            if (indexOf2 > 0) {
                str = str.substring(0, indexOf2 - 1);
            }
        }
        return str;
    }

    public String toHtmlOptions(String str) {
        String str2 = "";
        if (str != null && !str.equals("")) {
            String[] split;
            String substring;
            int countOccurrences = countOccurrences(str, "/");
            for (int i2 = 0; i2 < countOccurrences; i2++) {
                split = str.split("\\/");
                substring = split[i2].substring(0, split[i2].length());
                StringBuilder sb = new StringBuilder();
                sb.append(str2);
                sb.append("<p>");
                int i3 = i2 + 1;
                sb.append(i3);
                sb.append(")");
                sb.append(substring);
                sb.append("</p>");
                str2 = sb.toString();
            }
        }
        return str2;
    }

    public int parseInto(String str, List<String> list) {
        int length = str.length();
        int i2 = 0;
        if (length == 0 || list == null) {
            return 0;
        }

        RecordPage recordPage = new RecordPage();
        this.parseResult = recordPage;
        if (parseOptionTokens(str, recordPage) == 0) {
            return 0;
        }
        List<VersionItem> items = this.parseResult.getItems();
        for (int i3 = 0; i3 < this.parseResult.getCount(); i3++) {
            VersionItem versionItem = items.get(i3);
            int position = ((VersionItem) this.parseResult.getItems().get(i3)).getPosition();
            if (position == 0) {
                versionItem.items = new ArrayList();
                versionItem.addItem(versionItem.getName());

                versionItem.options = null;
                versionItem.answers = null;
                versionItem.setCode(versionItem.getName());
            } else if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        parseOptionGroup(versionItem, i3);
                    }
                } else {
                    parseBracketOption(versionItem);
                }
            } else {
                parseBracedOption(versionItem, i3);
            }
            items.set(i3, versionItem);
        }

        this.parseResult.setItems(items);
        // Expand the choices of every item into all combined sentences
        List arrayList = new ArrayList();
        for (int i4 = 0; i4 < this.parseResult.getCount(); i4++) {
            List items2 = ((VersionItem) this.parseResult.getItems().get(i4)).getItems();
            if (arrayList.size() != 0 || items2 == null) {
                int size = arrayList.size();
                int size2 = items2 == null ? 0 : items2.size();
                for (int i5 = 0; i5 < size2 - 1; i5++) {
                    for (int i6 = 0; i6 < size; i6++) {
                        arrayList.add(arrayList.get(i6));
                    }
                }
                for (int i7 = 0; i7 < size2; i7++) {
                    for (int i8 = 0; i8 < size; i8++) {
                        String str2 = (String) items2.get(i7);
                        String str3 = (String) arrayList.get((i7 * size) + i8);
                        if (str2 == null || str2.equals("")) {
                            str3 = (String) arrayList.get((i7 * size) + i8);
                        } else if (str2.substring(i2, 1).charAt(i2) == ',' || str2.substring(i2, 1).charAt(i2) == '.') {
                            str3 = str3 + str2;
                        } else if (arrayList.get((i7 * size) + i8) == null || ((String) arrayList.get((i7 * size) + i8)).equals("")) {
                            str3 = str3 + str2;
                        } else {
                            str3 = ((String) arrayList.get((i7 * size) + i8)) + " " + str2;
                        }
                        arrayList.remove((i7 * size) + i8);
                        arrayList.add((i7 * size) + i8, str3);
                    }
                }
            } else {
                for (int i9 = 0; i9 < items2.size(); i9++) {
                    arrayList.add(items2.get(i9));
                }
            }
        }
        for (int i10 = 0; i10 < arrayList.size(); i10++) {
            list.add((String) arrayList.get(i10));
        }
        arrayList.clear();
        while (i2 < this.parseResult.getCount()) {
            ((VersionItem) this.parseResult.getItems().get(i2)).items = null;
            ((VersionItem) this.parseResult.getItems().get(i2)).options = null;
            ((VersionItem) this.parseResult.getItems().get(i2)).answers = null;
            i2++;
        }

        return list.size();
    }

    public void renderQuestion(String str, int i2, int i3, int i4, List<Integer> list, int i5, String str2, String str3, String str4, int i6, String str5, float f2, float[] fArr) {
        stripMarker(str);
        parseContent(i2, str, i3, i4, list, i5, str2, str3, str4, i6, str5, f2, fArr);
    }


    public int countOccurrences(String str, String str2) {
        if (str.indexOf(str2) == -1) {
            return 0;
        }
        if (str.indexOf(str2) != -1) {
            this.currentIndex++;
            countOccurrences(str.substring(str.indexOf(str2) + str2.length()), str2);
        }
        return this.currentIndex;
    }

    public String getTitle() {
        return this.questionTitle;
    }




    public String getPageNumText() {
        return this.elementCount + "";
    }

    public String loadTestQuestion(PracticeTestsBean practiceTestsBean, String str, Context mContext2) {
        String str2 = "";
        String str3 = "";
        String hint = "";
        int num = 0;

        try {
            List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList = practiceTestsBean.getInfo().getTests().getTestParentList();
            int i2 = 0;
            while (i2 < testParentList.size()) {

                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChildList = testParentList.get(i2).getTestChildList();

                for (int i = 0; i < testChildList.size(); i++) {

                    if (str.equals(((PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild) testChildList.get(i)).getTestId())) {
                        str2 = ((PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild) testChildList.get(i)).getQuestionContent();
                        str3 = "" + ((PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild) testChildList.get(i)).getSubType();
                        num = ((PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild) testChildList.get(i)).getQuestionNum();
                        hint = ((PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild) testChildList.get(i)).getHint();
                    }
                }
                i2++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        buildPage(mContext2, -1, 0, -1, "", 0, str, 1400, str2, "", "", -1, null, "", "", -1f, null, null, -1f, false, 0, true, true, false, str3, num, 0, 0, null, null, true, hint);

        return this.againOutputHtml;

    }

    public List<String> collectHints() {
        if (this.allHints == null) {
            this.allHints = new ArrayList();
        }
        this.allHints.clear();
        List<String> list = this.imageNames;
        if (list != null && list.size() > 0) {
            this.allHints.addAll(this.imageNames);
        }
        List<String> list2 = this.hintList;
        if (list2 != null && list2.size() > 0) {
            this.allHints.addAll(this.hintList);
        }
        return this.allHints;
    }

    public ExerciseReport getRenderer() {
        return this.context2;
    }

    public List<String> collectWords() {
        if (this.collectedWords == null) {
            this.collectedWords = new ArrayList();
        }
        this.collectedWords.clear();
        if (!TextUtils.isEmpty(this.firstPart)) {
            this.collectedWords.add(this.firstPart);
        }
        ArrayList<String> list = this.answerTexts;
        if (list != null && list.size() > 0) {
            this.collectedWords.addAll(this.answerTexts);
        }
        ArrayList<String> list2 = this.againHintHtml;
        if (list2 != null && list2.size() > 0) {
            this.collectedWords.addAll(this.againHintHtml);
        }
        return this.collectedWords;
    }

    public List<String> getExtraWords() {
        return this.againHintHtml;
    }

    public List<String> getWords() {
        return this.answerTexts;
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getHtmlContent() {
        return this.context2.getClassName();
    }
}
