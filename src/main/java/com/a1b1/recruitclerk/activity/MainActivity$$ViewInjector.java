/*
 * Looks up the required home_tab view in source, casts it to RadioGroup and stores it in
 * target.homeTab; reset sets that field back to null.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_tab, "field 'homeTab'");
    target.homeTab = (android.widget.RadioGroup) view;
  }

  public static void reset(com.a1b1.recruitclerk.activity.MainActivity target) {
    target.homeTab = null;
  }
}
