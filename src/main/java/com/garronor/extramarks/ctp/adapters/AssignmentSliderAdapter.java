/*
 * Binds a list of labels and drawable resource ids into rows inflated from inflate_slider, and
 * turns a tap on a row into a swap of the attachment fragment shown in the host activity's
 * container. The constructor copies both inputs by position. onBindViewHolder stamps each row's
 * views with its position as a tag, and the holder's click handler reads that tag back to pick one
 * of six fragments. changeFragment then replaces the container content and asks the activity to
 * close its drawer, so the host must be both a FragmentActivity and an AttchmentFiles.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.homework.AttachmentAudio;
import com.garronor.extramarks.homework.AttachmentFilesData;
import com.garronor.extramarks.homework.AttachmentImages;
import com.garronor.extramarks.homework.AttachmentVideos;
import com.garronor.extramarks.homework.AttchmentFileExplorer;
import com.garronor.extramarks.homework.AttchmentFiles;
import com.garronor.extramarks.homework.RecentAttachment;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.List;

public class AssignmentSliderAdapter extends RecyclerView.Adapter<AssignmentSliderAdapter.SlideViewHolder> {
    /**
     * Labels and drawable ids are kept in two parallel lists indexed by row position. The row
     * count comes from the labels alone, so the image array must be at least as long as the label
     * list.
     */
    ArrayList<String> name_list = new ArrayList<>();
    ArrayList<Integer> image_list = new ArrayList<>();
    Context _mContext;
    public AssignmentSliderAdapter(List<String> list, int[] sLIDER_IMAGE, Activity mainDashBord) {
        name_list.addAll(list);
        for (int i = 0;i<sLIDER_IMAGE.length;i++){
            image_list.add(sLIDER_IMAGE[i]);
        }
        _mContext = mainDashBord;
    }


    @Override
    public int getItemCount() {
        return name_list.size();
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        holder.icon.setImageResource(image_list.get(position));
        holder.title.setText(name_list.get(position));
        // All three views carry the position tag because each is its own click target; onClick
        // parses the tag back to an int, so for example tag 2 opens the audio fragment.
        holder.linearLay.setTag(position);
        holder.icon.setTag(position);
        holder.title.setTag(position);
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_slider, parent, false);
        SlideViewHolder holder = new SlideViewHolder(view);
        return holder;
    }
    class SlideViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title ;
        LinearLayout linearLay;
        public SlideViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.icon);
            title = (TextView)itemView.findViewById(R.id.titile);
            linearLay = (LinearLayout) itemView.findViewById(R.id.lay);
            linearLay.setOnClickListener(this);
            icon.setOnClickListener(this);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d("tag",v.getTag().toString());
            int id = Integer.parseInt(v.getTag().toString());
            // Positions 0 to 5 map to fixed fragments in this order; a tap on any later row only
            // logs its tag.
            switch (id){
                case 0:
                    RecentAttachment fragR = new RecentAttachment();
                    changeFragment(fragR,id);
                    break;
                case 1:
                    AttachmentImages frag = new AttachmentImages();
                    changeFragment(frag,id);
                    break;
                case 2:
                    AttachmentAudio fragaudio = new AttachmentAudio();
                    changeFragment(fragaudio,id);
                    break;
                case 3:
                    AttachmentVideos fragv = new AttachmentVideos();
                    changeFragment(fragv,id);
                    break;
                case 4:
                    AttachmentFilesData fragF = new AttachmentFilesData();
                    changeFragment(fragF,id);
                    break;
                case 5:
                    AttchmentFileExplorer AfE = new AttchmentFileExplorer();
                    changeFragment(AfE,id);
                    break;
            }
        }
    }
    /**
     * Replaces whatever is in R.id.container with the chosen fragment, without adding a back-stack
     * entry, then passes the row position to the activity's closeDrawer. Both casts throw
     * ClassCastException if the adapter was built with any other kind of activity.
     */
    private void changeFragment(Fragment frag,int id) {
        FragmentTransaction ft =
                ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, frag);
        ft.commit();
        ((AttchmentFiles) _mContext).closeDrawer(id);
    }

    /**
     * Callback with the same closeDrawer(int) signature that changeFragment invokes on the host
     * activity.
     */
    public interface Closedrawer{
        public void closeDrawer(int id);
    }
}
