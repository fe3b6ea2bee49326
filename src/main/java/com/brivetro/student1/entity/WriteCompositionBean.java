/*
 * Holds a list of composition prompts along with the _ip and _server strings sent with it. Every
 * member is a plain getter or setter with no checks, so nulls and empty lists pass through
 * unchanged. No field carries a serialization annotation, so a reflection-based mapper such as
 * Gson would read and write each field under its exact Java name, underscores included.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class WriteCompositionBean {

    private String _ip;
    private String _server;
    /**
     * Null until setCompositionList is called or a mapper fills it, so code that iterates it has
     * to handle null.
     */
    private List<CompositionListBean> compositionList;

    public List<CompositionListBean> getCompositionList() {
        return compositionList;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setCompositionList(List<CompositionListBean> compositionList) {
        this.compositionList = compositionList;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * One prompt entry. test_id and id are separate fields, and nothing here links them.
     */
    public static class CompositionListBean {

        private String hint;              //所需提示词语
        private String test_id;
        private String require_str;       //写作背景
        /**
         * Declared as Object rather than String, so if Gson fills it the runtime type follows the
         * incoming value: String, Double, Boolean, List or a map. Callers check the type before
         * casting, and image works the same way.
         */
        private Object start_str;
        private String id;
        private String kind_info;
        private Object image;
        private String title;             //写作内容
        private String hint_text;

        public String getHint() {
            return hint;
        }

        public String getHint_text() {
            return hint_text;
        }

        public String getId() {
            return id;
        }

        public Object getImage() {
            return image;
        }

        public String getKind_info() {
            return kind_info;
        }

        public String getRequire_str() {
            return require_str;
        }

        public Object getStart_str() {
            return start_str;
        }

        public String getTest_id() {
            return test_id;
        }

        public String getTitle() {
            return title;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setHint_text(String hint_text) {
            this.hint_text = hint_text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public void setKind_info(String kind_info) {
            this.kind_info = kind_info;
        }

        public void setRequire_str(String require_str) {
            this.require_str = require_str;
        }

        public void setStart_str(Object start_str) {
            this.start_str = start_str;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
