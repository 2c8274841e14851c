/*
 * Binds AboutActivity's view fields to the views of its inflated layout and wires its clickable
 * views. inject looks up each view id through the finder, casts it to the field's widget type and
 * stores it on the target. For the back arrow, the phone row and the update row, it also installs
 * a listener that forwards the click to the target's single onClick, which tells them apart by
 * view id. reset clears every bound field so the target no longer holds the views.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

// Generated code from Butter Knife. Do not modify!
public class AboutActivity$$ViewInjector {
  /**
   * The source must already contain every id looked up here. findRequiredView gets a description
   * of each binding for its failure message, and each cast throws ClassCastException if the layout
   * uses a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // All three listeners call the same onClick with the clicked view, so
          // AboutActivity.onClick has to switch on view.getId() to know which one was tapped.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.about_tel_num, "field 'aboutTelNum'");
    target.aboutTelNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.about_tel, "field 'aboutTel' and method 'onClick'");
    target.aboutTel = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about_update, "field 'aboutUpdate' and method 'onClick'");
    target.aboutUpdate = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about_version, "field 'aboutVersion'");
    target.aboutVersion = (android.widget.TextView) view;
  }

  /**
   * Clears the same eight fields that inject sets; the activity must not touch them after this.
   */
  public static void reset(com.a1b1.recruitclerk.activity.AboutActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.aboutTelNum = null;
    target.aboutTel = null;
    target.aboutUpdate = null;
    target.aboutVersion = null;
  }
}
