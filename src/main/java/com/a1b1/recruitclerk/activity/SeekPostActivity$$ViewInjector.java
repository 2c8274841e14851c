/*
 * Binds the activity's annotated view fields and routes clicks on the back and save views to its
 * onClick. inject looks each view up by id through the finder, passing a description used when the
 * view cannot be found; reset clears the references.
 */
package com.a1b1.recruitclerk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.view.FullGridView;

public class SeekPostActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SeekPostActivity target, Object source)
    {
        // view is reused so each listener is attached to the view that was just assigned.
        View view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = ((ImageView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.postContent = ((EditText)finder.findRequiredView(source, R.id.post_content, "field 'postContent'"));
        view = finder.findRequiredView(source, R.id.post_save, "field 'postSave' and method 'onClick'");
        target.postSave = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.postGlv = ((FullGridView)finder.findRequiredView(source, R.id.post_glv, "field 'postGlv'"));
        target.postLv = ((ExpandableListView)finder.findRequiredView(source, R.id.post_lv, "field 'postLv'"));
    }
    
    /**
     * Nulls every injected field so the activity no longer holds its views.
     */
    public static void reset(SeekPostActivity target)
    {
        target.left = null;
        target.postContent = null;
        target.postSave = null;
        target.postGlv = null;
        target.postLv = null;
    }
}
