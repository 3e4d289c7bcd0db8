/*
 * Draws a scrolling depth chart from sonar samples that arrive through newDraw. A background
 * DrawThread runs about every 250 ms. It turns the samples buffered since the last cycle into
 * column entries via FishDataTool and rescales the depth axis to 2 units past the deepest bottom
 * still in view. It then renders the view into a fresh bitmap by calling draw itself: onDraw
 * paints the previous bitmap shifted one column left, adds the new column at the right edge, and
 * the result becomes the next cycle's background. fishInfos is the lock shared by newDraw, the
 * draw thread and the clearing branch of onDraw, and isDraw tells the thread that onDraw has
 * finished.
 */
package cn.jalritro.xsc.deeper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.util.ConvertUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.britevel.core.drone.Drone;
import org.britevel.core.fishing.FishData;

@SuppressLint("DrawAllocation")
public class DeeperView extends ImageView {

    /**
     * Width in pixels of one scrolling column, set from dbWidthScale dp in init; static, so every
     * instance shares the last value set.
     */
    public static int widthScale;

    /**
     * Column width in dp, and also the number of entries FishDataTool returns per cycle; onDraw
     * spaces them i / dbWidthScale of a column apart.
     */
    public static float dbWidthScale = 4;
    /**
     * Depth range shown until the recorded bottom depths set one.
     */
    private static float defaultCoord = 5.0F;

    private FishDataTool fishTool;
    public boolean cleanFlag = false;
    public boolean isStop = false;
    public boolean drawflag = true;
    public boolean isDraw = false;
    public List<FishData> fishInfos = new ArrayList<>();
    /**
     * Bottom depth of each column still on screen; its maximum sets coord.
     */
    public List<Float> fishBottomMax = new ArrayList<>();
    /**
     * Column entries for the newest cycle: the list object that FishDataTool returns and refills
     * on each call.
     */
    public List<FishData> playFishInfos = null;
    public FishData newFishInfo = null;
    /**
     * coord is the depth range mapped onto the view height; oldCoord keeps the previous cycle's
     * value so the bitmap can be rescaled when it changes.
     */
    float oldCoord, coord;
    DrawThread drawThread;
    /**
     * Start of the last draw cycle in ms, used for the 250 ms pacing; static, so instances share
     * it.
     */
    private static long time, testTime;

    private Paint paintSurface = null, paint1;
    private Paint paintMid, paintBotUp, paintBotDown, paintDown;
    /**
     * The backing bitmap is this many times the view height, and the black fill under the bottom
     * reaches down to that height.
     */
    private static float HEIGHTSCALE = 1.2F;
    private Matrix matrix = new Matrix();
    private Path path = new Path();
    private Bitmap bitmap, oldbitmap;

    public interface OnUpdateCoordinateFish {
        void updateCoordinate(float coord);
    }

    OnUpdateCoordinateFish updateCF;

    /**
     * Pixels per depth unit: the view height divided by coord.
     */
    public float heightScale;

    public DeeperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Drone drone;

    /**
     * Must run before data arrives or the view draws, because it builds the tool and the paints
     * and starts the thread that reads drone and updateCF.
     */
    public void init(Drone drone, OnUpdateCoordinateFish updateCF) {
        fishTool = new FishDataTool((int) (dbWidthScale), getContext());
        this.updateCF = updateCF;
        this.drone = drone;
        oldCoord = defaultCoord;
        coord = defaultCoord;
        widthScale = ConvertUtil.dip2px(getContext(), dbWidthScale);
        int drawWidth = ConvertUtil.dip2px(getContext(), 1);
        paint1 = new Paint();
        paint1.setAntiAlias(true);// 画笔为抗锯齿
        paint1.setColor(Color.BLACK);
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);// 画笔类型为填充加描边
        paint1.setStrokeWidth(drawWidth);// 描边粗细
        paintSurface = new Paint();
        paintSurface.setColor(Color.argb(160, 0, 137, 232));
        paintSurface.setAntiAlias(true);
        paintSurface.setStyle(Paint.Style.FILL_AND_STROKE);
        paintMid = new Paint();
        paintMid.setAntiAlias(true);
        paintMid.setFilterBitmap(true);

