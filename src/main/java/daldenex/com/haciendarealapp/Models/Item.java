/*
 * An entry of a coupon's item list, holding only a boxed id that is null when absent.
 */
package daldenex.com.haciendarealapp.Models;

public class Item {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
