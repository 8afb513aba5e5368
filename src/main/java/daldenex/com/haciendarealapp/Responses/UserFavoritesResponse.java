/*
 * Wraps the Plate list of a favourites answer; the tests read its plate ids to see the server's
 * favourites.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Plate;

public class UserFavoritesResponse {
    private List<Plate> plates;

    public List<Plate> getPlates() {
        return plates;
    }
}
