/*
 * Binds the settings screen's nine views into SetActivity. Clicks on five of them (back arrow,
 * change-password row, clear-cache row, about row and exit text) go to the shared onClick(View),
 * which branches on the view id. reset nulls every bound field.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class SetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetActivity target, Object source) {
    // Each view that has a click handler is looked up, stored in its field, then given a listener
    // that forwards the clicked view to target.onClick.
    View view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.set_change, "field 'setChange' and method 'onClick'");
    target.setChange = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The cache-size label, like the title, right and title_back views, gets no listener; it is
    // only displayed or styled.
    view = finder.findRequiredView(source, R.id.set_cache_num, "field 'setCacheNum'");
    target.setCacheNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_cache, "field 'setCache' and method 'onClick'");
    target.setCache = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_about, "field 'setAbout' and method 'onClick'");
    target.setAbout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_exit, "field 'setExit' and method 'onClick'");
    target.setExit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all nine fields set by inject.
   */
  public static void reset(SetActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.setChange = null;
    target.setCacheNum = null;
    target.setCache = null;
    target.setAbout = null;
    target.setExit = null;
  }
}
