/*
 * Runs a sixty-second compass calibration. The button raises the IMU stream rate, registers for
 * drone events and starts a background task that shows a progress dialog. Each IMU_RAW event adds
 * an offset-corrected x/y sample to a shared synchronized list, and a per-cell counting map limits
 * how many samples each cell contributes. After a settle phase and a collection phase, the samples
 * go to a native routine, and its first three results are written as compass offset parameters.
 * Dismissing the dialog lowers the stream, unregisters the listener and cancels the task.
 */
package cn.jalritro.xsc.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.britevel.core.MAVLink.MavLinkParameters;
import org.britevel.core.MAVLink.MavLinkStreamRates;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

public class ImuFragment extends Fragment
        implements DroneInterfaces.OnDroneListener, DialogInterface.OnDismissListener {
    /**
     * setParams writes these names in this order, using the values from countParams, so any params
     * array passed in must hold at least three entries.
     */
    static String names[] = {"COMPASS_OFS_X", "COMPASS_OFS_Y", "COMPASS_OFS_Z"};
    static String outName[] = {"COMPASS_EXTERNAL", "COMPASS_ORIENT"};
    public List<float[]> list = Collections.synchronizedList(new ArrayList<float[]>());
    MyFloat dataCount = new MyFloat();
    Drone drone = null;
    MyAsyncTask mat = null;
    /**
     * Counts how many readings fell in each grid cell, keyed by the cell string. The event thread
     * and the task both use it, and beginImu and the task clear it.
     */
    Map<String, Integer> mapV = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * True while countWriteParams copies the list, so onDroneEvent stops appending during the
     * copy.
     */
    boolean noChange = false;

    static {
        // Loads the native library that provides countParams.
        System.loadLibrary("alg");
    }

    public native double[] countParams(float[][] values);

    public class MyFloat {
        private int div = 20;

        /**
         * Truncates the reading into a 20-unit cell. For example, x=45 and y=-30 give the key
         * "2,-1,0". Truncation goes toward zero, so readings from -19 to 19 all land in cell 0.
         * The count rises even when a reading is rejected, so a cell yields samples for its first
         * three readings and null after that. The returned sample subtracts the drone.sos offsets
         * rather than the cell, and z is always 0.
         */
        public float[] getValues() {
            String strCurVal = (int) (drone.imu.getX() / div) + ","
                    + (int) (drone.imu.getY() / div) + ",0";

            if (mapV.containsKey(strCurVal)) {// 已有本值
                mapV.put(strCurVal, mapV.get(strCurVal) + 1);
                if (mapV.get(strCurVal) > 3) // 1个点最多采用3次
                    return null;
            } else {// 新检测到的值
                mapV.put(strCurVal, 1);
            }

            return new float[]{drone.imu.getX() - drone.sos.imuX,
                    drone.imu.getY() - drone.sos.imuY, 0};
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstaneState) {

        View view = inflater.inflate(R.layout.fragment_imu, container, false);

        drone = ((MyApplication) getActivity().getApplicationContext()).drone;

        Button buttonImu = (Button) view.findViewById(R.id.start_cal);

        buttonImu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginImu();
            }
        });

        return view;
    }

    class DialogInfo {
        public Dialog dialog = null;
        public View view = null;

        public DialogInfo(Dialog d, View v) {
            dialog = d;
            view = v;
        }
    }

    public DialogInfo bulidOpenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.are_imu);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_imu, null);

        builder.setView(view);
        Dialog d = builder.create();
        d.setCanceledOnTouchOutside(false);
        d.setOnDismissListener(this);
        d.show();
        return new DialogInfo(d, view);
    }

    /**
     * 对最后采集到的参数进行运算，并且写入飞控板
     *
     * @return 是否成功
     */
    public boolean countWriteParams() {
        // With fewer than ten samples it fails without calling native code.
        if (list.size() < 10)// 数据量不大，不满足最低要求
            return false;

        noChange = true;
        // Copies the list into a fixed-size array for the native call.
        float[][] values = new float[list.size()][3];
        for (int i = 0; i < list.size(); ++i) {
            values[i][0] = list.get(i)[0];
            values[i][1] = list.get(i)[1];
            values[i][2] = list.get(i)[2];
        }

        double[] params;
        try {
            // If the native call throws, noChange is reset so collection can resume, and the
            // method reports failure.
            params = countParams(values);
        } catch (Exception e) {
            e.printStackTrace();
            noChange = false;
            return false;
        }

        setParams(params);
        noChange = false;
        return true;

    }

    public void setParams(double[] params) {
        int i;
        // Sends each value with type 3. The same loop repeats after a 50 ms pause, so every
        // parameter is sent twice.
        for (i = 0; i < names.length; ++i) {
            MavLinkParameters.sendParameter(drone,
                    new Parameter(names[i], params[i], 3));
        }

        try {
            Thread.sleep(50);
        } catch (Exception e) {
            // Keeps a cancel that came during the pause, so the task's next sleep still ends it.
            Thread.currentThread().interrupt();
        }

        for (i = 0; i < names.length; ++i) {
            MavLinkParameters.sendParameter(drone,
                    new Parameter(names[i], params[i], 3));
        }
    }

    @Override
    public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
        switch (event) {
            case IMU_RAW:
                float[] sample = dataCount.getValues();
                // getValues runs before the noChange check, so cell counts still rise while the
                // list is being copied.
                if (sample != null && !noChange) {
                    list.add(sample);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Sets stream 1 back to rate 0, undoing the rate of 10 that beginImu requested.
        MavLinkStreamRates.requestMavlinkDataStream(drone.MavClient, 1, 0);
        drone.events.removeDroneListener(this);
        if (mat != null) {
            // cancel(true) interrupts a sleep in doInBackground, which then returns false. A
            // cancelled AsyncTask runs onCancelled instead of onPostExecute, so no toast appears.
            // When onPostExecute itself dismisses the dialog, the task has already finished.
            mat.cancel(true);
        }
    }

    @Override
    public void onStop() {
        drone.events.removeDroneListener(this);

        if (drone.MavClient.isConnected()) {
            MavLinkStreamRates.setupStreamRates(drone.MavClient,
                    5, 2, 1, 0,
                    2, 0, 0, 0);
        }
        super.onStop();

    }

    public void beginImu() {
        if (drone.MavClient.isConnected()) {
            mapV.clear();
            MavLinkStreamRates.requestMavlinkDataStream(drone.MavClient, 1, 10);
            drone.events.addDroneListener(this);
            list.clear();
            // The task constructor builds and shows the dialog, so it must run on the UI thread,
            // as it does here from the click handler.
            mat = new MyAsyncTask();
            mat.execute();
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connect, Toast.LENGTH_LONG).show();
        }
    }

    public class MyAsyncTask extends AsyncTask<Void, Integer, Boolean> {
        TextView textTime = null;
        TextView textLen = null;
        ProgressBar progressBar = null;
        Dialog dialog = null;

        public MyAsyncTask() {
            DialogInfo info = bulidOpenDialog();
            textTime = (TextView) info.view.findViewById(R.id.tip_time);
            textLen = (TextView) info.view.findViewById(R.id.tip_len);
            progressBar = (ProgressBar) info.view.findViewById(R.id.progress_bar);
            dialog = info.dialog;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The three offsets are set to zero before any sampling starts.
            setParams(new double[]{0, 0, 0});

            int tmpWaitTime = 5;

            mapV.clear();
            list.clear();
            int secondsLeft = tmpWaitTime;
            int i;
            // Settle phase: five one-second waits that publish 60 down to 56. Each wait
            // re-requests the stream and discards whatever was collected.
            while (secondsLeft-- > 0) {
                try {
                    Thread.sleep(1000);
                    MavLinkStreamRates.requestMavlinkDataStream(drone.MavClient, 1, 10);
                    publishProgress(i = secondsLeft + 1 + 55);
                    mapV.clear();
                    list.clear();
                } catch (Exception e) {
                    return false;
                }
            }

            // Collection phase: fifty-five one-second waits that publish 55 down to 1 while events
            // fill the list.
            secondsLeft = 55;
            while (secondsLeft-- > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
                publishProgress(i = secondsLeft + 1);
                // The count reaches 50 after six seconds of collection. An empty list at that
                // point ends the run as failed.
                if (i == 50 && list.size() == 0)// 前10秒没数据，判定为未连接
                {
                    return false;
                }
            }

            return countWriteParams();
        }

        @Override
        // show progress
        protected void onProgressUpdate(Integer... values) {
            // The bar moves from 0 on the first tick to 59 on the last.
            progressBar.setProgress(60 - values[0]);
            textTime.setText(String.valueOf(values[0]));
            textLen.setText(String.valueOf(list.size()));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissing the dialog triggers onDismiss, which lowers the stream and removes the
            // listener, so cleanup also happens on normal completion.
            dialog.dismiss();
            // The screen may have been left while the task ran; there is no activity to show on.
            if (getActivity() == null)
                return;
            if (result)
                Toast.makeText(getActivity(), R.string.imu_success, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity(), R.string.imu_fail, Toast.LENGTH_LONG).show();
        }
    }

}
