/*
 * Serializable tree of word entries. The outer object holds a list of RelatedDTO items, and each
 * RelatedDTO carries its own word data plus two lists, same and against, of SameDTO and AgainstDTO
 * items. SameDTO and AgainstDTO repeat RelatedDTO's seven plain fields (wordId, fileId, word,
 * meaning, chunk, starNum, isPractice) but have no nested lists, so the tree is two levels deep.
 * Every class implements Serializable, so the whole tree can go through Java serialization as one
 * object, and all fields are read-only.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

public class ExpandedVocabularyBean implements Serializable {

    /**
     * Null when unset, so callers iterating it should check first.
     */
    private List<RelatedDTO> related;

    public List<RelatedDTO> getRelated() {
        return related;
    }

    /**
     * Nested classes must also be Serializable, because Java serialization throws
     * NotSerializableException on any reachable object that is not.
     */
    public static class RelatedDTO implements Serializable {

        private String word;
        private String meaning;
        private String chunk;
        /**
         * starNum and fileId are ints that read as 0 when absent, while isPractice is a string
         * rather than a boolean.
         */
        private int starNum;
        private String isPractice;
        private int fileId;
        /**
         * same and against may be null or empty. Each element is a leaf with no further nesting.
         */
        private List<SameDTO> same;
        private List<AgainstDTO> against;
        private String wordId;

        public String getWord() {
            return word;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getChunk() {
            return chunk;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getIsPractice() {
            return isPractice;
        }

        public int getFileId() {
            return fileId;
        }

        public List<SameDTO> getSame() {
            return same;
        }

        public List<AgainstDTO> getAgainst() {
            return against;
        }

        public String getWordId() {
            return wordId;
        }

        /**
         * AgainstDTO and SameDTO hold identical fields in a different order. They are separate
         * types, so an instance of one cannot be assigned to the other.
         */
        public static class AgainstDTO implements Serializable {

            private String wordId;
            private int fileId;
            private String word;
            private String meaning;
            private String chunk;
            private int starNum;
            private String isPractice;

            public String getWordId() {
                return wordId;
            }

            public int getFileId() {
                return fileId;
            }

            public String getWord() {
                return word;
            }

            public String getMeaning() {
                return meaning;
            }

            public String getChunk() {
                return chunk;
            }

            public int getStarNum() {
                return starNum;
            }

            public String getIsPractice() {
                return isPractice;
            }
        }

        public static class SameDTO implements Serializable {

            private String word;
            private String meaning;
            private String chunk;
            private int starNum;
            private String isPractice;
            private int fileId;
            private String wordId;

            public String getWord() {
                return word;
            }

            public String getMeaning() {
                return meaning;
            }

            public String getChunk() {
                return chunk;
            }

            public int getStarNum() {
                return starNum;
            }

            public String getIsPractice() {
                return isPractice;
            }

            public int getFileId() {
                return fileId;
            }

            public String getWordId() {
                return wordId;
            }
        }
    }
}
