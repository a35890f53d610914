/*
 * Shows each subject as a group headed by its name and plan count, with that subject's plans as
 * children showing a date and a file name. Groups and children are read by position straight from
 * the list passed in. A tap on a child builds a server address from the plan's upload path and
 * opens it in a viewer app.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Model.ModelStudyPlan;
import com.RenviVex.Model.StudyPlanMain;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * The study plan (StudyPlanFrag): one group per subject, one child per plan with its date and
 * file; tapping a plan opens its file from the school server.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<StudyPlanMain> studyPlanMains;

    public CustomExpandableListAdapter(Context context, ArrayList<StudyPlanMain> studyPlanMains) {
        this.context = context;
        this.studyPlanMains = studyPlanMains;
    }

    @Override
    public int getGroupCount() {
        return studyPlanMains.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's plan list must be non-null, since its size is read directly.
        return studyPlanMains.get(groupPosition).getModelStudyPlen().size();
    }

    @Override
    public StudyPlanMain getGroup(int groupPosition) {
        return studyPlanMains.get(groupPosition);
    }

    @Override
    public ModelStudyPlan getChild(int groupPosition, int childPosition) {
        return studyPlanMains.get(groupPosition).getModelStudyPlen().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id changes whenever
        // the list order does.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is offered, and every field is
        // then rewritten for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.study_plan_group, parent, false);
        }
        // A subject with three plans reads as its name followed by " (3)".
        StudyPlanMain group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txtStudyPlanSubject)).setText(
                group.getSubject() + " (" + group.getModelStudyPlen().size() + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.study_plan_item, parent, false);
        }
        final ModelStudyPlan plan = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txtStudyPlanDate)).setText(plan.getStudyplan_date());
        // A missing upload path shows as empty text. The shown name is what follows the last '/',
        // so "plans/week1.pdf" shows "week1.pdf"; a path without '/' shows whole, since
        // lastIndexOf gives -1 and substring starts at 0.
        String file = plan.getUpload_file() == null ? "" : plan.getUpload_file();
        ((TextView) convertView.findViewById(R.id.txtStudyPlanFile)).setText(file.substring(file.lastIndexOf('/') + 1));
        // The listener is set again on every bind, so a recycled row opens the plan it now shows
        // and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String file = plan.getUpload_file();
                // A null path, or one ending in '/', names no file, so no viewer is started.
                if (file == null || file.endsWith("/")) {
                    Toast.makeText(context, "No file in this study plan", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.serverUrl(file)));
                // NEW_TASK lets the start succeed even when the context given to the adapter is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "No application found to open the file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
