/*
 * Stores the app's content in one local SQLite database of six tables: promoted apps, books,
 * chapters, topics, favourite topics and search suggestions. The add methods turn lists of model
 * objects into rows, and the update methods rewrite book index rows matched by book id. The get
 * methods run select-all or filtered queries and copy each row into a new model object by column
 * position, so the column order written in onCreate must stay in step with every getString index.
 * Tables are linked only through shared id text, with no foreign keys, and an upgrade drops and
 * rebuilds all of them.
 */
package com.JaldaTix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which drops every
     * table, so stored favourites and suggestions are lost too.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "LearnEnglish";

    private static final String TABLE_PROMOTED_APPS = "promoted_apps";

    private static final String TABLE_BOOK_INDEX = "bookindex";

    private static final String TABLE_CHAPTER_INDEX = "chapterindex";

    private static final String TABLE_TOPIC_INDEX = "topicindex";

    private static final String TABLE_FAV_TOPICS = "favtopics";

    private static final String TABLE_SUGGESTIONS = "suggestions";


    /**
     * Only column of the suggestions table and its primary key, so each suggestion text can be
     * stored just once; a repeat insert is rejected.
     */
    private static final String KEY_SUGGESTIONS_NAME = "sugges_name";

    private static final String KEY_PROMOTED_APPS_ID = "id";

    private static final String KEY_PROMOTED_APPS_NAME = "app_name";

    private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";

    private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";

    private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";

    private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";

    private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";


    private static final String KEY_BOOK_ID = "bookindexid";

    private static final String KEY_BOOK_TITLE = "booktitle";

    private static final String KEY_BOOK_TYPE = "booktype";

    private static final String KEY_USER_TOTAL = "totaluser";

    /**
     * Divisor of the average computed in addBookIndex and updateBookInfo, and rewritten by
     * updateRateInfo; the total-user column plays no part in that average.
     */
    private static final String KEY_USER_RATE_INDEX = "userratevalue";

    private static final String KEY_RATE_TOTAL = "totalratevalue";

    private static final String KEY_IMAGE_NAME = "imgname";

    /**
     * Read back as the rated flag through setRated_or_not; addBookIndex writes "0" for each new
     * book, updateRateInfo overwrites it, and updateBookInfo leaves it as stored.
     */
    private static final String KEY_Rating_Info = "ratinginfo";

    /**
     * Holds the average computed from the rate columns; it is put as a Float, but the TEXT column
     * makes SQLite store it as text, so 4.5 comes back from getString as "4.5".
     */
    private static final String Avg_rating_Info = "avgrateinfo";


    private static final String KEY_CHAPTER_ID_PRIMARYKEY = "chapter_id_chapterbook";

    /**
     * Book id of each chapter row; getchapterindexinfo selects a book's chapters by matching this
     * column.
     */
    private static final String KEY_BOOK_ID_CHAPTER = "book_id_chapterbook";

    private static final String KEY_CHAPTER_NAME = "chapter_name_chapterbook";


    private static final String KEY_TOPIC_ID_PRIMARYKEY = "topic_id_topics";

    private static final String KEY_BOOK_ID_TOPICS = "book_id_topics";

    private static final String KEY_CHAPTER_id_FORIEGN_TOPICS = "chapter_id_topics";

    /**
     * The column text is detail_topics although it is the fourth topic column; addTopicsInfodb
     * fills it from getTopic_name_topics, and readers pass index 3 to setTopic_name_topics.
     */
    private static final String KEY_TOPIC_NAME = "detail_topics";

    /**
     * The column text is topic_name_topics although it is the fifth column; it holds
     * getDetail_topics, is read at index 4 into setDetail_topics, and is the column
     * getsearchindexinfo matches against.
     */
    private static final String KEY_TOPIC_DETAIL = "topic_name_topics";

    private static final String KEY_CHAPTER_NAME_TOPICS = "chapter_name_topic";

    private static final String KEY_BOOKNAME_TOPICS = "bookname_topics_tab";


    private static final String FAV_TOPIC_ID_PRIMARYKEY = "favtopicid";

    private static final String FAV_TOPIC_NAME = "favtopicname";

    private static final String FAV_TOPIC_DETAIL = "favtopicdetail";

    /**
     * Fourth favourites column, filled from the bookname argument of addfavtopics rather than from
     * the Topics object.
     */
    private static final String FAV_BOOK_NAME = "favbookname";

