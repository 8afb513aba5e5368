/*
 * A menu dish kept in Realm and filled from the menu response. Fields are read through getters,
 * and only favorite can change after creation. The copy constructor builds a separate instance
 * with the same values, so changing the flag on the copy leaves the source untouched.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class Plate extends RealmObject {
    private Integer id;
    private String title;
    private String description;
    /**
     * Price is kept as the text received, not as a number.
     */
    private String price;
    private String thumbnail;
    private String src;
    private String category;
    private String subcategory;
    /**
     * A primitive int, so a missing key leaves 0.
     */
    private int featured;
    /**
     * Boxed, so it stays null until it is set or sent, and callers must test for null before
     * unboxing.
     */
    private Boolean favorite;

    public Plate() {
    }

    /**
     * Copies field by field. The references are shared, which is harmless because String, Integer
     * and Boolean are immutable.
     */
    public Plate(Plate plate) {
        id = plate.id;
        title = plate.title;
        description = plate.description;
        price = plate.price;
        thumbnail = plate.thumbnail;
        src = plate.src;
        category = plate.category;
        subcategory = plate.subcategory;
        featured = plate.featured;
        favorite = plate.favorite;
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

    public String getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public int getFeatured() {
        return featured;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }
}
