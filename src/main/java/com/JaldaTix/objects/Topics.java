/*
 * Holds one topic's ids, name, text and chapter name. JsonParsingClass fills it from the topic's
 * JSON keys plus a chapter name supplied separately.
 */
package com.JaldaTix.objects;

public class Topics {

    private String topic_id_topics ;

    private String book_id_topics ;

    private String chapter_id_topics ;

    private String topic_name_topics ;

    /**
     * Comes from the parent chapter or the caller's chaptName, not from the topic's own keys.
     */
    private String chaptername_topics;

    public String getBooknamefav() {
        return booknamefav;
    }

    public void setBooknamefav(String booknamefav) {
        this.booknamefav = booknamefav;
    }

    /**
     * No parse method sets this field, so it stays null unless other code calls setBooknamefav.
     */
    private String booknamefav;

    /**
     * Holds the text of the Content key.
     */
    private String detail_topics ;



    public String getChaptername_topics() {
        return chaptername_topics;
    }

    public void setChaptername_topics(String chaptername_topics) {
        this.chaptername_topics = chaptername_topics;
    }

    public String getTopic_id_topics() {
        return topic_id_topics;
    }

    public void setTopic_id_topics(String topic_id_topics) {
        this.topic_id_topics = topic_id_topics;
    }

    public String getBook_id_topics() {
        return book_id_topics;
    }

    public void setBook_id_topics(String book_id_topics) {
        this.book_id_topics = book_id_topics;
    }

    public String getChapter_id_topics() {
        return chapter_id_topics;
    }

    public void setChapter_id_topics(String chapter_id_topics) {
        this.chapter_id_topics = chapter_id_topics;
    }

    public String getDetail_topics() {
        return detail_topics;
    }

    public void setDetail_topics(String detail_topics) {
        this.detail_topics = detail_topics;
    }

    public String getTopic_name_topics() {
        return topic_name_topics;
    }

    public void setTopic_name_topics(String topic_name_topics) {
        this.topic_name_topics = topic_name_topics;
    }
}
