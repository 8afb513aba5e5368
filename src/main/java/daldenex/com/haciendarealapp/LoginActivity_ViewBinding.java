/*
 * Connects a LoginActivity's view fields to views found under a source view, and sends clicks on
 * three views to its doLogin, openRecovery and doLoginFacebook methods. Every lookup is required,
 * so a missing id or a view of another type makes Utils throw while binding. The three clicked
 * views are kept in fields so that unbind can later remove their listeners and clear the
 * activity's fields. unbind may run only once per binding.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f08006a;

  private View view7f08006e;

  private View view7f080069;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_iniciar_sesion_login, "field 'btnLogin' and method 'doLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_iniciar_sesion_login, "field 'btnLogin'", Button.class);
    view7f08006a = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doLogin declares a Button parameter, so castParam checks the clicked view's type;
        // openRecovery below takes a plain View and needs no cast.
        target.doLogin(Utils.castParam(p0, "doClick", 0, "doLogin", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_olvide_contrasena, "field 'btnOlvide' and method 'openRecovery'");
    target.btnOlvide = Utils.castView(view, R.id.btn_olvide_contrasena, "field 'btnOlvide'", Button.class);
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRecovery(p0);
      }
    });
    target.txtCorreo = Utils.findRequiredViewAsType(source, R.id.txt_correo_login, "field 'txtCorreo'", EditText.class);
    target.txtContrasena = Utils.findRequiredViewAsType(source, R.id.txt_contrasena_login, "field 'txtContrasena'", EditText.class);
    target.txtLRedes = Utils.findRequiredViewAsType(source, R.id.txtLRedes, "field 'txtLRedes'", TextView.class);
    // loginButton is stored only as a field, with no listener; clicks on the separate view bound
    // next go to doLoginFacebook.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.button_facebbok, "field 'loginButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.btn_iniciar_sesion_facebook, "method 'doLoginFacebook'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLoginFacebook(Utils.castParam(p0, "doClick", 0, "doLoginFacebook", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so a second call hits this check and throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnOlvide = null;
    target.txtCorreo = null;
    target.txtContrasena = null;
    target.txtLRedes = null;
    target.loginButton = null;

    // Removing each listener drops the anonymous class, and through it the activity, from the view
    // that held it.
    view7f08006a.setOnClickListener(null);
    view7f08006a = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
  }
}
