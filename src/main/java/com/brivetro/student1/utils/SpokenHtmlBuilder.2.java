package com.brivetro.student1.utils;
import android.text.TextUtils;
import com.brivetro.student1.entity.SpeakResultBean;
import e.d.a.z.h_2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the HTML for one spoken-exam page one sentence at a time. All output accumulates in the
 * string fields across calls, so sentences must be passed in page order. Each search below only
 * looks at the text left after the previous sentence's match.
 */
public class SpokenHtmlBuilder implements Serializable {

  private int questionIndex;
  private Map<String, Object> extraData;
  private String questionText;
  private List<SpeakResultBean> speakResults;
  private String answerLine;
  private String answerText;
  private String answer;
  private String testId;
  private List<String> hintList;
  private String spoken1525Html;
  private String altText;
  private String numberedQuestionHtml;
  private String answerHtml;
  boolean enabled;
  boolean firstRowPending;
  private float[] scores;
  private String typeCode;
  private List<String> textList;
  private String sentenceText;
  private List<String> sentenceList;
  private int mode;
  CourseInfo context2;
  private boolean clickable;
  private boolean flag;
  private int level;
  boolean mergedRows;
  private String contentHtml;
  private String answerHtmlA;
  private String answerHtml2;
  private String questionHtml;
  private String questionHtmlB;
  private String questionAnswerHtml;
  private String noteHtml;
  private String breakNumQu;
  private String pageHtml;
  private boolean ready;
  private String extra;
  private String questionParagraphs;
  private String lastHtml;
  private String audioId;

