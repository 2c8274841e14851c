/*
 * Binds the company details screen's views to the fields of CompanyDetailsActivity and sends
 * clicks on four of them to its single onClick method. inject looks up each view by resource id
 * through the ButterKnife Finder, which fails with an error when a required view is absent. It
 * then casts the view to the field's type and stores it. reset nulls the same fields so the
 * activity stops holding the views. inject has to run after the layout is set, because every
 * lookup reads the current view hierarchy.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class CompanyDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompanyDetailsActivity target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is not found; it names
    // the field and method being bound.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    // Each listener passes the clicked view to target.onClick, which tells the four clickable
    // views apart by view id; target is captured here, which is why the parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view gets no listener, so the lookup is cast and stored directly without going through
    // the shared view variable.
    target.companyPic = (ImageView) finder.findRequiredView(source, R.id.company_pic, "field 'companyPic'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_style, "field 'companyStyle'");
    target.companyStyle = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_attention, "field 'companyAttention' and method 'onClick'");
    target.companyAttention = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_survey, "field 'companySurvey' and method 'onClick'");
    target.companySurvey = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_work, "field 'companyWork' and method 'onClick'");
    target.companyWork = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.companySurveyLine = (ImageView) finder.findRequiredView(source, R.id.company_survey_line, "field 'companySurveyLine'");
    // companyLine is bound to the company_work_line id; onClick shows and hides it together with
    // the companyWork tab.
    view = finder.findRequiredView(source, R.id.company_work_line, "field 'companyLine'");
    target.companyLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.company_web, "field 'companyWeb'");
    target.companyWeb = (WebView) view;
    view = finder.findRequiredView(source, R.id.work_lv, "field 'workLv'");
    target.workLv = (ListView) view;
  }

  /**
   * Clears exactly the eleven fields that inject assigns; the click listeners set on the views are
   * not removed here.
   */
  public static void reset(CompanyDetailsActivity target) {
    target.left = null;
    target.companyPic = null;
    target.companyName = null;
    target.companyStyle = null;
    target.companyAttention = null;
    target.companySurvey = null;
    target.companyWork = null;
    target.companySurveyLine = null;
    target.companyLine = null;
    target.companyWeb = null;
    target.workLv = null;
  }
}
