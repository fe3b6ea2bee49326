package com.brivetro.student1.utils;

import java.util.List;

/**
 * One piece of a question text split by SpeakExamHtml.tokenize: raw is the source text, kind is
 * 0 plain text, 1 a {..} choice group, 2 a [..] optional group, 3 a group nesting the other
 * bracket. text is the rendered text; expansions the sentences the piece can read as, optionKeys
 * and optionValues the option placeholders and their choices. The lists are set by the parser
 * before anything is added.
 */
public class OptionToken {
    public List<String> expansions;
    public List<String> optionKeys;
    public List<String> optionValues;
    private String raw = "";
    private String text = "";
    private int kind;

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public List<String> getExpansions() {
        return expansions;
    }

    public void addExpansion(String expansion) {
        expansions.add(expansion);
    }

    public List<String> getOptionKeys() {
        return optionKeys;
    }

    public void addOptionKey(String key) {
        optionKeys.add(key);
    }

    public void addOptionValue(String value) {
        optionValues.add(value);
    }
}
