/*
 * Binds HomeFragment's views by id from the inflated source and wires its click handlers. inject
 * looks up ten views and stores each in the matching field. It attaches a listener to six of them
 * that forwards every click to HomeFragment.onClick, which switches on the view id. reset sets all
 * ten fields back to null.
 */
package com.a1b1.recruitclerk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment$$ViewInjector {

  /**
   * Reached through ButterKnife.inject(this, view) in onCreateView; source is that root view, and
   * the finder searches it for each id.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.fragment.HomeFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the last argument names the field and method
    // only for that error message.
    view = finder.findRequiredView(source, R.id.home_location, "field 'homeLocation' and method 'onClick'");
    target.homeLocation = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // All six listeners share this one handler, and the view passed in is the one that was
          // clicked.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_seek, "field 'homeSeek' and method 'onClick'");
    target.homeSeek = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_msg, "field 'homeMsg' and method 'onClick'");
    target.homeMsg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_full, "field 'homeFull' and method 'onClick'");
    target.homeFull = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_part, "field 'homePart' and method 'onClick'");
    target.homePart = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_practice, "field 'homePractice' and method 'onClick'");
    target.homePractice = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The list, the empty-state views and the refresh layout are bound without click listeners.
    view = finder.findRequiredView(source, R.id.home_lv, "field 'homeLv'");
    target.homeLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_empty, "field 'allEmpty'");
    target.allEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SmartRefreshLayout) view;
  }

  /**
   * Reached from ButterKnife.reset in onDestroyView after pending requests are cancelled, so the
   * fields are null once the view is gone.
   */
  public static void reset(com.a1b1.recruitclerk.fragment.HomeFragment target) {
    target.homeLocation = null;
    target.homeSeek = null;
    target.homeMsg = null;
    target.homeFull = null;
    target.homePart = null;
    target.homePractice = null;
    target.homeLv = null;
    target.empty = null;
    target.allEmpty = null;
    target.srl = null;
  }

}
