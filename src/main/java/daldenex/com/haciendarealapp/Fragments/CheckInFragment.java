/*
 * Runs a check-in screen from the device location. onCreateView binds the views, asks for the map
 * asynchronously and builds a Google API client with a high-accuracy location request; onResume
 * connects the client, and onPause stops updates and disconnects it. onConnected checks the
 * location permission, sets up the map and then either uses the last known location or subscribes
 * to updates. Each location goes through handleNewLocation into calculateDistance, which writes
 * per-restaurant distances into the Realm objects held by Singleton and sets ubicacionCercana. The
 * check-in button reads ubicacionCercana to post a check-in, open the location settings or open
 * the restaurant list.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Models.Restaurant;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;
import daldenex.com.haciendarealapp.UbicacionesActivity;

/**
 * Shows the restaurants on a map, follows the device location and picks the nearest restaurant.
 * Check-in is offered only within CHECK_IN_DISTANCE of it.
 */
public class CheckInFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener{
    private static final String TAG = CheckInFragment.class.getSimpleName();
    SupportMapFragment mapFragment;
    CallbackManager callbackManager;

    @BindView(R.id.txt_restaurante)
    TextView txtRestaurante;
    @BindView(R.id.txt_info_checkin)
    TextView txtInfo;
    @BindView(R.id.tv_secondary_text)
    TextView tvSecondaryText;
    @BindView(R.id.btn_hacer_check_in)
    Button btnHacerCheckIn;

    private Unbinder unbinder;
    /**
     * Request code sent with both permission requests and matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_LOCATION = 123;
    GoogleMap googleMap;
    private Location location;
    GoogleApiClient apiClient;
    private LocationRequest mLocationRequest;
    /**
     * Nearest restaurant from the latest calculateDistance pass; it stays null until a pass has
     * seen at least one restaurant.
     */
    private Restaurant ubicacionCercana;


    /**
     * Compared with distances from Location.distanceTo, so the limit is 30 metres.
     */
    private int CHECK_IN_DISTANCE = 30;
    private int ZOOM_DEFAULT = 18;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The map is a child fragment of this layout; getMapAsync later calls onMapReady on this
        // fragment.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_checkin);

        mapFragment.getMapAsync(this);

        // Built here but connected only in onResume, so onConnected always follows a resume.
        apiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Updates are wanted every 10 s but may arrive as often as every 1 s; onConnected requests
        // them only when there is no last location.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000) // 10 seconds
                .setFastestInterval(1 * 1000); // 1 second


        // Initial label; hacerCheckIn opens the location settings while the label differs from
        // "CHECK IN", and handleNewLocation sets that label once a location arrives.
        btnHacerCheckIn.setText("ACTIVAR GPS");


        // Receives the results forwarded in onActivityResult.
        callbackManager = CallbackManager.Factory.create();




        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // This can run before the client connects; showlocation then finds no location and only
        // sets up the map.
        showlocation(googleMap);

