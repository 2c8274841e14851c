/*
 * Binds the agreement screen's title-bar views and its WebView into the activity. Back-arrow
 * clicks go to the activity's no-argument onClick, and reset clears the bound fields.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class ServiceAgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceAgreementActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // The clicked view is not passed on because the target's onClick takes no parameter.
        @Override public void onClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.agreement_content, "field 'agreementContent'");
    target.agreementContent = (WebView) view;
  }

  /**
   * Nulls each field that inject set, so no view stays referenced after unbinding.
   */
  public static void reset(ServiceAgreementActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.agreementContent = null;
  }
}
