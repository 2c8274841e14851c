/*
 * Looks up each of ResumeLookActivity's view fields by resource id in a source object through
 * ButterKnife's Finder, casts it to the field's declared type and stores it on the target. It also
 * wires the left image's click to the activity's onClick. reset nulls every field that inject
 * assigns. inject must run once the layout holding these ids exists, because every lookup goes
 * through findRequiredView.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullListView;

public class ResumeLookActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field (and method), so a missing id
   * can be reported by that name. The returned View is then cast to the field's type, so an id
   * pointing at a view of another class fails here with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ResumeLookActivity target, Object source) {
    View view;
    // The left view is both stored in a field and given a click listener, which is why its
    // description names both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    // The listener ignores the clicked view and calls the activity's parameterless onClick, so the
    // handler needs no argument.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.resume_header, "field 'resumeHeader'");
    target.resumeHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.resume_name, "field 'resumeName'");
    target.resumeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_sex, "field 'resumeSex'");
    target.resumeSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_email, "field 'resumeEmail'");
    target.resumeEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_birth, "field 'resumeBirth'");
    target.resumeBirth = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_stydy, "field 'resumeStydy'");
    target.resumeStydy = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_time, "field 'resumeTime'");
    target.resumeTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_year, "field 'resumeYear'");
    target.resumeYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_address, "field 'resumeAddress'");
    target.resumeAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_area, "field 'resumeArea'");
    target.resumeArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_trade, "field 'resumeTrade'");
    target.resumeTrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_work, "field 'resumeWork'");
    target.resumeWork = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_money, "field 'resumeMoney'");
    target.resumeMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_status, "field 'resumeStatus'");
    target.resumeStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.resume_advantage, "field 'resumeAdvantage'");
    target.resumeAdvantage = (TextView) view;
    // Both list fields are cast to the project's FullListView type; the activity attaches adapters
    // to them only after injection has run.
    view = finder.findRequiredView(source, R.id.resume_work_lv, "field 'resumeWorkLv'");
    target.resumeWorkLv = (FullListView) view;
    view = finder.findRequiredView(source, R.id.resume_education_lv, "field 'resumeEducationLv'");
    target.resumeEducationLv = (FullListView) view;
  }

  /**
   * Clears the same twenty-one fields that inject assigns, dropping the activity's references to
   * its views; the click listener set on left is not removed here.
   */
  public static void reset(ResumeLookActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.resumeHeader = null;
    target.resumeName = null;
    target.resumeSex = null;
    target.resumeEmail = null;
    target.resumeBirth = null;
    target.resumeStydy = null;
    target.resumeTime = null;
    target.resumeYear = null;
    target.resumeAddress = null;
    target.resumeArea = null;
    target.resumeTrade = null;
    target.resumeWork = null;
    target.resumeMoney = null;
    target.resumeStatus = null;
    target.resumeAdvantage = null;
    target.resumeWorkLv = null;
    target.resumeEducationLv = null;
  }
}