        if (Singleton.getInstance().getRestaurants() != null){
            for (Restaurant restaurant : Singleton.getInstance().getRestaurants()) {
                // Coordinates are stored as strings, and a value that is not a number makes
                // parseDouble throw NumberFormatException.
                LatLng latLng = new LatLng(Double.parseDouble(restaurant.getCoords().getLat()),
                        Double.parseDouble(restaurant.getCoords().getLng()));
                googleMap.addMarker(new MarkerOptions().position(latLng)
                        .title(restaurant.getTitle())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ico_ubicaciones)));

            }
        }





    }

    public void showlocation(GoogleMap googleMap) {

        // Without fine-location permission, permission is requested and nothing else happens here;
        // a grant is handled in onRequestPermissionsResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {

            // Android 6.0 and up
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, MY_PERMISSIONS_LOCATION);

            return;
        }

        if (googleMap != null) {
            // Turns on the device-location layer, which is allowed because the permission check
            // above passed.
            googleMap.setMyLocationEnabled(true);


            // Until the client connects there is no last location; onConnected comes back here.
            location = apiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(
                    apiClient) : null;

            if (location != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                location.getLatitude(),
                                location.getLongitude()),
                        ZOOM_DEFAULT));

                // Zoom in, animating the camera.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .zoom(ZOOM_DEFAULT)
                        .build();
                // Both calls target the same point at ZOOM_DEFAULT; the second animation takes
                // over from the first.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                calculateDistance(location);
            }

            // Gestures are turned off so the user cannot rotate, zoom or pan away from the centred
            // position.
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);



        } else {
            // Reached when permission is granted but the map is not ready yet.
            Toast.makeText(getActivity(), "NO TIENE PERMISOS", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records each restaurant's distance in Realm and keeps the closest in ubicacionCercana,
     * updating the check-in UI as it goes. With no restaurants there is no nearest and the UI stays.
     */
    public void calculateDistance(Location selfLocation) {
        // Loop through restaurants, calculate its distance
        // save the location with the smaller distance value

        ubicacionCercana = null;
        // A null list from Singleton counts as empty, which leaves ubicacionCercana null.
        List<Restaurant> restaurants = Singleton.getInstance().getRestaurants() != null ? Singleton.getInstance().getRestaurants() : new ArrayList<>();
        for (final Restaurant restaurant : restaurants) {
            // The provider string is only a label; this Location serves as a point for distanceTo.
            Location restaurantLoc = new Location("Punto Eval");
            restaurantLoc.setLatitude(Double.parseDouble(restaurant.getCoords().getLat()));
            restaurantLoc.setLongitude(Double.parseDouble(restaurant.getCoords().getLng()));
            // Distance in metres between the device and this restaurant.
            final float distance = selfLocation.distanceTo(restaurantLoc);

            // Guarda la distancia solo si no hay una transacción abierta
            if (!Singleton.getInstance().getRealm().isInTransaction()){
                // The distance is stored on the Realm object so the list adapter can show it.
                // Realm cannot start a transaction inside another, so the write is skipped while
                // one is open and the object keeps its previous distance.
                Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        restaurant.setDistancia(distance);
                    }
                });
            }

            // comprueba si ubicacionCercana == null
            if (ubicacionCercana == null)
                ubicacionCercana = restaurant;

            // comparar si su distancia < ubicacionCercana.distancia

            try{
                // The new distance is compared with the stored distance of the nearest so far in
                // this pass.
                if (distance < ubicacionCercana.getDistancia())
                    ubicacionCercana = restaurant;

                // The UI is set on every pass through the loop, so the state left at the end
                // matches the final nearest restaurant. Example: A at 50 m, then B at 20 m; A is
                // taken first, 20 < 50 then picks B, and 20 <= 30 shows the check-in state naming
                // B.
                if (ubicacionCercana != null){
                    if (ubicacionCercana.getDistancia() <= CHECK_IN_DISTANCE){
                        btnHacerCheckIn.setText(getResources().getString(R.string.check_in));
                        txtInfo.setVisibility(View.GONE);
                        tvSecondaryText.setVisibility(View.VISIBLE);
                        txtRestaurante.setText("Estas en " + ubicacionCercana.getTitle());


                    } else {
                        tvSecondaryText.setVisibility(View.GONE);
                        btnHacerCheckIn.setText(getResources().getString(R.string.ver_restaurantes));
                        txtInfo.setVisibility(View.VISIBLE);
                        txtInfo.setText(getResources().getString(R.string.has_checkin));
                        txtRestaurante.setText(getResources().getString(R.string.gana_puntos));
                    }

                }
            } catch (IllegalStateException e){
                // An IllegalStateException, such as getResources on a detached fragment or a read
                // from a deleted Realm object, shows the out-of-range state.
                tvSecondaryText.setVisibility(View.GONE);
                btnHacerCheckIn.setText(getResources().getString(R.string.ver_restaurantes));
                txtInfo.setVisibility(View.VISIBLE);
                txtInfo.setText(getResources().getString(R.string.has_checkin));
                txtRestaurante.setText(getResources().getString(R.string.gana_puntos));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSIONS_LOCATION:
                // Only the first result, fine location, which was requested first, decides; on a
                // grant the map setup runs again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    showlocation(googleMap);
                else
                    Toast.makeText(getContext(), "Permiso Denegado", Toast.LENGTH_SHORT).show();
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connecting leads to onConnected, where the location work starts.
        apiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are removed before disconnecting, and only while the client is connected.
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i(TAG, "Location services connected.");

        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {

                // Android 6.0 and up
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, MY_PERMISSIONS_LOCATION);

                return;
            }
        } catch (NullPointerException e){
            return;
        }

        // With a null map this only shows the toast; onMapReady repeats the setup later.
        showlocation(googleMap);
        // Updates are requested only when no last location is known; otherwise the one known fix
        // is used and no further updates arrive during this connection.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location == null)
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, mLocationRequest, this);
        else
            handleNewLocation(location);
    }

    private void handleNewLocation(Location location) {
        Log.e("LOCATION", "LOCATION UPDATE - " + location.toString());

        // Sets the label that hacerCheckIn compares against; calculateDistance may replace it
        // right after.
        btnHacerCheckIn.setEnabled(true);
        btnHacerCheckIn.setText("CHECK IN");

        this.location = location;

        if (location != null) {
            // Before the map is ready only the distances are worked out; onMapReady centres it.
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                location.getLatitude(),
                                location.getLongitude()),
                        ZOOM_DEFAULT));

                // Zoom in, animating the camera.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .zoom(ZOOM_DEFAULT)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            // Runs whether or not the map is ready.
            calculateDistance(location);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Location services suspended. Please reconnect.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates arrive here only after onConnected has requested them.
        handleNewLocation(location);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("FACEBOOK SHARE", "YES");
        Toast.makeText(getContext(), "RESULT MAN ", Toast.LENGTH_LONG).show();

        // Forwards the result to the Facebook callback manager so its registered callbacks receive
        // it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * There are three outcomes: no nearest restaurant, within CHECK_IN_DISTANCE (server check-in),
     * or farther away (restaurant list).
     */
    @OnClick(R.id.btn_hacer_check_in)
    public void hacerCheckIn(Button button){
        try {

            // Si no se encontró ninguna ubicación cercana
            if (ubicacionCercana == null) {
                // With no nearest restaurant, a label other than "CHECK IN" means no location has
                // been handled yet, so the system location settings open; once a location has
                // arrived and there are no restaurants, a tap only logs.
                if (!button.getText().toString().equals("CHECK IN")){
                    Intent viewIntent =
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivityForResult(viewIntent, 0);
                }

                Log.e("TEST", "NULL UBICACION CERCANA");
            } else {
                // Within 30 m the check-in goes to the server; farther away the restaurant list
                // opens.
                if (ubicacionCercana.getDistancia() <= CHECK_IN_DISTANCE) {

                    final Dialog loading = Singleton.getInstance().showLoading(getActivity(), "Verificando...");
                    // Request body: the user token and the nearest restaurant's id.
                    HashMap<String, String> data = new HashMap<>();
                    data.put("token", Singleton.getInstance().getTokenUser());
                    data.put("restaurant", ubicacionCercana.getId().toString());

                    // Asynchronous call; Retrofit delivers both callbacks on the main thread, and
                    // each one dismisses the loading dialog.
                    Singleton.getInstance().getGameEndpoint().checkIn(data).enqueue(new retrofit2.Callback<HashMap<String, String>>() {
                        @Override
                        public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                            loading.dismiss();

                            // Both 200 and 201 count as success.
                            if (response.code() == 200 || response.code() == 201){

                                String puntos = response.body().get("points");
                                // The "points" value must be an integer string, because parseInt
                                // throws otherwise.
                                Singleton.getInstance().updatePoints(Integer.parseInt(puntos));


                                // Shows the earned points in a borderless modal with the share
                                // button hidden.
                                Dialog dialog = new Dialog(getContext());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.docheckinmodal);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                Button button = dialog.findViewById(R.id.btn_compartir);

                                // set the custom dialog components - text and button
                                TextView text = dialog.findViewById(R.id.tv_score);
                                text.setText(puntos + " pts.");

                                button.setVisibility(View.GONE);

                                dialog.show();
                            } else {
                                try {
                                    // Failed responses are expected to carry a JSON body with a
                                    // "message" field. A missing or unreadable body ends in the
                                    // generic toast.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getContext(), "Error al realizar check-in", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getContext(), "Error al realizar check-in", Toast.LENGTH_SHORT).show();
                                } catch (NullPointerException e) {
                                    Toast.makeText(getContext(), "Error al realizar check-in", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                            loading.dismiss();
                            Toast.makeText(getActivity(), "No se pudo hacer check in", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    startActivity(new Intent(getContext(), UbicacionesActivity.class));

                }

            }
        } catch (IllegalStateException e){
            // Any IllegalStateException in the branches above, such as a read from a deleted Realm
            // object, falls back to the restaurant list.
            startActivity(new Intent(getContext(), UbicacionesActivity.class));
        }

    }



}
