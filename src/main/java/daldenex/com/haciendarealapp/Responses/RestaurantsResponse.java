/*
 * Wraps an answer's Restaurant list as an ArrayList, so callers get an indexed, mutable list; it
 * stays null unless deserialisation fills it.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Restaurant;

public class RestaurantsResponse {
    private ArrayList<Restaurant> restaurants;

    public ArrayList<Restaurant> getRestaurants() {
        return restaurants;
    }
}
