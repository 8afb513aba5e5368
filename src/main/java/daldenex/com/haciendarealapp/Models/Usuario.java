/*
 * A user account as the login and register responses return it. The snake_case fields match the
 * JSON keys directly, so no name mapping is needed. It is a plain object, not stored in Realm, and
 * every field has both a getter and a setter.
 */
package daldenex.com.haciendarealapp.Models;

public class Usuario {
    private Integer id;
    private String user_email;
    private String user_login;
    private String display_name;
    private String first_name;
    private String user_url;
    private String role;
    /**
     * Kept as the single string the server sends, and no splitting or parsing happens here.
     */
    private String missing_fields;
    /**
     * Boxed, so an absent its_new key reads null rather than false.
     */
    private Boolean its_new;
    private String user_image;

    public Integer getId() {
        return id;
    }

    /**
     * The setter is named setID while the getter is getId. Gson fills the field directly by
     * reflection and does not call either method.
     */
    public void setID(Integer id) {
        this.id = id;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMissing_fields() {
        return missing_fields;
    }

    public void setMissing_fields(String missing_fields) {
        this.missing_fields = missing_fields;
    }

    public Boolean getIts_new() {
        return its_new;
    }

    public void setIts_new(Boolean its_new) {
        this.its_new = its_new;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
