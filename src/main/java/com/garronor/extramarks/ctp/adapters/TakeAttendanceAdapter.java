/*
 * Backs a RecyclerView attendance sheet that works in one of two modes, set by which constructor
 * fills its list. Student mode uses the statuses "1" present, "0" absent and "2" leave; class mode
 * uses "P", "A" and "L". Each row shows a roll number, a name and status icons. A tap toggles
 * between present and absent, and a long press opens a shared popup that offers all three.
 * Handlers copy the row index from the tapped icon's tag into the position field, which the popup
 * listener reads later. A status change updates the in-memory model, redraws the list, queues a
 * database update on a background thread and rewrites the present count on the attendance screen.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.attandance.TakeAttendance;
import com.garronor.extramarks.ctp.cutomviews.ActionItem;
import com.garronor.extramarks.ctp.cutomviews.QuickAction;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakeAttendanceAdapter extends RecyclerView.Adapter<TakeAttendanceAdapter.DetailsViewHolder> {
    /**
     * Static, so each new adapter replaces the context used by every instance. It is read for row
     * colours and for building the popup.
     */
    static Context _mContext;

    /**
     * Holds the student-mode rows and stays empty in class mode. Every mode check below tests
     * whether this list is non-empty, so it wins over modelClassAttendance.
     */
    private ArrayList<PresesntStudentListMetada> modelList;

    /**
     * Holds the class-mode rows. The student-mode constructor leaves it empty.
     */
    private ArrayList<AttendanceClassDetailsMetadata> modelClassAttendance;


    /**
     * In student mode, true also shows the class-attendance column, with a weight sum of 4 instead
     * of 3. Class mode never reads it.
     */
    boolean visibleClassAttendance;

    /**
     * Action ids given to the popup. onItemClick maps them to "1"/"0"/"2" in student mode and to
     * "P"/"A"/"L" in class mode.
     */
    private static final int ID_PRESENT = 1;
    private static final int ID_ABSENT = 2;
    private static final int ID_LEAVE = 3;

    /**
     * One thread shared by all adapters, so database updates run off the UI thread, one at a time,
     * in the order they were queued.
     */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();


    /**
     * Static and replaced by each constructor, so a long press in any adapter shows the popup
     * whose listener edits the newest adapter's lists.
     */
    public static QuickAction quickAction;

    /**
     * Class-mode constructor: results is copied into modelClassAttendance and modelList stays
     * empty. Only the argument order, boolean before list, separates it from the student-mode
     * constructor.
     */
    public TakeAttendanceAdapter(Context context, boolean bothOption, ArrayList<AttendanceClassDetailsMetadata> results) {
        this._mContext = context;
        modelClassAttendance = new ArrayList<AttendanceClassDetailsMetadata>();
        modelClassAttendance.addAll(results);
        modelList = new ArrayList<PresesntStudentListMetada>();
        modelList.clear();
        initQuickAction();
        visibleClassAttendance = bothOption;
    }

    /**
     * Student-mode constructor: results is copied into modelList and modelClassAttendance stays
     * empty.
     */
    public TakeAttendanceAdapter(Context context, ArrayList<PresesntStudentListMetada> results, boolean bothOption) {
        this._mContext = context;
        modelClassAttendance = new ArrayList<AttendanceClassDetailsMetadata>();
        modelClassAttendance.clear();
        this.modelList = new ArrayList<PresesntStudentListMetada>();
        this.modelList.addAll(results);
        initQuickAction();
        visibleClassAttendance = bothOption;
    }

    /**
     * The listener is not told which row was pressed, so it edits the row in the position field.
     * That field was set by the long press that opened the popup.
     */
    private void initQuickAction() {
        ActionItem present = new ActionItem(ID_PRESENT, "Present");
        ActionItem absent = new ActionItem(ID_ABSENT, "Absent");
        ActionItem leave = new ActionItem(ID_LEAVE, "Leave");
        quickAction = new QuickAction(_mContext, 1);
        quickAction.addActionItem(present);
        quickAction.addActionItem(absent);
        quickAction.addActionItem(leave);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                quickAction.getActionItem(pos);
                Log.d("click position of model", "model position" + "============" + position);
                // Student mode. The present count is recomputed even when actionId matches no
                // branch.
                if (modelList.size() > 0) {
                    if (actionId == ID_PRESENT) {
                        // For example, a long press on row 3 followed by Present sets row 3 to
                        // "1", queues "1" for that student's Attendence_Status, redraws the list
                        // and raises the count by one if the row was not already "1".
                        modelList.get(position).setAttendece_Status("1");
                        updateStudentAttendenceInLocalDataBase(modelList.get(position).getSttudent_ID(), "1", "1", "All_Student_Information");
                        notifyDataSetChanged();
                    } else if (actionId == ID_ABSENT) {
                        modelList.get(position).setAttendece_Status("0");
                        updateStudentAttendenceInLocalDataBase(modelList.get(position).getSttudent_ID(), "0", "1", "All_Student_Information");
                        notifyDataSetChanged();
                    } else if (actionId == ID_LEAVE) {
                        modelList.get(position).setAttendece_Status("2");
                        updateStudentAttendenceInLocalDataBase(modelList.get(position).getSttudent_ID(), "2", "1", "All_Student_Information");
                        notifyDataSetChanged();
                    }
                    // The count comes from a fresh scan of the whole list rather than a plus or
                    // minus one, so it stays right whatever the earlier status was.
                    updatePresentCount("p");
                } else {
                    // Class mode writes letter codes, which end up in the Class_Attendance column.
                    if (modelClassAttendance.size() > 0) {
                        if (actionId == ID_PRESENT) {
                            modelClassAttendance.get(position).setAttendance_status("P");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "P", "1", "All_Student_Of_Class");
                            notifyDataSetChanged();
                        } else if (actionId == ID_ABSENT) {
                            modelClassAttendance.get(position).setAttendance_status("A");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "A", "1", "All_Student_Of_Class");
                            notifyDataSetChanged();
                        } else if (actionId == ID_LEAVE) {
                            modelClassAttendance.get(position).setAttendance_status("L");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "L", "1", "All_Student_Of_Class");
                            notifyDataSetChanged();
                        }
                        updatePresentCount("c");
                    }
                }
            }

        });

    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_take_attendance, parent, false);

        DetailsViewHolder listHolder = new DetailsViewHolder(itemView);
        return listHolder;
    }

    /**
     * Index of the row whose icon was last tapped or long-pressed, read from that icon's tag.
     * Holder listeners and the popup listener share it. Inside onBindViewHolder the parameter of
     * the same name hides it.
     */
    int position;

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {

        // Alternates row colours: rows 0, 2, 4 get odd_row_background_color and rows 1, 3, 5 get
        // background_color.
        if (position % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }

        if (modelList.size() > 0) {
            // The tag carries the row index to onClick and onLongClick. It is set on every bind
            // because a recycled holder can move to another row.
            holder.attendClass.setTag(position);
            holder.rollNumber.setText(modelList.get(position).getRoll_No());
            holder.name.setText(modelList.get(position).getSttudent_Fname() + " " + modelList.get(position).getSttudent_Lname());

            // Without the class column the weight sum is 3 and that column is hidden. With it the
            // sum is 4 and the column is shown.
            if (!visibleClassAttendance) {
                holder.main_layout.setWeightSum(3);
                holder.joinLayout.setVisibility(View.GONE);
            } else {
                holder.main_layout.setWeightSum(4);
                holder.joinLayout.setVisibility(View.VISIBLE);
            }
            //Show Class Attendance
            if (modelList.get(position).getClass_attendance().equals("P")) {
                // The class column here is display only. "P" shows present, "L" shows leave and
                // any other value shows absent.
                holder.joinClass.setImageResource(R.drawable.ic_present);
            } else if (modelList.get(position).getClass_attendance().equals("L")) {
                // Leave uses a different drawable on tablets, decided through the dashboard's
                // current activity. Each leave icon below makes the same split.
                if (AppConstant.isTablet(MainDashBord.currentActivity))
                    holder.joinClass.setImageResource(R.drawable.ic_leave_icon);
                else
                    holder.joinClass.setImageResource(R.drawable.leave_icon);
            } else
                holder.joinClass.setImageResource(R.drawable.ic_absent);

            //Show Student Attendance
            if (modelList.get(position).getAttendece_Status().equals("1"))
                holder.attendClass.setImageResource(R.drawable.ic_present);
            else if (modelList.get(position).getAttendece_Status().equals("2")) {
                // Student status: "1" shows present, "2" shows leave and any other value, "0"
                // included, shows absent.
                if (AppConstant.isTablet(MainDashBord.currentActivity))
                    holder.attendClass.setImageResource(R.drawable.ic_leave_icon);
                else
                    holder.attendClass.setImageResource(R.drawable.leave_icon);
            } else
                holder.attendClass.setImageResource(R.drawable.ic_absent);
        }

        if (modelClassAttendance.size() > 0) {
            /*Class attendance only: the student attendance column is hidden*/
            holder.joinClass.setTag(position);
            holder.rollNumber.setText(modelClassAttendance.get(position).getRoll_no());
            holder.name.setText(modelClassAttendance.get(position).getFname() + " " + modelClassAttendance.get(position).getLname());
            holder.main_layout.setWeightSum(3);
            holder.attendance_layout.setVisibility(View.GONE);

            // "P" shows present, "L" shows leave and anything else, such as "A" or "", shows
            // absent.
            if (modelClassAttendance.get(position).getAttendance_status().equals("P"))
                holder.joinClass.setImageResource(R.drawable.ic_present);
            else if (modelClassAttendance.get(position).getAttendance_status().equals("L")) {

                if (AppConstant.isTablet(MainDashBord.currentActivity))
                    holder.joinClass.setImageResource(R.drawable.ic_leave_icon);
                else
                    holder.joinClass.setImageResource(R.drawable.leave_icon);
            } else
                holder.joinClass.setImageResource(R.drawable.ic_absent);
        }


    }

    @Override
    public int getItemCount() {
        // Student rows take precedence. With both lists empty the count is 0 and nothing is bound.
        int size = 0;
        if (modelList.size() > 0) {
            if (modelList.size() > 0)
                size = modelList.size();
        } else if (modelClassAttendance.size() > 0) {
            if (modelClassAttendance.size() > 0)
                size = modelClassAttendance.size();
        }
        return size;
    }


    /**
     * Looks up the row views once and wires their listeners. The holder is the click listener for
     * both icons, and onClick tells them apart by view id.
     */
    class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView rollNumber;
        TextView name;
        ImageView joinClass;
        ImageView attendClass;
        LinearLayout main_layout;
        RelativeLayout joinLayout;
        RelativeLayout attendance_layout;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            rollNumber = (TextView) itemView.findViewById(R.id.roll_number);
            name = (TextView) itemView.findViewById(R.id.name);
            joinClass = (ImageView) itemView.findViewById(R.id.joined_class);
            attendClass = (ImageView) itemView.findViewById(R.id.attend_class);
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            joinLayout = (RelativeLayout) itemView.findViewById(R.id.joined_layout);
            attendance_layout = (RelativeLayout) itemView.findViewById(R.id.attendance_layout);
            // attendClass always gets listeners, even in class mode, where its layout is hidden at
            // bind time.
            attendClass.setOnClickListener(this);

            attendClass.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the index stored by onBindViewHolder. Keeping it in the shared field
                    // tells the popup listener which row to edit.
                    position = Integer.parseInt(v.getTag().toString());
                    quickAction.show(v);
                    quickAction.setAnimStyle(1);
                    Log.d("pos", "=====position is=====" + position);
                    // Returning true consumes the long press, so releasing the finger does not
                    // also run onClick for this view.
                    return true;
                }
            });

            // Checked once when the holder is created, so joinClass responds only if the adapter
            // was built in class mode.
            if (modelClassAttendance.size() > 0) {
                joinClass.setOnClickListener(this);
                joinClass.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        position = Integer.parseInt(v.getTag().toString());
                        quickAction.show(v);
                        quickAction.setAnimStyle(1);
                        Log.d("pos", "=====position is=====" + position);
                        return true;
                    }
                });
            }

        }

        @Override
        public void onClick(View v) {
            position = Integer.parseInt(v.getTag().toString());
            // A tap only flips between two states: a student row between "0" and "1", a class row
            // between "P" and "A". A class row with "" counts as absent and becomes "P". Leave
            // ("2" or "L") stays unchanged, but the count is still recomputed.
            switch (v.getId()) {
                case R.id.attend_class:
                    position = Integer.parseInt(v.getTag().toString());
                    if (modelList.size() > 0) {

                        // For example, row 2 at "0" becomes "1": the model changes, an UPDATE of
                        // Attendence_Status to "1" is queued, the list redraws and the count rises
                        // by one.
                        if (modelList.get(position).getAttendece_Status().equalsIgnoreCase("0")) {
                            modelList.get(position).setAttendece_Status("1");
                            updateStudentAttendenceInLocalDataBase(modelList.get(position).getSttudent_ID(), "1", "1", "All_Student_Information");
                            notifyDataSetChanged();
                        } else if (modelList.get(position).getAttendece_Status().equalsIgnoreCase("1")) {
                            modelList.get(position).setAttendece_Status("0");
                            updateStudentAttendenceInLocalDataBase(modelList.get(position).getSttudent_ID(), "0", "1", "All_Student_Information");
                            notifyDataSetChanged();
                        }
                        updatePresentCount("p");
                    }
                    break;

                case R.id.joined_class:
                    if (modelClassAttendance.size() > 0) {

                        if (modelClassAttendance.get(position).getAttendance_status().equalsIgnoreCase("P")) {
                            modelClassAttendance.get(position).setAttendance_status("A");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "A", "1", "All_Student_Of_Class");
                            notifyDataSetChanged();
                        } else if (modelClassAttendance.get(position).getAttendance_status().equalsIgnoreCase("A") ||
                                modelClassAttendance.get(position).getAttendance_status().equalsIgnoreCase("")) {
                            modelClassAttendance.get(position).setAttendance_status("P");
                            updateStudentAttendenceInLocalDataBase(modelClassAttendance.get(position).getStudent_id(), "P", "1", "All_Student_Of_Class");
                            notifyDataSetChanged();
                        }
                        updatePresentCount("c");
                    }
                    break;
            }
        }

    }

    /**
     * Runs on a shared background thread, in call order, and is not awaited. The in-memory model is changed first
     * so the icon and count update at once. Here pos is the student id, which is passed through
     * sqlEscapeString. Every caller in this class passes "1" as mannualChange.
     */
    private void updateStudentAttendenceInLocalDataBase(final String pos, final String value, final String mannualChange, final String table_name) {
        // The helper is fetched on the calling thread. The query is built and run later on
        // DB_EXECUTOR.
        final DBhelper helper = DBhelper.getInstance();
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The table name picks the column: All_Student_Information stores the student code
                // in Attendence_Status, and any other table stores the class code in
                // Class_Attendance. value and mannualChange go inside single quotes unchanged.
                if (table_name.equalsIgnoreCase("All_Student_Information")) {
                    String updateQueryTableALlStudent = "UPDATE " + table_name + " SET Attendence_Status ='" + value + "', Manual_Change='" + mannualChange + "' Where Student_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(pos));
                    helper.executeSQLQuery(updateQueryTableALlStudent);
                } else {
                    String updateQueryTableALlStudentOfClass = "UPDATE " + table_name + " SET Class_Attendance ='" + value + "', Manual_Change='" + mannualChange + "' Where Student_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(pos));
                    helper.executeSQLQuery(updateQueryTableALlStudentOfClass);
                }
            }
        });
    }

    /**
     * Public, so other screens can refresh the count. Type "p" counts "1" in modelList, and any
     * other type counts "P" in modelClassAttendance. For example, statuses 1, 0, 2, 1 give 2,
     * since leave is not counted. The result is written into TakeAttendance's static view, so the
     * call must come from the UI thread.
     */
    public void updatePresentCount(String type) {
        int count = 0;
        if (type.equalsIgnoreCase("p")) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).getAttendece_Status().equalsIgnoreCase("1")) {
                    count++;
                }
            }
        } else {
            for (int i = 0; i < modelClassAttendance.size(); i++) {
                if (modelClassAttendance.get(i).getAttendance_status().equalsIgnoreCase("P")) {
                    count++;
                }
            }
        }
        TakeAttendance.presentStudentCount.setText("" + count);
    }

}
