/*
 * Fills SinglePlateActivity's @BindView fields from views under a root view and wires the back
 * image's click to the activity's finish(ImageView). The activity-only constructor uses the
 * window's decor view as that root. unbind clears the fields and detaches the click listener, and
 * it may run only once.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class SinglePlateActivity_ViewBinding implements Unbinder {
    private SinglePlateActivity target;

    /**
     * The back view is kept here so that unbind can remove its click listener after the target's
     * fields are nulled.
     */
    private View ivBackView;

    public SinglePlateActivity_ViewBinding(SinglePlateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SinglePlateActivity_ViewBinding(SinglePlateActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is absent from the layout or
        // the view has a different type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'finish'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the current
        // one has been handled, so a double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // castParam checks that the clicked view is an ImageView before it is passed to
                // finish.
                target.finish(Utils.castParam(clicked, "doClick", 0, "finish", 0, ImageView.class));
            }
        });
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    }

    @Override
    public void unbind() {
        SinglePlateActivity target = this.target;
        // The target is nulled on the first call, so a second unbind fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.ivBackground = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.ivFavorite = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;


    }
}
