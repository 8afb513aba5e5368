/*
 * Turns a list of Promo offers into ViewPager pages. instantiateItem inflates item_offer for a
 * position, binds its views into this adapter's own fields, and fills in the title, description,
 * date and background image. It then adds the page to the container. The inflated view is itself
 * the page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 * getCount and getPageTitle read straight from the list, which must be non-null.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Models.Promo;
import daldenex.com.haciendarealapp.R;

public class OfferPagerAdapter extends PagerAdapter {

    private ArrayList<Promo> mItems;
    private Context mContext;

    private Typeface tfLight;

    /**
     * Rebound by each instantiateItem call, so these fields only point at the views of the most
     * recently created page.
     */
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_background) ImageView ivBackground;

    private Typeface tfRegular;
    @BindView(R.id.tv_date) TextView tvDate;

    public OfferPagerAdapter(Context context, ArrayList<Promo> items) {
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        Promo item = mItems.get(position);
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_offer, collection, false);
        // Binding into the adapter fields must come before the setters below, because every setter
        // reaches its view through those fields.
        ButterKnife.bind(this, view);
        //Get fonts
        tfLight = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Montserrat-Light.otf");
        tfRegular = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Montserrat-Regular.otf");

        tvDescription.setTypeface(tfLight);
        tvTitle.setTypeface(tfRegular);

        tvTitle.setText(item.getTitle());
        tvDescription.setText(item.getDescription().toString());
        tvDate.setText(item.getDateText());
        tvDate.setTypeface(tfLight);

        // centerInside with fit scales the image to lie within the view bounds without cropping
        // it.
        Picasso.with(view.getContext())
                .load(item.getThumbnail())
                .centerInside()
                .fit()
                .into(ivBackground);

        // The page has to be attached to the container before it is returned; the returned view is
        // the object later handed to destroyItem and isViewFromObject.
        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull View collection, int position, @NonNull Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
