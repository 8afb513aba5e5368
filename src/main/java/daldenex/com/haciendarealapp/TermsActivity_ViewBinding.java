/*
 * Binds TermsActivity's wv_terms WebView to its wvTerms field, searching the window's decor view
 * unless a source view is given; unbind clears the field.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  public TermsActivity_ViewBinding(TermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsActivity_ViewBinding(TermsActivity target, View source) {
    this.target = target;

    target.wvTerms = Utils.findRequiredViewAsType(source, R.id.wv_terms, "field 'wvTerms'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTerms = null;
  }
}
