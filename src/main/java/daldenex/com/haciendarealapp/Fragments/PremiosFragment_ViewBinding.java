/*
 * Connects PremiosFragment's annotated view fields to the views of an inflated layout: the
 * constructor looks each one up by id and assigns it, and unbind later sets them all back to null.
 * It can be unbound once only, since a second call finds target already cleared and throws.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class PremiosFragment_ViewBinding implements Unbinder {
  private PremiosFragment target;

  public PremiosFragment_ViewBinding(PremiosFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name is used in that error message.
    target.recyclerPremios = Utils.findRequiredViewAsType(source, R.id.recyler_premios, "field 'recyclerPremios'", RecyclerView.class);
    target.tvAvailablePoints = Utils.findRequiredViewAsType(source, R.id.tv_available_points, "field 'tvAvailablePoints'", TextView.class);
    target.tvAvailablePointsLabel = Utils.findRequiredViewAsType(source, R.id.tv_available_points_label, "field 'tvAvailablePointsLabel'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PremiosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPremios = null;
    target.tvAvailablePoints = null;
    target.tvAvailablePointsLabel = null;
    target.tvRanking = null;
    target.ivLevel = null;
    target.svMain = null;
  }
}
