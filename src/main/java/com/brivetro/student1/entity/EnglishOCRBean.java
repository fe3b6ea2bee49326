/*
 * Models an English text-recognition reply as nested beans. The top level holds a result plus two
 * underscore-prefixed strings. The result holds an image link, recognized text, a message, a
 * status and a response. The response holds an Angel value, a request id and a list of text
 * detections, each with its polygon points and per-entry words. There are no mapping annotations,
 * so a field-based parser must find keys that match these exact field names, which is why several
 * start with capitals or underscores. All numbers are boxed, so an absent value reads as null
 * rather than 0.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class EnglishOCRBean {

    /**
     * Holds every recognition detail; if the reply lacks this key, getResult() returns null, so
     * any path down to the text has to start with a null check here.
     */
    private ResultBean result;
    /**
     * Same key that EnglishOcrByUrlBean maps to its ip field through an annotation; here the field
     * name itself has to match it.
     */
    private String _ip;
    private String _server;

    public ResultBean getResult() {
        return result;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public static class ResultBean {
        private String imageUrl;
        private String text;
        private String message;
        private ResponseBean response;
        /**
         * Boxed Integer, so a missing status reads as null, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer status;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMessage() {
            return message;
        }

        public ResponseBean getResponse() {
            return response;
        }

        public Integer getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResponse(ResponseBean response) {
            this.response = response;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public static class ResponseBean {
            private Double Angel;
            private String RequestId;
            /**
             * The capitalized names on this class and its nested classes match their keys exactly;
             * renaming one to Java style would leave it unfilled when the reply is parsed by field
             * name.
             */
            private List<TextDetectionsBean> TextDetections;

            public Double getAngel() {
                return Angel;
            }

            public String getRequestId() {
                return RequestId;
            }

            public List<TextDetectionsBean> getTextDetections() {
                return TextDetections;
            }

            public void setAngel(Double Angel) {
                this.Angel = Angel;
            }

            public void setRequestId(String RequestId) {
                this.RequestId = RequestId;
            }

            public void setTextDetections(List<TextDetectionsBean> TextDetections) {
                this.TextDetections = TextDetections;
            }

            public static class TextDetectionsBean {
                /**
                 * Confidence for a whole detection; WordsBean carries its own Confidence for each
                 * entry.
                 */
                private Integer Confidence;
                private String AdvancedInfo;
                private String DetectedText;
                /**
                 * Declared with a wildcard, so the element type is unknown here and callers must
                 * check or cast each element before use.
                 */
                private List<?> CandWord;
                private List<?> WordCoordPoint;
                /**
                 * Outline of the detected region as a list of X/Y points.
                 */
                private List<PolygonBean> Polygon;
                /**
                 * Each entry pairs a Character string with its Confidence.
                 */
                private List<WordsBean> Words;

                public String getAdvancedInfo() {
                    return AdvancedInfo;
                }

                public List<?> getCandWord() {
                    return CandWord;
                }

                public Integer getConfidence() {
                    return Confidence;
                }

                public String getDetectedText() {
                    return DetectedText;
                }

                public List<PolygonBean> getPolygon() {
                    return Polygon;
                }

                public List<?> getWordCoordPoint() {
                    return WordCoordPoint;
                }

                public List<WordsBean> getWords() {
                    return Words;
                }

                public void setAdvancedInfo(String AdvancedInfo) {
                    this.AdvancedInfo = AdvancedInfo;
                }

                public void setCandWord(List<?> CandWord) {
                    this.CandWord = CandWord;
                }

                public void setConfidence(Integer Confidence) {
                    this.Confidence = Confidence;
                }

                public void setDetectedText(String DetectedText) {
                    this.DetectedText = DetectedText;
                }

                public void setPolygon(List<PolygonBean> Polygon) {
                    this.Polygon = Polygon;
                }

                public void setWordCoordPoint(List<?> WordCoordPoint) {
                    this.WordCoordPoint = WordCoordPoint;
                }

                public void setWords(List<WordsBean> Words) {
                    this.Words = Words;
                }

                /**
                 * Integer coordinates, both boxed, so a point that is missing either key yields
                 * null rather than 0.
                 */
                public static class PolygonBean {
                    private Integer X;
                    private Integer Y;

                    public Integer getX() {
                        return X;
                    }

                    public Integer getY() {
                        return Y;
                    }

                    public void setX(Integer X) {
                        this.X = X;
                    }

                    public void setY(Integer Y) {
                        this.Y = Y;
                    }
                }

                public static class WordsBean {
                    private Integer Confidence;
                    private String Character;

                    public String getCharacter() {
                        return Character;
                    }

                    public Integer getConfidence() {
                        return Confidence;
                    }

                    public void setCharacter(String Character) {
                        this.Character = Character;
                    }

                    public void setConfidence(Integer Confidence) {
                        this.Confidence = Confidence;
                    }
                }
            }
        }
    }
}
