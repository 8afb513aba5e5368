/*
 * Displays the plate that the Singleton currently holds: its image as the background, its title,
 * and a two-page pager with the description and a fixed text. A star icon adds the plate to the
 * Singleton's favorites or removes it. The @BindView fields are filled by
 * SinglePlateActivity_ViewBinding through ButterKnife.bind. Both the back image and the toolbar's
 * home arrow close the screen. When no current plate is set, only the toolbar is configured.
 */
package daldenex.com.haciendarealapp;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import me.relex.circleindicator.CircleIndicator;

import daldenex.com.haciendarealapp.Adapters.TextPageAdapter;
import daldenex.com.haciendarealapp.Models.Plate;

public class SinglePlateActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;

    private Typeface tfLight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_plate);
        // Binding looks the views up in the inflated layout, so it has to come after
        // setContentView.
        ButterKnife.bind(this);

        // The support action bar has to be set before the getSupportActionBar calls below, or they
        // return null.
        setSupportActionBar(findViewById(R.id.toolbar));

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if(Build.VERSION.SDK_INT>=21) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor( ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // createFromAsset throws if the font file is missing from assets.
        tfLight = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Light.otf");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // A null title leaves the toolbar blank, because the plate name is shown in tvTitle
            // instead.
            getSupportActionBar().setTitle(null);
        }

        Plate plate = Singleton.getInstance().getCurrentPlate();
        if (plate != null) {

            Picasso.with(this).load(plate.getSrc()).centerCrop().fit().into(ivBackground);
            tvTitle.setText(plate.getTitle());
            tvTitle.setTypeface(tfLight);
            // The pager always gets exactly two pages, the description and the literal second
            // string, so the indicator shows two dots.
            TextPageAdapter adapter = new TextPageAdapter(this, new ArrayList<>(Arrays.asList(plate.getDescription(), "La Plata")));

            //PAGER STUFF
            viewPager.setAdapter(adapter);
            // Attached after setAdapter so that the indicator picks up the pager's page count.
            indicator.setViewPager(viewPager);

            // The star's starting state reflects whether the plate's id is already among the
            // favorites.
            if (Singleton.getInstance().isFavorite(Singleton.getInstance().getCurrentPlate().getId())) {
                ivFavorite.setImageResource(R.drawable.fill_star);
            }else {
                ivFavorite.setImageResource(R.drawable.out_star);
            }

            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the Singleton's current plate at click time rather than the
                    // local plate, then flips the favorite state and swaps the star drawable to
                    // match.
                    if(!Singleton.getInstance().isFavorite(Singleton.getInstance().getCurrentPlate().getId())) {
                        Singleton.getInstance().setFavorite(Singleton.getInstance().getCurrentPlate());
                        ivFavorite.setImageResource(R.drawable.fill_star);
                    }else {
                        Singleton.getInstance().removeFavorite(Singleton.getInstance().getCurrentPlate());
                        ivFavorite.setImageResource(R.drawable.out_star);
                    }
                }
            });
        }

    }
    /**
     * ButterKnife routes clicks on iv_back here; this.finish() calls the no-argument
     * Activity.finish, not this overload.
     */
    @OnClick(R.id.iv_back)
    public void finish(ImageView backButton) {
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.finish();
        }
        // Home closes the screen and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
