/*
 * Points TextPageAdapter's tvDescription at the TextView with id tv_description inside the source
 * view, and fails if that view is missing or of another type. unbind clears the field and may run
 * only once.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class TextPageAdapter_ViewBinding implements Unbinder {
  private TextPageAdapter target;

  public TextPageAdapter_ViewBinding(TextPageAdapter target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TextPageAdapter target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
  }
}
