/*
 * Builds one Retrofit instance for the back end and hands out typed endpoint proxies from it, with
 * responses parsed by Gson. The base URL is resolved once, in the constructor. Each getter calls
 * create again, so repeated calls return new proxies that share the same Retrofit, converter and
 * URL.
 */
package daldenex.com.haciendarealapp.Networking;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import daldenex.com.haciendarealapp.Networking.Endpoints.AuthEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.BadgesEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.CouponsEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.GameEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.LoginEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.MenuEndPoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.PrizesEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.RestaurantsEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.UserFavoritesEndPoint;

/**
 * One Retrofit for the back end. Its base URL is the api.base_url system property when set, else
 * the api.base_url of haciendareal.properties, read when the client is built. The context is not
 * used, so an Application may build this in its constructor.
 */
public class RestClient {
    /**
     * Built once and never replaced, so a different base URL needs a new RestClient.
     */
    private final Retrofit retrofit;

    public RestClient(Context context) {
        // Retrofit's builder throws if the resolved URL is null or malformed, and it also rejects
        // a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static String baseUrl() {
        // A set system property wins, so a test run can point the client elsewhere without editing
        // the bundled resource.
        String url = System.getProperty("api.base_url");
        if (url != null)
            return url;
        Properties properties = new Properties();
        // The resource is looked up from the classpath root. A missing resource gives a null
        // stream, and load then throws NullPointerException rather than the IllegalStateException
        // below.
        try (InputStream in = RestClient.class.getResourceAsStream("/haciendareal.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // Read errors are wrapped as unchecked, so the constructor declares no exception.
            throw new IllegalStateException(e);
        }
        // This is null when the key is absent, and the builder then fails on it.
        return properties.getProperty("api.base_url");
    }

    /**
     * Each getter creates a fresh proxy. A caller can keep the one it gets and reuse it for many
     * calls.
     */
    public LoginEndpoint getLoginEndpoint() {
        return retrofit.create(LoginEndpoint.class);
    }

    public MenuEndPoint getMenuEndPoint() {
        return retrofit.create(MenuEndPoint.class);
    }

    public UserFavoritesEndPoint getUserFavoritesEndPoint() {
        return retrofit.create(UserFavoritesEndPoint.class);
    }

    public GameEndpoint getGameEndpoint() {
        return retrofit.create(GameEndpoint.class);
    }

    public RestaurantsEndpoint getRestaurantsEndpoint() {
        return retrofit.create(RestaurantsEndpoint.class);
    }

    public BadgesEndpoint getBadgesEndpoint() {
        return retrofit.create(BadgesEndpoint.class);
    }

    public AuthEndpoint getAuthEndpoint() {
        return retrofit.create(AuthEndpoint.class);
    }

    public PrizesEndpoint getPrizesEndpoint() {
        return retrofit.create(PrizesEndpoint.class);
    }

    public CouponsEndpoint getCouponsEndpoint() {
        return retrofit.create(CouponsEndpoint.class);
    }
}
