/*
 * Binds a list of Model_Performance_Report items into cards inflated from main_layout_row, one
 * card per RecyclerView row. onCreateViewHolder inflates the card, and MyViewHolder looks up its
 * views once. onBindViewHolder then fills in the name, circle colour, bar tint and icon for a
 * position, and calls setAnimation to slide the row in. The lastPosition field is shared across
 * all binds, so whether a row slides in depends on the order in which positions are bound.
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

public class AdapterNewData extends RecyclerView.Adapter<AdapterNewData.MyViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached with a
     * null list.
     */
    ArrayList<Model_Performance_Report> list_data;
    SetImage setAssest;
    ColorGenerator generator;
    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    int lastPosition = -1;

    public AdapterNewData(ArrayList<Model_Performance_Report> _list_data) {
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
    public void onBindViewHolder(AdapterNewData.MyViewHolder holder, final int position) {
        // With a null or empty subject name neither branch runs, so the name, circle and bar tint
        // keep what a recycled holder last showed.
        if (list_data.get(position).getSubject_name() != null && list_data.get(position).getSubject_name().length() > 0) {
            // A name such as "Maths@#FF5722" carries its own colour: the text before the first "@"
            // is shown, and the text after it goes through Color.parseColor for both the circle
            // and the bar.
            if (list_data.get(position).getSubject_name().contains("@")) {
                holder.txt_name.setText(list_data.get(position).getSubject_name().split("@")[0]);
                String colord = list_data.get(position).getSubject_name().split("@")[1];
                generator.getColor(colord);
                TextDrawable ic1 = TextDrawable.builder().buildRound("", Color.parseColor(colord));
                holder.user_back.setImageDrawable(ic1);
                holder.seekBar_learn.getProgressDrawable().setColorFilter(
                        Color.parseColor(colord), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                // Without an "@", the MATERIAL generator picks the circle colour from the name, so
                // a given subject keeps the same circle colour; SetImage supplies the bar tint.
                int color1 = generator.getColor(list_data.get(position).getSubject_name());
                TextDrawable ic1 = TextDrawable.builder().buildRound("", color1);
                holder.user_back.setImageDrawable(ic1);
                holder.seekBar_learn.getProgressDrawable().setColorFilter(
                        setAssest.getRandomColor(list_data.get(position).getSubject_name()), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.txt_name.setText(list_data.get(position).getSubject_name());
            }

        }
        // Picasso shows the background drawable while the icon loads and also if the load fails.
        Picasso.with(DashBoardActivity._mContext).load(list_data.get(position).getSubject_icon()).placeholder(R.drawable.background).error(R.drawable.background).into(holder.img_icon);
        holder.itemView.setTag(position);


        // Doubles the bar's drawn height without changing its layout size.
        holder.seekBar_learn.setScaleY(2);
        setAnimation(holder.itemView, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_layout_row, parent, false);

        return new MyViewHolder(v);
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
