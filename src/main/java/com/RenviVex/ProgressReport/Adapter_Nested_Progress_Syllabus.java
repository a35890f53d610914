/*
 * Shows per-subject study progress from a list of Model_StudyProgress, using cards inflated from
 * main_layout_row. Each row gets a subject name, a coloured circle, an icon, a "watched of total"
 * caption and a progress bar scaled to the video count. onCreateViewHolder inflates the card and
 * MyViewHolder caches its views. onBindViewHolder fills them for one position and then calls
 * setAnimation, which slides the row in only if its position is beyond every position bound
 * before. Fragment_StudyProgress creates this adapter after its download finishes.
 */
package com.RenviVex.ProgressReport;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Nested_Progress_Syllabus extends RecyclerView.Adapter<Adapter_Nested_Progress_Syllabus.MyViewHolder> {
    /**
     * May be null; getItemCount then returns zero, so onBindViewHolder never indexes into it.
     */
    ArrayList<Model_StudyProgress> list_data;
    SetImage setAssest;
    ColorGenerator generator;
    /**
     * Highest position animated so far; starting at -1 lets position 0 slide in on its first bind.
     */
    int lastPosition = -1;

    public Adapter_Nested_Progress_Syllabus(ArrayList<Model_StudyProgress> _list_data) {
        list_data = _list_data;
        setAssest = new SetImage();
        generator = ColorGenerator.MATERIAL;
    }

    @Override
    public int getItemCount() {
        return (null != list_data ? list_data.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(DashBoardActivity._mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(Adapter_Nested_Progress_Syllabus.MyViewHolder holder, final int position) {
        if (list_data.get(position).getSubject_name() != null && list_data.get(position).getSubject_name().length() > 0) {
            // "Physics@#3F51B5" shows "Physics", and the part after the first "@" is parsed by
            // Color.parseColor to tint both the circle and the progress bar.
            if (list_data.get(position).getSubject_name().contains("@")) {
                holder.txt_name.setText(list_data.get(position).getSubject_name().split("@")[0]);
                String colord = list_data.get(position).getSubject_name().split("@")[1];
                generator.getColor(colord);
                TextDrawable ic1 = TextDrawable.builder().buildRound("", Color.parseColor(colord));
                holder.user_back.setImageDrawable(ic1);
                holder.seekBar_learn.getProgressDrawable().setColorFilter(
                        Color.parseColor(colord), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                holder.txt_name.setText(list_data.get(position).getSubject_name());
                // The MATERIAL generator derives the circle colour from the subject name, so a
                // given name maps to the same colour; SetImage supplies the bar's colour.
                int color1 = generator.getColor(list_data.get(position).getSubject_name());
                TextDrawable ic1 = TextDrawable.builder().buildRound("", color1);
                holder.user_back.setImageDrawable(ic1);
                holder.seekBar_learn.getProgressDrawable().setColorFilter(
                        setAssest.getRandomColor(list_data.get(position).getSubject_name()), android.graphics.PorterDuff.Mode.SRC_IN);
            }

        }
        // For watched "4" and total "10" the caption reads "4 of 10 Videos watched"; both values
        // are concatenated as they are.
        holder.text_watched_video.setText(list_data.get(position).getTotal_watched_video() + " of " + list_data.get(position).getTotal_video() + " Videos watched");

        // The background drawable stands in while the icon loads and replaces it if loading fails.
        Picasso.with(DashBoardActivity._mContext).load(list_data.get(position).getSubject_icon()).placeholder(R.drawable.background).error(R.drawable.background).into(holder.img_icon);
        // Row position kept on the view so onClick can parse it back.
        holder.itemView.setTag(position);
        // For total "10" and watched "4", the bar gets max 10 and progress 4; if either value
        // fails to convert, the catch sets progress to 0.
        try {
            holder.seekBar_learn.setMax(Integer.valueOf(list_data.get(position).getTotal_video()));
            holder.seekBar_learn.setProgress(Integer.valueOf(list_data.get(position).getTotal_watched_video()));
        }catch (Exception ex)
        {
            holder.seekBar_learn.setProgress(Integer.valueOf("0"));
        }
        // Stretches the bar vertically by two on every bind.
        holder.seekBar_learn.setScaleY(2);
        setAnimation(holder.itemView, position);
    }

    @Override
    public Adapter_Nested_Progress_Syllabus.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_layout_row, parent, false);

        return new Adapter_Nested_Progress_Syllabus.MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_name, text_watched_video;
        ImageView img_icon, user_back;
        CardView main_lay;
        ProgressBar seekBar_learn;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView
                    .findViewById(R.id.txt_name);
            text_watched_video = (TextView) itemView.findViewById(R.id.text_watched_video);
            img_icon = (ImageView) itemView.findViewById(R.id.user_pic_editor);
            user_back = (ImageView) itemView.findViewById(R.id.user_back);
            seekBar_learn = (ProgressBar) itemView.findViewById(R.id.seekBar_learn);
        }

        @Override
        public void onClick(View v) {
            Integer.parseInt(v.getTag().toString());
        }
    }
}
