/*
 * Binds the message-detail screen's views to the fields of a MsgDetailsActivity. inject looks up
 * each view by id and casts it, failing with the quoted field name if an id is missing. Only the
 * back icon gets a click listener, and reset nulls every bound field.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class MsgDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // Calls the no-argument onClick, because the detail screen has a single clickable view.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    // Bound even though the activity hides it, since the shared title layout contains it.
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.msg_title, "field 'msgTitle'");
    target.msgTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_time, "field 'msgTime'");
    target.msgTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_content, "field 'msgContent'");
    target.msgContent = (TextView) view;
  }

  /**
   * Drops every view reference so the activity no longer holds its views after unbinding.
   */
  public static void reset(MsgDetailsActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.msgTitle = null;
    target.msgTime = null;
    target.msgContent = null;
  }
}
