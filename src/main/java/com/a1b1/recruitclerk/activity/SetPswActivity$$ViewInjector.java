/*
 * Binds the password-setting screen's views into SetPswActivity through Butter Knife. inject looks
 * up each required view by id, casts it and stores it in the matching activity field. For left,
 * pswHidden, pswClean, pswNewClean and pswOk it also attaches a click listener that passes the
 * clicked view on to the activity's single onClick method. reset nulls all ten fields again.
 * inject only finds the views after the activity has set its layout.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class SetPswActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; source is where
   * findRequiredView looks up each id, and the quoted text names the field and method that need
   * that view.
   */
  public static void inject(ButterKnife.Finder finder, final SetPswActivity target, Object source) {
    View view;
    // The same local view is reused for each lookup, so each listener is attached to the view
    // found just before it.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Every listener forwards to the same target.onClick, which tells the buttons apart by
          // switching on view.getId().
          target.onClick(p0);
        }
      });
    // titleName, pswSecond, right and titleBack get no listener, so only the cast result is
    // stored.
    target.titleName = (TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.psw_first, "field 'pswFirst'");
    target.pswFirst = (EditText) view;
    view = finder.findRequiredView(source, R.id.psw_hidden, "field 'pswHidden' and method 'onClick'");
    target.pswHidden = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.pswSecond = (EditText) finder.findRequiredView(source, R.id.psw_second, "field 'pswSecond'");
    view = finder.findRequiredView(source, R.id.psw_clean, "field 'pswClean' and method 'onClick'");
    target.pswClean = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.psw_new_clean, "field 'pswNewClean' and method 'onClick'");
    target.pswNewClean = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.psw_ok, "field 'pswOk' and method 'onClick'");
    target.pswOk = (TextView) view;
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
   * Clears every bound field so the activity stops holding views after they are released; it is
   * the counterpart of inject and should cover the same ten fields.
   */
  public static void reset(SetPswActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.pswFirst = null;
    target.pswHidden = null;
    target.pswSecond = null;
    target.pswClean = null;
    target.pswNewClean = null;
    target.pswOk = null;
  }
}
