/*
 * Binds WriteBasicInfoOneActivity's twelve view fields to views looked up by id in source, and for
 * the eight ids described with 'onClick' it attaches a listener that forwards the click to the
 * activity's single onClick handler. inject must run once the layout is in place, because each
 * lookup is required and ButterKnife's finder throws when an id is not found. reset nulls the same
 * twelve fields again but leaves the listeners attached to the views themselves.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class WriteBasicInfoOneActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it; source is what the finder searches,
   * the activity itself when reached through ButterKnife.inject(this).
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.WriteBasicInfoOneActivity target, Object source) {
    View view;
    // The description string is used only in the finder's error message, naming the field and
    // method that needed this view.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    // Each listener passes the clicked view on unchanged, so onClick has to tell the eight sources
    // apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // titleName, right and titleBack get no listener, so clicks on them are never forwarded.
    target.titleName = (android.widget.TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (android.widget.RelativeLayout) view;
    // The header image is both stored and clickable; tapping it starts avatar selection in the
    // activity.
    view = finder.findRequiredView(source, R.id.write_header, "field 'writeHeader' and method 'onClick'");
    target.writeHeader = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The name box is only read, never clicked, so only its field is set.
    target.writeName = (android.widget.EditText) finder.findRequiredView(source, R.id.write_name, "field 'writeName'");
    view = finder.findRequiredView(source, R.id.write_next, "field 'writeNext' and method 'onClick'");
    target.writeNext = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The sex, birth, education, graduation and work rows below all follow the same pattern: store
    // the text view, then forward its clicks.
    view = finder.findRequiredView(source, R.id.write_sex_name, "field 'writeSexName' and method 'onClick'");
    target.writeSexName = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_birth_name, "field 'writeBirthName' and method 'onClick'");
    target.writeBirthName = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_education_name, "field 'writeEducationName' and method 'onClick'");
    target.writeEducationName = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_graduate_name, "field 'writeGraduateName' and method 'onClick'");
    target.writeGraduateName = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_work_time, "field 'writeWorkTime' and method 'onClick'");
    target.writeWorkTime = (android.widget.TextView) view;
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
   * Clears every field inject assigned, so the activity must not touch these views afterwards; the
   * click listeners stay on the views.
   */
  public static void reset(com.a1b1.recruitclerk.activity.WriteBasicInfoOneActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.writeHeader = null;
    target.writeName = null;
    target.writeNext = null;
    target.writeSexName = null;
    target.writeBirthName = null;
    target.writeEducationName = null;
    target.writeGraduateName = null;
    target.writeWorkTime = null;
  }
}
