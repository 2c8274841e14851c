/*
 * Binds the select-area screen's views into the activity. inject looks up each view by id in
 * source through the finder and casts it into the matching field of target. It also routes clicks
 * on the back arrow and on the confirm button to target.onClick. reset later nulls those same
 * fields.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class SelectAreaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectAreaActivity target, Object source) {
    // The text passed with each lookup names the field, and the method where there is one, that
    // depend on this id.
    View view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    // The listener forwards the clicked view, so the activity's single onClick can branch on the
    // view id; area_ok is wired the same way.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.area_lv, "field 'areaLv'");
    target.areaLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.area_ok, "field 'areaOk' and method 'onClick'");
    target.areaOk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_no, "field 'addressNo'");
    target.addressNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_gou, "field 'addressGou'");
    target.addressGou = (ImageView) view;
    view = finder.findRequiredView(source, R.id.area_all, "field 'areaAll'");
    target.areaAll = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, so the activity keeps no view references once it is
   * unbound.
   */
  public static void reset(SelectAreaActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.areaLv = null;
    target.areaOk = null;
    target.addressNo = null;
    target.addressGou = null;
    target.areaAll = null;
  }
}
