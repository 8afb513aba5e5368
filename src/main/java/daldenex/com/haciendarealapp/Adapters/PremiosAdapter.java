/*
 * Binds a list of Prize entries to rows showing a name, a points label and a circular image. Each
 * holder's constructor binds its views and attaches one click handler. That handler forwards to
 * the adapter's optional OnItemClickListener, read at click time, so the listener can be set
 * before or after rows exist. onBindViewHolder fills the text and loads the thumbnail, or a
 * default drawable when there is none.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Prize;
import daldenex.com.haciendarealapp.R;

public class PremiosAdapter extends RecyclerView.Adapter<PremiosAdapter.PremiosViewHolder> {

    private List<Prize> prizesList;
    private View mView;
    private OnItemClickListener listener;

    public PremiosAdapter(List<Prize> premiosList) {
        this.prizesList = premiosList;
    }

    @Override
    public PremiosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premios, parent, false);
        mView = itemView;
        return new PremiosViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PremiosViewHolder holder, int position) {
        final Prize prize = prizesList.get(position);

        holder.txtNombre.setText(prize.getTitle());

        // type is fixed at 2, so the switch below takes the plata branch.
        Integer type = 2;
        Integer points = 0;
        switch (type) {
            case 1:
                points = prize.getPoints().getBronce();
                break;
            case 2:
                points = prize.getPoints().getPlata();
                break;
            case 3:
                points = prize.getPoints().getOro();
                break;
            case 4:
                points = prize.getPoints().getPlatino();
                break;
            case 5:
                points = prize.getPoints().getDiamante();
                break;
        }

        // The label is the diamante value, then " a ", then the bronce value; with diamante 500
        // and bronce 100 it reads "500 a 100".
        String points_text = prize.getPoints().getDiamante() + " a " + prize.getPoints().getBronce();

        holder.txtPuntos.setText(points_text);

        // A null or empty thumbnail falls back to the bundled default image. This also replaces
        // any image left from the holder's previous row.
        if (prize.getThumbnail() != null && !prize.getThumbnail().isEmpty()) {
            Picasso.with(mView.getContext())
                    .load(prize.getThumbnail())
                    .centerCrop()
                    .fit()
                    .into(holder.imgPremio);
        } else {
            holder.imgPremio.setImageResource(R.drawable.prize_default);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return prizesList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class PremiosViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_premio) CircleImageView imgPremio;
        @BindView(R.id.premio_nombre) TextView txtNombre;
        @BindView(R.id.premio_puntos) TextView txtPuntos;

        public PremiosViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing. getLayoutPosition gives the row's
                    // current position, not the one it was created at.
                    if (listener != null)
                        listener.onItemClick(v, getLayoutPosition());
                }
            });
        }

    }

}
