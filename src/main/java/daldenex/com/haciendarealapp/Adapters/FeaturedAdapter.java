/*
 * Shows a list of Plate items as cards, each with a title in a light font, a Picasso-loaded
 * thumbnail and a Lottie heart whose progress mirrors the favourite state kept in the shared
 * Singleton. Tapping the heart toggles that state both on screen and in the Singleton. Tapping the
 * card stores the plate id as the current plate and opens SinglePlateActivity. The list passed to
 * the constructor is used as is.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Plate;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.SinglePlateActivity;
import daldenex.com.haciendarealapp.Singleton;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder>{

    private ArrayList<Plate> items;
    /**
     * Holds the most recently inflated item view. Its context is used for Picasso and for starting
     * the activity, so onCreateViewHolder must set it before any bind.
     */
    private View mView;
    private Typeface tfLight;
    private FeaturedAdapter mSecondary;

    public FeaturedAdapter(ArrayList<Plate> Items) {
        items = Items;
        // When no secondary is given, the adapter refers to itself.
        mSecondary = this;
    }

    public FeaturedAdapter(ArrayList<Plate> Items, FeaturedAdapter secondary) {
        items = Items;
        mSecondary = secondary;
    }

    public void setSecondary(FeaturedAdapter secondary){
        mSecondary = secondary;
    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_food, parent, false);
        mView = v;
        // The font is read from assets again on every holder creation and shared by all bound
        // rows.
        tfLight = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Montserrat-Light.otf");
        return new FeaturedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeaturedViewHolder holder, int position) {
        final Plate item = items.get(position);
        holder.tvFoodName.setText(item.getTitle());
        holder.tvFoodName.setTypeface(tfLight);
        Picasso.with(mView.getContext()).load(item.getThumbnail()).centerCrop().fit().into(holder.ivThumbnail);
        // Progress 1 shows the filled heart and 0 the empty one. It is set on each bind because
        // holders are reused for other plates.
        if(Singleton.getInstance().isFavorite(item.getId())){
            holder.animationFavorite.setProgress(1f);
        }else{
            holder.animationFavorite.setProgress(0f);
        }
        holder.animationFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only progress of exactly 1 counts as favourite. Any other value takes the add
                // branch, which plays the animation toward its end and records the favourite.
                if(holder.animationFavorite.getProgress() == 1f){     //Already set as favourite
                    holder.animationFavorite.setProgress(0f);
                    Singleton.getInstance().removeFavorite(item);
                } else{
                    holder.animationFavorite.playAnimation();
                    Singleton.getInstance().setFavorite(item);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plate id goes on the Singleton before the activity starts, and the Intent
                // carries no extras.
                Singleton.getInstance().setCurrentPlate(item.getId());
                mView.getContext().startActivity(new Intent(mView.getContext(), SinglePlateActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static, so each holder is tied to an adapter instance. ButterKnife fills the three
     * annotated fields from the item_food layout.
     */
    public class FeaturedViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.animation_favorite) LottieAnimationView animationFavorite;
        @BindView(R.id.tvFoodName) TextView tvFoodName;
        @BindView(R.id.iv_thumbnail) ImageView ivThumbnail;

        public FeaturedViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

}
