/*
 * Shows activity_ubicaciones and places a UbicacionesFragment in its ubicaciones_frame when the
 * activity is first created.
 */
package daldenex.com.haciendarealapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import daldenex.com.haciendarealapp.Fragments.UbicacionesFragment;

/**
 * Hosts UbicacionesFragment: the restaurants on the map and in the sliding list.
 */
public class UbicacionesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicaciones);
        // Only without saved state: on recreation the fragment manager restores the earlier
        // fragment itself, and adding another would put two in the frame.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ubicaciones_frame, new UbicacionesFragment()).commit();
    }
}
