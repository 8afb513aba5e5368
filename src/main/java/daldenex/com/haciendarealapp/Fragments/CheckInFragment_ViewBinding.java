/*
 * Connects a CheckInFragment to its inflated layout. The constructor finds the check-in button and
 * three text views by id, writes them into the fragment's fields, and sends button clicks to
 * hacerCheckIn. It keeps the button view here so that unbind can remove its listener. unbind
 * clears every field it set, and a second call throws.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class CheckInFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null after that marks the binding as released.
   */
  private CheckInFragment target;

  private View btnHacerCheckInView;

  public CheckInFragment_ViewBinding(final CheckInFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error that is raised when the
    // layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_hacer_check_in, "field 'btnHacerCheckIn' and method 'hacerCheckIn'");
    target.btnHacerCheckIn = Utils.castView(view, R.id.btn_hacer_check_in, "field 'btnHacerCheckIn'", Button.class);
    btnHacerCheckInView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // hacerCheckIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into the Button type that hacerCheckIn takes.
        target.hacerCheckIn(Utils.castParam(p0, "doClick", 0, "hacerCheckIn", 0, Button.class));
      }
    });
    target.txtRestaurante = Utils.findRequiredViewAsType(source, R.id.txt_restaurante, "field 'txtRestaurante'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info_checkin, "field 'txtInfo'", TextView.class);
    target.tvSecondaryText = Utils.findRequiredViewAsType(source, R.id.tv_secondary_text, "field 'tvSecondaryText'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInFragment target = this.target;
    // Clearing target on the first call makes any later call fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHacerCheckIn = null;
    target.txtRestaurante = null;
    target.txtInfo = null;
    target.tvSecondaryText = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields are now
    // null.
    btnHacerCheckInView.setOnClickListener(null);
    btnHacerCheckInView = null;
  }
}
