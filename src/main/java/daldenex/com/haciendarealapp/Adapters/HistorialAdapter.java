/*
 * Lists the user's expense history, one row per expense, formatting each post date in Spanish and
 * labelling rows with a section header. Rows and the item count both read the expenses held in the
 * shared Singleton's user preferences. The expense with the highest ID is marked as the latest
 * purchase with a card icon.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import daldenex.com.haciendarealapp.Models.Expense;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;

public class HistorialAdapter extends RecyclerView.Adapter<HistorialAdapter.HistorialViewHolder> {

    private List<Expense> historialList;

    public class HistorialViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icono_h) ImageView icono;
        @BindView(R.id.fecha_h) TextView fecha;
        @BindView(R.id.descripcion_h) TextView descripcion;
        @BindView(R.id.puntos_h) TextView puntos;
        @BindView(R.id.txtSection) TextView txtSection;

        public HistorialViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public HistorialAdapter(List<Expense> historialList) {
        this.historialList = historialList;
    }

    /**
     * Returns true when no expense has a larger ID than id, scanning the whole list on each call.
     * For IDs 3, 7 and 5 only 7 is last, and an empty list makes any id last.
     */
    public boolean isLast(int id){
        boolean isLast = true;
        for(Expense expense : Singleton.getInstance().getUserPreferences().getExpenses()){
            if(expense.getID() > id) isLast = false;
        }
        return isLast;
    }

    @Override
    public HistorialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.historial_list_row, parent, false);

        return new HistorialViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistorialViewHolder holder, int position) {
        Expense historial = Singleton.getInstance().getUserPreferences().getExpenses().get(position);
        // The post date is expected as a date and a time separated by a space. Only the first part
        // is parsed and reformatted, and the second is appended unchanged.
        String[] dateParts = historial.getPostDate().split(" ");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat;
        try {
            // With the Spanish locale the month name is written out, giving the day, "de", the
            // full month name and the year, followed by the original time text.
            outputFormat = new SimpleDateFormat("dd' de 'MMMM yyyy", new Locale("ES"));
            Date date = inputFormat.parse(dateParts[0]);
            String outputDateStr = outputFormat.format(date);

            holder.fecha.setText(outputDateStr + " " + dateParts[1]);
        } catch (ParseException e) {
            holder.fecha.setText("Invalid Date");
        }
        holder.descripcion.setText(historial.getPostTitle());
        holder.puntos.setText(historial.getPostPoints()+" puntos");
        // The newest expense gets the ultimo_consumo header and the card icon, position 1 gets the
        // historial header, and every other row hides the header.
        if(isLast(Singleton.getInstance().getUserPreferences().getExpenses().get(position).getID())){
            holder.txtSection.setText(holder.itemView.getContext().getResources().getString(R.string.ultimo_consumo));
            holder.icono.setImageResource(R.drawable.credit_card);
        }else if(position == 1){
            holder.txtSection.setText(holder.itemView.getContext().getResources().getString(R.string.historial));
        }else{
            holder.txtSection.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A closed Realm, or an IllegalStateException while reading the expenses, gives zero rows,
        // so the list shows empty instead of failing.
        if(Singleton.getInstance().getRealm().isClosed()) return 0;
        try{
            return Singleton.getInstance().getUserPreferences().getExpenses().size();
        }catch (IllegalStateException e){
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
