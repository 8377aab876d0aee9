package com.ralrazo.tasks.agenda.eventlist;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrazo.tasks.agenda.activity.AddEventsActivity;
import com.ralrazo.tasks.agenda.helper.ActivityKt;


/**
 * One click listener shared by several screens. action picks the branch, and target and argument
 * are cast to the types that branch expects, so a mismatched pair throws ClassCastException at
 * click time.
 */
public final class EventListClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public EventListClickHandler(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.action) {
            case 0:
                EventListFragment eventListFragment = (EventListFragment) target;
                FragmentActivity activity = eventListFragment.getActivity();
                // getActivity() is null when the fragment is not attached; only hiding the
                // keyboard is skipped then.
                if (activity != null) {
                    ActivityKt.hideSoftInput(activity);
                }
                Intent intent = new Intent(((TextView) argument).getContext(), AddEventsActivity.class);
                intent.putExtra("event_new", true);
                eventListFragment.startActivity(intent);
                return;
        }
    }
}
