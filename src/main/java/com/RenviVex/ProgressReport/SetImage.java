package com.RenviVex.ProgressReport;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

public class SetImage {


    public void load(String imgUrl, ImageView myImage, Context mContext) {
        if ((imgUrl != null) && (imgUrl.length() > 0)) {

            Picasso.with(mContext) //
                    .load(imgUrl) //
                    .placeholder(R.drawable.background) //
                    .error(R.drawable.background)
                    .into(myImage);

        }

    }


    public int getRandomColor(String str) {


        ColorGenerator generator = ColorGenerator.MATERIAL;
// generate color based on a key (same key returns the same color), useful for list/grid views
        return generator.getColor(str);
    }

    public int getRandomColor_prefix(String str) {

        String color = "#33" + str;
        System.out.println("color" + color);
        ColorGenerator generator = ColorGenerator.MATERIAL;
// generate color based on a key (same key returns the same color), useful for list/grid views
        return generator.getColor(color);
    }

    public TextDrawable getRandomColorDrawable(String str, String color) {


        ColorGenerator generator = ColorGenerator.MATERIAL;
        generator.getColor(str);

        int ColorValue = Color.parseColor(color);

        return TextDrawable.builder().buildRound("", ColorValue);
    }

}
