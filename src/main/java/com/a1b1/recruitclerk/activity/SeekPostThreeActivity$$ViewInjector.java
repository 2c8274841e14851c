/*
 * Binds the activity's six view fields by their resource ids; findRequiredView fails if any view
 * is missing from the layout. It also sends clicks on the back icon and the save text to the
 * activity's onClick, which tells them apart by view id. reset sets the same fields back to null.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullGridView;

public class SeekPostThreeActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SeekPostThreeActivity target, Object source)
    {
        // The description string names the field and the method, and it appears in the error when
        // the view is absent.
        View view = (View)finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.postContent = (EditText)finder.findRequiredView(source, R.id.post_content, "field 'postContent'");
        view = (View)finder.findRequiredView(source, R.id.post_save, "field 'postSave' and method 'onClick'");
        target.postSave = (TextView)view;
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.postGlv = (FullGridView)finder.findRequiredView(source, R.id.post_glv, "field 'postGlv'");
        target.postFlv = (ExpandableListView)finder.findRequiredView(source, R.id.elv, "field 'postFlv'");
        target.lv = (ListView)finder.findRequiredView(source, R.id.lv, "field 'lv'");
    }

    /**
     * Clears every bound view reference so the activity no longer holds them.
     */
    public static void reset(SeekPostThreeActivity target)
    {
        target.left = null;
        target.postContent = null;
        target.postSave = null;
        target.postGlv = null;
        target.postFlv = null;
        target.lv = null;
    }
}
