/*
 * Binds the fragment's five views by id when it is constructed and sets them to null on unbind.
 * Each lookup throws if its view is missing or has the wrong type.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.Others.LockableRecyclerView;
import daldenex.com.haciendarealapp.Others.SlidingUpPanelLayout;
import daldenex.com.haciendarealapp.R;

public class UbicacionesFragment_ViewBinding implements Unbinder
{
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private UbicacionesFragment target;

  public UbicacionesFragment_ViewBinding(UbicacionesFragment target, View source)
  {
    this.target = target;

    target.listaUbicaciones = Utils.findRequiredViewAsType(source, R.id.listubicaciones, "field 'listaUbicaciones'", LockableRecyclerView.class);
    target.slidinLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidinLayout'", SlidingUpPanelLayout.class);
    target.mTransparentView = Utils.findRequiredView(source, R.id.transparentView, "field 'mTransparentView'");
    target.mWhiteSpaceView = Utils.findRequiredView(source, R.id.whiteSpaceView, "field 'mWhiteSpaceView'");
    target.llSpaceFiller = Utils.findRequiredViewAsType(source, R.id.ll_space_filler, "field 'llSpaceFiller'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    UbicacionesFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listaUbicaciones = null;
    target.slidinLayout = null;
    target.mTransparentView = null;
    target.mWhiteSpaceView = null;
    target.llSpaceFiller = null;
  }
}
