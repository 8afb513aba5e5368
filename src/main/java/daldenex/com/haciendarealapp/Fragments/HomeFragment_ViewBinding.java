/*
 * Fills HomeFragment's tabLayout and viewPager from the fragment's view. A missing id throws at
 * once, naming the field.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import daldenex.com.haciendarealapp.R;

/**
 * Binds HomeFragment's tab row and pager. unbind clears both fields, and a second unbind throws.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Takes the fragment's inflated view as the source; unlike the activity bindings, there is no
   * one-argument form that uses a window.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
