/*
 * Ties UserResumeActivity's views to its fields by resource id, and sends clicks on the left
 * arrow, the right text and six resume rows to the activity's single onClick. inject looks up each
 * id through the Finder in the source and casts the view to the field's widget type. For clickable
 * views it also attaches a listener that passes the clicked view on. reset sets all seventeen
 * fields back to null. inject needs the layout already in place, since every lookup is required.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class UserResumeActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. When ButterKnife.inject(this)
   * drives this method, source is the activity itself and the Finder searches its content view.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.UserResumeActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so every cast below
    // gets a real view. The quoted text names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    // The cast must match the field's declared type: a layout widget of another class throws
    // ClassCastException here.
    target.left = (android.widget.ImageView) view;
    // Each clickable view gets its own listener, but all of them call the same target.onClick,
    // which then tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // A description naming only a field means the view is stored but gets no click listener.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.resume_header, "field 'resumeHeader'");
    target.resumeHeader = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.resume_name, "field 'resumeName'");
    target.resumeName = (android.widget.TextView) view;
    // resumePic is the whole row container, so a tap anywhere in it reaches onClick with
    // R.id.resume_pic.
    view = finder.findRequiredView(source, R.id.resume_pic, "field 'resumePic' and method 'onClick'");
    target.resumePic = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resume_intention_name, "field 'resumeIntentionName'");
    target.resumeIntentionName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.resume_intention, "field 'resumeIntention' and method 'onClick'");
    target.resumeIntention = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resume_advantage_name, "field 'resumeAdvantageName'");
    target.resumeAdvantageName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.resume_advantage, "field 'resumeAdvantage' and method 'onClick'");
    target.resumeAdvantage = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resume_work_name, "field 'resumeWorkName'");
    target.resumeWorkName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.resume_work, "field 'resumeWork' and method 'onClick'");
    target.resumeWork = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resume_education_name, "field 'resumeEducationName'");
    target.resumeEducationName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.resume_education, "field 'resumeEducation' and method 'onClick'");
    target.resumeEducation = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resume_accessory_name, "field 'resumeAccessoryName'");
    target.resumeAccessoryName = (android.widget.TextView) view;
    // This is the last binding; its clicks open the file picker through the activity's onClick.
    view = finder.findRequiredView(source, R.id.resume_accessory, "field 'resumeAccessory' and method 'onClick'");
    target.resumeAccessory = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject set, so the activity stops holding the views. The listeners
   * inject attached stay on the views, because nothing here removes them.
   */
  public static void reset(com.a1b1.recruitclerk.activity.UserResumeActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.resumeHeader = null;
    target.resumeName = null;
    target.resumePic = null;
    target.resumeIntentionName = null;
    target.resumeIntention = null;
    target.resumeAdvantageName = null;
    target.resumeAdvantage = null;
    target.resumeWorkName = null;
    target.resumeWork = null;
    target.resumeEducationName = null;
    target.resumeEducation = null;
    target.resumeAccessoryName = null;
    target.resumeAccessory = null;
  }
}
