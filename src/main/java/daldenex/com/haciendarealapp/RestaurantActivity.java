package daldenex.com.haciendarealapp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import daldenex.com.haciendarealapp.Models.Restaurant;

/**
 * Shows the restaurant held as Singleton's current restaurant (the one the "restaurantIndex"
 * extra indexes in Singleton's restaurants): its title, schedule and distance from the device.
 */
public class RestaurantActivity extends AppCompatActivity {

    @BindView(R.id.tv_restaurant_title)
    TextView tvTitle;
    @BindView(R.id.tv_restaurant_schedule)
    TextView tvSchedule;
    @BindView(R.id.tv_restaurant_distance)
    TextView tvDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);
        ButterKnife.bind(this);

        Restaurant restaurant = Singleton.getInstance().getCurrentRestaurant();
        tvTitle.setText(restaurant.getTitle());
        tvSchedule.setText(restaurant.getSchedule());
        // Stored in metres and shown in km, as in the locations list.
        tvDistance.setText(String.format("%.2f", restaurant.getDistancia() / 1000) + " km");
    }
}
