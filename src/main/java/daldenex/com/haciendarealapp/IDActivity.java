/*
 * Screen that shows the signed-in user's greeting, numeric id and avatar, read from Singleton's
 * current user. onCreate inflates the layout, styles the status bar and a transparent action bar
 * with an up button, binds views with ButterKnife, and fills them. The up button closes the
 * screen.
 */
package daldenex.com.haciendarealapp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import daldenex.com.haciendarealapp.Models.Usuario;

public class IDActivity extends AppCompatActivity {

    @BindView(R.id.ID_avatar)
    CircleImageView avatar;

    @BindView(R.id.ID_nombre)
    TextView nombre;

    @BindView(R.id.ID_texto)
    TextView idUsuario;

    @BindView(R.id.txtEsteID)
    TextView txtEsteID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The status bar color API exists only from API 21. On older devices the default status
        // bar is kept.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue_background));
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(null);
        // Binding must come after setContentView, because it looks views up in the inflated
        // layout.
        ButterKnife.bind(this);

        Typeface tfNormal = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");
        Typeface tfLight = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");

        Usuario myUser = Singleton.getInstance().getCurrentUser();
        // Only the first space-separated word is shown; for example, a display name of "Ana María
        // López" becomes "Hola! Ana".
        nombre.setText("Hola! " + myUser.getDisplay_name().split(" ")[0]);

        idUsuario.setText(String.valueOf(myUser.getId()));
        // An empty image URL falls back to the bundled default avatar. Otherwise Picasso loads the
        // URL, center-cropped to the view's size.
        if (!myUser.getUser_image().isEmpty())
            Picasso.with(this).load(myUser.getUser_image()).centerCrop().fit().into(avatar);
        else
            avatar.setImageResource(R.drawable.user_default);

        nombre.setTypeface(tfNormal);
        txtEsteID.setTypeface(tfLight);
        nombre.setTypeface(tfNormal);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button finishes the activity and returns to the previous screen.
            case android.R.id.home:
                finish();
                break;

        }
        return(super.onOptionsItemSelected(item));
    }
}
