/*
 * Binds the salary picker screen's views to the fields of ExpectationCompensationActivity. The
 * back icon and the save text route their clicks to its single onClick method. inject finds each
 * view by id and casts it to the field's type, and reset nulls the same five fields.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class ExpectationCompensationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExpectationCompensationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title and title bar get no listener, so the cast result is stored directly.
    target.titleName = (TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleBack = (RelativeLayout) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.compensation_lv, "field 'compensationLv'");
    target.compensationLv = (ListView) view;
  }

  /**
   * Clears exactly the five fields that inject assigns.
   */
  public static void reset(ExpectationCompensationActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.compensationLv = null;
  }
}
