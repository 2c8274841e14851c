/*
 * Binds UserCollectionActivity's seven view fields to views found in a source by resource id, and
 * clears them again. inject looks up each id with findRequiredView, casts the result to the
 * field's declared type and stores it on the target. The left and right views also get click
 * listeners that forward to target.onClick. reset nulls the same seven fields, so it pairs with
 * inject and should cover the same set.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullListView;

public class UserCollectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserCollectionActivity target, Object source) {
    View view;
    // If the id is absent, ButterKnife's findRequiredView throws, and this description names the
    // field and method that needed the view.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) view;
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
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.work_experience, "field 'workExperience'");
    target.workExperience = (FullListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_empty, "field 'allEmpty'");
    target.allEmpty = (LinearLayout) view;
  }

  /**
   * Drops every view reference inject stored, so the target no longer holds these views once reset
   * has run.
   */
  public static void reset(UserCollectionActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.workExperience = null;
    target.empty = null;
    target.allEmpty = null;
  }
}
