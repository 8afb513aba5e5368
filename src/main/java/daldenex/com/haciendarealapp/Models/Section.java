/*
 * A menu section kept in Realm that forms a tree, since each section may hold child sections. The
 * copy constructor duplicates the scalar fields but shares the same children list.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Section extends RealmObject {
    private String name;
    private String slug;
    private String thumbnail;
    private String src;
    /**
     * 0 for a top-level section, otherwise the parent section's id.
     */
    private Integer parent;
    /**
     * Nested sections. This is null when the data sends no children key.
     */
    private RealmList<Section> children;

    public Section() {
    }

    public Section(Section section) {
        name = section.name;
        slug = section.slug;
        thumbnail = section.thumbnail;
        src = section.src;
        parent = section.parent;
        // The list is shared, so adding to the copy's children also changes the source's children.
        children = section.children;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public RealmList<Section> getChildren() {
        return children;
    }
}
