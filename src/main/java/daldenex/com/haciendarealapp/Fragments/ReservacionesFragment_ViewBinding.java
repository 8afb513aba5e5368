/*
 * Connects ReservacionesFragment's view fields and click methods to an inflated layout. The
 * constructor finds the three date and time labels and the reserve button, keeps each in a field
 * and sets a click listener that calls the matching fragment method. The spinner and text inputs
 * are assigned without listeners. unbind nulls the fragment's fields and removes the four
 * listeners; it can run once only, as a second call throws.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class ReservacionesFragment_ViewBinding implements Unbinder {
  private ReservacionesFragment target;

  /**
   * These four hold the clickable views so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View view7f080225;

  private View view7f080224;

  private View view7f080209;

  private View view7f080071;

  public ReservacionesFragment_ViewBinding(final ReservacionesFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, since the same view serves as both field and click source; a
    // missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'openStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f080225 = view;
    // DebouncingOnClickListener ignores clicks that follow one another before the main thread's
    // next pass, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openStartTime(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'openStartDate'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view7f080224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openStartDate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'openEndDate'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openEndDate(clicked);
      }
    });
    target.spLocations = Utils.findRequiredViewAsType(source, R.id.sp_locations, "field 'spLocations'", Spinner.class);
    target.etPersonCount = Utils.findRequiredViewAsType(source, R.id.et_person_count, "field 'etPersonCount'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The reserve button has a click method but no field, so only the listener and the held view
    // refer to it.
    view = Utils.findRequiredView(source, R.id.btn_reservate, "method 'resvervate'");
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resvervate(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReservacionesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.spLocations = null;
    target.etPersonCount = null;
    target.etNotes = null;
    target.etPhone = null;

    view7f080225.setOnClickListener(null);
    view7f080225 = null;
    view7f080224.setOnClickListener(null);
    view7f080224 = null;
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
  }
}
