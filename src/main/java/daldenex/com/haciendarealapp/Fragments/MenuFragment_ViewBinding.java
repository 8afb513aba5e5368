/*
 * Looks up MenuFragment's seven views in the inflated layout, stores them in its fields, and nulls
 * those fields again in unbind(). The binding holds the fragment only until the first unbind().
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails at bind time with
    // the field named in the message.
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_favorites, "field 'rvFavorites'", RecyclerView.class);
    target.rvFeatured = Utils.findRequiredViewAsType(source, R.id.rv_featured, "field 'rvFeatured'", RecyclerView.class);
    target.tvFavorites = Utils.findRequiredViewAsType(source, R.id.tv_favorites, "field 'tvFavorites'", TextView.class);
    target.tvFeatured = Utils.findRequiredViewAsType(source, R.id.tv_featured, "field 'tvFeatured'", TextView.class);
    target.lvSections = Utils.findRequiredViewAsType(source, R.id.lv_sections, "field 'lvSections'", ListView.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SwipeRefreshLayout.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // Dropping the target before nulling the fields makes any later unbind() throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorites = null;
    target.rvFeatured = null;
    target.tvFavorites = null;
    target.tvFeatured = null;
    target.lvSections = null;
    target.slRefresh = null;
    target.svMain = null;
  }
}
