/*
 * Sets up the drawer and the shared profile widgets, then picks the first content screen. The
 * level, progress and avatar views are handed to Singleton so other code can update them. The
 * drawer menu comes from parallel arrays filtered into shownOptions, whose positions map clicks
 * back to option keys. Name edits and picture uploads go to the auth endpoint and write the result
 * back to the drawer, Singleton's user and shared preferences. Logout clears the stored user,
 * drops the Singleton instance and returns to MainActivity.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Adapters.MenusAdapter;
import daldenex.com.haciendarealapp.Fragments.ContactoFragment;
import daldenex.com.haciendarealapp.Fragments.HistorialFragment;
import daldenex.com.haciendarealapp.Fragments.HomeFragment;
import daldenex.com.haciendarealapp.Fragments.NotificationsFragment;
import daldenex.com.haciendarealapp.Fragments.ReservacionesFragment;
import daldenex.com.haciendarealapp.Models.Menus;
import daldenex.com.haciendarealapp.Models.Usuario;

/**
 * The main screen: a content frame (home tabs, or history for the "history" extra) and a drawer
 * with the user's name, picture, level and points, and the menu of the other screens. A guest (no
 * token) gets no name or picture actions and no user-only screens in the menu.
 */
public class MenuActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to recognise the picture pick.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * OPTIONS, TITLES and ICONS are parallel: index i of each describes one menu row, so all three
     * must change together. OPTIONS holds the keys that openOption switches on.
     */
    private static final String[] OPTIONS = {"home", "history", "notifications", "locations",
            "reservations", "contact", "id", "promos", "levels", "terms"};
    private static final String[] TITLES = {"Inicio", "Historial", "Notificaciones", "Ubicaciones",
            "Reservaciones", "Contacto", "Mi ID", "Promociones", "Niveles", "Términos y condiciones"};
    private static final int[] ICONS = {android.R.drawable.ic_menu_view,
            android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_popup_reminder,
            android.R.drawable.ic_menu_mapmode, android.R.drawable.ic_menu_my_calendar,
            android.R.drawable.ic_dialog_email, android.R.drawable.ic_menu_info_details,
            android.R.drawable.star_on, android.R.drawable.ic_menu_sort_by_size,
            android.R.drawable.ic_menu_help};
    /**
     * Keys dropped from the menu for a guest, so a guest sees seven of the ten rows.
     */
    private static final List<String> USER_ONLY = Arrays.asList("history", "notifications", "id");

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.lista_menu)
    ListView listaMenu;
    @BindView(R.id.avatarMenu)
    CircleImageView avatarMenu;
    @BindView(R.id.menu_user_name)
    TextView txtNombreUsuario;
    @BindView(R.id.btn_logout)
    ImageView btnLogout;
    @BindView(R.id.btn_edit_name)
    Button btnEditName;
    @BindView(R.id.btn_choose_picture)
    Button btnChoosePicture;

    /**
     * Keys of the rows actually shown, in display order. A click's position indexes this list
     * rather than OPTIONS, because guest rows are skipped.
     */
    private final ArrayList<String> shownOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Links the toolbar's button to the drawer. syncState shows the icon that matches the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Check-ins update these views through Singleton.updatePoints, so they are registered
        // before anything can call it.
        ImageView ivLevel = findViewById(R.id.iv_level);
        Singleton.getInstance().setIvUserImage(avatarMenu);
        Singleton.getInstance().setIvLevel(ivLevel);
        Singleton.getInstance().setTvProgress(findViewById(R.id.tv_progress));
        Singleton.getInstance().setTvLevel(findViewById(R.id.tv_level));
        Singleton.getInstance().setTvCurrentMissing(findViewById(R.id.tv_current_missing));
        Singleton.getInstance().setProgressBar(findViewById(R.id.pb_level));
        ivLevel.setImageResource(Singleton.getInstance().getLevelImageResource(Singleton.getInstance().LEVEL_SLUG));
        Singleton.getInstance().updatePoints(0);

        // A missing token alone marks a guest. A token with no stored user also loses the name and
        // picture buttons, but keeps the full menu, since the filter below only checks guest.
        boolean guest = Singleton.getInstance().getTokenUser() == null;
        Usuario user = Singleton.getInstance().getCurrentUser();
        if (!guest && user != null) {
            txtNombreUsuario.setText(user.getDisplay_name());
            // A null or empty image URL leaves the layout's default avatar.
            if (user.getUser_image() != null && !user.getUser_image().isEmpty())
                Picasso.with(this).load(user.getUser_image()).into(avatarMenu);
            // Refreshes the profile; its answer shows the ranking on the prizes tab. Posted to run
            // after the first layout, once the home tabs have registered their views.
            drawer.post(new Runnable() {
                @Override
                public void run() {
                    // Both callbacks are empty, so whatever setUserPreferences does with its
                    // answer is the whole effect here.
                    Singleton.getInstance().setUserPreferences(MenuActivity.this, new Singleton.MyRunnable() {
                        @Override
                        public void run(boolean success) {
                        }

                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            btnEditName.setVisibility(View.GONE);
            btnChoosePicture.setVisibility(View.GONE);
        }

        ArrayList<Menus> menus = new ArrayList<>();
        // Walks the parallel arrays once. For a guest, indexes 1 and 2 are skipped, so the second
        // row is locations and shownOptions.get(1) returns "locations".
        for (int i = 0; i < OPTIONS.length; i++) {
            if (guest && USER_ONLY.contains(OPTIONS[i]))
                continue;
            shownOptions.add(OPTIONS[i]);
            menus.add(new Menus(TITLES[i], ICONS[i]));
        }
        // The adapter gets only the kept rows, in the same order as shownOptions.
        listaMenu.setAdapter(new MenusAdapter(this, menus.toArray(new Menus[0])));
        listaMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer.closeDrawers();
                openOption(shownOptions.get(position));
            }
        });

        // Runs only on a fresh start. After recreation the fragment manager restores the shown
        // fragment, and replacing it here would discard that.
        if (savedInstanceState == null) {
            // "history" opens the history; any other value is HomeFragment's start page.
            String fragment = getIntent().getStringExtra("fragment");
            if ("history".equals(fragment)) {
                showFragment(new HistorialFragment());
            } else {
                HomeFragment home = new HomeFragment();
                Bundle args = new Bundle();
                // An absent extra is stored as a null page.
                args.putString("page", fragment);
                home.setArguments(args);
                showFragment(home);
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the frame held, and nothing is added to the back
        // stack, so Back does not return to the previous content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Fragment options swap the content frame; locations, id, promos, levels and terms start
     * separate activities. A key not listed does nothing.
     */
    private void openOption(String option) {
        switch (option) {
            case "home":
                showFragment(new HomeFragment());
                break;
            case "history":
                showFragment(new HistorialFragment());
                break;
            case "notifications":
                showFragment(new NotificationsFragment());
                break;
            case "locations":
                startActivity(new Intent(this, UbicacionesActivity.class));
                break;
            case "reservations":
                showFragment(new ReservacionesFragment());
                break;
            case "contact":
                showFragment(new ContactoFragment());
                break;
            case "id":
                startActivity(new Intent(this, IDActivity.class));
                break;
            case "promos":
                startActivity(new Intent(this, OffersActivity.class));
                break;
            case "levels":
                // Levels opens TermsActivity without the "terms" extra, while the terms option
                // sets it to true. That extra is the only difference between the two starts.
                startActivity(new Intent(this, TermsActivity.class));
                break;
            case "terms":
                Intent terms = new Intent(this, TermsActivity.class);
                terms.putExtra("terms", true);
                startActivity(terms);
                break;
        }
    }

    @OnClick(R.id.btn_logout)
    public void doLogOut(ImageView view) {
        // The saved user and Singleton's instance are both cleared before MainActivity opens.
        // finish keeps Back from returning to this signed-in screen.
        SaveSharedPreference.clearUser(getApplicationContext());
        Singleton.setInstance(null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.btn_edit_name)
    public void editName(View view) {
        // Prefilled with the name currently shown. saveName runs only on "Guardar" and receives
        // the text as typed, even if it is empty.
        final EditText etName = new EditText(this);
        etName.setText(txtNombreUsuario.getText());
        new AlertDialog.Builder(this)
                .setTitle("Editar nombre")
                .setView(etName)
                .setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveName(etName.getText().toString());
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void saveName(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Singleton.getInstance().getTokenUser());
        params.put("name", name);
        final Dialog loading = Singleton.getInstance().showLoading(this, "Guardando...");
        Singleton.getInstance().getAuthEndpoint().updateName(params).enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                loading.dismiss();
                if (response.code() == 200) {
                    // The server's display_name is used instead of the typed text. It is written
                    // to the label, to Singleton's user and to preferences.
                    String displayName = response.body().get("display_name");
                    txtNombreUsuario.setText(displayName);
                    Usuario user = Singleton.getInstance().getCurrentUser();
                    user.setDisplay_name(displayName);
                    // Saves the whole user with the current token, so the stored copy also carries
                    // any image URL that uploadPicture put on the user.
                    SaveSharedPreference.setUser(user, getApplicationContext(), Singleton.getInstance().getTokenUser());
                    Toast.makeText(getApplicationContext(), response.body().get("message"), Toast.LENGTH_SHORT).show();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "No se pudo guardar el nombre", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_choose_picture)
    public void choosePicture(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result with no URI is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null)
            uploadPicture(data.getData());
    }

    /**
     * Sends the picked image's bytes base64-encoded; the answer's user_image URL is stored and
     * shown in the drawer.
     */
    private void uploadPicture(Uri uri) {
        // Reads the whole picked file into memory in 8 KB chunks until read returns -1, then
        // encodes it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                bytes.write(buffer, 0, read);
            in.close();
        } catch (IOException e) {
            Toast.makeText(this, "No se pudo leer la imagen", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("token", Singleton.getInstance().getTokenUser());
        // NO_WRAP keeps the base64 text on one line, with no line breaks inside the sent value.
        params.put("picture", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        final Dialog loading = Singleton.getInstance().showLoading(this, "Subiendo...");
        Singleton.getInstance().getAuthEndpoint().updatePicture(params).enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                loading.dismiss();
                if (response.code() == 200) {
                    String url = response.body().get("user_image");
                    SaveSharedPreference.setUserImage(url, getApplicationContext());
                    // Kept on the user too, so a later setUser (a name change) stores this image.
                    if (Singleton.getInstance().getCurrentUser() != null)
                        Singleton.getInstance().getCurrentUser().setUser_image(url);
                    // Loads into the avatar view Singleton holds, which is the drawer's avatarMenu
                    // registered in onCreate.
                    Picasso.with(MenuActivity.this).load(url).into(Singleton.getInstance().getIvUserImage());
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "No se pudo subir la imagen", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the "message" of the server's JSON error body.
     */
    private void showError(Response<?> response) {
        try {
            // The error body is read once as a string. A non-JSON or unreadable body is only
            // logged and shows no toast.
            JSONObject jsonObject = new JSONObject(response.errorBody().string());
            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
}
