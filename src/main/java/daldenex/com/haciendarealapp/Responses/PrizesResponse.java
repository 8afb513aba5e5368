/*
 * Wraps the Prize list an answer carries; the field stays null unless deserialisation fills it.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Prize;

public class PrizesResponse {
    private List<Prize> prizes;

    public List<Prize> getPrizes() {
        return prizes;
    }
}