        // The mid layer is painted with this bitmap as a shader, tiled horizontally and mirrored
        // vertically, instead of a flat color.
        Bitmap mid = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.fish_mid);
        BitmapShader bs = new BitmapShader(mid, Shader.TileMode.REPEAT,
                Shader.TileMode.MIRROR);
        paintMid.setShader(bs);
        paintMid.setStyle(Paint.Style.FILL_AND_STROKE);
        paintMid.setStrokeWidth(drawWidth);
        paintBotUp = new Paint();
        paintBotUp.setAntiAlias(true);
        paintBotUp.setFilterBitmap(true);
        paintBotUp.setColor(Color.argb(255, 0, 255, 0));
        paintBotUp.setStyle(Paint.Style.FILL_AND_STROKE);
        paintBotUp.setStrokeWidth(drawWidth);
        paintBotDown = new Paint();
        paintBotDown.setColor(Color.rgb(245, 114, 0));
        paintBotDown.setStyle(Paint.Style.FILL_AND_STROKE);
        paintBotDown.setAntiAlias(true);
        paintBotDown.setStrokeWidth(drawWidth);
        paintDown = new Paint();
        paintDown.setAntiAlias(true);
        paintDown.setColor(Color.argb(133, 255, 100, 0));
        paintDown.setStyle(Paint.Style.FILL_AND_STROKE);
        paintDown.setStrokeWidth(drawWidth);
        (drawThread = new DrawThread()).start();
    }

    /**
     * Sets coord 2 past the largest bottom depth still in view, so bottoms of 8.5 and 10 give 12;
     * with none recorded, coord is left as it is.
     */
    private void initCoordinate() {
        if (fishBottomMax.size() != 0) {
            float maxBottom = Collections.max(fishBottomMax);
            coord = 2 + maxBottom;
        }
    }

    public class DrawThread extends Thread {
        public void run() {

            while (drawflag) {
                // While the link is down the thread blocks on the view's monitor until
                // cleanUpMemory notifies it, then the loop checks again.
                if (!drone.MavClient.isConnected()) {
                    synchronized (DeeperView.this) {
                        try {
                            // drawflag is read under the lock, so a cleanUpMemory that came first
                            // is not missed.
                            if (drawflag)
                                DeeperView.this.wait();
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }

                }

                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
                // Runs at most once per 250 ms and is skipped while isStop is set.
                if (!isStop && (time == 0
                        || new Date().getTime() - time >= 250)) {
                    time = new Date().getTime();
                    // Needs the sample kept from the previous cycle plus at least one new one, so
                    // FishDataTool can step between them.
                    if (fishInfos.size() >= 2) {
                        synchronized (fishInfos) {
                            // Created here because the view's size is only known once it has been
                            // laid out.
                            if (bitmap == null) {
                                bitmap = Bitmap.createBitmap(getWidth(),
                                        getHeight(), Bitmap.Config.ARGB_8888);
                            }

                            try {
                                newFishInfo = fishInfos.get(fishInfos.size() - 1);
                                // The first cycle also records the oldest sample's depth, so the
                                // starting column is counted.
                                if (fishBottomMax.size() == 0) {
                                    fishBottomMax.add(fishInfos.get(0).deep);
                                }
                                fishBottomMax.add(newFishInfo.deep);
                                playFishInfos = fishTool
                                        .getFishDatas(fishInfos);
                                // Only the newest sample is kept, so the next cycle continues from
                                // where this one ended.
                                fishInfos.clear();
                                fishInfos.add(newFishInfo);
                            } catch (Exception e) {
                                // On any failure the cycle is skipped without drawing.
                                continue;
                            }

                            // One entry per column. A 400 px view with 8 px columns keeps at most
                            // 52, so the depth range follows only what is still visible.
                            if (fishBottomMax.size() > getWidth() / widthScale + 2) {
                                fishBottomMax.remove(0);
                            }
                            oldCoord = coord;
                            initCoordinate();
                            heightScale = getHeight() / coord;
                            if (coord != oldCoord) {

                                matrix.reset();
                                // Squeezes the existing image vertically by oldCoord/coord so old
                                // columns match the new scale; going from 10 to 12 scales by about
                                // 0.83 and leaves the bitmap shorter than 1.2 times the view
                                // height.
                                matrix.postScale(1, oldCoord / coord);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            }
                        }
                        if (coord != oldCoord) {
                            // Called on the draw thread, not the UI thread, and outside the lock,
                            // because the coordinate view waits for the UI thread to redraw.
                            updateCF.updateCoordinate(coord);
                        }

                        // postInvalidate has the UI thread draw the view on screen, and
                        // sureComplete waits until its onDraw clears isDraw.
                        isDraw = true;
                        postInvalidate();
                        sureComplete();
                        // Renders the next background off-screen: draw calls onDraw on this
                        // thread, which paints the current bitmap shifted one column and adds the
                        // new column, and the result then replaces bitmap.
                        oldbitmap = Bitmap.createBitmap(getWidth(),
                                (int) (getHeight() * HEIGHTSCALE),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(oldbitmap);
                        isDraw = true;
                        draw(canvas);
                        sureComplete();
                        bitmap = oldbitmap;
                    }

                }
            }
        }
    }

    /**
     * Polls every 10 ms until onDraw has cleared isDraw, or until drawflag goes false so a
     * shutdown is not held up.
     */
    public void sureComplete() {
        while (true) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }
            if (!drawflag)
                break;
            if (!isDraw) {
                break;
            }
        }
    }

    /**
     * Stops the draw thread: the loop ends at its next check, and notify wakes it if it is waiting
     * for a connection.
     */
    public void cleanUpMemory() {
        drawflag = false;

        synchronized (this) {
            notify();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(0, 0, 0, 0));
        if (!cleanFlag && playFishInfos != null && bitmap != null) {
            // Drawing the previous image at -widthScale scrolls every column left by one width and
            // leaves the rightmost column free for this cycle.
            canvas.drawBitmap(bitmap, -widthScale, 0, paint1);
            // After coord grows, the rescaled bitmap is shorter than the full height, so the strip
            // below it is filled black across the columns that have depth history.
            if (bitmap.getHeight() < (int) (HEIGHTSCALE * getHeight()) && fishBottomMax.size() > 2) {
                canvas.drawRect(getWidth(), bitmap.getHeight(), getWidth() - (fishBottomMax.size()-1)*widthScale,
                        (int) (HEIGHTSCALE * getHeight()), paint1);
            }
            // Surface band at the top of the new column, from 0 down to surfaceLen.
            canvas.drawRect(getWidth() - widthScale, 0,
                    getWidth(), newFishInfo.surfaceLen * heightScale, paintSurface);
            path.reset();
            // Each entry gets a vertical line at width - widthScale + i/dbWidthScale*widthScale.
            // With 8 px columns and 4 entries the lines sit 0, 2, 4 and 6 px into the column. This
            // pass draws black from the bottom's end down to the full bitmap height.
            for (int i = 0; i < playFishInfos.size(); i++) {
                path.moveTo(getWidth() - widthScale + i / dbWidthScale
                        * widthScale, playFishInfos.get(i).bottomEnd * heightScale);
                path.lineTo(getWidth() - widthScale + i / dbWidthScale
                        * widthScale, (int) (getHeight() * HEIGHTSCALE));
            }
            canvas.drawPath(path, paint1);
            path.reset();
            for (int i = 0; i < playFishInfos.size(); i++) {
                // mapMid maps each range's start depth to its end depth.
                for (float begionDeeper : playFishInfos.get(i).mapMid.keySet()) {
                    path.moveTo(getWidth() + i / dbWidthScale * widthScale
                                    - widthScale,
                            begionDeeper * heightScale);
                    path.lineTo(getWidth() + i / dbWidthScale * widthScale
                                    - widthScale,
                            playFishInfos.get(i).mapMid.get(begionDeeper) * heightScale);
                }

            }
            canvas.drawPath(path, paintMid);

            path.reset();
            // Green from grassBegin to grassEnd; it has no length when FishDataTool collapsed the
            // grass.
            for (int i = 0; i < playFishInfos.size(); i++) {
                path.moveTo(getWidth() + i / dbWidthScale * widthScale
                                - widthScale,
                        playFishInfos.get(i).grassBegin * heightScale);
                path.lineTo(getWidth() + i / dbWidthScale * widthScale
                                - widthScale,
                        playFishInfos.get(i).grassEnd * heightScale);

            }
            canvas.drawPath(path, paintBotUp);
            path.reset();

            // Bottom layer from bottomBegin to bottomEnd.
            for (int i = 0; i < playFishInfos.size(); i++) {
                path.moveTo(getWidth() + i / dbWidthScale * widthScale
                                - widthScale,
                        playFishInfos.get(i).bottomBegin * heightScale);
                path.lineTo(getWidth() + i / dbWidthScale * widthScale
                                - widthScale,
                        playFishInfos.get(i).bottomEnd * heightScale);

            }
            canvas.drawPath(path, paintBotDown);
            path.reset();

            // The band below the bottom, followed by the mapDown ranges in the same paint.
            for (int i = 0; i < playFishInfos.size(); i++) {
                path.moveTo(getWidth() + i / dbWidthScale * widthScale
                                - widthScale,
                        playFishInfos.get(i).bottomDownBegion * heightScale);
                path.lineTo(getWidth() + i / dbWidthScale * widthScale
                                - widthScale,
                        playFishInfos.get(i).bottomDownEnd * heightScale);

            }
            canvas.drawPath(path, paintDown);
            path.reset();

            for (int i = 0; i < playFishInfos.size(); i++) {
                for (float begionDeeper : playFishInfos.get(i).mapDown.keySet()) {
                    path.moveTo(getWidth() + i / dbWidthScale * widthScale
                                    - widthScale,
                            begionDeeper * heightScale);
                    path.lineTo(getWidth() + i / dbWidthScale * widthScale
                                    - widthScale,
                            playFishInfos.get(i).mapDown.get(begionDeeper) * heightScale);
                }

            }
            canvas.drawPath(path, paintDown);

            // Clearing isDraw releases sureComplete in the draw thread.
            isDraw = false;
        } else {
            // Runs when cleanFlag is set or no cycle has produced an image yet: buffered samples,
            // depth history and both bitmaps are dropped, and cleanFlag is reset.
            isDraw = false;
            // Under the draw thread's lock, so a cycle in progress never sees the image vanish.
            synchronized (fishInfos) {
                fishInfos.clear();
                fishBottomMax.clear();
                bitmap = null;
                oldbitmap = null;
            }
            cleanFlag = false;
        }

    }

    /**
     * Queues a clone of the drone's current sample for the next cycle; the lock keeps it from
     * landing between the thread's clear and re-add.
     */
    public void newDraw(Drone drone) {
        synchronized (fishInfos) {
            fishInfos.add(drone.fishData.clone());
        }

    }

    /**
     * Only asks for a redraw; onDraw empties the buffers if cleanFlag was set first.
     */
    public void clean() {
        invalidate();
    }

    /**
     * Static, so it applies to every instance.
     */
    public static boolean dispatchTouch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Events are not passed on to ImageView's own handling; the flag alone decides whether the
        // parent sees them as consumed.
        return dispatchTouch;
    }

}
