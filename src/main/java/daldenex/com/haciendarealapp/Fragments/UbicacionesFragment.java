/*
 * Shows the restaurants from the shared Singleton both as map markers and as a list in a sliding
 * panel, and ranks them by distance from the device. onCreateView wires the panel, the list
 * adapter and the Google API client, and onStart connects the client. setUpMapIfNeeded is then
 * reached from onResume, onConnected and onMapReady, and it finishes its work only once permission
 * is granted and both the map and the client are ready. Each location fix moves the user's marker
 * and rewrites every restaurant's distance in Realm. A marker's index and its list position are
 * treated as the same, because markers are added in list order.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import daldenex.com.haciendarealapp.Adapters.UbicacionesAdapter;
import daldenex.com.haciendarealapp.Models.Restaurant;
import daldenex.com.haciendarealapp.Others.DividerItemDecoration;
import daldenex.com.haciendarealapp.Others.LockableRecyclerView;
import daldenex.com.haciendarealapp.Others.SlidingUpPanelLayout;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.RestaurantActivity;
import daldenex.com.haciendarealapp.Singleton;

/**
 * Fragment de ubicaciones
 */
public class UbicacionesFragment
        extends Fragment
        implements OnMapReadyCallback,
                   UbicacionesAdapter.ItemClickListener,
                   UbicacionesAdapter.UbicacionClickListener,
                   GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener,
                   SlidingUpPanelLayout.PanelSlideListener,
                   LocationListener
{
    private static final String ARG_LOCATION = "arg.location";

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind() in onDestroy, so they can only be used between those two calls.
     */
    @BindView(R.id.slidingLayout)SlidingUpPanelLayout slidinLayout;
    @BindView(R.id.listubicaciones)LockableRecyclerView listaUbicaciones;

    @BindView(R.id.transparentView)View mTransparentView;
    @BindView(R.id.whiteSpaceView)View mWhiteSpaceView;
    @BindView(R.id.ll_space_filler)LinearLayout llSpaceFiller;

    /**
     * Set by onUbicacionClicked so that the expandMap reached from the collapsed panel leaves the
     * camera on the tapped marker instead of zooming to 14; expandMap clears it again.
     */
    private Boolean markerCenter;

    SupportMapFragment mapFragment;

    private UbicacionesAdapter ubicacionesAdapter;
    /**
     * Copy of the Singleton list reference taken at construction and again in onCreateView; the
     * other methods read Singleton.getInstance().getRestaurants() directly.
     */
    private ArrayList<Restaurant> listUbicaciones;
    /**
     * Holds one marker per restaurant, in list order, and is filled by onMapReady; index i here
     * and index i of the restaurant list name the same place, which the click handlers depend on.
     */
    private List<Marker> listMarkers;
    /**
     * Nearest restaurant found by calculateDistance; it is not reset between calls, so each new
     * fix is compared against the previous winner.
     */
    private Restaurant ubicacionCercana;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location location;
    private boolean mIsNeedLocationUpdate;
    /**
     * The single marker for the user's position, replaced on each move by moveMarker.
     */
    private Marker mLocationMarker;
    /**
     * Last position given to moveToLocation; collapseMap and the posted camera move both center on
     * it.
     */
    private LatLng mLocation;
    private Unbinder unbinder;

    private final int MY_PERMISSIONS_LOCATION = 123;

    /**
     * Runs before any view exists, so it only reads the shared list and sets the flags; location
     * updates are accepted from the start.
     */
    public UbicacionesFragment()
    {
        listUbicaciones = Singleton.getInstance().getRestaurants();
        markerCenter = false;
        this.mIsNeedLocationUpdate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_ubicaciones, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Recreated on each view creation and filled only once onMapReady runs, so it stays empty
        // until the map is ready.
        listMarkers = new ArrayList<>();

        listUbicaciones = Singleton.getInstance().getRestaurants();

        listaUbicaciones.setOverScrollMode(View.OVER_SCROLL_NEVER);

        slidinLayout.setEnableDragViewTouchEvents(true);

        int mapHeight = getResources().getDimensionPixelSize(R.dimen.map_height);

        slidinLayout.setPanelHeight(300);

        slidinLayout.setScrollableView(listaUbicaciones, mapHeight);

        slidinLayout.setPanelSlideListener(this);

        // The map lives in a child fragment, so it is looked up through getChildFragmentManager;
        // getMapAsync calls onMapReady later on the main thread.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_ubicaciones);

        mapFragment.getMapAsync(this);

        // On first creation the adapter and the map are still null here, which is why collapseMap
        // checks both before using them.
        collapseMap();

        // One-shot listener: it runs on the first layout pass, once the panel has been measured,
        // and removes itself first so it doesn't fire on every later pass.
        slidinLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        slidinLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        slidinLayout.onPanelDragged(0);
                    }
                });

        // The fragment serves as both the item listener and the location listener for the adapter.
        ubicacionesAdapter = new UbicacionesAdapter(getContext(),
                Singleton.getInstance().getRestaurants(),
                this,
                this);
        listaUbicaciones.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listaUbicaciones.setLayoutManager(layoutManager);
        listaUbicaciones.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL));
        listaUbicaciones.setAdapter(ubicacionesAdapter);

        // Create an instance of GoogleAPIClient.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        return rootView;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset)
    {}

    /**
     * A collapsed panel leaves the screen to the map, hence expandMap; an expanded panel gives the
     * room to the list, hence collapseMap.
     */
    @Override
    public void onPanelCollapsed(View view)
    {
        expandMap();
    }

    @Override
    public void onPanelExpanded(View view)
    {
        collapseMap();
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    /**
     * List mode: the camera zooms out to 11 around the last user position, which needs both the
     * map and a position, and list scrolling is turned back on.
     */
    private void collapseMap()
    {
        if(ubicacionesAdapter != null)
        {
            ubicacionesAdapter.showSpace();
        }

        mTransparentView.setVisibility(View.GONE);
        llSpaceFiller.setVisibility(View.VISIBLE);
        if(mMap != null && mLocation != null)
        {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocation, 11), 1000, null);
        }
        listaUbicaciones.setScrollingEnabled(true);
    }

    /**
     * Map mode: the overlay becomes INVISIBLE, which keeps its layout space, unlike GONE in
     * collapseMap, and list scrolling is locked.
     */
    private void expandMap()
    {
        if(ubicacionesAdapter != null)
        {
            ubicacionesAdapter.hideSpace();
        }

        mTransparentView.setVisibility(View.INVISIBLE);
        if(markerCenter)
        {
            markerCenter = false;
        }
        else if(mMap != null)
        {
            mMap.animateCamera(CameraUpdateFactory.zoomTo(14), 1000, null);
        }
        listaUbicaciones.setScrollingEnabled(false);
    }

    /**
     * Configura el mapa y la ubicación, o pide el permiso de localización si falta
     */
    private void setUpMapIfNeeded()
    {
        // Without fine location the method only asks for both location permissions and returns; a
        // later call from onResume, onConnected or onMapReady tries again.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_LOCATION);
            return;
        }

        // mMap is still null when this runs from onResume or onConnected before onMapReady, and
        // then the map setup is skipped.
        if(mMap != null)
        {
            //Se activa la localización en el mapa
            mMap.setMyLocationEnabled(true);
            // The map draws the user's location dot, but its compass, zoom and my-location buttons
            // stay hidden.
            mMap.getUiSettings().setCompassEnabled(false);
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Until the client connects there is no last location; onConnected comes back here.
            location = mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
            // With a last known fix the camera goes there at zoom 13 and distances are computed at
            // once, without waiting for a fresh update.
            if (location != null)
            {
                //Se hace zoom en el mapa para ubicarse

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.
                        getLatitude(), location.getLongitude())).zoom(13).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                calculateDistance(location);
            }
        }

        // Create the request for the location
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1);

        // Submitted once both the client and the map are ready: each fix moves the user's marker.
        if (mMap != null && mGoogleApiClient.isConnected())
        {
            // Each request yields a single fix (setNumUpdates(1)) that is delivered to
            // onLocationChanged; since this runs on every resume and connect, each of those asks
            // for one fresh fix.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }

    /**
     * Calcula la distancia de cada ubicación
     *
     * @param mLocation: punto de partida
     */
    public void calculateDistance(Location mLocation)
    {
        // Skips restaurants whose Realm object is no longer valid and stores each straight-line
        // distance in meters, from Location.distanceTo, on the restaurant.
        for (final Restaurant restaurant : Singleton.getInstance().getRestaurants())
        {
            Location evalLocation = new Location("Punto Eval");

            if(!restaurant.isValid())
            {
                continue;
            }

            // Coordinates are stored as strings; a non-numeric value throws NumberFormatException
            // and ends the loop.
            evalLocation.setLatitude(Double.parseDouble(restaurant.getCoords().getLat()));
            evalLocation.setLongitude(Double.parseDouble(restaurant.getCoords().getLng()));

            final float distance = mLocation.distanceTo(evalLocation);

            // executeTransaction cannot be started inside an open transaction, so while one is
            // open the write is skipped and the stored distance keeps its old value.
            if(!Singleton.getInstance().getRealm().isInTransaction())
            {
                Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                    {
                        restaurant.setDistancia(distance);
                    }
                });
            }

            Log.e("DISTANCIA", restaurant.getTitle() + " - Distancia: " + distance);
            // The first restaurant seeds the search when none is held; after that a restaurant
            // replaces the held one only if its fresh distance is below the held one's stored
            // distance. Example: held at 1200 m, a restaurant at 800 m replaces it, while one at
            // 1500 m does not.
            if(ubicacionCercana == null)
            {
                ubicacionCercana = restaurant;
            }
            // Reading getDistancia on an invalidated Realm object throws, so an invalid held
            // restaurant is left as it is.
            if(ubicacionCercana.isValid())
            {
                if (distance < ubicacionCercana.getDistancia())
                {
                    ubicacionCercana = restaurant;
                }
            }
        }

        // Redraws the list so it shows the new distances.
        ubicacionesAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps a single user marker by removing the old one before adding the new one; anchor (0.5,
     * 0.5) centers the icon on the point instead of the default bottom tip. mMap must already be
     * set, and this holds because updates are only requested once the map exists.
     */
    private void moveMarker(LatLng location)
    {
        if (mLocationMarker != null)
        {
            mLocationMarker.remove();
        }

        mLocationMarker = mMap.addMarker(new MarkerOptions()
                .position(location)
                .anchor(0.5f, 0.5f));
    }

    private void moveToLocation(Location location)
    {
        if (location == null)
        {
            return;
        }

        moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    private void moveToLocation(LatLng location)
    {
        moveToLocation(location, true);
    }

    /**
     * Updates the marker and mLocation at once, but posts the camera move to the list's queue; the
     * post reads mLocation when it runs, so if a newer fix arrives first, the newer one wins.
     */
    private void moveToLocation(final LatLng location, final boolean moveCamera)
    {
        if (location == null)
        {
            return;
        }

        moveMarker(location);
        mLocation = location;

        listaUbicaciones.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mMap != null && moveCamera)
                {
                    // Zoom 11 matches the list-mode view in collapseMap.
                    mMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(CameraPosition.fromLatLngZoom(mLocation, 11)));
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resuming retries setup, for example after the permission dialog closes.
        setUpMapIfNeeded();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Pairs with disconnect in onStop; once connected, onConnected drives the location setup.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop()
    {
        // Disconnecting the client invalidates it; the updates asked for in setUpMapIfNeeded go first.
        if (mGoogleApiClient.isConnected())
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();

        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After this the bound views are null; unbind throws if it is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Updates are applied only while this flag is set; the constructor sets it to true.
        if(mIsNeedLocationUpdate)
        {
            moveToLocation(location);
            calculateDistance(location);
        }
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        // A connected client is one of the two things setup waits for, so setup is retried here.
        setUpMapIfNeeded();
    }

    @Override
    public void onConnectionSuspended(int i)
    {}

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {}

    @Override
    public void onItemClicked(int position)
    {

    }

    @Override
    public void onUbicacionClicked(int position)
    {
        // Collapsing the panel leads through onPanelCollapsed to expandMap.
        slidinLayout.collapsePane();
        markerCenter = true;

        Log.e("LIST MARKERS", listMarkers.toString());

        // The position indexes listMarkers and the restaurant list alike, which holds because
        // onMapReady adds markers in list order; listMarkers stays empty until the map is ready,
        // and until then the camera and the info window are left alone.
        if (position < listMarkers.size())
            mMap.animateCamera(CameraUpdateFactory.newLatLng(listMarkers.get(position).getPosition()));

        // get(position) throws if the position lies outside the restaurant list.
        Singleton.getInstance().setCurrentRestaurant(Singleton.getInstance().getRestaurants().get(position));

        Intent restaurantIntent = new Intent(getContext(), RestaurantActivity.class);
        // The index is passed under "restaurantIndex" so the next screen can find the same
        // restaurant.
        restaurantIntent.putExtra("restaurantIndex", position);
        getContext().startActivity(restaurantIntent);

        if (position < listMarkers.size())
            listMarkers.get(position).showInfoWindow();
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // The camera starts at a fixed point at zoom 14 and keeps it until setup or a fix moves
        // it.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(14.628434, -90.522713), 14));

        // mMap must be set before setUpMapIfNeeded, which checks it.
        mMap = googleMap;

        setUpMapIfNeeded();

        //Inicializar los ubicaciones
        if (Singleton.getInstance().getRestaurants() != null)
        {
            // Markers are added in list order, which makes the listMarkers index equal to the
            // restaurant index.
            for (final Restaurant restaurant : Singleton.getInstance().getRestaurants())
            {
                LatLng lat = new LatLng(Double.parseDouble(restaurant.getCoords().getLat()),
                        Double.parseDouble(restaurant.getCoords().getLng()));

                final Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(lat)
                        .title(restaurant.getTitle())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_ubicaciones)));
                listMarkers.add(marker);

                // Both listeners are set again on each pass, each one replacing the last; the ones
                // left behave the same, since they look up the tapped marker with indexOf when a
                // click happens.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
                {
                    @Override
                    public void onInfoWindowClick(Marker m)
                    {
                        // indexOf maps the tapped marker back to its restaurant through the shared
                        // ordering.
                        Restaurant selectedResto = Singleton.getInstance().getRestaurants().get(listMarkers.indexOf(m));
                        Singleton.getInstance().setCurrentRestaurant(selectedResto);

                        Intent intent = new Intent(getContext(),
                                RestaurantActivity.class);
                        intent.putExtra("restaurantIndex", listMarkers.indexOf(m));

                        getContext().startActivity(intent);
                    }
                });
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
                {
                    @Override
                    public boolean onMarkerClick(Marker m)
                    {
                        m.showInfoWindow();
                        Restaurant selectedResto = Singleton.getInstance().getRestaurants().get(listMarkers.indexOf(m));
                        Singleton.getInstance().setCurrentRestaurant(selectedResto);

                        // Returning false lets the map also run its default behavior, which moves
                        // the camera to the marker and opens its info window.
                        return false;
                    }
                });
            }
        }
    }
}
