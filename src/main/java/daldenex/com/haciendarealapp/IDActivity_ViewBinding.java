/*
 * Binds an IDActivity to its inflated views. The constructor looks up the avatar and three text
 * views by id and type and stores them on the activity's fields. unbind clears those fields and
 * can run only once.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class IDActivity_ViewBinding implements Unbinder {
  private IDActivity target;

  /**
   * Uses the window's decor view as the search root, so every bound view must be in the activity's
   * content.
   */
  public IDActivity_ViewBinding(IDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDActivity_ViewBinding(IDActivity target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.ID_avatar, "field 'avatar'", CircleImageView.class);
    target.nombre = Utils.findRequiredViewAsType(source, R.id.ID_nombre, "field 'nombre'", TextView.class);
    target.idUsuario = Utils.findRequiredViewAsType(source, R.id.ID_texto, "field 'idUsuario'", TextView.class);
    target.txtEsteID = Utils.findRequiredViewAsType(source, R.id.txtEsteID, "field 'txtEsteID'", TextView.class);
  }

  @Override
  public void unbind() {
    IDActivity target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nombre = null;
    target.idUsuario = null;
    target.txtEsteID = null;
  }
}
