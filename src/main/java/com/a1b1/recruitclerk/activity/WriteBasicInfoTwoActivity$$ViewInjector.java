/*
 * Binds each view id of the job-intention layout to its field in WriteBasicInfoTwoActivity, and
 * sends clicks on the back, save and six row views to the activity's onClick. inject needs the
 * layout already set, which onCreate arranges by calling setContentView first, and reset clears
 * every field that inject set.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;

public class WriteBasicInfoTwoActivity$$ViewInjector {
  /**
   * findRequiredView looks each id up in source. The description string names the field, and the
   * method if there is one, for the error raised when the view is missing. The found view is cast
   * to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.a1b1.recruitclerk.activity.WriteBasicInfoTwoActivity target, Object source) {
    View view;
    // Clickable views get a listener that forwards the view to target.onClick, where a switch on
    // its id picks the action.
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Display-only TextViews get no listener; clicks on their row layout open the matching picker.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.write_character_name, "field 'writeCharacterName'");
    target.writeCharacterName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.write_character, "field 'writeCharacter' and method 'onClick'");
    target.writeCharacter = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_address_name, "field 'writeAddressName'");
    target.writeAddressName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.write_address, "field 'writeAddress' and method 'onClick'");
    target.writeAddress = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_trade_name, "field 'writeTradeName'");
    target.writeTradeName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.write_trade, "field 'writeTrade' and method 'onClick'");
    target.writeTrade = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_work_name, "field 'writeWorkName'");
    target.writeWorkName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.write_work, "field 'writeWork' and method 'onClick'");
    target.writeWork = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_money_num, "field 'writeMoneyNum'");
    target.writeMoneyNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.write_money, "field 'writeMoney' and method 'onClick'");
    target.writeMoney = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.write_status_name, "field 'writeStatusName'");
    target.writeStatusName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.write_status, "field 'writeStatus' and method 'onClick'");
    target.writeStatus = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity stops referencing the views. Listeners set in inject
   * stay on the views, and after this the activity's methods that touch these fields would find
   * null.
   */
  public static void reset(com.a1b1.recruitclerk.activity.WriteBasicInfoTwoActivity target) {
    target.left = null;
    target.titleName = null;
    target.right = null;
    target.titleBack = null;
    target.writeCharacterName = null;
    target.writeCharacter = null;
    target.writeAddressName = null;
    target.writeAddress = null;
    target.writeTradeName = null;
    target.writeTrade = null;
    target.writeWorkName = null;
    target.writeWork = null;
    target.writeMoneyNum = null;
    target.writeMoney = null;
    target.writeStatusName = null;
    target.writeStatus = null;
  }
}
