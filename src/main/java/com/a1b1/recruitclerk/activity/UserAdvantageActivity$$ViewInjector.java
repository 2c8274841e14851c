/*
 * Binds the UserAdvantageActivity views by id into its fields and routes taps on the back and save
 * buttons to the page's onClick, which picks the action from the view id; reset clears the same
 * six fields. Each findRequiredView call fails when the layout lacks that view, and its message
 * names the field.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class UserAdvantageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserAdvantageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    // The text box and the counter get no listener here; the page adds its own text watcher and
    // length filter in onCreate.
    view = finder.findRequiredView(source, R.id.advantage_content, "field 'advantageContent'");
    target.advantageContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_num, "field 'addNum'");
    target.addNum = (TextView) view;
  }

  /**
   * Clears the fields only; the click listeners remain attached to the views.
   */
  public static void reset(UserAdvantageActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.advantageContent = null;
    target.addNum = null;
  }
}
