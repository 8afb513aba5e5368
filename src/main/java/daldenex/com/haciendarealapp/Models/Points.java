/*
 * A Realm-stored set of five boxed point values named by tier, held inside Prize. Any tier absent
 * from the data reads as null.
 */
package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class Points extends RealmObject {
    private Integer bronce;
    private Integer plata;
    private Integer oro;
    private Integer platino;
    private Integer diamante;

    public Integer getBronce() {
        return bronce;
    }

    public Integer getPlata() {
        return plata;
    }

    public Integer getOro() {
        return oro;
    }

    public Integer getPlatino() {
        return platino;
    }

    public Integer getDiamante() {
        return diamante;
    }
}
