/*
 * Binds the WebView with id wv_menu into MenuFragmentWV's wvMenu field and clears it in unbind().
 * A second unbind() throws IllegalStateException because the first call drops the target.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class MenuFragmentWV_ViewBinding implements Unbinder {
  private MenuFragmentWV target;

  public MenuFragmentWV_ViewBinding(MenuFragmentWV target, View source) {
    this.target = target;

    target.wvMenu = Utils.findRequiredViewAsType(source, R.id.wv_menu, "field 'wvMenu'", WebView.class);
  }

  @Override
  public void unbind() {
    MenuFragmentWV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMenu = null;
  }
}
