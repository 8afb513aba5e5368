/*
 * Fills a ViewHolderMenu's text and icon fields from the menu item layout by id, and clears them
 * in unbind.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class MenusAdapter$ViewHolderMenu_ViewBinding implements Unbinder {
  private MenusAdapter.ViewHolderMenu target;

  public MenusAdapter$ViewHolderMenu_ViewBinding(MenusAdapter.ViewHolderMenu target, View source) {
    // Each lookup throws with the quoted field name when the view is absent or of another type.
    this.target = target;

    target.textMenu = Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
    target.iconMenu = Utils.findRequiredViewAsType(source, R.id.icon_menu, "field 'iconMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenusAdapter.ViewHolderMenu target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMenu = null;
    target.iconMenu = null;
  }
}
