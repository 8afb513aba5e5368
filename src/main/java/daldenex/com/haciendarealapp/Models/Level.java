/*
 * A Realm-stored level with a name and a boxed points value that may be null.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class Level extends RealmObject {
    private String name;
    private Integer points;

    public String getName() {
        return name;
    }

    public Integer getPoints() {
        return points;
    }
}
