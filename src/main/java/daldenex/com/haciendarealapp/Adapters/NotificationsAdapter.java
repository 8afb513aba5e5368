/*
 * Lists notifications in the history row layout, hiding its section header and points text. Each
 * row's bell icon shows whether the notification's id appears in the comma-separated
 * "notifications" string stored in the activity's private preferences. The post date is
 * reformatted with the month written in Spanish, and the activity passed in supplies the
 * preferences.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import daldenex.com.haciendarealapp.Models.Notification;
import daldenex.com.haciendarealapp.R;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private List<Notification> notificationsList;

    //Used to read the stored notification preferences
    private Activity context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icono_h) ImageView icono;
        @BindView(R.id.fecha_h) TextView fecha;
        @BindView(R.id.descripcion_h) TextView descripcion;
        @BindView(R.id.puntos_h) TextView puntos;
        @BindView(R.id.txtSection) TextView txtSection;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public NotificationsAdapter(List<Notification> notificationsList, Activity context) {
        this.notificationsList = notificationsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.historial_list_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Notification notification = notificationsList.get(position);
        // Rows never show a section header here.
        holder.txtSection.setVisibility(View.GONE);

        // The preferences are read again on every bind, so ids stored in the meantime show up when
        // a row is rebound.
        SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
        String notifications = sharedPref.getString("notifications","");
        // A notification is read when its own id is one of the stored comma-separated ids. An
        // empty string marks every notification unread.
        if(!Arrays.asList(notifications.split(",")).contains(String.valueOf(notification.getID()))){
            // With the stored string "4,9", notification 9 gets the plain, half-transparent icon
            // and notification 12 gets the "on" icon.
            holder.icono.setImageResource(R.drawable.ico_notification_on);
        }else{
            holder.icono.setImageResource(R.drawable.ico_notification);
            holder.icono.setAlpha(0.5f);
        }

        // The first space-separated part is parsed as year-month-day and reprinted with the full
        // Spanish month name, and the second part is appended as is. Only a parse failure shows
        // "Invalid Date".
        String[] dateParts = notification.getPostDate().split(" ");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat;
        try {
            outputFormat = new SimpleDateFormat("dd' de 'MMMM yyyy", new Locale("ES"));
            Date date = inputFormat.parse(dateParts[0]);
            String outputDateStr = outputFormat.format(date);

            holder.fecha.setText(outputDateStr + " " + dateParts[1]);
        } catch (ParseException e) {
            holder.fecha.setText("Invalid Date");
        }
        holder.descripcion.setText(notification.getPostTitle());
        // Notifications carry no points, so that text is hidden.
        holder.puntos.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return notificationsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
