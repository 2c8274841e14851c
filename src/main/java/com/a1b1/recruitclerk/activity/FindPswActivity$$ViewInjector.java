/*
 * Binds the views of FindPswActivity by id and wires their clicks. inject looks up each required
 * view through the ButterKnife Finder and casts it into the matching field of the target. For
 * left, findGetCode, findNext and findClean it also attaches a listener that forwards every click
 * to target.onClick, so one method handles all four. reset nulls the same nine fields that inject
 * fills, so the fields hold views only between the two calls.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class FindPswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindPswActivity target, Object source) {
    View view;
    // The description string names the field and method so that a missing id can be reported with
    // it. The local view is reused for each lookup that also needs a listener.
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
    // titleName gets no listener, so the lookup is cast and stored directly without going through
    // the local.
    target.titleName = (TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.find_phone, "field 'findPhone'");
    target.findPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.find_code, "field 'findCode'");
    target.findCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.find_get_code, "field 'findGetCode' and method 'onClick'");
    target.findGetCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_next, "field 'findNext' and method 'onClick'");
    target.findNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // right, like titleName, is only stored and has no click handler.
    target.right = (TextView) finder.findRequiredView(source, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.find_clean, "field 'findClean' and method 'onClick'");
    target.findClean = (ImageView) view;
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
   * Clears every field that inject set. The listeners already attached to the views are not
   * removed here.
   */
  public static void reset(FindPswActivity target) {
    target.left = null;
    target.titleName = null;
    target.titleBack = null;
    target.findPhone = null;
    target.findCode = null;
    target.findGetCode = null;
    target.findNext = null;
    target.right = null;
    target.findClean = null;
  }
}
