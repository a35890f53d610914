package com.garronor.extramarks.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;

import com.garronor.extramarks.ctp.cutomviews.BetterPopupWindow;
import com.garronor.extramarks.ctp.cutomviews.SketchView;
import com.extramarks.solitaire.R;

import java.util.Date;

/**
 * Drawing screen, optionally over a screenshot passed as a Base64 string in the "screenshot"
 * argument. On save, the PNG path is reported to the target fragment.
 */
public class CreateSketchNotes extends Fragment {
    // Variable to store a reference to the Sketch view
    SketchView sView;
    View view;

    // Static variables to provide access to the bitmap
    // from anywhere in the program
    public static Bitmap mBackgroundBitmap;
    public static String grid="";

    private ImageView buttonSave;  // Reference to the save button
    private ImageButton colourMenuButton; // Reference to the pen colour button

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.create_sketch_note,container,false);
        // getArguments() must not be null here. A missing or empty screenshot sets the static
        // background to null, so a bitmap from an earlier instance is not reused.
        if(getArguments().getString("screenshot")!=null&&!getArguments().getString("screenshot").equalsIgnoreCase(""))
        mBackgroundBitmap=   StringToBitMap(getArguments().getString("screenshot"));
        else
            mBackgroundBitmap=null;
        // Get the instance of the SketchView
        sView = (SketchView)view.findViewById(R.id.skview);


        // Retrieve the placeholder buttons
        View eraserButton = view.findViewById(R.id.eraserButton);
        View penButton = view.findViewById(R.id.penButton);

        // Give the placeholder buttons on clicklisteners
        // in the SketchView class so view can respond to input
        eraserButton.setOnClickListener(sView);
        // Both buttons use the SketchView as their listener, so the SketchView handles pen and
        // eraser clicks.
        penButton.setOnClickListener(sView);

        // Get the save button by its id
        buttonSave = (ImageView)view.findViewById(R.id.button_save);
        (view.findViewById(R.id.button_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   getActivity().getSupportFragmentManager().beginTransaction().remove(CreateSketchNotes.this).commit();
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Name the sketch file after the current time
                Date now = new Date();
                // The name uses milliseconds since the epoch, for example
                // "sketchpad1500000000000.png".
                String newFileName="sketchpad"+now.getTime()+".png";
                String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/HomeworkSketchpad";

                sView.saveCurrentBitMap(file_path,newFileName);
                // The caller must set a target fragment that implements FetchValue. Otherwise this
                // line throws.
                FetchValue fv= (FetchValue) getTargetFragment();
                // The value has the form "<folder>/<name>---<name>" and is passed with position 0.
                fv.changeValOfPos(file_path+"/"+newFileName+"---"+newFileName,0);
                // close this screen
                getActivity().getSupportFragmentManager().beginTransaction().remove(CreateSketchNotes.this).commit();
            }
        });

        // Show the colours popup window when the pen colour button is clicked
        colourMenuButton = (ImageButton)view.findViewById(R.id.penColourButton);
        colourMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColoursPopupWindow dw = new ColoursPopupWindow(v, sView);
                dw.showLikePopDownMenu();
            }
        });

        return view;
    }

    // Convert bitmapString into a Bitmap
    public Bitmap StringToBitMap(String encodedString) {

        try {
            // Invalid Base64 throws, and bytes that are not an image give a null bitmap, which
            // throws at toString() below. Both cases end in the catch and return null.
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);

            Log.e("bitmap after convert",bitmap.toString());
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Popup of colour buttons. Each button's label sets the pen colour.
     */
    private static class ColoursPopupWindow extends
            BetterPopupWindow implements View.OnClickListener
    {
        private SketchView sView;

        public ColoursPopupWindow(View anchor, SketchView sketchView) {
            super(anchor);
            this.sView = sketchView;
        }

        @Override
        protected void onCreate() {
            // inflate layout
            LayoutInflater inflater =
                    (LayoutInflater) this.anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater.inflate(
                    R.layout.colours_popup, null);

            // Assign onClickListener to each of the buttons
            // root holds the rows of buttons
            int rowCount = root.getChildCount();

            // Go through each of the rows and get a reference to the button
            // within that row and assign it the onclicklistener
            for(  int i=0; i<rowCount; i++ )
            {
                // Only direct TableRow children of the root are searched, and only their direct
                // Button children get the listener.
                View v = root.getChildAt( i );
                // Sanity check to ensure
                // the current view is a TableRow
                if( v instanceof TableRow )
                {
                    TableRow row = (TableRow) v;

                    // Count how many buttons this row has
                    int cellCount =	row.getChildCount();

                    // Go through each button and set the onclicklistener to this
                    for(  int j=0; j<cellCount; j++ )
                    {
                        View item = row.getChildAt(j);
                        if( item instanceof Button )
                        {
                            Button b = ((Button) item);
                            b.setOnClickListener(this);
                        }
                    }

                }
            }

            setContentView(root);

        }
        @Override
        public void onClick(View v) {
            Button b = (Button)v;
            // The button's label text is the colour value passed to the sketch view.
            sView.setCurrentPenColour(b.getText().toString());
            dismiss();
        }

    }
}
