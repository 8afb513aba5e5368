/*
 * A Realm-stored notification read from JSON, with post_date and post_title mapped onto camel-case
 * fields. The id is a primitive int, so it reads 0 when the key is absent.
 */
package daldenex.com.haciendarealapp.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Notification extends RealmObject {
    private int id;
    @SerializedName("post_date")
    private String postDate;
    @SerializedName("post_title")
    private String postTitle;

    public int getID() {
        return id;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getPostTitle() {
        return postTitle;
    }
}
