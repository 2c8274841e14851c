/*
 * Binds SeekStyleActivity's annotated fields to views in its layout and routes clicks on the back
 * and save views to its onClick. inject must run after setContentView so the views exist, and
 * reset drops the references again.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullGridView;

public class SeekStyleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SeekStyleActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field and method from this
    // description in the error.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.seekContent = (EditText) finder.findRequiredView(source, R.id.seek_content, "field 'seekContent'");
    view = finder.findRequiredView(source, R.id.seek_save, "field 'seekSave' and method 'onClick'");
    target.seekSave = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.seekGlv = (FullGridView) finder.findRequiredView(source, R.id.seek_glv, "field 'seekGlv'");
    view = finder.findRequiredView(source, R.id.seek_lv, "field 'seekLv'");
    target.seekLv = (ListView) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  public static void reset(SeekStyleActivity target) {
    target.left = null;
    target.seekContent = null;
    target.seekSave = null;
    target.seekGlv = null;
    target.seekLv = null;
  }
}
