/*
 * Holds one fishing reading: water depth, temperature, division size and the depth ranges of
 * surface, floating, grass, bottom and lower layers, and announces each new reading through the
 * drone's events object. setValues turns per-slot begin and end division numbers into metre
 * ranges. It sorts each slot into surfaceLen, mapMid, the grass/bottom fields or mapDown by
 * comparing it with the bottom division, then raises a TEM_DEPTH event. setRunFishData drives that
 * path from the built-in testList: each call builds slot arrays for the next row with initValue in
 * the shared layerBegins/layerEnds buffers, then calls setValues. clone gives a snapshot whose
 * layer maps stay unchanged by later readings.
 */
package org.britevel.core.fishing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

/**
 * This class holds all the necessary information for tracking a fishing status.
 */
public class FishData implements Cloneable {
    /**
     * setValues stores its depth argument divided by ten, so the 68.5 passed by setRunFishData for
     * row 685 becomes 6.85 here.
     */
    public float deep;//Deep Data

    public float temp;//Water temperature

    /**
     * Metres per division: the raw hundredths divided by 100, so 5 gives 0.05. Every division
     * number in setValues is multiplied by this to get a depth.
     */
    public float div;//Deep divide data

    /**
     * Keys are begin depths and values end depths in metres, rounded to three decimals, for slots
     * lying wholly above the bottom division. The map is rebuilt on each setValues call, and with
     * float keys two slots sharing a begin depth keep only the later end.
     */
    public Map<Float, Float> mapMid = new HashMap<Float, Float>();//Floating fish layer map

    /**
     * Same layout as mapMid, but for slots whose begin division lies below the bottom division.
     */
    public Map<Float, Float> mapDown = new HashMap<Float, Float>();//Lower fish layer map

    /**
     * End depth of slot 0. With initValue's end division of 11 and 0.05 m divisions it is 0.55.
     */
    public float surfaceLen;//Surface fish end deep

    /**
     * Set only when a slot begins at or above the bottom division and ends at or below it. If no
     * slot does, this and grassEnd keep the previous reading's values.
     */
    public float grassBegin;//Grass layer begin deep

    public float grassEnd;//Grass layer end deep

    /**
     * bottomBegin equals deep. bottomEnd and bottomDownBegion both sit two thirds of the way from
     * deep to the grass slot's end depth, and bottomDownEnd is that end depth.
     */
    public float bottomBegin, bottomEnd, bottomDownBegion, bottomDownEnd;//Bottom layer  data

    /**
     * Each row is {depth, floating-layer thickness, grass thickness}. The depth reaches deep as
     * the value divided by 100, and the other two are division counts that initValue uses.
     */
    public ArrayList<int[]> testList = new ArrayList<int[]>();//Test

    /**
     * setValues dereferences this at its end, so a null drone makes every reading throw a
     * NullPointerException after the fields are already updated.
     */
    Drone myDrone;

    /**
     * Index of the row the next setRunFishData call will use.
     */
    int testIndex = 0;


