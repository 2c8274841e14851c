/*
 * Binds the views with ids empty and srl from source into RecordFragment's fields, and reset sets
 * both back to null. RecordFragment checks for that before it uses srl in a response.
 */
package com.a1b1.recruitclerk.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.fragment.RecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView)view;

    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SmartRefreshLayout)view;
  }

  public static void reset(com.a1b1.recruitclerk.fragment.RecordFragment target) {
    target.empty = null;
    target.srl = null;
  }

}
