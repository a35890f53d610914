/*
 * Shows a class roster in a RecyclerView, one row per student with roll number, name and an
 * attendance icon, and lets the user set each status to P (present), A (absent) or L (leave). The
 * constructor copies the list into a static field and applies a starting mode: "default" keeps
 * each stored status, while "Present", "Absent" or "Leave" marks every student the same way. A tap
 * on a row's tick area flips between P and A, and a long press opens a shared QuickAction menu
 * that can set any of the three. Both paths first store the row in the position field, then update
 * the item, build a database update on a background thread, redraw and recount. Binding reads
 * attendance_type again, so a bulk mode keeps rewriting statuses until a tap or menu choice sets
 * it back to "default".
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.ActionItem;
import com.garronor.extramarks.ctp.cutomviews.QuickAction;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ETLTakeAttendanceAdapter extends RecyclerView.Adapter<ETLTakeAttendanceAdapter.DetailsViewHolder> {


    /**
     * Action ids given to the three menu items; the menu listener compares the clicked actionId
     * against them to pick P, A or L.
     */
    private static final int ID_PRESENT = 1;
    private static final int ID_ABSENT = 2;
    private static final int ID_LEAVE = 3;
    /**
     * Current mode: "default" or one of "Present", "Absent" and "Leave", compared ignoring case;
     * onBindViewHolder applies it to each row as the row is drawn.
     */
    String attendance_type = "";
    /**
     * The context, menu and list are static, so every instance of this adapter shares them, and
     * each new adapter replaces them.
     */
    static Context _mContext;
    static public QuickAction quickAction;
    public static ArrayList<AttendanceClassDetailsMetadata> modelClassAttendance;
    /**
     * Index of the row last tapped or long-pressed, taken from the view's tag. The menu listener
     * reads it, so it must be set before the menu is shown.
     */
    int position;
    boolean visibleClassAttendance;


    /**
     * Copies result into a new list holding the same item objects, so status changes show in the
     * caller's items too. A null typeStatus throws once the list has an item, because
     * equalsIgnoreCase is called on it.
     */
    public ETLTakeAttendanceAdapter(Context _mContext, boolean type, ArrayList<AttendanceClassDetailsMetadata> result, String typeStatus) {

        this._mContext = _mContext;
        this.modelClassAttendance = new ArrayList<AttendanceClassDetailsMetadata>();
        this.modelClassAttendance.addAll(result);
        this.attendance_type = typeStatus;
        // Runs after _mContext is assigned, since the menu is built with that context.
        initQuickAction();
        this.visibleClassAttendance = type;

        for (int i = 0; i < modelClassAttendance.size(); i++) {

            // In default mode P, L and A are kept, and any other value becomes P; for example "X"
            // turns into "P". A typeStatus outside the four known values leaves every status as it
            // is.
            if (typeStatus.equalsIgnoreCase("default")) {
                if (modelClassAttendance.get(i).getAttendance_status().equals("P")) {
                    modelClassAttendance.get(i).setAttendance_status("P");
                } else if (modelClassAttendance.get(i).getAttendance_status().equals("L")) {
                    modelClassAttendance.get(i).setAttendance_status("L");
                } else if (modelClassAttendance.get(i).getAttendance_status().equals("A")) {
                    modelClassAttendance.get(i).setAttendance_status("A");
                } else {
                    modelClassAttendance.get(i).setAttendance_status("P");
                }
            } else if (typeStatus.equalsIgnoreCase("Present")) {
                modelClassAttendance.get(i).setAttendance_status("P");
            } else if (typeStatus.equalsIgnoreCase("Absent")) {
                modelClassAttendance.get(i).setAttendance_status("A");
            } else if (typeStatus.equalsIgnoreCase("Leave")) {
                modelClassAttendance.get(i).setAttendance_status("L");
            }
        }

    }


    /**
     * Builds the shared three-item menu (Present, Absent, Leave) and its listener. The listener
     * applies the chosen status to the row stored in position, not to the pos argument.
     */
    private void initQuickAction() {

        ActionItem present = new ActionItem(this.ID_PRESENT, "Present");
        ActionItem absent = new ActionItem(this.ID_ABSENT, "Absent");
        ActionItem leave = new ActionItem(this.ID_LEAVE, "Leave");
        quickAction = new QuickAction(this._mContext, 1);
        quickAction.addActionItem(present);
        quickAction.addActionItem(absent);
        quickAction.addActionItem(leave);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                quickAction.getActionItem(pos);
                Log.d("click position of model", "model position============" + position);

                // With an empty list nothing happens. Otherwise the chosen status goes into the
                // model, a Class_Attendance update with Manual_Change "1" is built, and the list
                // redraws. Setting attendance_type to "default" first stops the next bind from
                // replacing the choice with a bulk status.
                if (modelClassAttendance.size() > 0) {
                    attendance_type = "default";
                    if (actionId == ID_PRESENT) {
                        modelClassAttendance.get(position).setAttendance_status("P");
                        updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "P", "1", "All_Student_Of_Class", modelClassAttendance.get(position).getAttendance_date());
                        notifyDataSetChanged();
                    } else if (actionId == ID_ABSENT) {

                        modelClassAttendance.get(position).setAttendance_status("A");
                        updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "A", "1", "All_Student_Of_Class", modelClassAttendance.get(position).getAttendance_date());
                        notifyDataSetChanged();

                    } else if (actionId == ID_LEAVE) {
                        modelClassAttendance.get(position).setAttendance_status("L");
                        updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "L", "1", "All_Student_Of_Class", modelClassAttendance.get(position).getAttendance_date());


                        notifyDataSetChanged();

                    }
                    // Recounts present students after any choice. An unknown actionId leaves the
                    // status alone but still switches to default mode and recounts.
                    updatePresentCount("c");
                }
            }
        });

    }


    @Override
    public int getItemCount() {

        // Returns the list size, or 0 when the list is empty.
        int Count = 0;

        if (modelClassAttendance.size() > 0) {

            if (modelClassAttendance.size() > 0) {
                Count = modelClassAttendance.size();
            } else {
                Count = 0;
            }

        }


        return Count;
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, final int position) {

        // Even positions (0, 2, 4 and so on) get odd_row_background_color and odd positions get
        // background_color, which gives striped rows.
        if (position % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }
        if (modelClassAttendance.size() > 0) {
            // Each clickable view carries its row index as a tag, and the click and long-click
            // handlers parse it back to find the item.
            holder.tick_layout.setTag(position);
            holder.attendClass.setTag(position);
            holder.main_layout.setTag(position);

            holder.rollNumber.setText(modelClassAttendance.get(position).getRoll_no());
            holder.name.setText(modelClassAttendance.get(position).getFname());
            // Binding both picks the icon and writes the status back. In default mode an unknown
            // status shows a tick and becomes P. In a bulk mode each row that is bound gets that
            // mode's status; for example, under "Absent" each row drawn becomes A with a cross
            // icon.
            if (attendance_type.equalsIgnoreCase("default")) {
                if (modelClassAttendance.get(position).getAttendance_status().equals("P")) {
                    modelClassAttendance.get(position).setAttendance_status("P");
                    holder.attendClass.setImageResource(R.drawable.tick_icon);
                } else if (modelClassAttendance.get(position).getAttendance_status().equals("L")) {
                    modelClassAttendance.get(position).setAttendance_status("L");
                    holder.attendClass.setImageResource(R.drawable.leave_icon);
                } else if (modelClassAttendance.get(position).getAttendance_status().equals("A")) {
                    holder.attendClass.setImageResource(R.drawable.cross_icon);
                    modelClassAttendance.get(position).setAttendance_status("A");
                } else {
                    holder.attendClass.setImageResource(R.drawable.tick_icon);
                    modelClassAttendance.get(position).setAttendance_status("P");
                }

            } else if (attendance_type.equalsIgnoreCase("Present")) {
                holder.attendClass.setImageResource(R.drawable.tick_icon);
                modelClassAttendance.get(position).setAttendance_status("P");
            } else if (attendance_type.equalsIgnoreCase("Absent")) {
                holder.attendClass.setImageResource(R.drawable.cross_icon);
                modelClassAttendance.get(position).setAttendance_status("A");
            } else if (attendance_type.equalsIgnoreCase("Leave")) {
                holder.attendClass.setImageResource(R.drawable.leave_icon);
                modelClassAttendance.get(position).setAttendance_status("L");
            }

        }

    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.etl_attendance_student_list, parent, false);
        DetailsViewHolder viewHolder = new DetailsViewHolder(view);
        return viewHolder;
    }


    /**
     * Holds one row's views and wires the tick area for taps and long presses, and the icon for
     * long presses.
     */
    class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView rollNumber, name;
        ImageView attendClass;
        RelativeLayout tick_layout;
        LinearLayout main_layout;


        public DetailsViewHolder(View view) {
            super(view);


            rollNumber = (TextView) view.findViewById(R.id.roll_number);
            name = (TextView) view.findViewById(R.id.student_name);
            attendClass = (ImageView) view.findViewById(R.id.attendance_image);
            main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            tick_layout = (RelativeLayout) view.findViewById(R.id.tick_layout);
            // Taps go to onClick below, which switches on the view id.
            tick_layout.setOnClickListener(this);


            tick_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The row index comes from the tag set in onBindViewHolder and is stored
                    // before the menu opens, because the menu listener reads position.
                    position = Integer.parseInt(v.getTag().toString());
                    quickAction.show(v);
                    quickAction.setAnimStyle(1);

                    Log.d("pos", "=====position is=====" + position);

                    // Returning true consumes the long press, so lifting the finger does not
                    // also deliver onClick to tick_layout.
                    return true;
                }
            });


            attendClass.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    position = Integer.parseInt(v.getTag().toString());
                    quickAction.show(v);
                    quickAction.setAnimStyle(1);
                    Log.d("pos", "=====position is=====" + position);
                    // Returns false, so this long press is not marked as consumed.
                    return false;
                }
            });


        }

        @Override
        public void onClick(View v) {
            // The tag is parsed for every click, before the view id is checked.
            position = Integer.parseInt(v.getTag().toString());

            switch (v.getId()) {


                case R.id.tick_layout:


                    if (modelClassAttendance.size() > 0) {


                        // Switching back to "default" keeps a bulk mode from overwriting this tap.
                        attendance_type = "default";
                        // A tap toggles the status: P goes to A, and A or an empty status goes to
                        // P. L matches neither branch and stays L, though the mode still switches
                        // to default and the count is redone.
                        if (modelClassAttendance.get(position).getAttendance_status().equalsIgnoreCase("P")) {
                            modelClassAttendance.get(position).setAttendance_status("A");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "A", "1", "All_Student_Of_Class", modelClassAttendance.get(position).getAttendance_date());
                            notifyDataSetChanged();
                        } else if (modelClassAttendance.get(position).getAttendance_status().equalsIgnoreCase("A") || modelClassAttendance.get(position).getAttendance_status().equalsIgnoreCase("")) {
                            modelClassAttendance.get(position).setAttendance_status("P");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "P", "1", "All_Student_Of_Class", modelClassAttendance.get(position).getAttendance_date());
                            notifyDataSetChanged();

                        }
                        updatePresentCount("c");
                    }

                    break;
            }
        }
    }

    /**
     * Takes the student id, the status code, a manual-change flag, a table name and the attendance
     * date. On a new thread it builds an UPDATE that sets Attendence_Status when the table is
     * All_Student_Information and Class_Attendance otherwise. Every caller here passes
     * All_Student_Of_Class and "1", so the Class_Attendance form is the one built.
     */
    private void updateStudentAttendenceInLocalDataBase(final String pos, final String value, final String mannualChange, final String table_name, final String date) {

        DBhelper.getInstance();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (table_name.equalsIgnoreCase("All_Student_Information")) {
                    String query = "UPDATE " + table_name + " SET Attendence_Status ='" + value + "', Manual_Change='" + mannualChange + "' Where Student_ID=" + pos + " AND Attendance_date=" + date;
                } else {
                    String query = "UPDATE " + table_name + " SET Class_Attendance ='" + value + "', Manual_Change='" + mannualChange + "' Where Student_ID=" + pos + " AND Attendance_date=" + date;
                }

            }
        });
        thread.start();
    }

    /**
     * Counts items whose status equals P ignoring case; for the statuses P, A, p and L the count
     * is 2.
     */
    public void updatePresentCount(String type) {

        int present = 0;

        for (int i = 0; i < modelClassAttendance.size(); i++) {
            if (modelClassAttendance.get(i).getAttendance_status().equalsIgnoreCase("P")) {
                present++;

            }
        }
    }


}
