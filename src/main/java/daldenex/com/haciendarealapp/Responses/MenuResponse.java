/*
 * The menu answer, carrying the dishes and the section tree side by side. Either list is null if
 * its key is missing.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Plate;
import daldenex.com.haciendarealapp.Models.Section;

public class MenuResponse {
    private List<Plate> plates;
    private List<Section> sections;

    public List<Plate> getPlates() {
        return plates;
    }

    public List<Section> getSections() {
        return sections;
    }
}
