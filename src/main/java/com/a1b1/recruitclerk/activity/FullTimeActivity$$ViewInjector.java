/*
 * Binds each @InjectView field of FullTimeActivity to its view found by id in source. Clicks on
 * the five clickable views are forwarded to the activity's single onClick, which tells them apart
 * by view id. reset later clears those fields again.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FullTimeActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, and the text argument names the field and method
   * for that failure's message. Each found view is cast to its field's type before assignment, so
   * a layout view of a different class fails here.
   */
  public static void inject(ButterKnife.Finder finder, final FullTimeActivity target, Object source) {
    View view;
    // The clickable views each get their own listener, but all of them only call target.onClick
    // with the clicked view.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.full_sort, "field 'fullSort' and method 'onClick'");
    target.fullSort = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.full_address, "field 'fullAddress' and method 'onClick'");
    target.fullAddress = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.full_time, "field 'fullTime' and method 'onClick'");
    target.fullTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.full_select, "field 'fullSelect' and method 'onClick'");
    target.fullSelect = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.full_lv, "field 'fullLv'");
    target.fullLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_empty, "field 'allEmpty'");
    target.allEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.horizontal_all, "field 'horizontalAll'");
    target.horizontalAll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SmartRefreshLayout) view;
  }

  /**
   * Drops every view reference held by the activity. Any later use of these fields sees null until
   * inject runs again.
   */
  public static void reset(FullTimeActivity target) {
    target.left = null;
    target.titleName = null;
    target.fullSort = null;
    target.fullAddress = null;
    target.fullTime = null;
    target.fullSelect = null;
    target.fullLv = null;
    target.empty = null;
    target.allEmpty = null;
    target.horizontalAll = null;
    target.srl = null;
  }
}
