/*
 * Binds the work-experience form's views to fields of a WorkExperienceAddActivity and wires its
 * click handling. inject looks up each view by id in the source, casts it to the field's declared
 * type and stores it on the target. For left, right, addStart and addEnd it also attaches a
 * listener that passes the clicked view to target.onClick, where the id decides what happens.
 * reset clears the same eleven fields that inject fills.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class WorkExperienceAddActivity$$ViewInjector {
  /**
   * findRequiredView is given a description naming the field, and the method if there is one, for
   * each id. Each cast must match the view type in the layout, or inject fails with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final WorkExperienceAddActivity target, Object source) {
    View view;
    // One shared onClick serves four views, so the activity's switch on view.getId() has to
    // include every id wired up here.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleName = (TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleBack = (RelativeLayout) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    // addCompany and addWork get no listener; only the ids listed in the @OnClick annotation are
    // wired.
    view = finder.findRequiredView(source, R.id.add_company, "field 'addCompany'");
    target.addCompany = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_work, "field 'addWork'");
    target.addWork = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_start, "field 'addStart' and method 'onClick'");
    target.addStart = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_end, "field 'addEnd' and method 'onClick'");
    target.addEnd = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.addMoney = (EditText) finder.findRequiredView(source, R.id.add_money, "field 'addMoney'");
    view = finder.findRequiredView(source, R.id.add_content, "field 'addContent'");
    target.addContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_num, "field 'addNum'");
    target.addNum = (TextView) view;
  }

  /**
   * Nulls every field inject assigned, so the activity no longer holds view references after it is
   * torn down; the listeners stay attached to the views.
   */
  public static void reset(WorkExperienceAddActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.addCompany = null;
    target.addWork = null;
    target.addStart = null;
    target.addEnd = null;
    target.addMoney = null;
    target.addContent = null;
    target.addNum = null;
  }
}
