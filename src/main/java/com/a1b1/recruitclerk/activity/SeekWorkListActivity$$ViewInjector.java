/*
 * Binds the search-result activity's thirteen view fields to views found by id through the
 * ButterKnife finder, and routes clicks from six of them to the activity's single onClick, which
 * tells the source apart by view id. reset sets those same thirteen fields back to null.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class SeekWorkListActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets a text naming the field, and the method where there is one, so
   * the error raised for an absent id points at the binding. The activity calls this only after
   * setContentView, because the finder searches the view hierarchy that is already in place.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.SeekWorkListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    // Every listener passes the clicked view through unchanged, so one onClick can switch on
    // getId() for the back icon, the cancel text and the four condition buttons.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // Views without a click binding are cast straight from the lookup; the cast must match the
    // widget type in the layout, or inject fails with a ClassCastException.
    target.seekContent = (android.widget.TextView) finder.findRequiredView(source, R.id.seek_content, "field 'seekContent'");
    view = finder.findRequiredView(source, R.id.seek_save, "field 'seekSave' and method 'onClick'");
    target.seekSave = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    target.empty = (android.widget.TextView) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.all_empty, "field 'allEmpty'");
    target.allEmpty = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.seek_sort, "field 'seekSort' and method 'onClick'");
    target.seekSort = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seek_address, "field 'seekAddress' and method 'onClick'");
    target.seekAddress = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seek_time, "field 'seekTime' and method 'onClick'");
    target.seekTime = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seek_select, "field 'seekSelect' and method 'onClick'");
    target.seekSelect = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    target.horizontalAll = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.horizontal_all, "field 'horizontalAll'");
    view = finder.findRequiredView(source, R.id.work_lv, "field 'workLv'");
    target.workLv = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.seek_two, "field 'seekTwo'");
    target.seekTwo = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (com.scwang.smartrefresh.layout.SmartRefreshLayout) view;
  }

  /**
   * Sets every field that inject assigned back to null so the activity stops holding those views.
   * The click listeners stay attached to the views themselves.
   */
  public static void reset(com.a1b1.recruitclerk.activity.SeekWorkListActivity target) {
    target.left = null;
    target.seekContent = null;
    target.seekSave = null;
    target.empty = null;
    target.allEmpty = null;
    target.seekSort = null;
    target.seekAddress = null;
    target.seekTime = null;
    target.seekSelect = null;
    target.horizontalAll = null;
    target.workLv = null;
    target.seekTwo = null;
    target.srl = null;
  }
}
