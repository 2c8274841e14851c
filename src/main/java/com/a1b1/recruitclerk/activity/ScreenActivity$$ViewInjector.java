/*
 * Binds ScreenActivity's view fields from their layout ids and sends clicks on the left,
 * work_reset and work_ok views to the activity's single onClick, which tells them apart by view
 * id. Each findRequiredView call carries a description naming the field, and the bound method
 * where there is one, for the case where the view cannot be found. reset nulls every bound field
 * so the activity stops referencing its views.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullGridView;

// Generated code from Butter Knife. Do not modify!
public class ScreenActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.ScreenActivity target, Object source) {
    View view;
    // Each of the three click-bound views gets its own listener, and all of them forward the
    // clicked view to the same target.onClick.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    // The three grids are cast to FullGridView, so the layout must declare them with that type.
    view = finder.findRequiredView(source, R.id.work_glv, "field 'workGlv'");
    target.workGlv = (FullGridView) view;
    view = finder.findRequiredView(source, R.id.work_study, "field 'workStudy'");
    target.workStudy = (FullGridView) view;
    view = finder.findRequiredView(source, R.id.work_money, "field 'workMoney'");
    target.workMoney = (FullGridView) view;
    view = finder.findRequiredView(source, R.id.work_reset, "field 'workReset' and method 'onClick'");
    target.workReset = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.work_ok, "field 'workOk' and method 'onClick'");
    target.workOk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject remain attached to the views.
   */
  public static void reset(com.a1b1.recruitclerk.activity.ScreenActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.workGlv = null;
    target.workStudy = null;
    target.workMoney = null;
    target.workReset = null;
    target.workOk = null;
  }
}
