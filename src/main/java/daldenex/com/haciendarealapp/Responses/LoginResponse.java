/*
 * The answer to login and register, carrying the user record and the session token that later
 * calls send.
 */
package daldenex.com.haciendarealapp.Responses;

import daldenex.com.haciendarealapp.Models.Usuario;

public class LoginResponse {
    private Usuario user;
    private String token;

    public Usuario getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