  // Marks up one sentence and appends it to the table and page HTML; returns the processed sentence text.
  public String renderSentence(int i, String line, int qu_count, int type, float score,
                                                int asrs, float word_count, int question_score) {
    // A null or empty line returns "" and changes no state.
    if (line != null && !line.equals("")) {

      // The line must contain '(' somewhere. Without one the scan only stops at a '\0' character
      // and returns "". A line that starts with '(' gives an empty sentence.
      char[] c = line.toCharArray();
      int t = 0;
      String abc = "";
      // the sentence is the text before the first '('
      while (true) {
        if (c[t] == '(') {
          break;
        }
        t++;
        if (c[t] == '\0') {
          return abc;
        }
        // The sentence is copied once, at the character before the first '('. For example, "Good
        // morning(2)" gives "Good morning", and the next pass then breaks on the '('.
        if (c[t] == '(') {
          for (int l = 0; l < t; l++) {
            abc += c[l];
          }
        }
      }
      // A zero qu_count builds the table rows (questionHtmlB) and marks up questionHtml. Any other
      // value marks up the answer-side text (answerHtmlA, answerText, pageHtml) instead.
      if (qu_count == 0) {
        if (type == 1400 || type == 7200) {

          if (type == 1400) {
            if (extraData != null && audioId != null && !audioId.equals("")) {
              try {
                // Without clickable, the plain sentence is shown with no colouring.
                if (!clickable) {
                  line = abc;
                } else {
                  // The per-audio result is looked up under "asrs" by audioId. Any cast or lookup
                  // failure falls through to the catch, which applies the same "answer" threshold
                  // rule as a missing record.
                  h_2<String, Object> map = (h_2<String, Object>) ((h_2<String, Object>) extraData.get("asrs")).get(audioId);
                  if (map == null) {
                    // With no per-audio record, the whole-answer score decides the colour. Only
                    // the integer part before the first '.' is compared, so "85.5" gives 85 and
                    // turns the sentence green. The value must contain a '.', or substring(0, -1)
                    // throws.
                    String pass = (String) extraData.get("answer");
                    int score1 = pass.indexOf(".");
                    if (Integer.parseInt(pass.substring(0, score1)) >= 80) {
                      line = "<b style=\"color:#1CB980 ;\">" + abc + "</b>";
                    } else {
                      // A null here, like an empty string, is turned into the red form further
                      // down.
                      line = null;
                    }
                  } else {
                    line = "";
                  }

                  // A score of "0" leaves line as "", so the sentence is shown red. Any other
                  // score below 100 gets per-word colouring. Both "100" and "100.0" count as a
                  // full score and give the green form.
                  if (map != null && !map.get("score").toString().equals("0")) {
                    if (!map.get("score").toString().equals("100") &&
                            !map.get("score").toString().equals("100.0")) {
                      line = highlightWords(abc, i, map);
                    } else {
                      line = "<b style=\"color:#1CB980 ;\">" + abc + "</b>";
                    }
                  }
                }
              } catch (Exception e1) {
                e1.printStackTrace();
                String pass = (String) extraData.get("answer");
                int score1 = pass.indexOf(".");
                if (Integer.parseInt(pass.substring(0, score1)) >= 80) {
                  line = "<b style=\"color:#1CB980 ;\">" + abc + "</b>";
                } else {
                  line = null;
                }
              }

            } else {

              if (speakResults != null && speakResults.size() > 0) {
                if (mergedRows) {
                  line = buildScoredWordHtml(abc, i, speakResults, true);
                } else {
                  if (mode == 1) {
                    line = buildScoredWordHtml(abc, i, speakResults, true);
                  } else {

                    // Per-sentence results are indexed by i, so a sentence with no matching result
                    // is shown red.
                    if (i < speakResults.size()) {
                      line = buildScoredWordHtml(abc, i, speakResults, false);
                    } else {
                      line = "";
                    }
                  }
                }
              } else {
                line = "";
              }
            }
            // Any sentence that could not be scored is shown red. The trailing space follows the
            // closing tag.
            if (line == null || line.equals("")) {
              line = "<b style=\"color:#FF6776 ;\">" + abc + "</b> ";
            }
          } else {
            line = abc;
          }


          // Every branch numbers its row with level++, so level always advances by exactly one row
          // per sentence.
          if (clickable) {

            if (type == 1400 && mergedRows) {
              // The first row carries a score cell with rowspan 10000 so it covers every later row
              // of the table. firstRowPending ensures only that first row emits it.
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore3(testId, context2.getPageIndex(),
                        scores) + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else if (type == 1400 && mode == 1) {
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore3(testId, context2.getPageIndex(),
                        scores) + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else if (type == 7200 && typeCode.equals("7207")) {
              // For this sub-type each rendered sentence is also kept in hintList, in row order.
              hintList.add(line);
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore3(testId, context2.getPageIndex(),
                        scores) + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else {
              questionHtmlB +=
                      "<tr><td>" + (level++) + "</td>" + "<td>" + word_count + "</td>" + "<td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording2.png\" width=\"24px\" height=\"24px\" /></span></td>" + "<td>" + line + "</td></tr>";
            }
          } else {
            if (type == 1400 && mergedRows) {
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + "--" + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else if (type == 1400 && mode == 1) {
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + "--" + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else {
              questionHtmlB +=
                      "<tr><td>" + (level++) + "</td>" + "<td>" + " -- " + "</td>" + "<td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording2.png\" width=\"24px\" height=\"24px\" /></span></td>" + "<td>" + line + "</td></tr>";
            }
          }


          // For these testIds a "#!#" marker is inserted after a word before matching. Every
          // replacement here has a matching removal below, which runs on questionHtmlB and
          // breakNumQu only. Adding an id here without adding its removal leaves "#!#" in the
          // output.
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            abc = abc.replace("question", "question#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            abc = "" + abc.replace("question", "question#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            abc = "" + abc.replace("class ", "class#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            abc = "" + abc.replace("show", "show#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            abc = "" + abc.replace("height", "height#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            abc = "" + abc.replace("eight", "eight#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            abc = "" + abc.replace("we", "we#!#");

          }
          // The '￥' sign is escaped because abc is later used as a regex in replaceFirst. One
          // testId is left unescaped.
          if (TextUtils.isEmpty(testId) || !testId.equals("140001089")) {
            abc = "" + abc.replace("￥", "\\￥");
          }

          // These exact sentences are rewritten so they match the text as it appears in
          // questionHtml. Because replaceAll reads its first argument as a regex, the '.'
          // characters match any character. The last step escapes '&' as "&amp;" because
          // questionHtml holds HTML text.
          abc = abc.replace("India-born N. " +
                  "Damodar Re0ddy's " +
                  "tiny California company reopened an AT&T chip plant in Kansas City last spring with financing from the state of Missouri." , "India-born N. " +
                  "Damodar Reddy's " +
                  "tiny California company reopened an AT&amp;T chip plant in Kansas City last spring with financing from the state of Missouri.")
                  .replaceAll("I am happy to have a friend like her. ", "I am happy to have a friend like her.")
                  .replaceAll("First, I'm going to find a part-time job for a year or two and save some money. ", "First, I'm going to find a part time job for a year or two and save some money.")
                  .replaceAll(" In the city zoo, there's a hippo but it's thin, ", "In the city zoo, there's a hippo but it's thin,")
                  .replaceAll(" I cried , but soon a little girl walked over and talked to me. ", "I cried , but soon a little girl walked over and talked to me.")
                  .replaceAll("&", "&amp;").trim();


          while (true) {
            // indexOf runs on the text before the regex escaping below, so it searches for the
            // literal sentence.
            int indexDig = this.questionHtml.indexOf(abc);//一行之中的文本位置

            // replaceFirst reads abc as a regex, so these metacharacters get a backslash. Other
            // characters keep their regex meaning. This escaping runs again on each pass of the
            // loop.
            abc = abc.replace("?", "\\?")
                    .replace("$", "\\$")
                    .replace("+", "\\+")
                    .replace(")", "\\)")
                    .replace("[", "\\[")
                    .replace("]", "\\]");

            // A sentence that is not found is left unmarked. Nothing is consumed, and the
            // processed abc is still returned.
            if (indexDig == -1) {
              breakNumQu = "" + breakNumQu;
              break;
            } else {
              // A one-character sentence can also occur inside a longer word. When a neighbour is
              // an ASCII letter, the match is skipped: the text up to and including it moves to
              // breakNumQu, and the search repeats on the rest.
              if (abc.length() == 1 && this.questionHtml.length() > indexDig && indexDig > 0) {
                char a = this.questionHtml.charAt(indexDig - 1);
                char b = this.questionHtml.charAt(indexDig + 1);
                // a single character inside a word is skipped over
                if (isAsciiLetter(a) || isAsciiLetter(b)) {
                  String head = this.questionHtml.substring(0, indexDig + 1);

                  this.questionHtml = this.questionHtml.substring(indexDig + 1, this.questionHtml.length());

                  breakNumQu += head;
                } else {
                  if (clickable) {
                    // The first match is wrapped in a line span plus an empty score span for the
                    // page script to fill. Clickable pages add isClick=1.
                    this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1 isClick=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");
                    // mTextStr rebuilds the inserted wrapper with the backslashes removed, so its
                    // length equals what replaceFirst actually inserted.
                    String mTextStr = "<span data-again_line_count=1 isClick=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                    // Everything up to the end of the inserted wrapper is moved into breakNumQu.
                    // For example, with "Hi" found at 10, the wrapper is 107 characters long, so
                    // the first 117 characters move and the next sentence is searched only after
                    // them.
                    String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                    this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());

                    breakNumQu += head;
                  } else {
                    // Same as the clickable branch, but without isClick, and the wrapper is
                    // correspondingly shorter.
                    this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");

                    String mTextStr = "<span data-again_line_count=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                    String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                    this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());


                    breakNumQu += head;
                  }
                  break;
                }
              } else {
                // Sentences longer than one character, or matched at position 0, are wrapped on
                // the first match with no word-boundary check.
                if (clickable) {
                  this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1 isClick=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");
                  String mTextStr = "<span data-again_line_count=1 isClick=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                  String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                  this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());

                  breakNumQu += head;
                } else {
                  this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");

                  String mTextStr = "<span data-again_line_count=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                  String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                  this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());


                  breakNumQu += head;
                }
                break;
              }

            }
          }
          // These removals strip the markers added above, after matching, from the accumulated
          // HTML. The testIds must stay in step with the insertion list.
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
        } else if (type == 1600) {
          // enabled marks the first row of a 1600 table. Only that row emits the rowspan score
          // cell, and enabled is then cleared for the rest of the page.
          if (enabled) {//是否是第一次显示

            if (clickable) {

              // flag decides whether the sentence text or "--" is shown in the row.
              if (flag) {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore2(testId, context2.getPageIndex(),
                        scores) + "</td><td>" + abc + "</td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore2(testId, context2.getPageIndex(),
                        scores) + "</td><td>-- </td></tr>";
              }

            } else {

              if (flag) {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + "--" + "</td><td>" + abc + "</td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + "--" + "</td><td>--</td></tr>";
              }
            }
            enabled = false;
          } else {

            if (flag) {
              questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + abc + "</td></tr>";
            } else {
              questionHtmlB += "<tr><td>" + (level++) + "</td><td>--</td></tr>";
            }
            enabled = false;
          }

          // For these two asrs values each sentence gets its own paragraph in noteHtml. For 1603
          // the sentence index i is written as the line count. Every other value uses 1.
          if (asrs == 1637 || asrs == 1650) {
            noteHtml += "<p>";
            noteHtml += "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
            noteHtml += "</p>";
          } else {
            if (asrs == 1603) {
              noteHtml += "<span data-again_line_count=" + i + ">" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
            } else {
              noteHtml += "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
            }
          }
        } else if (type == 1500) {
          // sentences come in pairs: the first is the question, the second the answer
          if (ready) {
            // A true ready means this sentence is taken as the question. The row is written on the
            // next, answer call, so ready must be true before the first sentence of a page or
            // every pair shifts by one.
            ready = false;
            if (asrs != 1557 && asrs != 1560) {
              questionText = abc;
            } else {
              // For these two asrs values the "#U#" and "#_U#" markers in the question become <U>
              // and </U> tags.
              questionText = abc;
              questionText = questionText.replace("#U#", "<U>").replace("#_U#", "</U>");
            }
            if (asrs == 1544) {
              // Questions are numbered with question_score followed by ")".
              numberedQuestionHtml += "<p>" + question_score + ")" + questionText + "</p>";
            }
            if (asrs == 1511 || asrs == 1556 || asrs == 1557 || asrs == 1559 || asrs == 1560 || asrs == 1568
                    || asrs == 1538 || asrs == 1586 || asrs == 1590) {
              answerHtml += "<p>" + abc + "</p>";
            }
            if (asrs == 1526 || asrs == 1527 || asrs == 1529 || asrs == 1549 || asrs == 1550 || asrs == 1567
                    || asrs == 1575 || asrs == 1576) {
              // Each "####" placeholder takes one question in order. The second replace undoes a
              // double wrap when the question text was already wrapped.
              this.questionHtml = this.questionHtml.replaceFirst("####", "<span data-sentenceid=1>" + abc + "</span>");
              this.questionHtml = this.questionHtml.replaceFirst("<span data-sentenceid=1><span data-sentenceid=1>" + abc + "</span></span>", "<span data-sentenceid=1>" + abc + "</span>");
            }
          } else {
            ready = true;
            // The answer call writes the table row from the stored questionText and this
            // answerLine. The paragraph below uses the questionText from the previous call.
            answerLine = abc;
            // The page index is compared against the same kind of codes as asrs here.
            if (asrs == 1514 || asrs == 1508 || asrs == 1516 || context2.getPageIndex() == 1520
                    || context2.getPageIndex() == 1561 || context2.getPageIndex() == 1578) {
              questionParagraphs += "<p>" + questionText + "</p>";
            }
            if (clickable) {
              if (flag) {
                // Sub-type "1564" shows question and answer without the fixed labels that the
                // other sub-types put before each.
                if ("1564".equals(typeCode)) {
                  questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                          + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                          + questionText + "</p><p>" + answerLine + "</p></td></tr>";
                } else {
                  questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                          + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                          + questionText + "</p><p>\u7b54\u6848\uff1a" + answerLine + "</p></td></tr>";
                }
              } else if ("1564".equals(typeCode)) {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                        + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                        + questionText + "</p><p> -- </p></td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                        + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                        + questionText + "</p><p>\u7b54\u6848\uff1a -- </p></td></tr>";
              }
            } else if (flag) {
              if ("1564".equals(typeCode)) {
                questionHtmlB += "<tr><td>" + (level++)
                        + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                        + questionText + "</p><p>" + answerLine + "</p></td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++)
                        + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                        + questionText + "</p><p>\u7b54\u6848\uff1a" + answerLine + "</p></td></tr>";
              }
            } else if ("1564".equals(typeCode)) {
              questionHtmlB += "<tr><td>" + (level++)
                      + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                      + questionText + "</p><p>--</p></td></tr>";
            } else {
              questionHtmlB += "<tr><td>" + (level++)
                      + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                      + questionText + "</p><p>\u7b54\u6848\uff1a--</p></td></tr>";
            }
            // Each question/answer pair is also added to questionAnswerHtml, numbered by
            // questionIndex, with an empty score span after the answer.
            questionAnswerHtml += "<p><span class=\"spoken_again_question\" data-again_line_counts = 1>" + (questionIndex++) + " . " + questionText
                    + "</span></p><p><span class=\"spoken_again_answer\" data-again_line_counts = 1>    "
                    + answerLine
                    + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span></p>";
          }
        }
      } else {

        if (type == 1400) {
          // The same testId marker insertion as in the table branch. It is removed from
          // answerHtml2 and answer after both matching passes.
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            abc = "" + abc.replace("question", "question#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            abc = "" + abc.replace("question", "question#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            abc = "" + abc.replace("class ", "class#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            abc = "" + abc.replace("show", "show#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            abc = "" + abc.replace("height", "height#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            abc = "" + abc.replace("eight", "eight#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            abc = "" + abc.replace("we", "we#!#");

          }

          if (!TextUtils.isEmpty(testId)) {
            testId.equals("140001089");
          }
          // Page-specific sentence rewrites so the text matches answerHtmlA and answerText. Curly
          // apostrophes are turned into straight ones, and '&' is escaped as HTML.
          abc = abc.replaceAll("I am happy to have a friend like her. ", "I am happy to have a friend like her.")
                  .replaceAll("First, I'm going to find a part-time job for a year or two and save some money. ", "First, I'm going to find a part time job for a year or two and save some money.")
                  .replaceAll(" In the city zoo, there's a hippo but it's thin, ", "In the city zoo, there's a hippo but it's thin,")
                  .replaceAll(" I cried , but soon a little girl walked over and talked to me. ", "I cried , but soon a little girl walked over and talked to me.")
                  .replaceAll("We can take the following actions to protect giant pandas: ", "We can take the following actions to protect giant pandas:")
                  .replaceAll("Umm ... I’d like some soup, too.", "Umm ... I'd like some soup, too.")
                  .replaceAll("I’d like chicken, fish and cabbage, please.", "I'd like chicken, fish and cabbage, please.")
                  .replaceAll("&", "&amp;").trim();
          // The first pass wraps the sentence in answerHtmlA and consumes up to the end of the
          // wrapper into answerHtml2. abc itself stays unescaped, so the second pass starts from
          // the same text.
          while (true) {
            int indexDig = answerHtmlA.indexOf(abc);//一行之中的文本位置
            // Only Res, the regex-escaped copy, is passed to replaceFirst. Unlike the table
            // branch, '￥' is escaped for every testId.
            String Res = abc.replace("?", "\\?")
                    .replace("$", "\\$")
                    .replace("+", "\\+")
                    .replace("￥", "\\￥")
                    .replace(")", "\\)")
                    .replace("[", "\\[")
                    .replace("]", "\\]");

            if (indexDig == -1) {
              answerHtml2 = "" + answerHtml2;
              break;
            } else {
              if (Res.length() == 1 && answerHtmlA.length() > indexDig && indexDig > 0) {
                char a = answerHtmlA.charAt(indexDig - 1);
                char b = answerHtmlA.charAt(indexDig + 1);
                if (isAsciiLetter(a) || isAsciiLetter(b)) {
                  String head = answerHtmlA.substring(0, indexDig + 1);

                  answerHtmlA = answerHtmlA.substring(indexDig + 1, answerHtmlA.length());

                  answerHtml2 += head;
                } else {
                  answerHtmlA = answerHtmlA.replaceFirst(Res, "<span data-sentenceid=1>" + Res + "</span><span class = \"spoken_score\" data-score_border=1></span>");
                  String mTextStr = "<span data-sentenceid=1>" + Res.replaceAll("\\\\", "") + "</span><span class = \"spoken_score\" data-score_border=1></span>";
                  String head = answerHtmlA.substring(0, indexDig + mTextStr.length());

                  answerHtmlA = answerHtmlA.substring(indexDig + mTextStr.length(), answerHtmlA.length());

                  answerHtml2 += head;
                  break;
                }
              } else {
                // "ton" is first checked as a whole word. The first occurrence of it is wrapped
                // only if that check finds a match, but the head is consumed either way.
                if (Res.equals("ton")) {
                  String regex = "\\b(?!\\w)" + Res + "\\b";
                  Pattern p = Pattern.compile(regex);
                  Matcher m = p.matcher(answerHtmlA);
                  if (m.find()) {

                    answerHtmlA = answerHtmlA.replaceFirst(Res, "<span data-sentenceid=1>" + Res + "</span><span class = \"spoken_score\" data-score_border=1></span>");
                  }
                } else {

                  answerHtmlA = answerHtmlA.replaceFirst(Res, "<span data-sentenceid=1>" + Res + "</span><span class = \"spoken_score\" data-score_border=1></span>");
                }

                String mTextStr = "<span data-sentenceid=1>" + Res.replaceAll("\\\\", "") + "</span><span class = \"spoken_score\" data-score_border=1></span>";
                // The consumed head runs to the end of the inserted wrapper, measured as in the
                // table branch.
                String head = answerHtmlA.substring(0, indexDig + mTextStr.length());

                answerHtmlA = answerHtmlA.substring(indexDig + mTextStr.length(), answerHtmlA.length());

                answerHtml2 += head;
                break;
              }
            }
          }
          // The second pass does the same on answerText with the qh_line_count span and
          // accumulates into answer. It relies on the same page-order rule.
          while (true) {
            int indexDig = answerText.indexOf(abc);//一行之中的文本位置
            String Res = abc.replace("?", "\\?")
                    .replace("$", "\\$")
                    .replace("+", "\\+")
                    .replace("￥", "\\￥")
                    .replace(")", "\\)")
                    .replace("[", "\\[")
                    .replace("]", "\\]");

            if (indexDig == -1) {
              answer = "" + answer;
              break;
            } else {
              if (Res.length() == 1 && answerText.length() > indexDig && indexDig > 0) {
                char a = answerText.charAt(indexDig - 1);
                char b = answerText.charAt(indexDig + 1);
                if (isAsciiLetter(a) || isAsciiLetter(b)) {
                  String head = answerText.substring(0, indexDig + 1);

                  answerText = answerText.substring(indexDig + 1, answerText.length());

                  answer += head;
                } else {
                  answerText = answerText.replaceFirst(Res, "<span data-qh_line_count=1>" + Res + "</span>");
                  String mTextStr = "<span data-qh_line_count=1>" + Res.replaceAll("\\\\", "") + "</span>";
                  String head = "" + answerText.substring(0, indexDig + mTextStr.length());

                  answerText = "" + answerText.substring(indexDig + mTextStr.length(), answerText.length());

                  answer += head;
                  break;
                }
              } else {

                answerText = answerText.replaceFirst(Res, "<span data-qh_line_count=1>" + Res + "</span>");
                String mTextStr = "<span data-qh_line_count=1>" + Res.replaceAll("\\\\", "") + "</span>";
                String head = "" + answerText.substring(0, indexDig + mTextStr.length());

                answerText = "" + answerText.substring(indexDig + mTextStr.length(), answerText.length());

                answer += head;
                break;
              }
            }

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            answer = answer.replace("#!#", "");
          }
        } else if (type == 1500) {
          // From here on abc is used as a regex in replaceAll and replaceFirst, so these
          // punctuation marks are escaped. The escaped text is also what gets returned.
          abc = abc.trim().replace("?", "\\?")
                  .replace(".", "\\.")
                  .replace(":", "\\:")
                  .replace(",", "\\,").replace("!", "\\!");
          // For these asrs values only the question of each pair is kept. It is numbered into
          // altText, and the answer call copies the last question into extra.
          if (asrs == 1514 || asrs == 1508
                  || asrs == 1516 || asrs == 1520
                  || asrs == 1544 || asrs == 1561
                  || asrs == 1578) {
            if (ready) {
              ready = false;

              String AAC = abc;
              // lastHtml holds the previous question so the following answer call can add it to
              // extra.
              lastHtml = AAC;
              altText += "<p>" + question_score + ")" + AAC + "</p>";
            } else {
              ready = true;
              extra += "<p>" + lastHtml + "</p>";

            }
          } else if (asrs == 1522 || asrs == 1528
                  || asrs == 1523 || asrs == 1524
                  || asrs == 1530 || asrs == 1537 ||
                  asrs == 1539
                  || asrs == 1552
                  || asrs == 1553
                  || asrs == 1554
                  || asrs == 1555
                  || asrs == 1581
                  || asrs == 1587
                  || asrs == 1592) {
            // Only every other sentence is wrapped, depending on ready.
            if (ready) {
              ready = false;
              String Res = abc;
              // replaceAll wraps every occurrence. The second replaceAll collapses a double wrap
              // left when the same text was wrapped by an earlier sentence.
              answerHtmlA = answerHtmlA.replaceAll(Res, "<span data-sentenceid=1>" + Res + "</span>");
              answerHtmlA = answerHtmlA.replaceAll("<span data-sentenceid=1><span data-sentenceid=1>" + Res + "</span></span>", "<span data-sentenceid=1>" + Res + "</span>");


            } else {
              ready = true;

            }
          } else if (asrs == 1526 || asrs == 1527
                  || asrs == 1529 || asrs == 1549
                  || asrs == 1550
                  || asrs == 1567
                  || asrs == 1575
                  || asrs == 1576) {

            if (ready) {
              ready = false;
              String a = abc;

              // One "####" placeholder is filled per wrapped sentence, in order. With fewer
              // placeholders than sentences, the extra sentences change nothing.
              answerHtmlA = answerHtmlA.replaceFirst("####", "<span data-sentenceid=1>" + a + "</span>");
              answerHtmlA = answerHtmlA.replaceFirst("<span data-sentenceid=1><span data-sentenceid=1>" + a + "</span></span>", "<span data-sentenceid=1>" + a + "</span>");


            } else {
              ready = true;

            }
          } else if (asrs != 1541) {
            String Res = abc;
            // All other asrs values wrap every sentence. The cases below additionally record every
            // other sentence, depending on ready.
            answerHtmlA = answerHtmlA.replaceAll(Res, "<span data-sentenceid=1>" + Res + "</span>");
            answerHtmlA = answerHtmlA.replaceAll("<span data-sentenceid=1><span data-sentenceid=1>" + Res + "</span></span>", "<span data-sentenceid=1>" + Res + "</span>");

            if (asrs == 1525) {
              if (ready) {
                ready = false;
                // Only the latest matching sentence is kept, in a hidden span, because the field
                // is overwritten rather than appended to.
                spoken1525Html = "<span class=\"spoken_1525\" style=\"display:none\">" + Res + "</span>";

              } else {
                ready = true;

              }
            } else if (asrs == 1511) {
              if (ready) {
                ready = false;
                // 1511 adds the sentence hidden with an orange score span. 1538 below adds the
                // same span visible.
                answerHtml += "<span data-sentenceid1511=\"+1 +\" style=\"display:none\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";

              } else {
                ready = true;

              }
            } else if (asrs == 1538) {
              if (ready) {
                ready = false;
                answerHtml += "<span data-sentenceid1511=\"+1 +\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";

              } else {
                ready = true;

              }
            } else if (asrs == 1556 ||
                    asrs == 1557 ||
                    asrs == 1559 ||
                    asrs == 1560 ||
                    asrs == 1568 ||
                    asrs == 1586) {
              if (ready) {
                ready = false;
                // These three values show the sentence. The other three in this group hide it and
                // show only the score span.
                if (asrs == 1559 || asrs == 1586 || asrs == 1568) {
                  answerHtml += "<p><span data-sentenceid1511=\"+1 +\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span></p>";
                } else {
                  answerHtml += "<p><span data-sentenceid1511=\"+1 +\" style=\"display:none\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span></p>";
                }
              } else {
                ready = true;

              }
            } else if (asrs == 1590) {
              if (ready) {
                ready = false;

                answerHtml += "<p><span data-sentenceid1511=\"+1 +\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span></p>";
              } else {
                ready = true;

              }
            }
          }
        } else if (type == 1600 && typeCode.equals("1603") && mode == 1) {
          // The mode 1 "1603" page adds each sentence to pageHtml with a score span and to answer
          // as a line span. There is no position tracking, so each sentence is simply appended.
          answer = "" + answer;
          abc = abc.trim();
          pageHtml += "<p><span data-sentenceid=1>" + abc + "</span><span class = \"spoken_score\" data-score_border=1></span></p>";

          answer += "<p><span data-qh_line_count=1>" + abc + "</span></p>";
        }
      }
      // Returns the processed sentence rather than the input line. Depending on the branch, it may
      // carry markers, regex escapes or "&amp;", and it is empty when no '(' was found.
      return abc;


    } else {
      return "";
    }
  }

}
