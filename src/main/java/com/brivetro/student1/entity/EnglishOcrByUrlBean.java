/*
 * Models the reply to a text-recognition request made by image link, bound with Gson. Each
 * @SerializedName ties a Java field to its JSON key, so fields can use camel case while keys such
 * as _ip, last_count, RequestId or TextDetections keep their own spelling. The shape matches
 * EnglishOCRBean without the result wrapper: image link, text, status and response sit at the top,
 * next to code, message, msg, fileName and lastCount. Below that, the response holds a request id,
 * an Angel value and the text detections, each with words and polygon points.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EnglishOcrByUrlBean implements Serializable{

    /**
     * Kept as a String while status is an Integer, so the two cannot be compared without
     * converting one of them.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("fileName")
    private String fileName;
    /**
     * The leading underscore lives only in the key "_ip"; the Java field and its getIp/setIp
     * accessors drop it.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("status")
    private Integer status;
    /**
     * Read as a String from the last_count key; callers that need a number must parse it and
     * handle a null or non-numeric value.
     */
    @SerializedName("last_count")
    private String lastCount;
    @SerializedName("response")
    private ResponseBean response;
    /**
     * Bound to msg, a separate key from message above; each getter returns only its own key, so
     * the two are never merged.
     */
    @SerializedName("msg")
    private String msg;
    @SerializedName("text")
    private String text;
    @SerializedName("_server")
    private String server;

    public String getCode() {
        return code;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIp() {
        return ip;
    }

    public String getLastCount() {
        return lastCount;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public String getServer() {
        return server;
    }

    public Integer getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastCount(String lastCount) {
        this.lastCount = lastCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Renames only the Java side: the keys stay capitalized exactly like the field names in
     * EnglishOCRBean, so both classes read the same inner JSON.
     */
    public static class ResponseBean {

        @SerializedName("RequestId")
        private String requestId;
        @SerializedName("Angel")
        private Double angel;
        /**
         * Null when the key is absent, so a loop over getTextDetections() needs a null check
         * first; an empty list simply yields no detections.
         */
        @SerializedName("TextDetections")
        private List<TextDetectionsBean> textDetections;

        public String getRequestId() {
            return requestId;
        }

        public Double getAngel() {
            return angel;
        }

        public List<TextDetectionsBean> getTextDetections() {
            return textDetections;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setAngel(Double angel) {
            this.angel = angel;
        }

        public void setTextDetections(List<TextDetectionsBean> textDetections) {
            this.textDetections = textDetections;
        }

        public static class TextDetectionsBean {

            @SerializedName("AdvancedInfo")
            private String advancedInfo;
            @SerializedName("DetectedText")
            private String detectedText;
            /**
             * Confidence for the whole detection; WordsBean holds a separate one for each entry.
             */
            @SerializedName("Confidence")
            private Integer confidence;
            /**
             * Wildcard element type, so Gson has no concrete class for these items and fills them
             * with its generic representations (maps, lists, numbers, strings); callers must
             * inspect each element.
             */
            @SerializedName("WordCoordPoint")
            private List<?> wordCoordPoint;
            @SerializedName("Words")
            private List<WordsBean> words;
            @SerializedName("Polygon")
            private List<PolygonBean> polygon;
            @SerializedName("CandWord")
            private List<?> candWord;

            public String getAdvancedInfo() {
                return advancedInfo;
            }

            public String getDetectedText() {
                return detectedText;
            }

            public Integer getConfidence() {
                return confidence;
            }

            public List<?> getWordCoordPoint() {
                return wordCoordPoint;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public List<PolygonBean> getPolygon() {
                return polygon;
            }

            public List<?> getCandWord() {
                return candWord;
            }

            public void setAdvancedInfo(String advancedInfo) {
                this.advancedInfo = advancedInfo;
            }

            public void setDetectedText(String detectedText) {
                this.detectedText = detectedText;
            }

            public void setConfidence(Integer confidence) {
                this.confidence = confidence;
            }

            public void setWordCoordPoint(List<?> wordCoordPoint) {
                this.wordCoordPoint = wordCoordPoint;
            }

            public void setWords(List<WordsBean> words) {
                this.words = words;
            }

            public void setPolygon(List<PolygonBean> polygon) {
                this.polygon = polygon;
            }

            public void setCandWord(List<?> candWord) {
                this.candWord = candWord;
            }

            /**
             * Pairs a Character string with its Integer Confidence, both read from capitalized
             * keys.
             */
            public static class WordsBean {

                @SerializedName("Character")
                private String character;
                @SerializedName("Confidence")
                private Integer confidence;

                public String getCharacter() {
                    return character;
                }

                public Integer getConfidence() {
                    return confidence;
                }

                public void setCharacter(String character) {
                    this.character = character;
                }

                public void setConfidence(Integer confidence) {
                    this.confidence = confidence;
                }
            }

            /**
             * One X/Y point of the detection outline; the boxed Integers stay null if a key is
             * missing.
             */
            public static class PolygonBean {

                @SerializedName("X")
                private Integer x;
                @SerializedName("Y")
                private Integer y;

                public Integer getX() {
                    return x;
                }

                public Integer getY() {
                    return y;
                }

                public void setX(Integer x) {
                    this.x = x;
                }

                public void setY(Integer y) {
                    this.y = y;
                }
            }
        }
    }
}
