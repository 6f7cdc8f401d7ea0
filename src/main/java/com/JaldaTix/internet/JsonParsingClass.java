/*
 * Turns JSON text into the model objects: lists of BookChapter, BookIndex and Topics, or one
 * BookIndex holding user and rating counts. Each method builds one new object per array element
 * and copies named keys into its setters as strings. Failure is handled the same way everywhere:
 * null input is logged under the tag ServiceHandler, any exception is printed and swallowed, and
 * the caller always gets a non-null result, which may be empty or partly filled. The class has no
 * fields, so calls share no state.
 */
package com.JaldaTix.internet;

import android.util.Log;

import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParsingClass {

    /**
     * Reads a flat array of chapters without their topics, so getTopicsArray_chapterbook stays
     * null on each result. An element missing any of the three keys throws inside the loop and
     * ends parsing, but the elements before it stay in the list. For example, three elements where
     * the second lacks Chapter_Name give a list of one chapter.
     */
    public ArrayList<BookChapter> doubleindexchapterparsing(String jsonstring){
        ArrayList<BookChapter> templist = new ArrayList<BookChapter>();
        if (jsonstring != null) {
            // An empty string is not null, so it reaches the JSONArray constructor, throws there
            // and yields an empty list.
            try {
                // Getting Array of chapters
                JSONArray jarray = new JSONArray(jsonstring);
                // looping through All Array
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    // creating new object to save all document in object
                   BookChapter bookchapter_obj = new BookChapter();
                    // setting the book chapter info
                    bookchapter_obj.setTopic_id_chapterbook(jsonObject.getString("Id"));
                    // The element's Id is stored through setTopic_id_chapterbook, so code reading
                    // a chapter's own Id must use that getter.
                    bookchapter_obj.setBook_id_chapterbook(jsonObject.getString("B_Id"));
                    bookchapter_obj.setChapter_name_chapterbook(jsonObject.getString("Chapter_Name"));
                    templist.add(bookchapter_obj);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler","Couldn't get any data from the url");
        }
        return templist;
    }

    /**
     * Like doubleindexchapterparsing, but each chapter element also carries a Topics array that
     * becomes a Topics list on the chapter. A failing topic aborts the outer loop too, so the
     * chapter being built is dropped and no later chapter is read.
     */
    public ArrayList<BookChapter> spesificbookjsonparsing(String jsonstring){
        ArrayList<BookChapter> templist = new ArrayList<BookChapter>();
        if (jsonstring != null) {
            try {
                // Getting Array of chapters
                JSONArray jarray = new JSONArray(jsonstring);
                // looping through All Array
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    // creating new object to save all document in object
                    BookChapter bookchapter_obj = new BookChapter();
                    // setting the book chapter info
                    bookchapter_obj.setTopic_id_chapterbook(jsonObject.getString("Id"));
                    bookchapter_obj.setBook_id_chapterbook(jsonObject.getString("B_Id"));
                    bookchapter_obj.setChapter_name_chapterbook(jsonObject.getString("Chapter_Name"));
                    // building Topic arrray for this chapter
                    JSONArray subJobj = new JSONArray(jsonObject.getString("Topics"));
                    // creating temp array list
                    ArrayList<Topics> topics_array = new ArrayList<Topics>();
                    // saving Topics array in Temp array
                    for (int j = 0; j < subJobj.length(); j++) {
                        // The Topics value was read with getString and parsed again, so it may be
                        // a nested array or a string holding array text.
                        JSONObject SubJasonOBJ = subJobj.getJSONObject(j);
                        Topics topicsOBJ = new Topics();
                        topicsOBJ.setTopic_id_topics(SubJasonOBJ.getString("Id"));
                        topicsOBJ.setBook_id_topics(SubJasonOBJ.getString("B_Id"));
                        topicsOBJ.setChapter_id_topics(SubJasonOBJ.getString("C_Id"));
                        topicsOBJ.setTopic_name_topics(SubJasonOBJ.getString("Topic_Name"));
                        topicsOBJ.setDetail_topics(SubJasonOBJ.getString("Content"));
                        // Each topic copies the chapter name set just above, so Chapter_Name must
                        // be set before this loop, because the topic keys read here carry no
                        // chapter name.
                        topicsOBJ.setChaptername_topics(bookchapter_obj.getChapter_name_chapterbook());
                        topics_array.add(topicsOBJ);
                    }// saving the topics array in chapter boj
                    // The list is attached only after every topic parses, so a chapter in the
                    // result always carries its full topic list.
                    bookchapter_obj.setTopicsArray_chapterbook(topics_array);
                    templist.add(bookchapter_obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler","Couldn't get any data from the url");
        }
        return templist;
    }


    /**
     * Parses a bare array of topics for one chapter. Because the topic keys carry only C_Id, the
     * caller passes chaptName, which is stored unchanged on every topic, null included.
     */
    public ArrayList<Topics> TopicsForSpeChap(String jsonstring,String chaptName){
        ArrayList<Topics> topics_array = new ArrayList<Topics>();
        if (jsonstring != null) {
            try {
                JSONArray jarray = new JSONArray(jsonstring);
                for (int i = 0; i < jarray.length(); i++) {
                        JSONObject SubJasonOBJ = jarray.getJSONObject(i);
                        Topics topicsOBJ = new Topics();
                        topicsOBJ.setTopic_id_topics(SubJasonOBJ.getString("Id"));
                        topicsOBJ.setBook_id_topics(SubJasonOBJ.getString("B_Id"));
                        topicsOBJ.setChapter_id_topics(SubJasonOBJ.getString("C_Id"));
                        topicsOBJ.setTopic_name_topics(SubJasonOBJ.getString("Topic_Name"));
                        topicsOBJ.setDetail_topics(SubJasonOBJ.getString("Content"));
                        topicsOBJ.setChaptername_topics(chaptName);
                        topics_array.add(topicsOBJ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler","Couldn't get any data from the url");
        }
        return topics_array;
    }

    // bookindex
    public ArrayList<BookIndex>GetBookIndexJason(String jsonstring){
        // Builds one BookIndex per element from seven keys, all read as strings, so a count such
        // as 12 arrives as "12". Avg_rating_Info and rated_or_not stay null.
        ArrayList<BookIndex> templist = new ArrayList<BookIndex>();
        if (jsonstring != null) {
            try {
                // Getting Array of books
                JSONArray jarray = new JSONArray(jsonstring);
                // looping through All Array
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    // creating new object to save all document in object
                    BookIndex bookindexobject = new BookIndex();
                   // setting the book index info
                    bookindexobject.setBook_id_index(jsonObject.getString("Id"));
                    bookindexobject.setBook_title_index(jsonObject.getString("Title"));
                    bookindexobject.setBook_type_index(jsonObject.getString("Book_Type"));
                    bookindexobject.setTotal_users_index(jsonObject.getString("Users"));
                    bookindexobject.setUser_rate_index(jsonObject.getString("rates"));
                    bookindexobject.setTotal_rates_index(jsonObject.getString("total_rating"));
                    bookindexobject.setBook_image_index(jsonObject.getString("Image"));
                    templist.add(bookindexobject);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
           Log.e("ServiceHandler","Couldn't get any data from the url");
        }
        return templist;
    }
    // get latest user and rating info of a book
    public BookIndex GetLatestUserInfo(String jsonstring){
        // Expects a single JSON object, not an array. Only the three count fields are filled, and
        // every other field stays null.
        BookIndex bookOBJ = new BookIndex();
        if (jsonstring != null) {
            try {
                JSONObject jOBJ  = new JSONObject(jsonstring);
                // If Users is present but rates is missing, Users is set and the next two stay
                // null, because the first missing key throws.
                bookOBJ.setTotal_users_index(jOBJ.getString("Users"));
                bookOBJ.setUser_rate_index(jOBJ.getString("rates"));
                bookOBJ.setTotal_rates_index(jOBJ.getString("total_rating"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
           Log.e("ServiceHandler","Couldn't get any data from the url");
        }
        return bookOBJ;

    }
}
