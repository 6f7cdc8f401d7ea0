/*
 * Holds one chapter as JsonParsingClass fills it: three string fields copied from JSON and an
 * optional list of its topics.
 */
package com.JaldaTix.objects;

import java.util.ArrayList;

public class BookChapter {

    private String topic_id_chapterbook ;

    private String book_id_chapterbook;

    private String chapter_name_chapterbook;


    /**
     * Null unless spesificbookjsonparsing sets it. doubleindexchapterparsing never does, so
     * callers must check for null before iterating. The setter stores the list reference as given.
     */
    private ArrayList<Topics> topicsArray_chapterbook;


    public String getTopic_id_chapterbook() {
        return topic_id_chapterbook;
    }

    public void setTopic_id_chapterbook(String topic_id_chapterbook) {
        this.topic_id_chapterbook = topic_id_chapterbook;
    }

    public String getBook_id_chapterbook() {
        return book_id_chapterbook;
    }

    public void setBook_id_chapterbook(String book_id_chapterbook) {
        this.book_id_chapterbook = book_id_chapterbook;
    }

    public String getChapter_name_chapterbook() {
        return chapter_name_chapterbook;
    }

    public void setChapter_name_chapterbook(String chapter_name_chapterbook) {
        this.chapter_name_chapterbook = chapter_name_chapterbook;
    }

    public ArrayList<Topics> getTopicsArray_chapterbook() {
        return topicsArray_chapterbook;
    }

    public void setTopicsArray_chapterbook(ArrayList<Topics> topicsArray_chapterbook) {
        this.topicsArray_chapterbook = topicsArray_chapterbook;
    }
}
