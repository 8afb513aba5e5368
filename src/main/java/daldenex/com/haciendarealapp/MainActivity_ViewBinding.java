/*
 * Binds MainActivity's four view fields and sends clicks on four views to its goLogin,
 * doLoginFacebook, goToFirstRegistrationFrame and guestLogin methods. Every lookup is required, so
 * a layout that lacks one of these ids, or holds a view of another type there, fails when binding.
 * The four clicked views are kept here so unbind can remove their listeners; unbind also clears
 * the activity's fields and may be called once.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f08006b;

  private View view7f080069;

  private View view7f080070;

  private View view7f08020e;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_iniciar_sesion_main, "field 'btnIniciarSesion' and method 'goLogin'");
    target.btnIniciarSesion = Utils.castView(view, R.id.btn_iniciar_sesion_main, "field 'btnIniciarSesion'", Button.class);
    view7f08006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // goLogin and doLoginFacebook declare Button parameters, so the clicked view is cast with
        // a type check; the registration and guest handlers take a View and get it as it is.
        target.goLogin(Utils.castParam(p0, "doClick", 0, "goLogin", 0, Button.class));
      }
    });
    target.txtBienvenido = Utils.findRequiredViewAsType(source, R.id.txtBienvenido, "field 'txtBienvenido'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_iniciar_sesion_facebook, "field 'btnFacebook' and method 'doLoginFacebook'");
    target.btnFacebook = Utils.castView(view, R.id.btn_iniciar_sesion_facebook, "field 'btnFacebook'", Button.class);
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLoginFacebook(Utils.castParam(p0, "doClick", 0, "doLoginFacebook", 0, Button.class));
      }
    });
    // loginButton gets no listener here; MainActivity registers its own Facebook callback on it
    // and clicks it from doLoginFacebook.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.button_facebbok, "field 'loginButton'", LoginButton.class);
    // The registration and guest views are bound only for their clicks and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_registration, "method 'goToFirstRegistrationFrame'");
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToFirstRegistrationFrame(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guest_login, "method 'guestLogin'");
    view7f08020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guestLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // this.target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIniciarSesion = null;
    target.txtBienvenido = null;
    target.btnFacebook = null;
    target.loginButton = null;

    // Removing the listeners stops the views from holding the anonymous classes that refer to the
    // activity.
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f08020e.setOnClickListener(null);
    view7f08020e = null;
  }
}
