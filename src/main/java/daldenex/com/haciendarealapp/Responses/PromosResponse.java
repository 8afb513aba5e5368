/*
 * Wraps the Promo list an answer carries; the field stays null unless deserialisation fills it.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Promo;

public class PromosResponse {
    private List<Promo> promos;

    public List<Promo> getPromos() {
        return promos;
    }
}