    /**
     * Stores the drone and fills testList with a scripted track. The depth climbs from 685 to
     * about 789, holds there with floating and grass values, falls to about 301 with grass values,
     * then climbs back toward 676. Repeated setRunFishData calls therefore replay a full profile.
     */
    public FishData(Drone drone) {
        this.myDrone = drone;
        testList.add(new int[]{685, 0, 0});
        testList.add(new int[]{687, 0, 0});
        testList.add(new int[]{688, 0, 0});
        testList.add(new int[]{690, 0, 0});
        testList.add(new int[]{688, 0, 0});
        testList.add(new int[]{687, 0, 0});
        testList.add(new int[]{685, 0, 0});
        testList.add(new int[]{686, 0, 0});
        testList.add(new int[]{688, 0, 0});
        testList.add(new int[]{689, 0, 0});
        testList.add(new int[]{687, 0, 0});
        testList.add(new int[]{685, 0, 0});
        testList.add(new int[]{686, 0, 0});
        testList.add(new int[]{688, 0, 0});
        testList.add(new int[]{689, 0, 0});
        testList.add(new int[]{687, 0, 0});
        testList.add(new int[]{685, 0, 0});
        testList.add(new int[]{686, 0, 0});
        testList.add(new int[]{688, 0, 0});
        testList.add(new int[]{687, 0, 0});
        testList.add(new int[]{690, 0, 0});
        testList.add(new int[]{695, 0, 0});
        testList.add(new int[]{699, 0, 0});
        testList.add(new int[]{704, 0, 0});
        testList.add(new int[]{707, 0, 0});
        testList.add(new int[]{710, 0, 0});
        testList.add(new int[]{712, 0, 0});
        testList.add(new int[]{714, 0, 0});
        testList.add(new int[]{718, 0, 0});
        testList.add(new int[]{718, 0, 0});
        testList.add(new int[]{721, 0, 0});
        testList.add(new int[]{724, 0, 0});
        testList.add(new int[]{728, 0, 0});
        testList.add(new int[]{735, 0, 0});
        testList.add(new int[]{740, 0, 0});
        testList.add(new int[]{744, 0, 0});
        testList.add(new int[]{747, 0, 0});
        testList.add(new int[]{751, 0, 0});
        testList.add(new int[]{755, 0, 0});
        testList.add(new int[]{758, 0, 0});
        testList.add(new int[]{759, 0, 0});
        testList.add(new int[]{764, 0, 0});
        testList.add(new int[]{763, 0, 0});
        testList.add(new int[]{768, 0, 0});
        testList.add(new int[]{771, 0, 0});
        testList.add(new int[]{775, 0, 0});
        testList.add(new int[]{780, 0, 0});
        testList.add(new int[]{783, 0, 4});
        testList.add(new int[]{786, 0, 3});
        testList.add(new int[]{789, 0, 3});
        testList.add(new int[]{787, 12, 3});
        testList.add(new int[]{788, 13, 3});
        testList.add(new int[]{789, 10, 4});
        testList.add(new int[]{787, 13, 4});
        testList.add(new int[]{786, 17, 3});
        testList.add(new int[]{786, 16, 3});
        testList.add(new int[]{788, 18, 4});
        testList.add(new int[]{789, 17, 3});
        testList.add(new int[]{787, 18, 3});
        testList.add(new int[]{789, 16, 3});
        testList.add(new int[]{788, 14, 4});
        testList.add(new int[]{787, 14, 1});
        testList.add(new int[]{785, 11, 1});
        testList.add(new int[]{786, 12, 0});
        testList.add(new int[]{787, 12, 0});
        testList.add(new int[]{785, 14, 0});
        testList.add(new int[]{782, 5, 0});
        testList.add(new int[]{780, 5, 0});
        testList.add(new int[]{777, 4, 0});
        testList.add(new int[]{771, 0, 0});

        testList.add(new int[]{769, 4, 0});
        testList.add(new int[]{767, 5, 0});
        testList.add(new int[]{762, 5, 0});
        testList.add(new int[]{759, 5, 0});
        testList.add(new int[]{751, 5, 0});
        testList.add(new int[]{746, 4, 0});
        testList.add(new int[]{741, 0, 0});
        testList.add(new int[]{738, 5, 0});
        testList.add(new int[]{730, 5, 0});
        testList.add(new int[]{726, 4, 0});
        testList.add(new int[]{720, 4, 0});
        testList.add(new int[]{718, 5, 0});
        testList.add(new int[]{711, 4, 0});
        testList.add(new int[]{707, 6, 0});
        testList.add(new int[]{703, 0, 0});
        testList.add(new int[]{699, 0, 0});
        testList.add(new int[]{690, 0, 0});
        testList.add(new int[]{687, 0, 0});
        testList.add(new int[]{680, 0, 0});
        testList.add(new int[]{677, 0, 0});
        testList.add(new int[]{670, 0, 0});
        testList.add(new int[]{669, 0, 0});
        testList.add(new int[]{663, 0, 0});
        testList.add(new int[]{659, 0, 0});
        testList.add(new int[]{655, 0, 0});
        testList.add(new int[]{647, 0, 0});
        testList.add(new int[]{640, 0, 0});
        testList.add(new int[]{638, 0, 0});
        testList.add(new int[]{633, 0, 0});
        testList.add(new int[]{628, 0, 0});
        testList.add(new int[]{622, 0, 0});
        testList.add(new int[]{617, 0, 0});
        testList.add(new int[]{613, 0, 0});
        testList.add(new int[]{604, 0, 0});
        testList.add(new int[]{600, 0, 0});
        testList.add(new int[]{596, 0, 0});
        testList.add(new int[]{590, 0, 0});
        testList.add(new int[]{588, 0, 0});
        testList.add(new int[]{583, 0, 0});
        testList.add(new int[]{576, 0, 0});
        testList.add(new int[]{570, 0, 0});
        testList.add(new int[]{569, 0, 0});
        testList.add(new int[]{566, 0, 0});
        testList.add(new int[]{559, 0, 0});
        testList.add(new int[]{552, 0, 0});
        testList.add(new int[]{549, 0, 0});
        testList.add(new int[]{544, 0, 0});
        testList.add(new int[]{539, 0, 0});
        testList.add(new int[]{535, 0, 0});
        testList.add(new int[]{528, 0, 0});
        testList.add(new int[]{524, 0, 0});
        testList.add(new int[]{516, 0, 0});
        testList.add(new int[]{510, 0, 0});
        testList.add(new int[]{507, 0, 0});
        testList.add(new int[]{500, 0, 0});
        testList.add(new int[]{496, 0, 0});
        testList.add(new int[]{490, 0, 0});
        testList.add(new int[]{488, 0, 0});
        testList.add(new int[]{480, 0, 0});
        testList.add(new int[]{476, 0, 0});
        testList.add(new int[]{470, 0, 0});
        testList.add(new int[]{469, 0, 0});
        testList.add(new int[]{465, 0, 0});
        testList.add(new int[]{459, 0, 0});
        testList.add(new int[]{454, 0, 0});
        testList.add(new int[]{449, 0, 0});
        testList.add(new int[]{445, 0, 0});
        testList.add(new int[]{439, 0, 0});
        testList.add(new int[]{434, 0, 0});
        testList.add(new int[]{428, 0, 0});
        testList.add(new int[]{422, 0, 0});
        testList.add(new int[]{416, 0, 0});
        testList.add(new int[]{410, 0, 0});
        testList.add(new int[]{408, 0, 0});
        testList.add(new int[]{401, 0, 0});
        testList.add(new int[]{396, 0, 0});
        testList.add(new int[]{390, 0, 0});
        testList.add(new int[]{388, 0, 0});
        testList.add(new int[]{382, 0, 0});
        testList.add(new int[]{376, 0, 0});
        testList.add(new int[]{371, 0, 0});
        testList.add(new int[]{369, 0, 0});
        testList.add(new int[]{362, 0, 0});
        testList.add(new int[]{359, 0, 0});
        testList.add(new int[]{352, 0, 0});
        testList.add(new int[]{349, 0, 0});
        testList.add(new int[]{343, 0, 0});
        testList.add(new int[]{339, 0, 0});
        testList.add(new int[]{330, 0, 0});
        testList.add(new int[]{328, 0, 0});
        testList.add(new int[]{320, 0, 0});
        testList.add(new int[]{316, 0, 0});
        testList.add(new int[]{310, 0, 0});
        testList.add(new int[]{307, 0, 0});
        testList.add(new int[]{306, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{304, 0, 0});
        testList.add(new int[]{303, 0, 0});
        testList.add(new int[]{302, 0, 0});
        testList.add(new int[]{301, 0, 6});
        testList.add(new int[]{302, 0, 7});
        testList.add(new int[]{304, 0, 8});
        testList.add(new int[]{305, 0, 9});
        testList.add(new int[]{305, 0, 10});
        testList.add(new int[]{306, 0, 10});
        testList.add(new int[]{304, 0, 11});
        testList.add(new int[]{302, 0, 12});
        testList.add(new int[]{303, 0, 14});
        testList.add(new int[]{305, 0, 11});
        testList.add(new int[]{306, 0, 8});
        testList.add(new int[]{304, 0, 6});
        testList.add(new int[]{305, 0, 4});
        testList.add(new int[]{302, 0, 5});
        testList.add(new int[]{303, 0, 4});
        testList.add(new int[]{305, 0, 6});
        testList.add(new int[]{306, 0, 6});
        testList.add(new int[]{304, 0, 5});
        testList.add(new int[]{305, 0, 4});
        testList.add(new int[]{305, 0, 4});
        testList.add(new int[]{302, 0, 6});
        testList.add(new int[]{303, 0, 5});
        testList.add(new int[]{305, 0, 4});
        testList.add(new int[]{306, 0, 4});
        testList.add(new int[]{304, 0, 3});
        testList.add(new int[]{305, 0, 2});
        testList.add(new int[]{304, 0, 2});
        testList.add(new int[]{305, 0, 1});
        testList.add(new int[]{305, 0, 1});
        testList.add(new int[]{302, 0, 0});
        testList.add(new int[]{303, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{303, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{306, 0, 0});
        testList.add(new int[]{304, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{303, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{306, 0, 0});
        testList.add(new int[]{304, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{302, 0, 0});
        testList.add(new int[]{303, 0, 0});
        testList.add(new int[]{304, 0, 0});
        testList.add(new int[]{305, 0, 0});
        testList.add(new int[]{306, 0, 0});
        testList.add(new int[]{307, 0, 0});
        testList.add(new int[]{310, 0, 0});
        testList.add(new int[]{316, 0, 0});
        testList.add(new int[]{320, 0, 0});
        testList.add(new int[]{328, 0, 0});
        testList.add(new int[]{330, 0, 0});
        testList.add(new int[]{339, 0, 0});
        testList.add(new int[]{342, 0, 0});
        testList.add(new int[]{349, 0, 0});
        testList.add(new int[]{353, 0, 0});
        testList.add(new int[]{359, 0, 0});
        testList.add(new int[]{364, 0, 0});
        testList.add(new int[]{369, 0, 0});
        testList.add(new int[]{370, 0, 0});
        testList.add(new int[]{376, 0, 0});
        testList.add(new int[]{380, 0, 0});
        testList.add(new int[]{388, 0, 0});
        testList.add(new int[]{390, 0, 0});
        testList.add(new int[]{396, 0, 0});
        testList.add(new int[]{400, 0, 0});
        testList.add(new int[]{407, 0, 0});
        testList.add(new int[]{410, 0, 0});
        testList.add(new int[]{416, 0, 0});
        testList.add(new int[]{420, 0, 0});
        testList.add(new int[]{428, 0, 0});
        testList.add(new int[]{430, 0, 0});
        testList.add(new int[]{436, 0, 0});
        testList.add(new int[]{444, 0, 0});
        testList.add(new int[]{449, 0, 0});
        testList.add(new int[]{452, 0, 0});
        testList.add(new int[]{459, 0, 0});
        testList.add(new int[]{462, 0, 0});
        testList.add(new int[]{469, 0, 0});
        testList.add(new int[]{470, 0, 0});
        testList.add(new int[]{476, 0, 0});
        testList.add(new int[]{480, 0, 0});
        testList.add(new int[]{488, 0, 0});
        testList.add(new int[]{490, 0, 0});
        testList.add(new int[]{496, 0, 0});
        testList.add(new int[]{500, 0, 0});
        testList.add(new int[]{507, 0, 0});
        testList.add(new int[]{510, 0, 0});
        testList.add(new int[]{516, 0, 0});
        testList.add(new int[]{520, 0, 0});
        testList.add(new int[]{528, 0, 0});
        testList.add(new int[]{530, 0, 0});
        testList.add(new int[]{539, 0, 0});
        testList.add(new int[]{543, 0, 0});
        testList.add(new int[]{549, 0, 0});
        testList.add(new int[]{554, 0, 0});
        testList.add(new int[]{559, 0, 0});
        testList.add(new int[]{563, 0, 0});
        testList.add(new int[]{569, 0, 0});
        testList.add(new int[]{570, 0, 0});
        testList.add(new int[]{576, 0, 0});
        testList.add(new int[]{580, 0, 0});
        testList.add(new int[]{588, 0, 0});
        testList.add(new int[]{590, 0, 0});
        testList.add(new int[]{596, 0, 0});
        testList.add(new int[]{600, 0, 0});
        testList.add(new int[]{610, 3, 0});
        testList.add(new int[]{617, 4, 0});
        testList.add(new int[]{622, 5, 0});
        testList.add(new int[]{628, 5, 0});
        testList.add(new int[]{630, 5, 0});
        testList.add(new int[]{638, 3, 0});
        testList.add(new int[]{640, 4, 0});
        testList.add(new int[]{647, 3, 0});
        testList.add(new int[]{650, 2, 0});
        testList.add(new int[]{657, 1, 0});
        testList.add(new int[]{659, 0, 0});
        testList.add(new int[]{663, 0, 0});
        testList.add(new int[]{666, 0, 0});
        testList.add(new int[]{676, 0, 0});
    }

    /**
     * layerBegins holds the begin and layerEnds the end division of each layer slot; both are
     * reused for every reading.
     */
    short[] layerBegins = new short[10];
    short[] layerEnds = new short[10];
    /**
     * Added after the grass span, so the grass slot always ends 25 divisions past the bottom
     * division, whatever the grass thickness is.
     */
    private int thick = 25;//Grass layer thickness

    /**
     * Fixed length, in divisions, of the mud slot built by initValue.
     */
    private int thickB = 5;//Bottom layer thickness

    /**
     * Supplies the random offsets of the mud and bottom slots, so two replays of the same row give
     * different lower layers.
     */
    Random rdom = new Random();

    /**
     * Feeds the next testList row through initValue and setValues with a fixed temperature of 12
     * (1.2 after scaling) and a division of 5. Then it advances testIndex, wrapping to 0 after the
     * last row so the sequence repeats.
     */
    public void setRunFishData() {

        short temp = 12;
        byte div = 5;
        int[] vals = testList.get(testIndex);
        // initValue must run first: setValues reads layerBegins/layerEnds, which still hold the
        // previous row's slots until they are refilled.
        initValue(vals[0], vals[1], vals[2]);
        setValues(vals[0] / 10f, temp, div, layerBegins, layerEnds);
        testIndex++;
        // The check runs after the increment, so the last row is used once before the index wraps
        // back to 0.
        if (testIndex > testList.size() - 1)
            testIndex = 0;
    }

    /**
     * Fills layerBegins/layerEnds with begin and end division numbers: index 0 surface, 1 floating
     * school, 2 grass, 3 mud, 4 bottom. Indices 5 to 9 stay zero and are dropped by setValues.
     */
    private void initValue(int deeper, int mid, int grass) {

        // Slot 0 always spans divisions 0 to 11. The end set by this chained assignment is
        // overwritten on the next line.
        layerBegins[0] = layerEnds[0] = 0;
        layerEnds[0] = 11;

        // bot matches the bottom division that setValues computes. The depth reaches setValues
        // divided by 100 and each division is 0.05 m, so deeper/5 rounded gives the same number.
        // E.g. 685 gives 137 here and round(6.85 / 0.05) = 137 there.
        short bot = (short) Math.round(deeper / 5f);
        if (mid != 0) {
            // Centres the floating slot on half the bottom division, and the cast truncates. E.g.
            // depth 787 and mid 12 give bot 157 and len (short)(78.5 - 6) = 72, so the slot is 72
            // to 84, which setValues puts in mapMid as 3.6 to 4.2 m.
            short len = (short) (bot / 2f - mid / 2f);
            layerBegins[1] = len;
            layerEnds[1] = (short) (len + mid);

        } else {
            // A zero begin makes setValues drop this slot, so no floating layer is reported.
            layerBegins[1] = layerEnds[1] = 0;
        }
        //Grass layer
        layerBegins[2] = (short) (bot - grass);
        // The begin lies grass divisions above the bottom and the end is bot + 25, so for grass ≥
        // 0 the slot reaches the bottom division and setValues takes its grass/bottom branch,
        // unless the begin is 0. With bot 157 and grass 3 the slot is 154 to 182.
        layerEnds[2] = (short) (layerBegins[2] + grass + thick);
        //mud bottomS layer
        layerBegins[3] = (short) (layerEnds[2] + 25 + rdom.nextInt(5));
        layerEnds[3] = (short) (layerBegins[3] + thickB);
        //Bottom layer
        layerBegins[4] = (short) (layerEnds[3] + rdom.nextInt(60));
        layerEnds[4] = (short) (layerBegins[4] + rdom.nextInt(4));


    }

    /**
     * @param deep:  Detection depth m
     * @param temp:  Water temperature
     * @param div:   Depth per division, in hundredths of a metre
     * @param begins: Begin division of each layer
     * @param ends:   End division of each layer
     */
    public void setValues(float deep, short temp, byte div, short[] begins, short[] ends) {
        // Clearing first drops the previous reading's entries. The surface, grass and bottom
        // fields are not reset here and are only overwritten by matching slots.
        mapMid.clear();
        mapDown.clear();
        this.deep = deep / 10f;
        this.temp = temp / 10f;
        this.div = div / 100f;
        float divm = div / 100f;
        // Bottom division that every slot is compared with, e.g. 7.87 / 0.05 = 157.4, which rounds
        // to 157.
        int bottonNum = Math.round(this.deep / divm);
        for (int i = 0; i < begins.length; i++) {
            int begionNum = begins[i];
            // Division number times division size, rounded to three decimals. E.g. 154 * 0.05
            // gives 7.7.
            float begionDeeper = Math.round(begionNum * divm * 1000) / 1000F;
            int endNum = ends[i];
            float endDeeper = Math.round(endNum * divm * 1000) / 1000F;
            // Slot 0 is always taken as the surface layer, whatever its values, and only its end
            // is kept.
            if (i == 0) {
                //Surface fish school
                surfaceLen = endDeeper;
            } else {
                // For every slot after the first, a begin below the bottom division goes to
                // mapDown. A begin of zero marks an empty slot and is dropped, which is how the
                // unused layerBegins/layerEnds entries and a zero floating layer vanish.
                if (begionNum > bottonNum || begionNum == 0) {//Lower-level fish schools
                    // Begin below the bottom goes to mapDown. A begin of exactly the bottom
                    // division is not below it and falls to the else branch.
                    if (begionNum > bottonNum)
                        mapDown.put(begionDeeper, endDeeper);
                } else {//Bottom or floating fish school
                    // Reaching the bottom division splits the slot. E.g. depth 7.87 and slot 154
                    // to 182 give grassBegin 7.7, grassEnd (157 - 154) * 0.05 + 7.7 = 7.85,
                    // bottomBegin 7.87, bottomEnd and bottomDownBegion 7.87 + (9.1 - 7.87) * 2/3 =
                    // 8.69, and bottomDownEnd 9.1. If several slots qualify, the last one's values
                    // remain.
                    if (endNum >= bottonNum) {
                        grassBegin = begionDeeper;
                        grassEnd = Math.round(((bottonNum - begionNum) * divm + begionDeeper) * 1000) / 1000F;
                        bottomBegin = this.deep;
                        bottomEnd = Math.round((this.deep + ((endDeeper - this.deep) * 2 / 3)) * 1000) / 1000F;
                        bottomDownBegion = Math.round((this.deep + ((endDeeper - this.deep) * 2 / 3)) * 1000) / 1000F;
                        bottomDownEnd = endDeeper;
                    } else {
                        // A slot lying wholly above the bottom division is reported as a floating
                        // layer.
                        mapMid.put(begionDeeper, endDeeper);
                    }
                }
            }
        }
        // Fired once per call, after every field and map has been updated, so handlers of
        // TEM_DEPTH read the complete new reading.
        myDrone.events.notifyDroneEvent(DroneInterfaces.DroneEventsType.TEM_DEPTH);


    }

    @Override
    public FishData clone() {
        // o is null only if super.clone throws. FishData implements Cloneable, so Object.clone
        // does not throw for it and a copy is returned.
        FishData o = null;
        try {
            // super.clone is shallow. The two layer maps are replaced with copies, so a later
            // setValues on this object, which clears and refills them, does not change the clone.
            // testList, layerBegins, layerEnds and myDrone stay shared.
            o = (FishData) super.clone();
            o.mapMid = new HashMap<Float, Float>();
            o.mapMid.putAll(this.mapMid);
            o.mapDown = new HashMap<Float, Float>();
            o.mapDown.putAll(this.mapDown);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
