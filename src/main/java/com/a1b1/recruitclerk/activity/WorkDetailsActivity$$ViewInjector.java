/*
 * Binds the job-detail screen's views to the activity's fields by resource id, and wires five of
 * them to the activity's single onClick handler; reset clears those fields again. inject must run
 * after the activity's layout is set, because each lookup requires its view to exist in the
 * source. The five clickable views are the back icon, share icon, collect icon, company block and
 * deliver button. All of them call the same onClick, which tells them apart by view id.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullGridView;

/**
 * A holder of static methods only; it keeps no state of its own, and everything it sets lives on
 * the target activity.
 */
public class WorkDetailsActivity$$ViewInjector {
  /**
   * source is where views are looked up and target is the activity whose fields receive them. Each
   * cast assumes the layout declares that id with the matching widget type, otherwise the cast
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.WorkDetailsActivity target, Object source) {
    // One local is reused for every lookup, so a listener attached just after a lookup always
    // belongs to the view found on the line before it.
    View view;
    // findRequiredView fails when the id is absent. The description string names the field, and
    // the click method where one is bound, so the failure points at the binding that broke.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    // The listener forwards the clicked view p0 unchanged, so the activity's onClick can switch on
    // its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    // The share icon gets the same forwarding listener as the back icon; onClick opens the share
    // popup for this id.
    view = finder.findRequiredView(source, R.id.title_share, "field 'titleShare' and method 'onClick'");
    target.titleShare = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_collect, "field 'titleCollect' and method 'onClick'");
    target.titleCollect = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.details_name, "field 'detailsName'");
    target.detailsName = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_money, "field 'detailsMoney'");
    target.detailsMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_study, "field 'detailsStudy'");
    target.detailsStudy = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_date, "field 'detailsDate'");
    target.detailsDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_person, "field 'detailsPerson'");
    target.detailsPerson = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_time, "field 'detailsTime'");
    target.detailsTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_face_address, "field 'detailsFaceAddress'");
    target.detailsFaceAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_face_visible, "field 'detailsFaceVisible'");
    target.detailsFaceVisible = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_works_address, "field 'detailsWorksAddress'");
    target.detailsWorksAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_work_visible, "field 'detailsWorkVisible'");
    target.detailsWorkVisible = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_distance, "field 'detailsDistance'");
    target.detailsDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.attention_pic, "field 'attentionPic'");
    target.attentionPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.attention_company, "field 'attentionCompany'");
    target.attentionCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.attention_style, "field 'attentionStyle'");
    target.attentionStyle = (TextView) view;
    view = finder.findRequiredView(source, R.id.attention_num, "field 'attentionNum'");
    target.attentionNum = (TextView) view;
    // The whole company block is clickable, not just the logo or name, because the listener is set
    // on this RelativeLayout.
    view = finder.findRequiredView(source, R.id.attention_all, "field 'attentionAll' and method 'onClick'");
    target.attentionAll = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The job description WebView has no listener here; the activity configures it in onCreate.
    view = finder.findRequiredView(source, R.id.details_web, "field 'detailsWeb'");
    target.detailsWeb = (WebView) view;
    // The deliver button's listener stays attached even after the activity disables the view, but
    // a disabled view does not deliver clicks.
    view = finder.findRequiredView(source, R.id.details_deliver, "field 'detailsDeliver' and method 'onClick'");
    target.detailsDeliver = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The layout must declare this id as the project's FullGridView type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.welfare_glv, "field 'welfareGlv'");
    target.welfareGlv = (FullGridView) view;
  }

  /**
   * Sets every field that inject assigned back to null, in the same order. Listeners already
   * attached to the views themselves are left in place.
   */
  public static void reset(com.a1b1.recruitclerk.activity.WorkDetailsActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleShare = null;
    target.titleCollect = null;
    target.titleBack = null;
    target.detailsName = null;
    target.detailsMoney = null;
    target.detailsStudy = null;
    target.detailsDate = null;
    target.detailsPerson = null;
    target.detailsTime = null;
    target.detailsFaceAddress = null;
    target.detailsFaceVisible = null;
    target.detailsWorksAddress = null;
    target.detailsWorkVisible = null;
    target.detailsDistance = null;
    target.attentionPic = null;
    target.attentionCompany = null;
    target.attentionStyle = null;
    target.attentionNum = null;
    target.attentionAll = null;
    target.detailsWeb = null;
    target.detailsDeliver = null;
    target.welfareGlv = null;
  }
}
