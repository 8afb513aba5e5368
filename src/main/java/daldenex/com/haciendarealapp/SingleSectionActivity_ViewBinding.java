/*
 * Fills SingleSectionActivity's @BindView fields with views looked up under a root view, and
 * unbind sets them back to null. No click handlers are wired, so unbind only has to clear fields.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SingleSectionActivity_ViewBinding implements Unbinder {
    private SingleSectionActivity target;

    /**
     * With only the activity given, views are looked up under the window's decor view, which
     * requires setContentView to have run already.
     */
    public SingleSectionActivity_ViewBinding(SingleSectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SingleSectionActivity_ViewBinding(SingleSectionActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from the layout or the
        // view is of another type.
        target.rvOthers = Utils.findRequiredViewAsType(source, R.id.rv_others, "field 'rvOthers'", RecyclerView.class);
        target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_favorites, "field 'rvFavorites'", RecyclerView.class);
        target.tvFavorites = Utils.findRequiredViewAsType(source, R.id.tv_favorites, "field 'tvFavorites'", TextView.class);
        target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.lvSubSections = Utils.findRequiredViewAsType(source, R.id.lv_sub_sections, "field 'lvSubSections'", ListView.class);
    }

    @Override
    public void unbind() {
        SingleSectionActivity target = this.target;
        // The target is nulled on the first call, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOthers = null;
        target.rvFavorites = null;
        target.tvFavorites = null;
        target.tvOthers = null;
        target.ivCover = null;
        target.lvSubSections = null;


    }
}
