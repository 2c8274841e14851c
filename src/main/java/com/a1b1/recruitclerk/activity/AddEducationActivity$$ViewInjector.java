/*
 * Binds AddEducationActivity's fields to the views of its layout: the title bar's back arrow,
 * title, save text and background, the school and major inputs, and the three picker texts. inject
 * finds each id through the finder, casts the view to the field's type and stores it. Five of the
 * views (back, save, degree, start and end) also get a listener that passes the click to the
 * target's one onClick, which branches on the view id. reset nulls each field that inject set.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

// Generated code from Butter Knife. Do not modify!
public class AddEducationActivity$$ViewInjector {
  /**
   * Every id must exist in the source. A missing one makes findRequiredView fail with the given
   * description, and a view of another widget type makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.AddEducationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (android.widget.TextView) view;
    // Here the right title view acts as the save button, so unlike on the about screen it is bound
    // to a click as well as to a field.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.education_school, "field 'educationSchool'");
    target.educationSchool = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.education_major, "field 'educationMajor'");
    target.educationMajor = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.education_study, "field 'educationStudy' and method 'onClick'");
    target.educationStudy = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.education_start, "field 'educationStart' and method 'onClick'");
    target.educationStart = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.education_end, "field 'educationEnd' and method 'onClick'");
    target.educationEnd = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all nine bound fields; the activity must not use them afterwards.
   */
  public static void reset(com.a1b1.recruitclerk.activity.AddEducationActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.educationSchool = null;
    target.educationMajor = null;
    target.educationStudy = null;
    target.educationStart = null;
    target.educationEnd = null;
  }
}
