/*
 * A promotion as Gson reads it, not stored in Realm. The date_text key fills dateText, which holds
 * the date as a string, not as a parsed date.
 */
package daldenex.com.haciendarealapp.Models;

import com.google.gson.annotations.SerializedName;

public class Promo {
    private String title;
    private String description;
    @SerializedName("date_text")
    private String dateText;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDateText() {
        return dateText;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
