/*
 * Holds the app's shared session state: the user token, points and level, the menu, restaurants
 * and favorites, plus references to on-screen widgets, all reached through one static instance.
 * Loader methods call REST endpoints through a RestClient. On success they replace the matching
 * Realm cache rows inside a transaction, mirror the data into in-memory lists, and report back
 * through MyRunnable.run(boolean). When the device is offline, the loaders rebuild the in-memory
 * state from Realm. setUserPreferences chains the profile, restaurant and level loads in that
 * order, because the next-level lookup needs the levels list. updatePoints then writes the results
 * into widgets that screens must register first.
 */
package daldenex.com.haciendarealapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Models.CartItem;
import daldenex.com.haciendarealapp.Models.Level;
import daldenex.com.haciendarealapp.Models.Plate;
import daldenex.com.haciendarealapp.Models.Prize;
import daldenex.com.haciendarealapp.Models.Restaurant;
import daldenex.com.haciendarealapp.Models.Section;
import daldenex.com.haciendarealapp.Models.Usuario;
import daldenex.com.haciendarealapp.Networking.Endpoints.AuthEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.BadgesEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.CouponsEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.GameEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.LoginEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.MenuEndPoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.PrizesEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.RestaurantsEndpoint;
import daldenex.com.haciendarealapp.Networking.Endpoints.UserFavoritesEndPoint;
import daldenex.com.haciendarealapp.Networking.RestClient;
import daldenex.com.haciendarealapp.Responses.LevelsResponse;
import daldenex.com.haciendarealapp.Responses.MenuResponse;
import daldenex.com.haciendarealapp.Responses.RestaurantsResponse;
import daldenex.com.haciendarealapp.Responses.UserFavoritesResponse;
import daldenex.com.haciendarealapp.Responses.UserResponse;

public class Singleton extends MultiDexApplication {
    private static Singleton ourInstance;
    private ArrayList<Plate> plates;
    private ArrayList<Section> sections;
    private ArrayList<Restaurant> restaurants = null;
    private Restaurant restaurant;
    private Usuario user;
    private Section section;
    private String tokenUser;
    private UserResponse userPreferences = null;
    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Public gamification counters, updated from the user profile. CURRENT_NEEDED keeps its last
     * computed value whenever no next level is known.
     */
    public Integer POINTS = 0;
    public Integer EXP_POINTS = 0;
    public String LEVEL_SLUG = "bronce";
    public Level NEXT_LEVEL = null;
    public Integer CURRENT_NEEDED = 1000;
    public Integer RANKING = 0;
    public ArrayList<Level> levels = null;
    private TextView tvAvailablePoints;
    private Realm realm;
    private Prize premioActual;
    private int currentPlate;
    /**
     * Cart contents kept as a JSON array string; it starts as an empty array.
     */
    private String cartItemsJSON = "[]";
    public ImageView ivUserImage;
    private ImageView ivLevel;
    private TextView tvLevel;
    private TextView tvCurrentMissing;
    private TextView tvRanking;
    private HashMap<String,String> userProfile = new HashMap<>();

    private RestClient restClient;
    private ArrayList<Plate> userFavorites;

    public String getCartItemsJSON() {
        return cartItemsJSON;
    }

    public void setCartItemsJSON(String cartItems){
        this.cartItemsJSON = cartItems;
    }

