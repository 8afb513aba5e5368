/*
 * Pages a ViewPager through a list of strings, one inflated text layout per page that shows the
 * string in the light Montserrat font. instantiateItem inflates the page, binds tvDescription to
 * it through ButterKnife, fills it and adds it to the container. The page view is also the page
 * key: destroyItem removes it and isViewFromObject matches it by identity. The list is kept as
 * passed in, and getCount and getPageTitle read it directly.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.R;

public class TextPageAdapter extends PagerAdapter {


    private Context mContext;
    private ArrayList<String> mItems;
    private Typeface tfLight;

    /**
     * Bound again on every instantiateItem call, so once several pages exist it refers only to the
     * page created last.
     */
    @BindView(R.id.tv_description)
    TextView tvDescription;

    public TextPageAdapter(Context context, ArrayList<String> items){
        mContext = context;
        mItems = items;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String text = mItems.get(position);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.single_plate_text_item, container, false);

        // Binding must come before the font and text are set, because it points tvDescription at
        // this page's view.
        ButterKnife.bind(this, layout);

        tfLight = Typeface.createFromAsset(layout.getContext().getAssets(), "fonts/Montserrat-Light.otf");
        tvDescription.setTypeface(tfLight);
        tvDescription.setText(text);


        // The page is added to the container before it is returned; the returned layout is the key
        // later given to destroyItem and isViewFromObject.
        container.addView(layout);
        return  layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position){
        // The title is the whole page text, not a shortened label.
        return mItems.get(position);
    }


}
