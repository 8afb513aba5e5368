/*
 * An immutable pair of a title string and an int icon value, both fixed at construction.
 */
package daldenex.com.haciendarealapp.Models;

public class Menus {
    private String titulo;
    private int icono;

    public Menus(String titulo, int icono) {
        this.titulo = titulo;
        this.icono = icono;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getIcono() {
        return icono;
    }
}
