/*
 * Binds MenuActivity's drawer, menu list, avatar image and user-name text, and sends clicks on
 * three buttons to doLogOut, editName and choosePicture. The first four views are only looked up
 * by id and type. The three buttons are stored on the activity and also kept here, so unbind can
 * remove their listeners. A missing id or a view of the wrong type makes binding fail. unbind
 * nulls all seven activity fields and may run only once.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View view7f08006c;

  private View view7f080063;

  private View view7f080061;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.listaMenu = Utils.findRequiredViewAsType(source, R.id.lista_menu, "field 'listaMenu'", ListView.class);
    target.avatarMenu = Utils.findRequiredViewAsType(source, R.id.avatarMenu, "field 'avatarMenu'", CircleImageView.class);
    target.txtNombreUsuario = Utils.findRequiredViewAsType(source, R.id.menu_user_name, "field 'txtNombreUsuario'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'doLogOut'");
    // The logout control is an ImageView rather than a Button, and castParam below checks the same
    // type for doLogOut.
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", ImageView.class);
    view7f08006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogOut(Utils.castParam(p0, "doClick", 0, "doLogOut", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_name, "field 'btnEditName' and method 'editName'");
    target.btnEditName = Utils.castView(view, R.id.btn_edit_name, "field 'btnEditName'", Button.class);
    view7f080063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // editName and choosePicture take a plain View, so the clicked view is passed without a
        // cast.
        target.editName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_picture, "field 'btnChoosePicture' and method 'choosePicture'");
    target.btnChoosePicture = Utils.castView(view, R.id.btn_choose_picture, "field 'btnChoosePicture'", Button.class);
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePicture(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // The first call nulls this.target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.listaMenu = null;
    target.avatarMenu = null;
    target.txtNombreUsuario = null;
    target.btnLogout = null;
    target.btnEditName = null;
    target.btnChoosePicture = null;

    // Each listener is removed before its field is cleared, so the views no longer refer to the
    // activity.
    view7f08006c.setOnClickListener(null);
    view7f08006c = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
