/*
 * Shows a vertical list of child Section rows, each with a name and a cropped thumbnail.
 * onCreateViewHolder inflates other_item and loads the light font into shared fields, and
 * onBindViewHolder reads those fields. Binding therefore relies on at least one holder having been
 * created first. Tapping a row stores its Section in the Singleton and opens
 * SingleSectionActivity; the Intent itself carries no data.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Section;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.SingleSectionActivity;
import daldenex.com.haciendarealapp.Singleton;

public class OthersAdapter extends RecyclerView.Adapter<OthersAdapter.OthersViewHolder> {

    /**
     * The last inflated row view, kept only as a Context source for Picasso and for starting the
     * activity.
     */
    private View mView;
    private Typeface tfLight;
    private ArrayList<Section> items;

    public OthersAdapter(ArrayList<Section> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public OthersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.other_item, viewGroup, false);
        //Get fonts
        tfLight = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Montserrat-Light.otf");
        mView = view;
        return new OthersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OthersViewHolder holder, int i) {
        // Captured by the click listener, so a tap opens the section that was bound to this holder
        // at that moment.
        final Section item = items.get(i);
        holder.tvName.setText(item.getName());
        holder.tvName.setTypeface(tfLight);

        Picasso.with(mView.getContext())
                .load(item.getThumbnail())
                .centerCrop()
                .fit()
                .into(holder.ivBackground);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.getInstance().setSection(item);
                mView.getContext().startActivity(new Intent(mView.getContext(), SingleSectionActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OthersViewHolder  extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.iv_background) ImageView ivBackground;

        public OthersViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
