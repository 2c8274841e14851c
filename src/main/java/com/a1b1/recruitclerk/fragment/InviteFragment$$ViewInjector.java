/*
 * Binds the TextView with id empty from source into InviteFragment.empty through findRequiredView,
 * and reset sets that field back to null once the fragment's view is gone.
 */
package com.a1b1.recruitclerk.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class InviteFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.fragment.InviteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView)view;

  }

  public static void reset(com.a1b1.recruitclerk.fragment.InviteFragment target) {
    target.empty = null;

  }

}
