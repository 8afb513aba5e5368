/*
 * Binds the badge RecyclerView of a MedallasFragment into its field and clears it on unbind.
 * unbind may run only once; a repeat call throws because target is then null.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class MedallasFragment_ViewBinding implements Unbinder {
  private MedallasFragment target;

  public MedallasFragment_ViewBinding(MedallasFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or its view is not a RecyclerView.
    target.recyclerViewMedallas = Utils.findRequiredViewAsType(source, R.id.recycler_medallas, "field 'recyclerViewMedallas'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedallasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMedallas = null;
  }
}
