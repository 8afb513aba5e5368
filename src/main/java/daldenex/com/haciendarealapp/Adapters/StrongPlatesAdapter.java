/*
 * Shows child Sections as image tiles with a name and a shadow layer; SectionsAdapter uses it for
 * the first section's staggered grid. Each holder gets one of three tile layouts, picked by a
 * counter in onCreateViewHolder. onBindViewHolder fills the name and image and sets a click that
 * stores the Section in the Singleton before opening SingleSectionActivity. The counter and the
 * last inflated view are adapter fields shared by all holders.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Section;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.SingleSectionActivity;
import daldenex.com.haciendarealapp.Singleton;

public class StrongPlatesAdapter extends RecyclerView.Adapter<StrongPlatesAdapter.ViewHolder> {

    private View view;
    /**
     * Position in the four-step layout cycle. It advances once per created holder, so a tile's
     * layout follows the order of creation, not its adapter position.
     */
    private int count = 0;
    private ArrayList<Section> mItems;

    public StrongPlatesAdapter(ArrayList<Section> items) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_1, viewGroup, false);

        // Cycles through the layouts: item_1, item_2, item_2, item_3
        switch (count) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_1, viewGroup, false);
                count++;
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_2, viewGroup, false);
                count++;
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_2, viewGroup, false);
                count++;
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_3, viewGroup, false);
                // Resetting to 0 restarts the cycle, so the fifth, ninth and every fourth holder
                // after that use section_item_1 again.
                count = 0;
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final Section item = mItems.get(i);

        viewHolder.tvSectionName.setText(item.getName());
        // view is the last inflated tile, used here only for its Context.
        Picasso.with(view.getContext())
                .load(item.getThumbnail())
                .centerCrop()
                .fit()
                .into(viewHolder.ivThumnail);

        // Moves the shadow layer to the top of its parent's drawing order, so it draws above its
        // sibling views in the tile.
        viewHolder.rvShadow.bringToFront();

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.getInstance().setSection(item);
                v.getContext().startActivity(new Intent(v.getContext(), SingleSectionActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSectionName) TextView tvSectionName;
        @BindView(R.id.iv_thumbnail) ImageView ivThumnail;
        @BindView(R.id.rv_shadow) RelativeLayout rvShadow;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
