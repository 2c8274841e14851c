/*
 * Binds each view field of UserInfoActivity to its view in the layout and sends clicks on eleven
 * of those views to the activity's single onClick method. inject looks up every view by id through
 * the finder, casts it to the field's declared type and stores it on the target. Where the
 * description names the onClick method, it also attaches a listener that forwards the clicked
 * view, so onClick has to branch on the view id. reset undoes the field binding by nulling the
 * same fifteen fields.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * source is the object the finder searches for views. The activity passes itself, so a field is
   * only bound if its id exists in the layout already set with setContentView.
   */
  public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // missing id stops binding at this field instead of leaving a null behind.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    // The listener is attached to the same view object just cast into the field. A click on the
    // title's right-hand text therefore reaches UserInfoActivity.onClick with this view, whose id
    // selects the save branch there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views that are only displayed or read, such as the title text, get a field but no listener.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.info_header, "field 'infoHeader' and method 'onClick'");
    target.infoHeader = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_name, "field 'infoName'");
    target.infoName = (EditText) view;
    // Each forwarding listener passes the clicked view through unchanged. One onClick serves all
    // eleven clickable views, and each view's id decides the branch taken.
    view = finder.findRequiredView(source, R.id.info_sex, "field 'infoSex' and method 'onClick'");
    target.infoSex = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_email, "field 'infoEmail'");
    target.infoEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.info_birth, "field 'infoBirth' and method 'onClick'");
    target.infoBirth = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_study, "field 'infoStudy' and method 'onClick'");
    target.infoStudy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_graduate, "field 'infoGraduate' and method 'onClick'");
    target.infoGraduate = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_work, "field 'infoWork' and method 'onClick'");
    target.infoWork = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_address, "field 'infoAddress' and method 'onClick'");
    target.infoAddress = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two clear icons also get fields, because viewCha in the activity toggles their
    // visibility as well as handling their clicks.
    view = finder.findRequiredView(source, R.id.info_name_clean, "field 'infoNameClean' and method 'onClick'");
    target.infoNameClean = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_email_clean, "field 'infoEmailClean' and method 'onClick'");
    target.infoEmailClean = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only field references are nulled here. The click listeners set in inject stay attached to the
   * views themselves.
   */
  public static void reset(UserInfoActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.infoHeader = null;
    target.infoName = null;
    target.infoSex = null;
    target.infoEmail = null;
    target.infoBirth = null;
    target.infoStudy = null;
    target.infoGraduate = null;
    target.infoWork = null;
    target.infoAddress = null;
    target.infoNameClean = null;
    target.infoEmailClean = null;
  }
}
