/*
 * A coupon as Gson reads it: the exchange_id key fills exchangeId, and items holds the coupon's
 * entries.
 */
package daldenex.com.haciendarealapp.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coupon {
    @SerializedName("exchange_id")
    private String exchangeId;
    private List<Item> items;

    public String getExchangeId() {
        return exchangeId;
    }

    public List<Item> getItems() {
        return items;
    }
}
