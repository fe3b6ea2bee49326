package com.brivetro.student1.utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A gap-filling question read from its xml: the source content, the lines of text, the picture,
 * the items (maps with "text" and "mp3"), the answers ("answer#..."), the listening texts and
 * audio, and the page html built for it.
 */
public class GapFillRecord implements Serializable {
    private String testId;
    private String content;
    private String html;
    private String imageName;
    private List<String> textLines;
    private List<Map<String, Object>> items;
    private List<String> answers;
    private List<String> listenTexts;
    private List<String> audioList;

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getImageName() {
        return imageName;
    }

    public List<String> getTextLines() {
        return textLines;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public List<String> getListenTexts() {
        return listenTexts;
    }

    public List<String> getAudioList() {
        return audioList;
    }

    public String getContent() {
        return content;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setTextLines(List<String> textLines) {
        this.textLines = textLines;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setListenTexts(List<String> listenTexts) {
        this.listenTexts = listenTexts;
    }

    public void setAudioList(List<String> audioList) {
        this.audioList = audioList;
    }
}