//    Constructor
    public SqliteHelper(Context context) {
        // Opening is lazy: the file is created and onCreate runs only on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order here fixes the positions 0 to 6 that getPromotedAppsData reads; id is an
        // INTEGER PRIMARY KEY, so two apps with the same id cannot both be stored.
        String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS
                + "(" + KEY_PROMOTED_APPS_ID + " INTEGER PRIMARY KEY,"
                + KEY_PROMOTED_APPS_NAME + " TEXT,"
                + KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT,"
                + KEY_PROMOTED_APPS_APP_TYPE + " TEXT,"
                + KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"
                + KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT,"
                + KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT"+ ")";

        // Book ids are text primary keys, and the nine columns appear in the order
        // getbookindexinfo reads them, at indices 0 to 8.
        String CREATE_BOOK_INFO="CREATE TABLE " +  TABLE_BOOK_INDEX
                 + "(" + KEY_BOOK_ID + " TEXT PRIMARY KEY,"
                + KEY_BOOK_TITLE + " TEXT,"
                + KEY_BOOK_TYPE + " TEXT,"
                + KEY_USER_TOTAL + " TEXT,"
                + KEY_USER_RATE_INDEX + " TEXT,"
                + KEY_RATE_TOTAL + " TEXT,"
                + KEY_IMAGE_NAME + " TEXT,"
                + KEY_Rating_Info + " TEXT,"
                + Avg_rating_Info+ " TEXT)";

        String CREATE_CHAPTER_INFO="CREATE TABLE " +  TABLE_CHAPTER_INDEX
                + "(" + KEY_CHAPTER_ID_PRIMARYKEY + " TEXT PRIMARY KEY,"
                + KEY_BOOK_ID_CHAPTER + " TEXT,"
                + KEY_CHAPTER_NAME + " TEXT TEXT)";

        // Seven columns in the order gettopicsindexinfo and getsearchindexinfo read them; topic id
        // is the text primary key, so inserting a topic id that is already stored is rejected.
        String CREATE_TOPIC_INFO="CREATE TABLE " +  TABLE_TOPIC_INDEX
                + "(" + KEY_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY,"
                + KEY_BOOK_ID_TOPICS + " TEXT,"
                + KEY_CHAPTER_id_FORIEGN_TOPICS + " TEXT,"
                + KEY_TOPIC_NAME + " TEXT,"
                + KEY_TOPIC_DETAIL + " TEXT,"
                + KEY_CHAPTER_NAME_TOPICS + " TEXT,"
                + KEY_BOOKNAME_TOPICS+ " TEXT)";

        String CREATE_FAV_TOPIC ="CREATE TABLE " +  TABLE_FAV_TOPICS
                + "(" + FAV_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY,"
                + FAV_TOPIC_NAME + " TEXT,"
                + FAV_TOPIC_DETAIL + " TEXT,"
                + FAV_BOOK_NAME+ " TEXT)";

        String CREATE_SUGGES_TABLE ="CREATE TABLE " +  TABLE_SUGGESTIONS
                                    + "(" + KEY_SUGGESTIONS_NAME + " TEXT PRIMARY KEY)";



        db.execSQL(CREATE_PROMOTED_APPS_TABLE);
        db.execSQL(CREATE_BOOK_INFO);
        db.execSQL(CREATE_CHAPTER_INFO);
        db.execSQL(CREATE_TOPIC_INFO);
        db.execSQL(CREATE_FAV_TOPIC);
        db.execSQL(CREATE_SUGGES_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, user data included, and rebuilt empty by onCreate, whatever the
        // old and new versions are.
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_PROMOTED_APPS);
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_BOOK_INDEX);
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_CHAPTER_INDEX);
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_TOPIC_INDEX);
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_FAV_TOPICS);
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_SUGGESTIONS);

        // Create tables again
        onCreate(db);
    }



    /**
     * Adds one search suggestion and closes the database. Because the text is the primary key,
     * insert returns -1 for a repeat instead of throwing, so duplicates are skipped without error
     * and the list stays distinct.
     */
    public void addSuggestionstoTable(String sugges) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SUGGESTIONS_NAME, sugges); // sugges Name

        // Inserting Row
        db.insert(TABLE_SUGGESTIONS, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns the text of every suggestion row, or an empty list when the table is empty because
     * moveToFirst then fails; no ORDER BY is given, so the order is whatever SQLite returns.
     */
    public ArrayList<String> getSuggestionsArray() {
        ArrayList<String> suggestions = new ArrayList<String>();

        // Select All Query
        String selectQuery = "Select * from " + TABLE_SUGGESTIONS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

               suggestions.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return suggestions;
    }

    /**
     * Overwrites the user-rate, total-rate, average and rated-flag columns of the book whose id
     * matches bookId, all with the caller's strings and no recomputation here. Returns the number
     * of rows changed, 0 when no book has that id.
     */
    public int updateRateInfo(String Userwhorate,String totalrates,String avgrating,String ratednow,String bookId){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_RATE_INDEX ,Userwhorate );
        values.put(KEY_RATE_TOTAL ,totalrates );
        values.put(Avg_rating_Info,avgrating );
        values.put(KEY_Rating_Info, ratednow);

        // updating row
        return db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
                new String[] { bookId });



    }


    /**
     * Finds topics whose detail text contains the given string anywhere; each result has the same
     * seven-field layout as in gettopicsindexinfo, and the list is empty when nothing matches.
     */
    public ArrayList<Topics> getsearchindexinfo(String specificCHapterTopics) {
        ArrayList<Topics> topicchapterArray = new ArrayList<Topics>();
        String selectQuery;
        SQLiteDatabase db = this.getReadableDatabase();

        selectQuery = "Select * from " + TABLE_TOPIC_INDEX +" where "+KEY_TOPIC_DETAIL+" LIKE ?";

        // The search term is bound as an argument, so quotes in it are literal, but % and _ inside
        // it still act as LIKE wildcards; SQLite LIKE ignores ASCII case, so "tense" matches "Past
        // Tense".
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + specificCHapterTopics + "%" });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Topics topicOBJ = new Topics();
                topicOBJ.setTopic_id_topics(cursor.getString(0));
                topicOBJ.setBook_id_topics(cursor.getString(1));
                topicOBJ.setChapter_id_topics(cursor.getString(2));
                topicOBJ.setTopic_name_topics(cursor.getString(3));
                topicOBJ.setDetail_topics(cursor.getString(4));
                topicOBJ.setChaptername_topics(cursor.getString(5));
                topicOBJ.setBooknamefav(cursor.getString(6));

                topicchapterArray.add(topicOBJ);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return topicchapterArray;
    }


    /**
     * Replaces only the total-user column of one book and returns the number of rows changed; the
     * stored average is not touched because it depends on the user-rate column instead.
     */
    public int updateUserInfo(String newUserValue,String bookId){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_TOTAL,newUserValue );


        // updating row
        return db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
                new String[] { bookId });



    }






    /**
     * Removes the favourite whose id matches; an id that is not stored changes nothing. The
     * database is left open, unlike in the add methods.
     */
    public void deletfavdata(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAV_TOPICS,FAV_TOPIC_ID_PRIMARYKEY+" = ?",
                new String[] { id });

    }

    /**
     * Deletes from the chapter table, removing the one row whose chapter id equals id; book, topic
     * and favourite rows are untouched.
     */
    public void deleteBookData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CHAPTER_INDEX,KEY_CHAPTER_ID_PRIMARYKEY+" = ?",
                new String[] { id });

    }

    /**
     * Counts rows with the given favourite id; since the id is the primary key, the count is 0 or
     * 1, giving false or true. String.valueOf turns a null id into the text "null" rather than
     * failing.
     */
    public Boolean favdatapresent(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectquery= "Select * from "+TABLE_FAV_TOPICS+" where "+FAV_TOPIC_ID_PRIMARYKEY+"=?";
        Cursor c = db.rawQuery(selectquery,new String[] { String.valueOf(id) });
        int count = c.getCount();
        c.close();

        if(count<1){
            return false;
        }

        return true;



    }


    /**
     * Loads every favourite as a Topics object with four fields set from the row; the other fields
     * are not set here.
     */
    public ArrayList<Topics> getfavbooks() {
        ArrayList<Topics> bookinfo = new ArrayList<Topics>();

        // Select All Query
        String selectQuery = "Select * from " + TABLE_FAV_TOPICS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Topics topicinfoOBJ = new Topics();
                topicinfoOBJ.setTopic_id_topics(cursor.getString(0));
                topicinfoOBJ.setTopic_name_topics(cursor.getString(1));
                topicinfoOBJ.setDetail_topics(cursor.getString(2));
                // The fourth column is the book name passed to addfavtopics, and it lands in the
                // chapter-id field of the returned object.
                topicinfoOBJ.setChapter_id_topics(cursor.getString(3));
                bookinfo.add(topicinfoOBJ);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookinfo;

    }


    /**
     * Stores a topic as a favourite under its topic id. For a topic already in favourites, insert
     * returns -1 and the stored copy stays, so favdatapresent can be checked first to tell the two
     * cases apart.
     */
    public void addfavtopics(Topics topicInfo,String bookname) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FAV_TOPIC_ID_PRIMARYKEY, topicInfo.getTopic_id_topics());
        values.put(FAV_TOPIC_NAME, topicInfo.getTopic_name_topics());
        values.put(FAV_TOPIC_DETAIL, topicInfo.getDetail_topics());
        values.put(FAV_BOOK_NAME, bookname);

        // Inserting Row
        db.insert(TABLE_FAV_TOPICS, null, values);
        db.close(); // Closing database connection

    }


    /**
     * Inserts every topic in the list and stamps each row with the same Bookname; a topic whose id
     * already exists is skipped by insert without stopping the rest.
     */
    public void addTopicsInfodb(ArrayList<Topics> topicsarray,String Bookname) {

        SQLiteDatabase db = this.getWritableDatabase();

        // One ContentValues is reused across the loop; this works because every key is put again
        // on each pass, overwriting the previous topic's values.
        ContentValues values = new ContentValues();
        // Running all the inserts inside one transaction makes them commit together at
        // endTransaction, far faster than one commit per row.
        db.beginTransaction();

        for (int i = 0; i < topicsarray.size(); i++) {

            values.put(KEY_TOPIC_ID_PRIMARYKEY, topicsarray.get(i).getTopic_id_topics()); // id
            values.put(KEY_BOOK_ID_TOPICS, topicsarray.get(i).getBook_id_topics()); //  Book id
            values.put(KEY_CHAPTER_id_FORIEGN_TOPICS, topicsarray.get(i).getChapter_id_topics()); // chapter id
            values.put(KEY_TOPIC_NAME, topicsarray.get(i).getTopic_name_topics());
            values.put(KEY_TOPIC_DETAIL, topicsarray.get(i).getDetail_topics());
            values.put(KEY_CHAPTER_NAME_TOPICS, topicsarray.get(i).getChaptername_topics());
            values.put(KEY_BOOKNAME_TOPICS, Bookname);

            // Inserting Row
            db.insert(TABLE_TOPIC_INDEX, null, values);
        }

        // Marking success before endTransaction is what commits the batch; ending without it would
        // roll every insert back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }



    /**
     * Inserts chapter rows in one transaction, keyed by chapter id; as with topics, a repeated
     * chapter id is skipped by insert while the other rows go in.
     */
    public void addChapterInfodb(ArrayList<BookChapter> chapterbookarray) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        db.beginTransaction();

        for (int i = 0; i < chapterbookarray.size(); i++) {

            // The chapter id comes from getTopic_id_chapterbook, and getchapterindexinfo writes it
            // back through setTopic_id_chapterbook.
            values.put(KEY_CHAPTER_ID_PRIMARYKEY, chapterbookarray.get(i).getTopic_id_chapterbook()); // id
            values.put(KEY_BOOK_ID_CHAPTER, chapterbookarray.get(i).getBook_id_chapterbook()); //  Book id
            values.put(KEY_CHAPTER_NAME, chapterbookarray.get(i).getChapter_name_chapterbook()); // chapter name

            // Inserting Row
            System.out.print("this is chapter data insertion");
            db.insert(TABLE_CHAPTER_INDEX, null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Inserts promoted apps one by one with insertOrThrow and no transaction, so an app whose id
     * is already stored throws SQLException and stops the loop, while the apps inserted before it
     * stay. Emptying the table with delete_all_promoted_apps first avoids that conflict.
     */
    public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (int i = 0; i < promoted_apps_list.size(); i++) {
            System.out.println("size="+promoted_apps_list.size());
            values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId()); // id
            values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i).getApp_name()); //  app name
            values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(i).getPacakge_name()); // package name
            values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i).getApp_type()); // app type
            values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(i).getApp_priority()); //app priority
            values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i).getImage_path()); // image path
            values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list.get(i).getMore_apps_link()); // link more apps
            // Inserting Row
            db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
        }
        db.close(); // Closing database connection
    }



    /**
     * Inserts book rows in one transaction and computes each book's average rating along the way;
     * ContentValues is reused, with every key put again on each pass.
     */
    public void addBookIndex(ArrayList<BookIndex> bookindexarray) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        db.beginTransaction();

        for (int i = 0; i < bookindexarray.size(); i++) {

            values.put(KEY_BOOK_ID, bookindexarray.get(i).getBook_id_index()); // id
            values.put(KEY_BOOK_TITLE, bookindexarray.get(i).getBook_title_index()); // book title
            values.put(KEY_BOOK_TYPE, bookindexarray.get(i).getBook_type_index()); // book type
            values.put(KEY_USER_TOTAL, bookindexarray.get(i).getTotal_users_index());
            values.put(KEY_USER_RATE_INDEX, bookindexarray.get(i).getUser_rate_index());
            values.put(KEY_RATE_TOTAL, bookindexarray.get(i).getTotal_rates_index());
            values.put(KEY_IMAGE_NAME, bookindexarray.get(i).getBook_image_index());
            // Each new book starts with the rated flag at "0"; updateRateInfo is the only method
            // here that changes it.
            values.put(KEY_Rating_Info, "0");

            // To calculate Average rating of book using total user and total rate
            Float Avg_Rating_of_book;
            // The average is total rates divided by the user-rate value, both parsed from strings:
            // "45" over "10" gives 4.5. A user-rate of exactly "0" skips the division and parses
            // that "0" to give 0.0; the test is a string comparison, so only the text "0" takes
            // that branch.
            if(!bookindexarray.get(i).getUser_rate_index().equals("0")){
                Avg_Rating_of_book= Float.parseFloat(bookindexarray.get(i).getTotal_rates_index())/Float.parseFloat(bookindexarray.get(i).getUser_rate_index());
            }else{
                Avg_Rating_of_book=Float.parseFloat(bookindexarray.get(i).getUser_rate_index());
            }
            values.put(Avg_rating_Info,Avg_Rating_of_book);
            // Inserting Row
            db.insert(TABLE_BOOK_INDEX, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Rewrites existing book rows from a fresh list, matching each by its id and recomputing the
     * average the same way as addBookIndex, while the rated flag is left as stored. Books not
     * already in the table are not added, since update changes 0 rows for them; no transaction or
     * close is used.
     */
    public void updateBookInfo(ArrayList<BookIndex> bookindexarray){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();


        for (int i = 0; i < bookindexarray.size(); i++) {
            values.put(KEY_BOOK_ID, bookindexarray.get(i).getBook_id_index()); // id
            values.put(KEY_BOOK_TITLE, bookindexarray.get(i).getBook_title_index()); // book title
            values.put(KEY_BOOK_TYPE, bookindexarray.get(i).getBook_type_index()); // book type
            values.put(KEY_USER_TOTAL, bookindexarray.get(i).getTotal_users_index());
            values.put(KEY_USER_RATE_INDEX, bookindexarray.get(i).getUser_rate_index());
            values.put(KEY_RATE_TOTAL, bookindexarray.get(i).getTotal_rates_index());
            values.put(KEY_IMAGE_NAME, bookindexarray.get(i).getBook_image_index());

            // To calculate Average rating of book using total user and total rate
            Float Avg_Rating_of_book;
            if(!bookindexarray.get(i).getUser_rate_index().equals("0")){
                Avg_Rating_of_book= Float.parseFloat(bookindexarray.get(i).getTotal_rates_index())/Float.parseFloat(bookindexarray.get(i).getUser_rate_index());
            }else{
                Avg_Rating_of_book=Float.parseFloat(bookindexarray.get(i).getUser_rate_index());
            }
            values.put(Avg_rating_Info,Avg_Rating_of_book);

            // updating row
            System.out.println("this is updating rows data");
            db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
                    new String[] { bookindexarray.get(i).getBook_id_index() });
        }

    }


    /**
     * Returns the topics of one book when indexnumber is "singleindex" in any letter case, and the
     * topics of one chapter for any other value; the id in specificCHapterTopics is matched
     * exactly against the chosen column.
     */
    public ArrayList<Topics> gettopicsindexinfo(String specificCHapterTopics,String indexnumber) {
        ArrayList<Topics> topicchapterArray = new ArrayList<Topics>();

        String selectQuery;

        SQLiteDatabase db = this.getReadableDatabase();

        if(indexnumber.equalsIgnoreCase("singleindex")){
            selectQuery = "Select * from " + TABLE_TOPIC_INDEX +" where "+KEY_BOOK_ID_TOPICS+"=? ";
        }
        else{
            selectQuery = "Select * from " + TABLE_TOPIC_INDEX +" where "+KEY_CHAPTER_id_FORIEGN_TOPICS+"=? ";

        }


        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(specificCHapterTopics) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Topics topicOBJ = new Topics();
                topicOBJ.setTopic_id_topics(cursor.getString(0));
                topicOBJ.setBook_id_topics(cursor.getString(1));
                topicOBJ.setChapter_id_topics(cursor.getString(2));
                topicOBJ.setTopic_name_topics(cursor.getString(3));
                topicOBJ.setDetail_topics(cursor.getString(4));
                topicOBJ.setChaptername_topics(cursor.getString(5));
                topicOBJ.setBooknamefav(cursor.getString(6));

                topicchapterArray.add(topicOBJ);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return topicchapterArray;
    }

    /**
     * Returns the chapters whose book id equals specificBookChapters, each with its chapter id,
     * book id and name, or an empty list when the book has none.
     */
    public ArrayList<BookChapter> getchapterindexinfo(String specificBookChapters) {
        ArrayList<BookChapter> bookchapterArray = new ArrayList<BookChapter>();

        String selectQuery = "Select * from " + TABLE_CHAPTER_INDEX +" where "+KEY_BOOK_ID_CHAPTER+"=? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(specificBookChapters) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BookChapter bookchapterOBJ = new BookChapter();
                bookchapterOBJ.setTopic_id_chapterbook(cursor.getString(0));
                bookchapterOBJ.setBook_id_chapterbook(cursor.getString(1));
                bookchapterOBJ.setChapter_name_chapterbook(cursor.getString(2));

                bookchapterArray.add(bookchapterOBJ);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookchapterArray;
    }


    /**
     * Counts book rows by loading them all and reading the cursor's row count; the result is 0
     * when the table is empty.
     */
    public int getCountBookIndex(){
        String countQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Loads every book with all nine columns, including the rated flag and the average text, in
     * the positions set by onCreate.
     */
    public ArrayList<BookIndex> getbookindexinfo() {
        ArrayList<BookIndex> bookindexArray = new ArrayList<BookIndex>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BookIndex bookindexOBJ = new BookIndex();
                bookindexOBJ.setBook_id_index(cursor.getString(0));
                bookindexOBJ.setBook_title_index(cursor.getString(1));
                bookindexOBJ.setBook_type_index(cursor.getString(2));
                bookindexOBJ.setTotal_users_index(cursor.getString(3));
                bookindexOBJ.setUser_rate_index(cursor.getString(4));
                bookindexOBJ.setTotal_rates_index(cursor.getString(5));
                bookindexOBJ.setBook_image_index(cursor.getString(6));
                bookindexOBJ.setRated_or_not(cursor.getString(7));
                bookindexOBJ.setAvg_rating_Info(cursor.getString(8));
                bookindexArray.add(bookindexOBJ);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookindexArray;
    }

    /**
     * Loads every promoted app, mapping the seven columns by the positions set in onCreate.
     */
    public ArrayList<PromotedApps> getPromotedAppsData() {
        ArrayList<PromotedApps> promoted_apps_list = new ArrayList<PromotedApps>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PromotedApps promoted_apps = new PromotedApps();
                // Id and priority come back as text and are parsed to int; addPromotedAppsData
                // writes both from ints, so the parse sees digits.
                promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
                promoted_apps.setApp_name(cursor.getString(1));
                promoted_apps.setPacakge_name(cursor.getString(2));
                promoted_apps.setApp_type(cursor.getString(3));
                promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
                promoted_apps.setImage_path(cursor.getString(5));
                promoted_apps.setMore_apps_link(cursor.getString(6));
                promoted_apps_list.add(promoted_apps);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return promoted_apps_list;
    }

    /**
     * Deletes every promoted-app row, since a null where clause matches all rows, then closes the
     * database; the other tables are untouched.
     */
    public void delete_all_promoted_apps(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROMOTED_APPS, null, null);
        db.close();
    }


}
