/*
 * Runs the attachment picker screen: a toolbar with a Done button, a side drawer of categories,
 * and a container that first shows RecentAttachment. onCreate restores or clears the shared
 * selection lists in Singleton and builds the drawer. It then starts FetchData, which collects
 * files from a cached storage path and from primary external storage, reads recent attachments
 * from the database, and then adds the fragment. Child screens tick files into the working lists.
 * Done checks the ticked extensions and, if all pass, copies the working lists into the confirmed
 * lists and the database. Back clears only the working lists.
 */
package com.garronor.extramarks.homework;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.Alert;
import com.garronor.extramarks.ctp.adapters.AssignmentSliderAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.GetExternalStoragePath;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AttchmentFiles extends ActionBarActivity implements AssignmentSliderAdapter.Closedrawer {

    /**
     * Files found by the last FetchData run. It is static so other screens can read it, and it is
     * replaced with a new list at the start of each scan.
     */
    public static List<File> files;
    Toolbar toolbar;
    String ROOT_DIRECTORY = "";
    View view;
    RecyclerView left_drawer_listview;
    TextView buttonDone;
    static DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    TextView toolbar_title;
    /**
     * Recent attachments read from the database by FetchData. It is null until the first run's
     * onPreExecute assigns it.
     */
    public static ArrayList<String> recentAttachment;
    DBhelper helper;
    private static File currentDir;
    /**
     * The current instance, kept so that static code such as the file explorer's fill can get a
     * Context from it.
     */
    public static Activity _mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The screen is kept on for as long as this activity is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.attachments);

        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        if(AppConstant.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSupportActionBar(toolbar);
        AttchmentFiles._mContext=this;
         helper=DBhelper.getInstance();
        helper.createRecentAttachmentData();
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        Log.e("attechment_type","supported attechment name"+AppConstant.SUPPORTED_FILE_ATTACHMENT_FORMATS);
        // A confirmed selection from an earlier visit is copied into the working lists so the user
        // continues from it. The confirmed lists keep it until Done confirms a new one. Otherwise
        // every list starts empty.
        if(Singleton.getInstance().AllSelectedFiles.size()>0)
        {
            Singleton.getInstance().AllSelectedUri.clear();
            Singleton.getInstance().AllSelectedFileName.clear();
            // Names and paths are copied from the confirmed lists in the same order, so index i in
            // the name list and index i in the path list refer to one file.
            Singleton.getInstance().AllSelectedFileName.addAll(Singleton.getInstance().AllSelectedSaveFileName);
            Singleton.getInstance().AllSelectedUri.addAll(Singleton.getInstance().AllSelectedFiles);
        }
        else{
            Singleton.getInstance().AllSelectedFileName.clear();
            Singleton.getInstance().AllSelectedUri.clear();
            Singleton.getInstance().AllSelectedFiles.clear();
            Singleton.getInstance().AllSelectedSaveFileName.clear();
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //setting "" for the toolbar_title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");
        toolbar_title= (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Recent");
        // setting the drawerlayout with toolbar
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer);
        // The toggle ties the drawer to the toolbar's navigation button. The app_name string is
        // passed as both the open and the close description.
        actionBarDrawerToggle = new ActionBarDrawerToggle(AttchmentFiles.this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        left_drawer_listview = (RecyclerView) findViewById(R.id.left_drawer_listview);
        buttonDone=(TextView)toolbar.findViewById(R.id.button_ok);
        // The Done button lives inside the toolbar and shares the onClick listener, which switches
        // on the view id.
        buttonDone.setOnClickListener(onClick);

        // The drawer list is filled before the scan starts, so the categories are usable while
        // files are still being found.
        settingList();

        // The scan runs off the UI thread. The first fragment is added only when it finishes, in
        // onPostExecute.
        new FetchData().execute();

    }

    /*
                 IN THIS BACKGROUND THREAD WE FETCH THE FILES FROM THE SdCardDirectory
     */

    class FetchData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground. It gives both static lists
            // fresh objects, so a repeated scan keeps no entries from an earlier one.
            AttchmentFiles.files = new ArrayList<>();
            AttchmentFiles.files.clear();
            AttchmentFiles.recentAttachment=new ArrayList<>();
            AttchmentFiles.recentAttachment.clear();
        }

        @Override
        protected String doInBackground(String... params){

            try{
                String sdcardPath = Environment.getExternalStorageDirectory().toString();
                // The secondary storage path is looked up once and cached in
                // AppConstant.SdCardPath. Later runs skip the lookup. When the lookup returns an
                // empty string, that location is not scanned.
                if(AppConstant.SdCardPath.equals(""))
                {
                    // GetExternalStoragePath is constructed with the dashboard activity before its
                    // static getStorageDirectories is read.
                    new GetExternalStoragePath(MainDashBord.currentActivity);
                    AppConstant.SdCardPath=GetExternalStoragePath.getStorageDirectories();
                    if(!AppConstant.SdCardPath.equals("")) {
                        currentDir = new File(AppConstant.SdCardPath, "/");
                        fetchList(currentDir);
                    }
                }else
                {
                    currentDir = new File(AppConstant.SdCardPath, "/");
                    fetchList(currentDir);

                }
                    // Primary external storage is scanned after the cached path, but only when its
                    // path is longer than one character. Its files are appended to the same list.
                    if (sdcardPath != null && sdcardPath.length() > 1) {
                        currentDir = new File(sdcardPath, "/");
                        fetchList(currentDir);
                    }

                    // The database read also runs on the background thread, so onPostExecute sees
                    // both lists filled.
                    recentAttachment = helper.readAllRecentAttachment();
                    Log.e("files", "size===" + AttchmentFiles.files.size() + "===name" + files.toString());

            }catch (Exception e){
                e.printStackTrace();
                // The failure goes to the log file only when IS_WRITE_LOG is set. Either way,
                // onPostExecute still runs and adds the fragment.
                if (AppConstant.IS_WRITE_LOG) {
                    LogFileWriter logWriter=LogFileWriter.getInstance();
                    logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime() + AttchmentFiles.this.getClass().getName() + "===exception in audio file is==", e, AppConstant.ATTACHMENT_FILE);
                }

            }
            // onPostExecute does not use this result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
                    // This runs on the UI thread after the background work, so files and
                    // recentAttachment are already filled. A screen closed (back, Done) or
                    // destroyed while the scan ran gets no fragment.
                    if (isFinishing() || getSupportFragmentManager().isDestroyed())
                        return;
                    // RecentAttachment is the first screen placed in the container, matching the
                    // "Recent" title that onCreate sets.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.container, new RecentAttachment());
                    transaction.commit();


        }

    }


    /**
     * Appends the direct files of currentDir, plus every file found under each subfolder by
     * getListFiles, to the static files list. If listFiles returns null, the loop throws; the
     * exception is caught here and nothing is added for this folder.
     */
    private void fetchList(File currentDir)
    {
        try {

            for (File file : currentDir.listFiles())
            {

                if (file.isDirectory())
                    files.addAll(getListFiles(file));
                else if (file.isFile())
                    files.add(file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the drawer from the AppConstant title and image arrays. The adapter gets this
     * activity as its Closedrawer callback, so a tap on a drawer row comes back to closeDrawer.
     */
    private void settingList() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        left_drawer_listview.setLayoutManager(manager);
        AssignmentSliderAdapter adapter = new AssignmentSliderAdapter(Arrays.asList(AppConstant.ATTACHMENT_TITLE_LIST), AppConstant.ATTACHMENT_IMAGE, AttchmentFiles.this);
        left_drawer_listview.setAdapter(adapter);
    }

//    THIS is the callBack of the drawer adapter to close the drawer

    @Override
    public void closeDrawer(int pos) {
        // The drawer closes first, and then the title is set by row index 0 to 5. Any other index
        // leaves the title unchanged.
        drawerLayout.closeDrawers();
        switch (pos)
        {
            case 0:
                toolbar_title.setText("Recent");
                break;
            case 1:
                toolbar_title.setText("Select Images");
                break;
            case 2:
                toolbar_title.setText("Select Audio");
                break;
            case 3:
                toolbar_title.setText("Select Video");
                break;
            case 4:
                toolbar_title.setText("Select Files");
                break;
            case 5:
                toolbar_title.setText("File Explorer");
                break;
        }


    }


    @Override
    public void onBackPressed() {
        // Only the working lists are cleared. The confirmed lists keep the last selection saved by
        // Done, which onCreate copies back on the next visit.
        Singleton.getInstance().AllSelectedFileName.clear();
        Singleton.getInstance().AllSelectedUri.clear();
        super.onBackPressed();
    }

    View.OnClickListener onClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.button_ok:
                    // The flag is set for each checked path in turn, so after the loop it reflects
                    // the last path checked. The loop breaks as soon as one path is rejected.
                    boolean isAllFormatPermitted=false;
                    Alert alert;
                    // With nothing ticked, Done just closes the screen without setting a result.
                    if(Singleton.getInstance().AllSelectedUri.size()>0) {
                        Log.d("list of selected values",Singleton.getInstance().AllSelectedUri.toString());
                        for(int i=0;i<Singleton.getInstance().AllSelectedUri.size();i++)
                        {


                            // The extension is the text after the last dot of the path, or the
                            // whole path if it has no dot. For example, /x/notes.PDF gives PDF.
                            String ext= Singleton.getInstance().AllSelectedUri.get(i).substring(Singleton.getInstance().AllSelectedUri.get(i).lastIndexOf(".") + 1,
                                    Singleton.getInstance().AllSelectedUri.get(i).length());
                            // This is a substring test on the formats text with both sides
                            // lower-cased. Any extension that appears anywhere inside that text
                            // passes.
                            if(!AppConstant.SUPPORTED_FILE_ATTACHMENT_FORMATS.toLowerCase(Locale.ROOT).contains(ext.toLowerCase(Locale.ROOT)))
                            {

                                isAllFormatPermitted=false;
                                break;

                            }
                            else{
                                isAllFormatPermitted=true;


                            }
                        }

                        Log.e("isAllFormatPermitted","is permission ==="+String.valueOf(isAllFormatPermitted));
                        // On rejection nothing is saved, the confirmed lists keep the earlier
                        // selection, and the screen still closes at finish() below.
                        if(!isAllFormatPermitted)
                        {
                           alert =new Alert(MainDashBord.currentActivity,"Only "+ AppConstant.SUPPORTED_FILE_ATTACHMENT_FORMATS+" file formats are allowed."
                                   ,"Wrong_attacment");
                            alert.show();
                        }else{
                            // The confirmed lists are cleared and then refilled from the working
                            // lists, which keeps each path and its name at the same index.
                            Singleton.getInstance().AllSelectedFiles.clear();
                            Singleton.getInstance().AllSelectedSaveFileName.clear();
                            Singleton.getInstance().AllSelectedFiles = new ArrayList<>();
                            Singleton.getInstance().AllSelectedSaveFileName.addAll(Singleton.getInstance().AllSelectedFileName);
                            Singleton.getInstance().AllSelectedFiles.addAll(Singleton.getInstance().AllSelectedUri);
                            // The confirmed paths are saved through DBhelper together with the
                            // working name list, which holds the same names in the same order.
                            helper.insertAttachmentIntoDb(Singleton.getInstance().AllSelectedFiles,Singleton.getInstance().AllSelectedFileName);
                            // Result code 3 is set only when the selection is accepted.
                            setResult(3);
                        }
                    }
                    // The screen closes after an empty selection, a rejected selection or an
                    // accepted one.
                    finish();
                    break;
            }
        }
    };


    /**
     * A depth-first walk that returns every file under parentDir, in listing order, except those
     * whose names end in .m. A folder that cannot be listed or is empty adds nothing. Exceptions
     * are always written to the log file, without checking IS_WRITE_LOG.
     */
    private List<File> getListFiles(File parentDir) {

    /*
    * THIS FUNCTION IS CALLED RECURSIVELY  TO GET THE FILE IN SUBFOLDERS (SdCard)
    * Param- parent director of the Sd Card
    * */
        ArrayList<File> inFiles = new ArrayList<>();
        try {
            File[] files = parentDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory())
                        inFiles.addAll(getListFiles(file));
                    else {
                        // The .m filter applies only to files found inside subfolders. fetchList
                        // adds the direct files of a scanned root without this check.
                        if (!file.getName().endsWith(".m"))
                            inFiles.add(file);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogFileWriter logWriter=LogFileWriter.getInstance();
           logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime() + getClass().getName() + "===exception in audio file is==", e, AppConstant.ATTACHMENT_FILE);

        }
            return inFiles;
    }

}
