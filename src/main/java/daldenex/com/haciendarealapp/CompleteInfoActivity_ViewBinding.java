/*
 * Looks up the three text fields and the register button under a source view, which is the decor
 * view by default. A missing id throws at once, with the field or method named in the message.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the registration fields of CompleteInfoActivity and routes the button to register;
 * unbind() reverses this once.
 */
public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  /**
   * Held so unbind can remove the click listener from the button.
   */
  private View viewBtnRegister;

  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    viewBtnRegister = view;
    // Debounced, so a quick double tap starts one registration request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind finds null in the check above and
    // throws.
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etPassword = null;

    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
