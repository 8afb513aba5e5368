/*
 * A cart row stored by Realm whose fields are all strings, each written through a setter, with
 * price the only one read back through a getter.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class CartItem extends RealmObject {
    private String id;
    private String title;
    private String description;
    /**
     * Price is held as text, so any total must parse it first, and a non-numeric value fails there
     * rather than here.
     */
    private String price;
    private String count;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
