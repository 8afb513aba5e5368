/*
 * Shows the section that the Singleton currently holds: a cover image, its sub-sections, and two
 * plate lists. A plate counts toward the section when its category or subcategory equals the
 * section slug. The upper list takes these plates from the user's favorites. The lower list takes
 * them from all plates, skipping favorites by id, so no plate appears in both lists. Views are
 * bound through SingleSectionActivity_ViewBinding.
 */
package daldenex.com.haciendarealapp;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Adapters.PlateAdapter;
import daldenex.com.haciendarealapp.Adapters.SubSectionsAdapter;
import daldenex.com.haciendarealapp.Models.Plate;
import daldenex.com.haciendarealapp.Models.Section;

public class SingleSectionActivity extends AppCompatActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.lv_sub_sections)
    ListView lvSubSections;
    @BindView(R.id.rv_others)
    RecyclerView rvOthers;
    @BindView(R.id.rv_favorites)
    RecyclerView rvFavorites;
    @BindView(R.id.tv_favorites)
    TextView tvFavorites;
    @BindView(R.id.tv_others)
    TextView tvOthers;
    LinearLayoutManager mLayoutManager;
    private Typeface tfLight;
    private Section section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_section);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The Singleton must hold a section before this activity starts, since its name, image,
        // slug and children are read below without a null check.
        section = Singleton.getInstance().getSection();
        tfLight = Typeface.createFromAsset(this.getAssets(),"fonts/Montserrat-Light.otf");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(section.getName());
        }

        if(Build.VERSION.SDK_INT>=21) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor( ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        tvFavorites.setTypeface(tfLight);
        tvOthers.setTypeface(tfLight);

        Picasso.with(this).load(section.getSrc()).centerCrop().fit().into(ivCover);
        // When the section has no children, the sub-section list keeps no adapter and shows
        // nothing.
        if (section.getChildren() != null) {
            SubSectionsAdapter adapter = new SubSectionsAdapter(SingleSectionActivity.this, new ArrayList<>(section.getChildren()));
            lvSubSections.setAdapter(adapter);
        }

        // A plate belongs to this section when its category or subcategory equals the section slug.
        String slug = section.getSlug().toString();
        ArrayList<Plate> favorites = new ArrayList<>();
        // Each null check only guards its own comparison. A favorite whose category and
        // subcategory both equal the slug (for example both "pasta" with slug "pasta") is added
        // twice.
        for(Plate plate:Singleton.getInstance().getUserFavorites()) {
            if(plate.getCategory() != null)
            if (plate.getCategory().equals(slug)) {
                favorites.add(plate);
            }
            if(plate.getSubcategory() != null)
            if (plate.getSubcategory().equals(slug)) {
                favorites.add(plate);
            }
        }

        PlateAdapter adapter = new PlateAdapter(favorites);

        // The layout manager is kept in a field, while the second list gets its own local one
        // below.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvFavorites.setLayoutManager(mLayoutManager);
        rvFavorites.setAdapter(adapter);

        ArrayList<Plate> otherPlates = new ArrayList<>();

        // The isFavorite check by id keeps the favorites shown above out of this list.
        for (Plate plate : Singleton.getInstance().getPlates()) {
            if(!Singleton.getInstance().isFavorite(plate.getId())) {
                if(plate.getCategory() != null) {
                    if (plate.getCategory().equals(slug)) {
                        otherPlates.add(plate);
                    }
                }
            // This subcategory test still sits inside the non-favorite block, so it follows the
            // same rule as the category test and can also add a plate a second time.
            if(plate.getSubcategory() != null)
                if (plate.getSubcategory().equals(slug)) {
                    otherPlates.add(plate);
                }
            }
        }

        PlateAdapter adapterOthers = new PlateAdapter(otherPlates);
        // A separate manager is needed because a LinearLayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager mLayoutManagerDos;
        mLayoutManagerDos = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvOthers.setLayoutManager(mLayoutManagerDos);
        rvOthers.setAdapter(adapterOthers);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow closes the screen, and the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
           this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
