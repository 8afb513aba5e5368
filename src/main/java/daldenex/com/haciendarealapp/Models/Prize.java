/*
 * A Realm-stored prize read from the prizes response, with its per-tier point values held in a
 * nested Points object.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class Prize extends RealmObject {
    private Integer id;
    private String title;
    private String description;
    private String thumbnail;
    private Points points;

    public Prize() {
    }

    /**
     * The copy shares the same Points instance rather than duplicating it, so both prizes refer to
     * one Points object.
     */
    public Prize(Prize prize) {
        id = prize.id;
        title = prize.title;
        description = prize.description;
        thumbnail = prize.thumbnail;
        points = prize.points;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Points getPoints() {
        return points;
    }
}
