package daldenex.com.haciendarealapp.Models;

import io.realm.RealmObject;

public class Restaurant extends RealmObject {
    private Integer id;
    private String title;
    private String schedule;
    private Coords coords;
    /**
     * Metres from the device, set on the device; the server does not send it.
     */
    private float distancia;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSchedule() {
        return schedule;
    }

    public Coords getCoords() {
        return coords;
    }

    public float getDistancia() {
        return distancia;
    }

    public void setDistancia(float distancia) {
        this.distancia = distancia;
    }

    /**
     * The spinner of locations shows this text.
     */
    @Override
    public String toString() {
        return title;
    }

    public static class Coords extends RealmObject {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
