/*
 * Builds one self-contained HTML page per question, with its own CSS and script, and returns it as
 * a string. buildResultHtml passes everything straight to buildHtml. requestAnswer and
 * restoreAnswer call the page's script functions getAnswer and setAnswer through
 * evaluateJavascript, so they only work once a page from buildHtml is loaded in the WebView. The
 * page hands answers back through the bridge's call method, not as a return value.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page of one question of an all-subject answer sheet (AllObjectTestActivity, AllObjectResultActivity).
 * Types: 1 single choice, 2 multiple choice, 3 true/false, 4 blanks, 5 free answer; 4 and 5 may be
 * answered by a photo (answer mode "1"). Choices are 1-based option numbers. The page talks to the
 * "jsToAndroid" bridge: call(answers, mode), takePhoto, selectPicture, showPicture(url), timuChange(-1/-2).
 */
public class HtmlBuilder {

    /** The answer page (mode 1) of a question. */
    public String buildHtml(String type, String title, String scoreDetail, int index, int questionCount, int optionNum,
                            String[] trueAnswer, String answerType, String answerPhoto, String[] userAnswer,
                            String userAnswerPhoto, String userAnswerType, int mode, boolean showTip,
                            boolean showCorrectness, boolean showAnswerKey) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\"/><style>")
                .append("body{margin:0;padding:12px;font-size:16px;color:#333}.head{color:#666;font-size:14px}")
                .append(".opt{display:inline-block;min-width:40px;margin:6px;padding:8px;border:1px solid #2AA7F8;border-radius:6px;text-align:center}")
                .append(".on{background:#2AA7F8;color:#fff}.right{color:#2ecc71}.wrong{color:#e74c3c}")
                .append("input,textarea{box-sizing:border-box;width:100%;margin:4px 0;padding:6px;font-size:16px}")
                .append("img.picture{max-width:100%;margin-top:8px}.btns span{margin-right:16px;color:#2AA7F8}")
                .append("</style></head><body>");
        // esc HTML-encodes the title and score detail and turns null into empty text, so neither
        // can add markup to the page.
        sb.append("<div class=\"head\">").append(esc(title)).append(" ").append(esc(scoreDetail)).append("</div>");
        sb.append("<h3>").append(index).append("/").append(questionCount).append("</h3>");
        if (showTip && mode == 1) {
            sb.append("<div class=\"head\">作答后点击答题卡查看进度，主观题可拍照作答</div>");
        }
        // parse gives 0 for a missing or non-numeric type, and then no branch below matches. For
        // example, type "x" leaves the area div empty.
        int t = parse(type);
        sb.append("<div id=\"area\">");
        if (t == 1 || t == 2) {
            for (int i = 1; i <= optionNum; i++) {
                // Option i is shown as the letter 'A'+i-1, and data-v keeps the 1-based number,
                // which is what the page returns. With optionNum 4 the page shows A to D, carrying
                // "1" to "4".
                sb.append("<span class=\"opt\" data-v=\"").append(i).append("\">").append((char) ('A' + i - 1)).append("</span>");
            }
        } else if (t == 3) {
            // True/false answers are the values "T" and "F"; keyText turns them back into √ and ×.
            sb.append("<span class=\"opt\" data-v=\"T\">√</span><span class=\"opt\" data-v=\"F\">×</span>");
        } else if (t == 4) {
            for (int i = 1; i <= optionNum; i++) {
                // For blank filling, optionNum is the number of blanks, and each blank gets one
                // text input in order.
                sb.append("<input type=\"text\" placeholder=\"(").append(i).append(")\"/>");
            }
        } else if (t == 5) {
            sb.append("<textarea rows=\"6\"></textarea>");
        }
        sb.append("</div>");
        // Only types 4 and 5 get photo controls. The buttons appear only in answer mode, but the
        // hidden img is always added so that a photo can still be shown on a result page.
        if (t > 3) {
            if (mode == 1) {
                sb.append("<div class=\"btns\"><span onclick=\"J('takePhoto')\">拍照</span>")
                        .append("<span onclick=\"J('selectPicture')\">相册</span></div>");
            }
            sb.append("<img class=\"picture\" style=\"display:none\" onclick=\"J('showPicture',this.src)\"/>");
        }
        // The answer key and its photo are shown only outside answer mode, and only when
        // showAnswerKey is set.
        if (mode != 1 && showAnswerKey) {
            sb.append("<div id=\"key\">正确答案：").append(esc(keyText(t, trueAnswer))).append("</div>");
            if (!TextUtils.isEmpty(answerPhoto)) {
                sb.append("<img src=\"file://").append(esc(answerPhoto)).append("\" style=\"max-width:100%\" onclick=\"J('showPicture',this.src)\"/>");
            }
        }
        sb.append("<p class=\"btns\"><span onclick=\"J('timuChange',-1)\">上一题</span><span onclick=\"J('timuChange',-2)\">下一题</span></p>");
        // Script state: T is the type, M the page mode, pic the chosen photo path, and mode
        // becomes '1' once a photo is set. J calls a bridge method only if it exists, so the page
        // does nothing without the bridge. Clicks change selections only when M is 1, and every
        // type except 2 clears the other options, which keeps a single choice. For type 2,
        // getAnswer returns one entry per option, with '' where it is unselected: A and C chosen
        // out of four gives ["1","","3",""].
        sb.append("<script>var T=").append(t).append(",M=").append(mode).append(",mode='',pic='';")
                .append("function J(n){var a=[].slice.call(arguments,1),o=window.jsToAndroid;if(o&&o[n])return o[n].apply(o,a);}")
                .append("function qa(s){return [].slice.call(document.querySelectorAll(s));}")
                .append("qa('.opt').forEach(function(e){e.onclick=function(){if(M!=1)return;")
                .append("if(T!=2)qa('.opt').forEach(function(x){if(x!=e)x.classList.remove('on');});e.classList.toggle('on');};});")
                .append("function getAnswer(type){var r;if(mode=='1'){r=[pic];}")
                .append("else if(T==2){r=qa('.opt').map(function(e){return e.classList.contains('on')?e.getAttribute('data-v'):'';});}")
                .append("else if(T<=3){var s=qa('.opt.on');r=[s.length?s[0].getAttribute('data-v'):''];}")
                .append("else{r=qa('#area input,#area textarea').map(function(e){return e.value;});}J('call',r,mode);}")
                .append("function setshowPicture(path,type){pic=path;mode='1';var i=document.querySelector('img.picture');")
                .append("if(i){i.src=/^[a-z]+:/.test(path)?path:'file://'+path;i.style.display='';}}")
                .append("function setAnswer(a,img,mode0){if(mode0=='1'){setshowPicture(img||a[0]);return;}")
                .append("if(T<=3){qa('.opt').forEach(function(e){if(a.indexOf(e.getAttribute('data-v'))>=0)e.classList.add('on');});}")
                .append("else{qa('#area input,#area textarea').forEach(function(e,i){e.value=a[i]||'';if(M!=1)e.readOnly=true;});}}")
                .append("function ListenshowAnswer(isError,hide){if(hide!='0')return;")
                .append("qa('.opt.on').forEach(function(e){e.classList.add(isError=='0'?'right':'wrong');});}")
                .append("function Listenloaded(){}");
        // Result pages put the stored answer back while the page loads. A non-empty
        // userAnswerPhoto sets photo mode "1", so the photo is shown instead of the choices or
        // text.
        if (mode != 1) {
            sb.append("setAnswer(").append(toJs(userAnswer)).append(",").append(JSONObject.quote(userAnswerPhoto == null ? "" : userAnswerPhoto))
                    .append(",").append(JSONObject.quote(TextUtils.isEmpty(userAnswerPhoto) ? "" : "1")).append(");");
        }
        sb.append("</script></body></html>");
        return sb.toString();
    }

    /** The result page (mode 2) of a question, with the user's answer and, if asked, the key. */
    public String buildResultHtml(String type, String title, String scoreDetail, int index, int questionCount, int optionNum,
                                  String[] trueAnswer, String answerType, String answerPhoto, String[] userAnswer,
                                  String userAnswerPhoto, String userAnswerType, int mode, boolean showTip,
                                  boolean showCorrectness, boolean showAnswerKey) {
        return buildHtml(type, title, scoreDetail, index, questionCount, optionNum, trueAnswer, answerType, answerPhoto,
                userAnswer, userAnswerPhoto, userAnswerType, mode, showTip, showCorrectness, showAnswerKey);
    }

    /** Asks the page for its answer; it replies through jsToAndroid.call(answers, mode). */
    public void requestAnswer(WebView webView, String type) {
        // The script runs asynchronously and its result callback is null. The answer arrives later
        // through jsToAndroid.call(answers, mode).
        webView.evaluateJavascript("getAnswer(" + JSONObject.quote(type) + ")", null);
    }

    /** Puts a stored answer back on the page; mode "1" means a photo answer at imgPath. */
    public void restoreAnswer(String[] userAnswer, String imgPath, WebView webView, int type, String mode) {
        // A null answer leaves the page as it is.
        if (userAnswer == null) {
            return;
        }
        webView.evaluateJavascript("setAnswer(" + toJs(userAnswer) + "," + JSONObject.quote(imgPath)
                + "," + JSONObject.quote(mode == null ? "" : mode) + ")", null);
    }

    /**
     * Renders the key as display text. Entries are joined by spaces, or by " | " for blanks. For
     * example, type 2 with ["1","3"] gives "A C", and type 4 with ["cat","dog"] gives "cat | dog".
     */
    private String keyText(int type, String[] answer) {
        if (answer == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String a : answer) {
            if (sb.length() > 0) {
                sb.append(type == 4 ? " | " : " ");
            }
            // Only all-digit entries are turned into letters; anything else passes through
            // unchanged.
            if ((type == 1 || type == 2) && a != null && a.matches("\\d+")) {
                sb.append((char) ('A' + Integer.parseInt(a) - 1));
            } else if (type == 3) {
                sb.append("T".equals(a) ? "√" : "F".equals(a) ? "×" : a);
            } else {
                sb.append(a == null ? "" : a);
            }
        }
        return sb.toString();
    }

    /**
     * Builds a JavaScript array literal. A null array becomes [] and null entries become "", so
     * the page never gets null.
     */
    private String toJs(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String v : values) {
                array.put(v == null ? "" : v);
            }
        }
        return array.toString();
    }

    private int parse(String type) {
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return 0;
        }
    }

    private String esc(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
