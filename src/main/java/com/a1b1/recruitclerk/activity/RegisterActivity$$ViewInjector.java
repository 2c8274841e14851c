/*
 * Binds the ten view fields of a RegisterActivity to views looked up from the source by resource
 * id. It also routes clicks from five of those views (left, registerClean, registerGetCode,
 * registerLogin, registerAgreement) to the activity's single onClick handler. inject must run
 * after the layout is in place so each lookup can succeed, and reset nulls the same ten fields so
 * the activity no longer holds the views.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.RegisterActivity target, Object source) {
    View view;
    // findRequiredView is the ButterKnife lookup that fails instead of returning null when the id
    // is absent; the quoted text names the field and method so that failure says what was being
    // bound.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    // Every listener set here forwards the clicked view unchanged to target.onClick, which tells
    // the five clickable views apart by view.getId().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views without a click handler are cast straight from the lookup, since nothing else needs
    // the view afterwards.
    target.titleName = (android.widget.TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
    target.registerPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.register_clean, "field 'registerClean' and method 'onClick'");
    target.registerClean = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.registerContent = (android.widget.EditText) finder.findRequiredView(source, R.id.register_content, "field 'registerContent'");
    view = finder.findRequiredView(source, R.id.register_get_code, "field 'registerGetCode' and method 'onClick'");
    target.registerGetCode = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.registerCheckbox = (android.widget.CheckBox) finder.findRequiredView(source, R.id.register_checkbox, "field 'registerCheckbox'");
    view = finder.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_agreement, "field 'registerAgreement' and method 'onClick'");
    target.registerAgreement = (android.widget.TextView) view;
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
   * Clears exactly the fields inject assigned, in the same order; the click listeners set on those
   * views are not removed here.
   */
  public static void reset(com.a1b1.recruitclerk.activity.RegisterActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.registerPhone = null;
    target.registerClean = null;
    target.registerContent = null;
    target.registerGetCode = null;
    target.registerCheckbox = null;
    target.registerLogin = null;
    target.registerAgreement = null;
  }
}
