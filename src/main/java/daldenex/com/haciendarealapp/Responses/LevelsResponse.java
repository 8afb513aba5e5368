/*
 * The levels answer, holding the level list, or null when the key is absent.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Level;

public class LevelsResponse {
    private List<Level> levels;

    public List<Level> getLevels() {
        return levels;
    }
}
