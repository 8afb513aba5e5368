/*
 * A Realm-stored post made of title, description, thumbnail and a win text, all strings.
 * BadgesResponse returns a list of these.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class Post extends RealmObject {
    private String title;
    private String description;
    private String thumbnail;
    private String win;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWin() {
        return win;
    }
}
