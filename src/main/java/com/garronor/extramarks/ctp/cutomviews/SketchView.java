package com.garronor.extramarks.ctp.cutomviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.homework.CreateSketchNotes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A canvas to draw on with a finger, over white or over the screenshot in
 * {@link CreateSketchNotes#mBackgroundBitmap}. The pen draws in the current colour, the eraser
 * rubs strokes out (not the screenshot); as a click listener it switches to the pen for
 * {@code R.id.penButton} and to the eraser for {@code R.id.eraserButton}. The picture can be saved
 * as a PNG.
 */
public class SketchView extends View implements View.OnClickListener {
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final Rect viewRect = new Rect();
    /** The strokes, on a transparent layer above the background. */
    private Bitmap strokes;
    private Canvas strokesCanvas;
    private boolean erasing;
    private float lastX, lastY;

    public SketchView(Context context) {
        this(context, null);
    }

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{penPaint, eraserPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        penPaint.setColor(Color.BLACK);
        penPaint.setStrokeWidth(4 * density);
        eraserPaint.setStrokeWidth(24 * density);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Sets the pen colour from a colour name ("red", "Blue") or "#RRGGBB", and picks the pen. */
    public void setCurrentPenColour(String colour) {
        try {
            penPaint.setColor(Color.parseColor(colour.trim()));
        } catch (IllegalArgumentException e) {
            Log.e("SketchView", "unknown colour " + colour);
        }
        erasing = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eraserButton) {
            erasing = true;
        } else if (v.getId() == R.id.penButton) {
            erasing = false;
        }
    }

    /**
     * Writes what the view shows (background and strokes) as PNG file {@code fileName} in folder
     * {@code path}, creating the folder if need be.
     */
    public void saveCurrentBitMap(String path, String fileName) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(picture));
        File folder = new File(path);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e("SketchView", "cannot create " + folder);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("SketchView", "cannot save " + fileName, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        picture.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = strokes;
        strokes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokesCanvas = new Canvas(strokes);
        if (old != null) {
            strokesCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPicture(canvas);
        if (!erasing) {
            canvas.drawPath(path, penPaint);
        }
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        Bitmap background = CreateSketchNotes.mBackgroundBitmap;
        if (background != null && !background.isRecycled()) {
            viewRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(background, null, viewRect, bitmapPaint);
        }
        if (strokes != null) {
            canvas.drawBitmap(strokes, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (strokesCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooth the stroke through the midpoints of the touch samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                if (erasing) {
                    // The eraser acts at once, so the rubbed-out part disappears under the finger.
                    strokesCanvas.drawPath(path, eraserPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                strokesCanvas.drawPath(path, erasing ? eraserPaint : penPaint);
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
