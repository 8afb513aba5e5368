/*
 * Lists restaurants in a RecyclerView below a leading header row whose spacer can be shown or
 * hidden. Adapter position 0 is the header and position n maps to data index n - 1;
 * getItemViewType, getItem and getItemCount all rely on that shift. Each row shows the title, a
 * schedule cut to 33 characters and the distance in km. Header clicks go to ItemClickListener, and
 * row clicks go to UbicacionClickListener with the data index. Both listeners are held through
 * weak references.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Restaurant;
import daldenex.com.haciendarealapp.R;

public class UbicacionesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    private ArrayList<Restaurant> mData;
    /**
     * Visibility of the header spacer; it starts visible and is changed by hideSpace and
     * showSpace.
     */
    private boolean mIsSpaceVisible;

    /**
     * Weak references let the callbacks be collected without the adapter keeping them alive; after
     * that, clicks do nothing.
     */
    private WeakReference<ItemClickListener> mCallbackRef;
    private WeakReference<UbicacionClickListener> ubicacionRef;
    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    public interface UbicacionClickListener{
        void onUbicacionClicked(int position);
    }

    public UbicacionesAdapter(Context context, ArrayList<Restaurant> data, ItemClickListener callback, UbicacionClickListener ubicacionCallback) {
        mIsSpaceVisible = true;
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
        mCallbackRef = new WeakReference<>(callback);
        ubicacionRef = new WeakReference<>(ubicacionCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.item_ubicaciones, parent, false);

            return new MyItem(view);
        } else if (viewType == TYPE_HEADER) { // spacer
            View view = mLayoutInflater.inflate(R.layout.transparent_header_view, parent, false);
            return new HeaderItem(view);
        }

        // Reached only for a view type other than the two above, and getItemViewType never
        // produces one.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyItem) {
            Restaurant restaurant = getItem(position);
            // A Realm object that is no longer valid is skipped, and the holder keeps whatever it
            // showed before.
            if (restaurant.isValid()) { // may have been deleted recently

                // The stored distance is the metre value that CheckInFragment writes from
                // Location.distanceTo, so dividing by 1000 gives kilometres.
                float distanceKm = restaurant.getDistancia() / 1000;

                ((MyItem) holder).nombre.setText(restaurant.getTitle());

                if (restaurant.getSchedule() != null) {
                    // Longer schedules are cut and marked: a 40-character schedule becomes its
                    // first 33 characters plus "...", 36 characters in all.
                    String schedule = restaurant.getSchedule().length() > 33 ?
                            restaurant.getSchedule().substring(0, 33) + "..." : restaurant.getSchedule();

                    // An empty schedule hides the line, the same as a null one.
                    if (!schedule.isEmpty()) {
                        ((MyItem) holder).horario.setText(schedule);
                        ((MyItem) holder).horario.setVisibility(View.VISIBLE);
                    } else {
                        ((MyItem) holder).horario.setVisibility(View.GONE);
                    }
                } else {
                    ((MyItem) holder).horario.setVisibility(View.GONE);
                }

                ((MyItem) holder).distancia.setText(String.format("%.2f", distanceKm) + " km");





                ((MyItem) holder).mPosition = position - 1;
            }

        } else if (holder instanceof HeaderItem) {
            HeaderItem headerHolder = (HeaderItem) holder;
            headerHolder.mSpaceView.setVisibility(mIsSpaceVisible ? View.VISIBLE : View.GONE);
            // The header always reports adapter position 0 when clicked.
            headerHolder.mPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header; with null data there are no rows at all, header included.
        return mData == null ? 0 : mData.size() + 1;
    }

    private Restaurant getItem(int position) {
        // Skips the header: adapter position 1 reads data index 0.
        return mData.get(position - 1);
    }


    public void hideSpace() {
        mIsSpaceVisible = false;
        // Rebinding position 0 applies the new spacer visibility.
        notifyItemChanged(0);
    }

    public void showSpace() {
        mIsSpaceVisible = true;
        notifyItemChanged(0);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = TYPE_HEADER;
        } else {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    /**
     * Base holder that registers itself as the click listener; each holder reports the position
     * stored at bind time.
     */
    class HeaderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mSpaceView;

        int mPosition;

        public HeaderItem(View itemView) {
            super(itemView);
            mSpaceView = itemView.findViewById(R.id.space);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ItemClickListener callback = null;
            if (mCallbackRef != null)
                callback = mCallbackRef.get();

            if (callback != null)
                callback.onItemClicked(mPosition);
        }
    }

    /**
     * Row holder with its own mPosition, separate from HeaderItem's; onBindViewHolder sets it to
     * the data index (position - 1).
     */
    class MyItem extends HeaderItem {

        TextView nombre;
        TextView horario;
        TextView distancia;

        int mPosition;

        public MyItem(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.nombre);
            horario = itemView.findViewById(R.id.horario);
            distancia = itemView.findViewById(R.id.distancia);
            // The super constructor already registered this holder, and because onClick is
            // overridden here, row clicks reach UbicacionClickListener rather than
            // ItemClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            UbicacionClickListener callback = null;

            if (ubicacionRef != null)
                callback = ubicacionRef.get();

            if (callback != null)
                callback.onUbicacionClicked(mPosition);
        }
    }


}