    /**
     * Deletes by position in the unordered findAll() result inside a write transaction, so index
     * must be valid for that same query's ordering.
     */
    public void removeCartItem(final int index){
        Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CartItem> cartItems = realm.where(CartItem.class).findAll();
                cartItems.deleteFromRealm(index);
            }
        });
    }

    private boolean facebookLogin;
    /**
     * Creates the instance lazily through the private constructor unless setInstance has already
     * stored one; later calls return that same object.
     */
    public static Singleton getInstance() {
        if(ourInstance != null)
            return ourInstance;
        ourInstance = new Singleton();
        return ourInstance;


    }

    public static void setInstance(Singleton ourInstance) {
        Singleton.ourInstance = ourInstance;
    }
    /**
     * Builds the RestClient with this instance and starts with an empty favorites list and no
     * Facebook login.
     */
    private Singleton() {
        restClient = new RestClient(this);
        userFavorites = new ArrayList<>();
        facebookLogin = false;
    }

    public TextView getTvRanking() {
        return tvRanking;
    }

    public void setTvRanking(TextView tvRanking) {
        this.tvRanking = tvRanking;
    }

    public Usuario getCurrentUser() {
        return user;
    }

    public void setUser(Usuario user) {
        this.user = user;
    }

    public String getTokenUser() {
        return tokenUser;
    }

    public void setTokenUser(String tokenUser) {
        this.tokenUser = tokenUser;
    }

    public LoginEndpoint getLoginEndpoint(){
        return restClient.getLoginEndpoint();
    }
    public MenuEndPoint getMenuEndpoint(){
        return restClient.getMenuEndPoint();
    }
    public UserFavoritesEndPoint getUserFavoritesEndPoint(){
        return restClient.getUserFavoritesEndPoint();
    }
    public GameEndpoint getGameEndpoint(){
        return restClient.getGameEndpoint();
    }
    public RestaurantsEndpoint getRestaurantsEndpoint(){
        return restClient.getRestaurantsEndpoint();
    }
    public BadgesEndpoint getBadgesEndpoint(){
        return restClient.getBadgesEndpoint();
    }
    public AuthEndpoint getAuthEndpoint(){
        return restClient.getAuthEndpoint();
    }
    public PrizesEndpoint getPrizesEndpoint(){
        return restClient.getPrizesEndpoint();
    }
    public CouponsEndpoint getCouponsEndpoint(){
        return restClient.getCouponsEndpoint();
    }

    public Prize getPremioActual() {
        return premioActual;
    }

    public void setPremioActual(Prize premioActual) {
        this.premioActual = premioActual;
    }

    /**
     * When the field is null, this returns a new list that is not stored, so anything added to
     * that returned list is not kept.
     */
    public ArrayList<Plate> getUserFavorites(){
        if(userFavorites != null)
            return userFavorites;
        return new ArrayList<>();
    }

    /**
     * Linear scan comparing each favorite's id with plateId; it returns false for an empty list.
     */
    public boolean isFavorite(int plateId){
        for (int i = 0; i < userFavorites.size(); i++){
            if(userFavorites.get(i).getId() == plateId)
                return true;
        }
        return false;
    }

    /**
     * The local list changes before the request is sent, and both callbacks only log. The
     * in-memory favorites therefore stay as set whatever the server replies. The request carries
     * the token and the plate id as strings.
     */
    public void setFavorite(Plate plate){
        getUserFavorites().add(plate);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Singleton.getInstance().getTokenUser());
        map.put("plate", String.valueOf(plate.getId()));

        getUserFavoritesEndPoint().addFavorite(map).enqueue(new retrofit2.Callback<HashMap<String, Object>>() {
            @Override
            public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                Log.e("TEST",String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                Log.e("TEST_FAIL", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Removes only the first favorite whose id matches, treating two null ids as equal. It then
     * sends the delete request with the token; the break stops the scan after that one match.
     */
    public void removeFavorite(Plate plate){
        ArrayList<Plate> favorites = getUserFavorites();
        for (int i = 0; i < favorites.size(); i++){
            Integer favoriteId = favorites.get(i).getId();
            if(favoriteId != null ? favoriteId.equals(plate.getId()) : plate.getId() == null){
                getUserFavorites().remove(i);
                Singleton.getInstance().getUserFavoritesEndPoint().removeFavorite(plate.getId(), Singleton.getInstance().getTokenUser())
                        .enqueue(new retrofit2.Callback<HashMap<String,String>>() {
                            @Override
                            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                                if(response.code() == 200){
                                    Log.e("FAV", response.body().toString());
                                }else {
                                    try {
                                        Log.e("FAV", response.errorBody().string());
                                    }catch (IOException e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                                try {
                                    Log.e("FAV", t.getMessage());
                                }catch (NullPointerException e){

                                }
                            }
                        });
                break;
            }
        }
    }

    /**
     * Both Realm queries are captured before the request so the transaction can clear the cached
     * rows later. The favorites request runs only after a 200 menu reply. The callback gets false
     * when either call fails, or when the menu reply is not 200.
     */
    public void setPlatesAndSections(final MyRunnable runnable){
        final RealmResults<Plate> platesRealm = Singleton.getInstance().getRealm().where(Plate.class).findAll();
        final RealmResults<Section> sectionsRealm = Singleton.getInstance().getRealm().where(Section.class).findAll();
        getInstance().getMenuEndpoint().getMenu().enqueue(new retrofit2.Callback<MenuResponse>() {
            @Override
            public void onResponse(Call<MenuResponse> call, final Response<MenuResponse> responseMenu) {
                if(responseMenu.code() == 200){
                    getInstance().getUserFavoritesEndPoint().getUserFavorites(getInstance().getTokenUser())
                            .enqueue(new retrofit2.Callback<UserFavoritesResponse>() {
                                @Override
                                public void onResponse(Call<UserFavoritesResponse> call, final Response<UserFavoritesResponse> responseFavorites) {
                                    // Lists are rebuilt whatever the favorites status code, so a
                                    // non-200 favorites reply still refreshes the menu and reports
                                    // success, just with no favorites marked.
                                    plates = new ArrayList<>();
                                    sections = new ArrayList<>();
                                    userFavorites = new ArrayList<>();
                                    Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            platesRealm.deleteAllFromRealm();
                                            sectionsRealm.deleteAllFromRealm();
                                            for (Plate plate : responseMenu.body().getPlates()){
                                                // For each plate, the inner loop marks false on
                                                // every non-matching favorite until one matches.
                                                // With favorites [3, 7], plate 7 becomes true and is
                                                // added to userFavorites, while plate 5 ends false.
                                                // With an empty favorites list the flag is left as
                                                // received.
                                                if(responseFavorites.code() == 200){
                                                    for (Plate fav : responseFavorites.body().getPlates()){
                                                        if(plate.getId().equals(fav.getId())){
                                                            plate.setFavorite(true);
                                                            userFavorites.add(plate);
                                                            break;
                                                        }else {
                                                            plate.setFavorite(false);
                                                        }
                                                    }
                                                }
                                                // Each plate is both copied into Realm and kept in
                                                // the in-memory list, so the two views hold the same
                                                // menu.
                                                realm.copyToRealm(plate);
                                                plates.add(plate);
                                            }
                                            for (Section section : responseMenu.body().getSections()){
                                                realm.copyToRealm(section);
                                                sections.add(section);
                                            }

                                        }
                                    });
                                    try {
                                        runnable.run(true);
                                    }catch (NullPointerException e){

                                    }
                                }

                                @Override
                                public void onFailure(Call<UserFavoritesResponse> call, Throwable t) {
                                    runnable.run(false);
                                }
                            });
                }else {
                    runnable.run(false);
                }
            }

            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {
                runnable.run(false);
            }
        });
    }
    public ArrayList<Plate> getPlates() {
        return plates;
    }

    public void setPlates(ArrayList<Plate> plates){
        this.plates = plates;
    }

    public void setCurrentPlate(int currentPlate){
        this.currentPlate = currentPlate;
    }

    /**
     * Searches the Realm cache rather than the in-memory plates list, matching on the id stored by
     * setCurrentPlate. It returns null when no cached plate has that id.
     */
    public Plate getCurrentPlate() {
        final RealmResults<Plate> plates = Singleton.getInstance().getRealm().where(Plate.class).findAll();
        for (int i = 0; i < plates.size(); i++){
            if (plates.get(i).getId() == currentPlate)
                return plates.get(i);
        }
        return null;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = new ArrayList<>(sections);
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setRestaurantsValue(ArrayList<Restaurant> restaurants){
        this.restaurants = restaurants;
    }
    /**
     * When online, a 200 reply replaces every cached restaurant and the in-memory list, then
     * reports true; any other status or a failure reports false. When offline, the list is copied
     * from the Realm cache and reported as success even if the cache is empty.
     */
    public void setRestaurants(final Activity activity, final MyRunnable runnable){
        final RealmResults<Restaurant> restaurants = Singleton.getInstance().getRealm().where(Restaurant.class).findAll();
        if(isNetworkAvailable(activity)){
            getInstance().getRestaurantsEndpoint().getRestaurants().enqueue(new retrofit2.Callback<RestaurantsResponse>() {
                @Override
                public void onResponse(Call<RestaurantsResponse> call, Response<RestaurantsResponse> response) {
                    if(response.code() == 200){
                        final RestaurantsResponse res = response.body();
                        Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The restaurants query was captured before the request, so this
                                // clears whatever was cached at call time before the new rows are
                                // copied.
                                restaurants.deleteAllFromRealm();
                                for (Restaurant restaurant : res.getRestaurants()){
                                    realm.copyToRealm(restaurant);
                                }
                            }
                        });
                        Singleton.getInstance().restaurants = res.getRestaurants();
                        try {
                            runnable.run(true);
                        }catch (IllegalArgumentException e){

                        }catch (IllegalStateException e){

                        }
                    }else{
                        runnable.run(false);
                    }
                }

                @Override
                public void onFailure(Call<RestaurantsResponse> call, Throwable t) {
                    runnable.run(false);
                }
            });
        }else{
            this.restaurants = new ArrayList<>();
            for (Restaurant restaurant : restaurants){
                this.restaurants.add(restaurant);
            }
            runnable.run(true);
        }
    }

    public ArrayList<Restaurant> getRestaurants(){
        return restaurants;
    }

    public void setCurrentRestaurant(Restaurant restaurant){
        this.restaurant = restaurant;
    }

    public Restaurant getCurrentRestaurant(){
        return this.restaurant;
    }

    /**
     * The cached profile is read before any network call, so the online path can delete it later
     * and the offline path can fall back to it. Both paths load restaurants and then levels before
     * touching level fields, because getNextLevel looks levels up in the list that setLevels
     * fills.
     */
    public void setUserPreferences(final Activity context, final MyRunnable runnable){
        final UserResponse userProfile = Singleton.getInstance().getRealm().where(UserResponse.class).findFirst();
        if(isNetworkAvailable(context)){
            // The comma-separated field list tells the endpoint which profile parts to return.
            getInstance().getUserFavoritesEndPoint().getUserPreferences(tokenUser, "picture,points,prizes,expenses,ranking,level,missing_fields,ranking")
                    .enqueue(new retrofit2.Callback<UserResponse>() {
                        @Override
                        public void onResponse(Call<UserResponse> call, final Response<UserResponse> response) {
                            if(response.code() == 200){
                                if(response.body() != null){
                                    if(response.body().getRanking() != null){
                                        // The ranking widget is updated only if a screen has
                                        // registered it; RANKING is set here as well and again
                                        // once the whole chain succeeds.
                                        if(getInstance().tvRanking != null){
                                            getInstance().tvRanking.setVisibility(View.VISIBLE);
                                            getInstance().tvRanking.setText("Ranking: " + response.body().getRanking().toString());
                                            getInstance().RANKING = response.body().getRanking();
                                        }
                                    }
                                    getInstance().setRestaurants(context, new MyRunnable() {
                                        @Override
                                        public void run() {

                                        }

                                        @Override
                                        public void run(boolean success) {
                                            if(success){
                                                getInstance().setLevels(new MyRunnable() {
                                                    @Override
                                                    public void run() {

                                                    }

                                                    @Override
                                                    public void run(boolean success) {
                                                        if(success){
                                                            Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                                                                @Override
                                                                public void execute(Realm realm) {
                                                                    // The old cached profile is deleted before the new
                                                                    // body is copied, so Realm keeps at most the profile
                                                                    // saved by this path.
                                                                    if(userProfile != null){
                                                                        userProfile.deleteFromRealm();
                                                                    }
                                                                    realm.copyToRealm(response.body());
                                                                }
                                                            });
                                                            userPreferences = response.body();
                                                            getInstance().EXP_POINTS = response.body().getExpPoints();
                                                            getInstance().POINTS = response.body().getPoints();
                                                            getInstance().LEVEL_SLUG = response.body().getLevelSlug();

                                                            getInstance().NEXT_LEVEL = getNextLevel(getInstance().LEVEL_SLUG);

                                                            getInstance().RANKING = response.body().getRanking();

                                                            runnable.run(true);
                                                        }else {
                                                            runnable.run(false);
                                                        }
                                                    }
                                                });
                                            }else{
                                                runnable.run(false);
                                            }
                                        }
                                    });
                                }else {
                                    runnable.run(false);
                                }
                            }else{

                                // A non-200 reply is parsed as JSON. Only the message "Expired
                                // token" clears the saved user, shows a toast, opens MainActivity
                                // and finishes the calling activity. Any other error body, or one
                                // that cannot be read or parsed, only leads to the false callback
                                // below.
                                try {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if(jsonObject.getString("message").equals("Expired token")){
                                        if(context != null){
                                            SaveSharedPreference.clearUser(context);
                                        }
                                        Intent intent = new Intent(context, MainActivity.class);
                                        Toast.makeText(context, R.string.expired_token, Toast.LENGTH_LONG).show();
                                        context.startActivity(intent);
                                        context.finish();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                runnable.run(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<UserResponse> call, Throwable t) {
                            runnable.run(false);
                        }
                    });
        }else {

            getInstance().setRestaurants(context, new MyRunnable() {
                @Override
                public void run() {

                }

                @Override
                public void run(boolean success) {
                    if(success){
                        getInstance().setLevels(new MyRunnable() {
                            @Override
                            public void run() {

                            }

                            @Override
                            public void run(boolean success) {
                                if(success){
                                    // Offline success needs a cached profile; without one the
                                    // callback gets false even though restaurants and levels
                                    // loaded.
                                    if(userProfile != null){

                                        getInstance().EXP_POINTS = userProfile.getExpPoints();
                                        getInstance().POINTS = userProfile.getPoints();
                                        getInstance().LEVEL_SLUG = userProfile.getLevelSlug();

                                        getInstance().NEXT_LEVEL = getNextLevel(getInstance().LEVEL_SLUG);
                                        runnable.run(true);
                                    }else{
                                        runnable.run(false);
                                    }
                                }else{
                                    runnable.run(false);
                                }
                            }
                        });
                    }else{
                        runnable.run(false);
                    }
                }
            });
        }
    }
    /**
     * Applies a profile the same way the online success path does, but without saving it to Realm
     * or touching RANKING; a null argument leaves every field unchanged.
     */
    public void setUserStatus(UserResponse response){
        if(response != null) {
            userPreferences = response;
            getInstance().EXP_POINTS = response.getExpPoints();
            getInstance().POINTS = response.getPoints();
            getInstance().LEVEL_SLUG = response.getLevelSlug();
            getInstance().NEXT_LEVEL = getNextLevel(getInstance().LEVEL_SLUG);
        }
    }

    public UserResponse getUserPreferences() {
        return userPreferences;
    }

    public void setProgressBar(ProgressBar progressBar){
        this.progressBar = progressBar;
    }

    public ProgressBar getProgressBar(){
        return progressBar;
    }

    public void setTvProgress(TextView tvProgress){
        this.tvProgress = tvProgress;
    }
    public TextView getTvProgress(){
        return this.tvProgress;
    }
    public void setTvAvailablePoints(TextView tvAvailablePoints){
        this.tvAvailablePoints = tvAvailablePoints;
    }
    public TextView getTvAvailablePoints(){
        return this.tvAvailablePoints;
    }

    public ImageView getIvUserImage() {
        return ivUserImage;
    }

    public void setIvUserImage(ImageView ivUserImage) {
        this.ivUserImage = ivUserImage;
    }

    public void setIvLevel(ImageView ivLevel){
        this.ivLevel = ivLevel;
    }

    public ImageView getIvLevel(){
        return ivLevel;
    }

    public void setTvCurrentMissing(TextView tvCurrentMissing){
        this.tvCurrentMissing = tvCurrentMissing;
    }

    public void setTvLevel(TextView tvLevel){
        this.tvLevel = tvLevel;
    }

    public void setFacebookLogin(boolean facebookLogin){
        this.facebookLogin = facebookLogin;
    }

    public boolean getFacebookLogin(){
        return this.facebookLogin;
    }

    public boolean isNetworkAvailable(Activity activity) {
        // Treated as connected when the connectivity state cannot be read
        boolean isConnected = true;
        try{
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }catch (NullPointerException ex){
        }
        return isConnected;
    }

    /**
     * Shows a loading dialog with no title, a transparent background and no cancel on back or
     * outside touch. Errors from show() are swallowed and the dialog is still returned, so the
     * caller must dismiss it.
     */
    public Dialog showLoading(final Context context, String s){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        try {
            dialog.show();

        }catch (Exception e){
        }
        return dialog;
    }

    /**
     * Unknown slugs fall back to the bronze image. The slug must be non-null, because switching on
     * a null String throws.
     */
    public Integer getLevelImageResource(String levelSlug){
        switch (levelSlug){
            case "bronce":
                return R.drawable.bronce_active;
            case "plata":
                return R.drawable.plata_active;
            case "oro":
                return R.drawable.oro_active;
            case "platino":
                return R.drawable.platino_active;
            case "diamante":
                return R.drawable.diamante_active;
        }
        return R.drawable.bronce_active;
    }

    /**
     * Needs tvProgress, tvLevel and tvCurrentMissing to be registered first, since they are
     * written without checks. followerPoint is added to POINTS, but the progress text shows
     * EXP_POINTS.
     */
    public void updatePoints(int followerPoint){

        try {
            // For example, a next level of 2000 points with 1500 experience gives 500, shown as
            // "Faltan 500 para nivel ...". If NEXT_LEVEL is null, the previous CURRENT_NEEDED
            // stays.
            CURRENT_NEEDED = NEXT_LEVEL.getPoints() - EXP_POINTS;
        }catch (NullPointerException ex){

        }

        POINTS = POINTS + followerPoint;
        tvProgress.setText(EXP_POINTS.toString() + " Reales");
        // Capitalizes only the first letter of the slug, so "plata" becomes "Plata"; the slug must
        // be at least one character long.
        String levelName = LEVEL_SLUG.substring(0,1).toUpperCase() + LEVEL_SLUG.substring(1);



        tvLevel.setText("Nivel: " + levelName);

        // Zero or a negative value means the experience has reached the next level's points, which
        // holds at the top level because diamante's next level is itself.
        if(CURRENT_NEEDED > 0){
            try {
                tvCurrentMissing.setText("Faltan " + CURRENT_NEEDED.toString() + " para nivel " + NEXT_LEVEL.getName());
            }catch (NullPointerException ex){
                Log.e("POINTS", ex.getMessage());
            }
        }else{
            tvCurrentMissing.setText("Has alcanzado el máximo nivel");
        }


        if(tvProgress != null && NEXT_LEVEL != null){
            if(EXP_POINTS != null){
                // The bar runs from zero to the next level's total points, not to the points still
                // missing.
                getProgressBar().setMax(NEXT_LEVEL.getPoints());

                getProgressBar().setProgress(EXP_POINTS);
            }
        }
    }

    /**
     * Maps each slug to the following tier's Level, and the top tier to itself. Unknown slugs, or
     * levels that are not loaded yet, give null.
     */
    public Level getNextLevel (String actualLevel) {
        switch (actualLevel){
            case "bronce":
                return getLevel("plata");
            case "plata":
                return getLevel("oro");
            case "oro":
                return getLevel("platino");
            case "platino":
                return getLevel("diamante");
            case "diamante":
                return getLevel("diamante");
        }
        return null;
    }

    /**
     * Matches the Level name exactly, case included, against the slug; it returns null when levels
     * has not been loaded.
     */
    public Level getLevel(String actualLevel) {
        if(levels != null){
            for (Level level : levels){
                if(level.getName().equals(actualLevel)){
                    return level;
                }
            }
        }

        return null;
    }

    public void setUserProfile (HashMap<String, String> userProfile ){
        this.userProfile = userProfile;
    }

    public HashMap<String, String> getUserProfile(){
        return this.userProfile;
    }

    public void setLevelsValue(ArrayList<Level> levels){
        this.levels = levels;
    }
    /**
     * Levels are fetched from the server only when the Realm cache is empty; once cached, they are
     * reused without refreshing. Either way, the in-memory list is filled before the callback
     * reports true.
     */
    public void setLevels(final MyRunnable runnable){
        final RealmResults<Level> levels = getInstance().getRealm().where(Level.class).findAll();
        if(levels.size() == 0){
            getGameEndpoint().getLevels().enqueue(new retrofit2.Callback<LevelsResponse>() {
                @Override
                public void onResponse(Call<LevelsResponse> call, Response<LevelsResponse> response) {

                    if(response.code() == 200){
                        levels.deleteAllFromRealm();
                        Singleton.this.levels = new ArrayList<Level>(response.body().getLevels());
                        Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                for (Level level : Singleton.this.levels)
                                    realm.copyToRealm(level);
                            }
                        });
                        runnable.run(true);
                    }else{
                        runnable.run(false);
                    }
                }

                @Override
                public void onFailure(Call<LevelsResponse> call, Throwable t) {

                    runnable.run(false);
                }
            });
        }else{
            this.levels = new ArrayList<Level>(levels);
            runnable.run(true);
        }


    }

    /**
     * Opens the default Realm on first use and then reuses that one instance for every transaction
     * and query in this class.
     */
    public Realm getRealm(){
        if(realm == null)
            realm = Realm.getDefaultInstance();
        return realm;
    }

    /**
     * Adds a success flag to Runnable. Every call in this class uses run(boolean), and the
     * anonymous implementations here leave the no-argument run() empty.
     */
    public interface MyRunnable extends Runnable{
        void run(boolean success);
    }
}
