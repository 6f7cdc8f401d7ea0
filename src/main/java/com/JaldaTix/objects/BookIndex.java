/*
 * Carries one book's listing data as plain strings. GetBookIndexJason fills most fields, while
 * GetLatestUserInfo fills only the user and rating counts.
 */
package com.JaldaTix.objects;

public class BookIndex {
    /**
     * Neither parse method sets this field or rated_or_not, so both stay null until other code
     * calls their setters.
     */
    private String Avg_rating_Info ;

    private String book_id_index;

    private String book_title_index;

    private String book_type_index;

    /**
     * This field and the two rating fields hold counts as JSON text, for example "12". Arithmetic
     * needs a parse first and a null check, since GetLatestUserInfo may leave them unset.
     */
    private String total_users_index;

    private String user_rate_index ;

    private String total_rates_index ;


    private String book_image_index ;

    private String rated_or_not;



    public String getRated_or_not() {
        return rated_or_not;
    }

    public void setRated_or_not(String rated_or_not) {
        this.rated_or_not = rated_or_not;
    }

    public String getAvg_rating_Info() {
        return Avg_rating_Info;
    }

    public void setAvg_rating_Info(String avg_rating_Info) {
        Avg_rating_Info = avg_rating_Info;
    }

    public String getBook_id_index() {
        return book_id_index;
    }

    public void setBook_id_index(String book_id_index) {
        this.book_id_index = book_id_index;
    }

    public String getBook_title_index() {
        return book_title_index;
    }

    public void setBook_title_index(String book_title_index) {
        this.book_title_index = book_title_index;
    }

    public String getBook_type_index() {
        return book_type_index;
    }

    public void setBook_type_index(String book_type_index) {
        this.book_type_index = book_type_index;
    }

    public String getTotal_users_index() {
        return total_users_index;
    }

    public void setTotal_users_index(String total_users_index) {
        this.total_users_index = total_users_index;
    }

    public String getUser_rate_index() {
        return user_rate_index;
    }

    public void setUser_rate_index(String user_rate_index) {
        this.user_rate_index = user_rate_index;
    }

    public String getTotal_rates_index() {
        return total_rates_index;
    }

    public void setTotal_rates_index(String total_rates_index) {
        this.total_rates_index = total_rates_index;
    }

    public String getBook_image_index() {
        return book_image_index;
    }

    public void setBook_image_index(String book_image_index) {
        this.book_image_index = book_image_index;
    }
}
