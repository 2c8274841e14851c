/*
 * Binds SeekWorkActivity's view fields to the views in source and routes the clicks on four of
 * them into the activity's onClick. inject must run before the activity uses any of those fields,
 * and reset nulls the fields so the views are no longer referenced.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullGridView;
import com.a1b1.recruitclerk.view.FullListView;

public class SeekWorkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.SeekWorkActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description text names the field and
    // method in that failure. The view is kept in a local so it can be both cast and given a
    // listener.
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
    // The input field, grid, list and divider only get field assignments; their listeners are set
    // up in the activity's onCreate.
    target.seekContent = (EditText) finder.findRequiredView(source, R.id.seek_content, "field 'seekContent'");
    view = finder.findRequiredView(source, R.id.seek_save, "field 'seekSave' and method 'onClick'");
    target.seekSave = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.seekGlv = (FullGridView) finder.findRequiredView(source, R.id.seek_glv, "field 'seekGlv'");
    view = finder.findRequiredView(source, R.id.seek_clean, "field 'seekClean' and method 'onClick'");
    target.seekClean = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_set, "field 'homeSet' and method 'onClick'");
    target.homeSet = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.historyLv = (FullListView) finder.findRequiredView(source, R.id.history_lv, "field 'historyLv'");
    target.line = (View) finder.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  /**
   * Clears only the view references; listeners set on the views stay in place.
   */
  public static void reset(com.a1b1.recruitclerk.activity.SeekWorkActivity target) {
    target.left = null;
    target.seekContent = null;
    target.seekSave = null;
    target.seekGlv = null;
    target.seekClean = null;
    target.homeSet = null;
    target.historyLv = null;
    target.line = null;
  }
}
