/*
 * Builds the score report map for one paper. buildReport asks ReciteWordsSql for stored text for
 * the paper; if there is any, Score and Time come from parseScoreMap, otherwise a score comes from
 * one of two ReciteWordsSql methods and the time from fixed thresholds. Practice count, average
 * and times are then fetched, and every value except score passes through StringUtils.toIntString.
 */
package com.brivetro.student1.utils;

import java.util.HashMap;
import java.util.Map;

public class ScoreReportBuilder {
    private ReciteWordsSql scoreCalculator;

    public ScoreReportBuilder() {
        scoreCalculator = new ReciteWordsSql();
    }

    /**
     * Splits on carriage returns and trims each piece, so "Score=85\r\nTime=90" yields Score 85
     * and Time 90; it returns as soon as both keys hold non-empty values.
     */
    private Map<String, String> parseScoreMap(String iniText) {
        Map<String, String> map = new HashMap<>();
        String[] segments = iniText.split("\r");
        for (int i = 0; i < segments.length; i++) {
            String[] segment = segments[i].trim().split("=");
            // A piece without "=" has one part, as does "Score=" because split drops trailing
            // empty strings; a value holding another "=" gives three or more parts; all of these
            // are skipped.
            if (segment.length != 1) {
                switch (segment.length) {
                    case 2:
                        if (segment[0].equals("Score")) {
                            map.put(segment[0], segment[1]);
                        } else if (segment[0].equals("Time")) {
                            map.put(segment[0], segment[1]);
                        }
                        if (map.get("Score") != null &&
                                map.get("Score").length() > 0 &&
                                map.get("Time") != null &&
                                map.get("Time").length() > 0) {
                            return map;
                        }
                    case 3:
                        break;
                }
            }
        }
        return map;
    }

    public Map<String, Object> buildReport(String copyTestStruct, int hasTime, int hasScore) {
        Map<String, Object> reportMap = new HashMap<>();
        String score = "0";
        String time = "0";
        float fScore = 0.0f;
        String strPaperStruct = scoreCalculator.getPaperStructIniText(copyTestStruct);
        if (strPaperStruct.length() > 0) {
            Map<String, String> scoreMap = parseScoreMap(strPaperStruct);
            score = scoreMap.get("Score");
            time = scoreMap.get("Time");
        } else {
            // A hasScore other than 1 or 2 leaves fScore at 0.0.
            if (hasScore == 1) {
                fScore = scoreCalculator.getPaperScore(copyTestStruct, hasTime);
            } else if (hasScore == 2) {
                fScore = scoreCalculator.getPaperTotalScore(copyTestStruct);
            }
            // Float concatenation keeps the decimal, so 85.0f becomes "85.0".
            score = fScore + "";
            // Example: hasTime 1 with fScore 85.0 gives "90", but 80.0 gives "60" because the test
            // is strictly greater.
            switch (hasTime) {
                case 1:
                    time = fScore > 80 ? "90" : "60";
                    break;
                case 2:
                    time = fScore > 20 ? "30" : "20";
                    break;
                default:
                    time = "0";
                    break;
            }
        }
        String practiceCount = scoreCalculator.countPaperKnowledges(copyTestStruct) + "";
        String averageScore = scoreCalculator.getPracticeAvgScore(copyTestStruct);
        String practiceTimes = scoreCalculator.getPracticeCountText(copyTestStruct);
        reportMap.put("score", score);
        reportMap.put("time", StringUtils.toIntString(time));
        reportMap.put("knownum", StringUtils.toIntString(practiceCount));
        reportMap.put("average", StringUtils.toIntString(averageScore));
        reportMap.put("times", StringUtils.toIntString(practiceTimes));
        return reportMap;
    }
}
