/*
 * Lists Plate items as rows with a light-font title, a price and a circular thumbnail. Each holder
 * binds its views in its constructor. onBindViewHolder fills them and sets a click that records
 * the plate's id in the Singleton and then opens SinglePlateActivity. The font and an inflated
 * view are adapter fields set in onCreateViewHolder, so binding depends on a holder having been
 * created.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Plate;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.SinglePlateActivity;
import daldenex.com.haciendarealapp.Singleton;

public class PlateAdapter extends RecyclerView.Adapter<PlateAdapter.ViewHolder> {

    private View mView;

    private Typeface tfLight;


    private ArrayList<Plate> items;

    public PlateAdapter(ArrayList<Plate> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_food_item, parent, false);
        mView = view;

        //get fonts
        tfLight = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Montserrat-Light.otf");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Plate plate = items.get(position);
        holder.tvPrice.setTypeface(tfLight);
        holder.tvTitle.setTypeface(tfLight);

        // Prefixes the price with "Q. ", so a price of 45 shows as "Q. 45".
        holder.tvPrice.setText("Q. " + plate.getPrice().toString());
        holder.tvTitle.setText(plate.getTitle().toString());

        Picasso.with(mView.getContext())
                .load(plate.getThumbnail())
                .centerCrop()
                .fit()
                .into(holder.ivThumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the plate's id is stored, not the Plate itself, and it is set before the
                // activity is started.
                Singleton.getInstance().setCurrentPlate(plate.getId());
                v.getContext().startActivity(new Intent(v.getContext(), SinglePlateActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and never reaches the
        // list lookups.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_price) TextView tvPrice;
        @BindView(R.id.iv_thumbnail) CircleImageView ivThumbnail;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
