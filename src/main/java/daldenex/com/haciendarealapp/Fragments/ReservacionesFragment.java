/*
 * Collects a table reservation and sends it to the server. onCreateView fills the location spinner
 * from the Singleton's restaurants and hides the end-date label. Tapping the time or date labels
 * opens a picker dialog whose OK button stores the choice in the fields and shows it formatted.
 * resvervate then checks the form, builds a map of request fields and posts it, showing the
 * server's message from either the body or the error body. startDate, startHour and startMinute
 * carry the picks from the dialogs to resvervate.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Models.Restaurant;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;

public class ReservacionesFragment extends Fragment {
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.sp_locations)
    Spinner spLocations;
    @BindView(R.id.et_person_count)
    EditText etPersonCount;
    @BindView(R.id.et_notes)
    EditText etNotes;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Kept from onCreateView so the click handlers can inflate later and get a Context for their
     * dialogs.
     */
    ViewGroup mContainer;
    LayoutInflater mInflater;
    /**
     * Both start as the current moment; the date dialogs replace only year, month and day, so the
     * time of day from creation stays in them.
     */
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    SimpleDateFormat formatter;
    /**
     * Stays 0 until a time is picked; resvervate reads 0 as no time chosen, so a picked hour of 0
     * is treated the same way.
     */
    int startHour = 0;
    int startMinute = 0;
    int endHour;
    int endMinute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        View view = inflater.inflate(R.layout.fragment_reservaciones, container, false);
        ButterKnife.bind(this, view);
        // Poblar el spinner con las diferentes ubicaciones
        ArrayAdapter<Restaurant> restaurantArrayAdapter = new ArrayAdapter<Restaurant>(view.getContext(), R.layout.spinner_item, Singleton.getInstance().getRestaurants());
        restaurantArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spLocations.setPrompt("Seleccione una ubicaci\u00f3n ");
        spLocations.setAdapter(restaurantArrayAdapter);
        // Spanish long form: weekday name, day number, "de", month name, "de", year.
        formatter = new SimpleDateFormat("EEEE d 'de' MMMM 'de' yyyy", new Locale("ES"));
        tvEndDate.setVisibility(View.GONE);
        return view;
    }

    @OnClick(R.id.tv_start_time)
    public void openStartTime(View view) {
        // The inflated view is only used for its Context; the dialog builds its own content from
        // the same layout.
        View v = mInflater.inflate(R.layout.time_dialog, mContainer, false);
        final Dialog dialog = new Dialog(v.getContext());
        dialog.setContentView(R.layout.time_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        final TimePicker tpTime = dialog.findViewById(R.id.tpTime);
        // 24-hour mode gives hours 0 to 23, which formatTime and the startHour check use directly.
        tpTime.setIs24HourView(true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startHour = tpTime.getCurrentHour();
                startMinute = tpTime.getCurrentMinute();
                tvStartTime.setText(formatTime(tpTime.getCurrentHour(), tpTime.getCurrentMinute()));
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_start_date)
    public void openStartDate(View view) {
        View v = mInflater.inflate(R.layout.time_dialog, mContainer, false);
        final Dialog dialog = new Dialog(v.getContext());
        // Elimina el titulo del dialogo
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        // A second before now, so today stays selectable while earlier days are blocked.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // DatePicker months are 0-based like Calendar's, so they pass through unchanged.
                startDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // With the end-date label hidden, the end date is kept equal to the start date
                // here.
                endDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                tvStartDate.setText(formatter.format(startDate.getTime()));
            }
        });
        dialog.show();

    }

    @OnClick(R.id.tv_end_date)
    public void openEndDate(View view) {
        View v = mInflater.inflate(R.layout.time_dialog, mContainer, false);
        final Dialog dialog = new Dialog(v.getContext());
        // Elimina el titulo del dialogo
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                endDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                tvEndDate.setText(formatter.format(endDate.getTime()));
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btn_reservate)
    public void resvervate(View view) {
        // Person count and phone must be non-empty and a time must have been picked; the date is
        // not checked, so without a pick startDate is still the current day.
        if (!etPersonCount.getText().toString().equals("") &&  startHour != 0 && !etPhone.getText().toString().equals("")) {
            // The phone must be exactly 8 characters; 7 or 9 digits, for example, get the
            // invalid-phone toast and nothing is sent.
            if(etPhone.getText().length() == 8) {
                // The loading dialog is dismissed in both onResponse and onFailure, so each
                // finished request closes it.
                final Dialog loading = Singleton.getInstance().showLoading(getContext(), "Reservando...");
                // The spinner must have a selection, since getSelectedItem returns null when the
                // restaurant list is empty and getId is called on the result.
                Restaurant restaurant = (Restaurant) spLocations.getSelectedItem();
                SimpleDateFormat requestFormatter = new SimpleDateFormat("yyyy/MM/dd");
                // Date as yyyy/MM/dd, a space, then the label text from formatTime; a 19:05 pick
                // ends the value with "19:05:00".
                String start = requestFormatter.format(startDate.getTime()) + " " + tvStartTime.getText().toString();
                String end = requestFormatter.format(endDate.getTime());
                HashMap<String, String> map = new HashMap<>();
                map.put("token", Singleton.getInstance().getTokenUser());
                map.put("from", start);
                map.put("to", start);
                map.put("people", etPersonCount.getText().toString());
                map.put("restaurant", restaurant.getId().toString());
                map.put("commentary", etNotes.getText().toString());
                map.put("phone", etPhone.getText().toString());
                Singleton.getInstance().getGameEndpoint().postReservation(map).enqueue(new Callback<HashMap<String, String>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                        // Both 200 and 201 count as success, and the toast shows the "message"
                        // entry of the reply map.
                        if (response.code() == 201 || response.code() == 200) {
                            Toast.makeText(getContext(), response.body().get("message"), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // Error replies are read as JSON with a "message" string;
                                // unreadable or differently shaped bodies only print a stack
                                // trace, with no toast.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Toast.makeText(getContext(), jObjError.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e){
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("RESERVATION",String.valueOf(t.getMessage()));
                        loading.dismiss();
                    }
                });
            }else{
                Toast.makeText(getActivity(),"Ingrese un Tel\u00e9fono v\u00e1lido", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(view.getContext(), "Porfavor complete todos los campos", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pads hour and minute to two digits and appends zero seconds: (9, 5) gives "09:05:00" and
     * (14, 30) gives "14:30:00".
     */
    public String formatTime(int _hour, int _minute) {
        String hour;
        String minute;
        if (_hour < 10) {
            hour = "0" + _hour;
        } else {
            hour = String.valueOf(_hour);
        }
        if (_minute < 10) {
            minute = "0" + _minute;
        } else {
            minute = String.valueOf(_minute);
        }
        return hour + ":" + minute + ":00";
    }

    /**
     * True when the first time is not later than the second; minute comes before hour in each
     * pair. For 10:30 against 10:15, the call (30, 10, 15, 10) gives false, and equal times give
     * true.
     */
    public boolean checkTime(int _minute, int _hour, int _endMinute, int _endHour) {
        if (_hour > _endHour) {
            return false;
        } else {
            if (_hour == _endHour && _minute > _endMinute) {
                return false;
            }
        }
        return true;
    }
}
