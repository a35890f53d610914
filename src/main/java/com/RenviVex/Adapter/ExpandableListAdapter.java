/*
 * Builds a two-level expandable menu for an ExpandableListView. Groups are ExpandedMenuModel
 * headers, and each group's children are Strings found by using the header as the key into a map.
 * Group rows show the header's name and icon, plus an indicator whose selected state follows
 * expansion. Child rows show their text, and known labels get a left icon. Some of those icons
 * depend on login flags that SaveSharedPreference reads through DashBoardActivity._mContext. Group
 * and child ids are plain positions, and the adapter reports them as not stable.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Model.ExpandedMenuModel;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ExpandedMenuModel> mListDataHeader;
    /**
     * Keys are the same ExpandedMenuModel objects held in mListDataHeader, so a child lookup
     * depends on those keys matching under the model's equals and hashCode.
     */
    private HashMap<ExpandedMenuModel, List<String>> mListDataChild;
    /**
     * Replaced on every getGroupView call, so it holds the indicator of whichever group row was
     * bound last, not of any particular group.
     */
    ImageView ivGroupIndicator;
    ExpandableListView expandList;

    /**
     * Keeps references to the caller's list and map rather than copies, so later changes to them
     * show up once the list view asks the adapter again.
     */
    public ExpandableListAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                                 HashMap<ExpandedMenuModel, List<String>> listChildData, ExpandableListView mView) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        this.expandList = mView;
    }

    @Override
    public int getGroupCount() {
        Log.d("GROUPCOUNT", String.valueOf(this.mListDataHeader.size()));
        return this.mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        if (this.mListDataChild != null) {
            // A null map gives every group zero children, but a non-null map must hold an entry
            // for every header, because the result of get is used directly.
            childCount = this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                    .size();
        }
        return childCount;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Logs the same lookup that is returned below; a childPosition outside the child list
        // throws from List.get before anything is returned.
        Log.d("CHILD", this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                .get(childPosition).toString());
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                .get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is just its index, so it follows the header list's order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so the first child of every group has id 0; hasStableIds
        // returning false tells the view not to rely on these ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ExpandedMenuModel headerTitle = (ExpandedMenuModel) getGroup(groupPosition);
        // Inflates a new header row only when no recycled view is offered; a recycled row is
        // reused, and every field is set again below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.listheader, null);

        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.submenu);
        ImageView headerIcon = (ImageView) convertView.findViewById(R.id.iconimage);
        ivGroupIndicator = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);

        lblListHeader.setText(headerTitle.getIconName());
        headerIcon.setImageResource(headerTitle.getIconImg());
        // Both branches set the selected flag, so a recycled row never keeps the expansion state
        // of the group it showed before.
        if (isExpanded) {
            ivGroupIndicator.setSelected(true);
        } else {
            ivGroupIndicator.setSelected(false);
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_submenu, null);
        }
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.submenu);
        // Clears any icon left by a recycled row first, so a child whose text matches none of the
        // labels below shows text with no icon.
        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (childText.equals("View Profile")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_view_profile, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        // When the teacher-login flag is exactly "1", only "Take Attendance" and "My Attendance"
        // get the attendance icon; any other value gives it to "Attendance" alone.
        if (SaveSharedPreference.getIsTeacherLogin(DashBoardActivity._mContext).equals("1")) {
            if (childText.equals("Take Attendance")) {
                txtListChild.setText(childText);
                txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_attendance, 0, 0, 0);
                txtListChild.setCompoundDrawablePadding(30);
            }
            if (childText.equals("My Attendance")) {
                txtListChild.setText(childText);
                txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_attendance, 0, 0, 0);
                txtListChild.setCompoundDrawablePadding(30);
            }
        } else {
            if (childText.equals("Attendance")) {
                txtListChild.setText(childText);
                txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_attendance, 0, 0, 0);
                txtListChild.setCompoundDrawablePadding(30);
            }
        }

        // The fee icon is shown for every user type except the exact, case-sensitive string
        // "Student".
        if (!SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Student")) {
            if (childText.equals("Fee")) {
                txtListChild.setText(childText);
                txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_fee, 0, 0, 0);
                txtListChild.setCompoundDrawablePadding(30);
            }
        }

        if (childText.equals("Message & Circular")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circulars_notifications, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        if (childText.equals("Homework")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_homework, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        if (childText.equals("Event")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_event, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        try {
            // A null flag skips the study icons, and any exception while reading the preference is
            // printed so the row still renders.
            if ((SaveSharedPreference.getDoSSA(DashBoardActivity._mContext) != null && SaveSharedPreference.getDoSSA(DashBoardActivity._mContext).equals("1"))) {
                if (childText.equals("View Study Usage")) {
                    txtListChild.setText(childText);
                    txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_view_study_usage, 0, 0, 0);
                    txtListChild.setCompoundDrawablePadding(30);
                }

                if (childText.equals("Study")) {
                    txtListChild.setText(childText);
                    txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_study, 0, 0, 0);
                    txtListChild.setCompoundDrawablePadding(30);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (childText.equals("Time Table")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_time_table, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        if (childText.equals("Study Plan")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_study_plan, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        if (childText.equals("Change Password")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_change_password, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        }

        // This final if/else sets the text for every child, whether or not an earlier check
        // matched, so labels without an icon are still shown.
        if (childText.equals("Logout")) {
            txtListChild.setText(childText);
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h_log_out, 0, 0, 0);
            txtListChild.setCompoundDrawablePadding(30);
        } else {
            txtListChild.setText(childText);
        }

        return convertView;
    }

    /**
     * Every child reports as selectable, so child clicks reach the list view's click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }
}
