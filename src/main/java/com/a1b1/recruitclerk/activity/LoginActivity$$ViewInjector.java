/*
 * Binds the login screen's views to a LoginActivity. inject looks up twelve views by id in source
 * through the finder, casts each one to the widget type of its field and stores it on target. It
 * also gives seven of those views a click listener that passes the clicked view to target.onClick.
 * reset sets the same twelve fields back to null. inject has to run after the layout exists,
 * because every lookup is a required one.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class LoginActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the field, and the handler where there
   * is one, for the error raised when the id is missing from source. Each cast throws
   * ClassCastException if the layout declares a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (android.widget.TextView) view;
    // Each clickable view gets its own anonymous listener, and all of them call the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.login_clean, "field 'loginClean' and method 'onClick'");
    target.loginClean = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_pic, "field 'loginPic'");
    target.loginPic = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.login_content, "field 'loginContent'");
    target.loginContent = (android.widget.EditText) view;
    // loginHidden and loginGetCode are both wired here even though only one of them is visible at
    // a time; onClick switches their visibility when the mode changes.
    view = finder.findRequiredView(source, R.id.login_hidden, "field 'loginHidden' and method 'onClick'");
    target.loginHidden = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_get_code, "field 'loginGetCode' and method 'onClick'");
    target.loginGetCode = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'onClick'");
    target.loginLogin = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onClick'");
    target.loginRegister = (android.widget.TextView) view;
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
   * Nulls every field that inject assigned, in the same order.
   */
  public static void reset(com.a1b1.recruitclerk.activity.LoginActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.loginPhone = null;
    target.loginClean = null;
    target.loginPic = null;
    target.loginContent = null;
    target.loginHidden = null;
    target.loginGetCode = null;
    target.loginForget = null;
    target.loginLogin = null;
    target.loginRegister = null;
  }
}
