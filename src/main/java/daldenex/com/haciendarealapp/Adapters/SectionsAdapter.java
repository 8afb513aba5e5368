/*
 * Builds each row of a list of Sections: a header with the section name and an inner RecyclerView
 * for its children. Row 0 lays its children out in a two-column staggered grid through
 * StrongPlatesAdapter. Every other row uses a vertical linear list through OthersAdapter. Recycled
 * rows are reused through convertView, and any NullPointerException while filling a row is caught
 * so the row is still returned.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Section;
import daldenex.com.haciendarealapp.R;

public class SectionsAdapter extends ArrayAdapter<Section> {

    LayoutInflater inflater;
    View mView;
    Context mContext;
    Typeface tfLight;
    Typeface tfRegular;
    ArrayList<Section> sections;

    public SectionsAdapter(Context mContext, ArrayList<Section> sections) {
        super(mContext, 0, sections);
        this.sections = sections;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        final Section section = sections.get(position);
        // A new row is inflated only when no recycled row is offered; a reused row keeps its old
        // contents until they are overwritten below.
        if(listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_section_container, parent, false);
        }

        try {
            TextView tvName = listItemView.findViewById(R.id.tv_title);
            RecyclerView rvChildren = listItemView.findViewById(R.id.rv_children);
            //Get fonts
            tfRegular = Typeface.createFromAsset(listItemView.getContext().getAssets(), "fonts/Montserrat-Regular.otf");

            tvName.setText(section.getName());
            tvName.setTypeface(tfRegular);


            if(section.getChildren() != null) {
                // Only the first section gets the grid; the choice depends on position, not on the
                // section's content.
                if (position == 0) {
                    rvChildren.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    // The children are copied into a new list, so the inner adapter does not hold
                    // the section's own list.
                    ArrayList<Section> strongPlatesList = new ArrayList<>(section.getChildren());
                    rvChildren.setAdapter(new StrongPlatesAdapter(strongPlatesList));
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(listItemView.getContext(), LinearLayoutManager.VERTICAL, false);
                    // setHasFixedSize tells the RecyclerView that item changes do not change its
                    // own size.
                    rvChildren.setHasFixedSize(true);
                    rvChildren.setLayoutManager(layoutManager);
                    ArrayList<Section> othersList = new ArrayList<>(section.getChildren());
                    rvChildren.setAdapter(new OthersAdapter(othersList));
                }

            } else {
                // A reused row would otherwise keep the previous section's children.
                rvChildren.setAdapter(null);
            }
        } catch (NullPointerException ignored) {

        }
        return listItemView;
    }


}
