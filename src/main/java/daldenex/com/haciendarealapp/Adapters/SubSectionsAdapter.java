package daldenex.com.haciendarealapp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Section;
import daldenex.com.haciendarealapp.R;

/**
 * One list row per Section, showing its name as the title. The list passed in backs both this
 * field and ArrayAdapter, so edits to it appear after notifyDataSetChanged.
 */
public class SubSectionsAdapter extends ArrayAdapter<Section>{

    ArrayList<Section> sections;
    LayoutInflater inflater;

    Context mContext;
    Typeface tfRegular,tfLight;
    View mView;
    public SubSectionsAdapter(Context context, ArrayList<Section> sections) {
        // Resource id 0 is never used, because getView inflates its own layout.
        super(context, 0, sections);
        this.sections = sections;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Section section = sections.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. attachToRoot is false
            // because the list attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_section_container, parent, false);
        }
        // Lookup view for data population
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        RecyclerView rvPlates = convertView.findViewById(R.id.rv_plates);

        // A reused row keeps its old text, so the font and the title are set on every call.
        tfRegular = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/Montserrat-Regular.otf");
        tvTitle.setTypeface(tfRegular);

        // Populate the data into the template view using the data object
        tvTitle.setText(section.getName());

        return convertView;
    }
}
