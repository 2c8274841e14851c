/*
 * Binds UserFragment's clickable views after its layout is inflated. inject finds each view by id
 * and stores four of them in the fragment's package-private fields. It gives all five a listener
 * that forwards the click to the fragment's single onClick, which then branches on the view id.
 * reset undoes only the field half.
 */
package com.a1b1.recruitclerk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class UserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // tree. The cast on the next line fails if the layout declares another widget type there.
    view = finder.findRequiredView(source, R.id.user_set, "field 'userSet' and method 'onClick'");
    target.userSet = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_resume, "field 'userResume' and method 'onClick'");
    target.userResume = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_collection, "field 'userCollection' and method 'onClick'");
    target.userCollection = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_attention, "field 'userAttention' and method 'onClick'");
    target.userAttention = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    // The header gets a listener but no field, so the fragment looks it up itself with
    // findViewById.
    view = finder.findRequiredView(source, R.id.user_header, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the four fields are cleared; the listeners set in inject stay on their views.
   */
  public static void reset(UserFragment target) {
    target.userSet = null;
    target.userResume = null;
    target.userCollection = null;
    target.userAttention = null;
  }
}
