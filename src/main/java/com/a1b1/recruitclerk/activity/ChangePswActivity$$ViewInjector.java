/*
 * Binds ChangePswActivity's layout views to its fields and sends taps on six of them to its single
 * onClick(View) handler, while reset clears the references again. inject assigns twelve fields,
 * and reset nulls the same twelve. inject has to run after the activity has set its content view,
 * because every lookup searches source by id.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class ChangePswActivity$$ViewInjector {
  /**
   * Each view is found in source by id and cast to its field's widget type. findRequiredView fails
   * with the given description when an id is absent, so a layout missing any of these ids stops
   * the injection. The shared view variable holds a found view only long enough to attach its
   * click listener.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.ChangePswActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          // Every listener forwards to the same activity method, which then dispatches on the
          // clicked view's id, so adding a clickable id also needs a matching case there.
          target.onClick(p0);
        }
      });
    // Views that need no click handling are cast and assigned directly, with no listener attached.
    target.titleName = (android.widget.TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.right = (android.widget.TextView) finder.findRequiredView(source, R.id.right, "field 'right'");
    target.titleBack = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.changeOld = (android.widget.EditText) finder.findRequiredView(source, R.id.change_old, "field 'changeOld'");
    view = finder.findRequiredView(source, R.id.change_hidden, "field 'changeHidden' and method 'onClick'");
    target.changeHidden = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    target.changeNew = (android.widget.EditText) finder.findRequiredView(source, R.id.change_new, "field 'changeNew'");
    target.changeOk = (android.widget.EditText) finder.findRequiredView(source, R.id.change_ok, "field 'changeOk'");
    view = finder.findRequiredView(source, R.id.change, "field 'change' and method 'onClick'");
    target.change = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_old_cha, "field 'changeOldCha' and method 'onClick'");
    target.changeOldCha = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_new_cha, "field 'changeNewCha' and method 'onClick'");
    target.changeNewCha = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_ok_cha, "field 'changeOkCha' and method 'onClick'");
    target.changeOkCha = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
  }
  /**
   * Drops every view reference that inject set; the click listeners attached in inject are not
   * removed here, and the views still hold them.
   */
  public static void reset(com.a1b1.recruitclerk.activity.ChangePswActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.changeOld = null;
    target.changeHidden = null;
    target.changeNew = null;
    target.changeOk = null;
    target.change = null;
    target.changeOldCha = null;
    target.changeNewCha = null;
    target.changeOkCha = null;
  }
}
