/*
 * Binds each annotated view of LocationInfoActivity to its field and routes clicks on five of them
 * to the activity's single onClick method. ButterKnife.inject reaches inject after the content
 * view is set, and reset clears the same fields so the activity no longer holds view references.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class LocationInfoActivity$$ViewInjector {
  /**
   * findRequiredView throws with the given description when an id is absent from the inflated
   * layout, so every id used here must exist in activity_location_info.
   */
  public static void inject(ButterKnife.Finder finder, final LocationInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (ImageView) view;
    // Each clickable view gets its own anonymous listener, but all of them forward to
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views without a click binding are only cast and assigned; their description string names
    // just the field.
    target.titleName = (TextView) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.location_status_one, "field 'locationStatusOne'");
    target.locationStatusOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.location_address, "field 'locationAddress'");
    target.locationAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_refresh, "field 'locationRefresh' and method 'onClick'");
    target.locationRefresh = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_nowaday, "field 'locationNowaday' and method 'onClick'");
    target.locationNowaday = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Assigned without a listener, like titleName, since only its icon changes.
    target.locationStatusTwo = (ImageView) finder.findRequiredView(source, R.id.location_status_two, "field 'locationStatusTwo'");
    view = finder.findRequiredView(source, R.id.location_home, "field 'locationHome'");
    target.locationHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_edit, "field 'locationEdit' and method 'onClick'");
    target.locationEdit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_house, "field 'locationHouse' and method 'onClick'");
    target.locationHouse = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the twelve fields set by inject; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(LocationInfoActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.locationStatusOne = null;
    target.locationAddress = null;
    target.locationRefresh = null;
    target.locationNowaday = null;
    target.locationStatusTwo = null;
    target.locationHome = null;
    target.locationEdit = null;
    target.locationHouse = null;
  }
}
