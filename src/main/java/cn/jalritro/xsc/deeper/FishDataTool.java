/*
 * Expands the samples buffered in one draw cycle into exactly maxLen column entries. With maxLen
 * or fewer samples, it builds entries by stepping linearly from the oldest to the newest bottom
 * depth, adds random offsets scaled by the sample's div, and then puts real samples back over some
 * of them. With more samples, it returns the last maxLen unchanged.
 */
package cn.jalritro.xsc.deeper;

import android.content.Context;

import cn.jalritro.xsc.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.britevel.core.fishing.FishData;

public class FishDataTool {
    private int maxLen;
    /**
     * These sizes are converted from dp to pixels in the constructor and then serve as multipliers
     * of div.
     */
    private int BottomDown = 2;
    private float Grass = 1F;
    private float BottomUp = 0.5F;
    /**
     * Unlike the other offset sizes, this one is not converted to pixels.
     */
    private static int Mid = 3;
    /**
     * The returned list; every call clears and refills this same object.
     */
    ArrayList<FishData> list = new ArrayList<FishData>();
    List<FishData> listFishData = new ArrayList<FishData>();
    private Random rdm = new Random();
    public FishDataTool(int maxLen, Context context) {
        this.maxLen = maxLen;
        BottomDown = ConvertUtil.dip2px(context, BottomDown);
        Grass = ConvertUtil.dip2px(context, Grass);
        BottomUp = ConvertUtil.dip2px(context, BottomUp);
    }

    /**
     * listFishs must hold at least one sample. The input is copied first, so the caller may clear
     * it afterwards.
     */
    public List<FishData> getFishDatas(List<FishData> listFishs) {
        listFishData.clear();
        list.clear();
        listFishData.addAll(listFishs);
        if (listFishData.size() < maxLen + 1) {
            FishData newFishData = listFishData.get(listFishData.size() - 1);
            FishData oldFishData = listFishData.get(0);
            // Step per entry: bottoms of 10 and 12 with maxLen 4 give 0.5, so entries start near
            // 10.5, 11, 11.5 and 12.
            float oneDeeper = (newFishData.bottomBegin - oldFishData.bottomBegin)
                    / maxLen;
            for (int i = 1; i <= maxLen; i++) {
                FishData data = newFishData.clone();
                // nextFloat is in [0,1), so the offset lies in (BottomUp-1, BottomUp] times div.
                float rdmBotBg = (BottomUp - rdm.nextFloat()) * data.div;
                float rdmBotEnd = (BottomUp - rdm.nextFloat()) * data.div;
                data.bottomBegin = oldFishData.bottomBegin + i * oneDeeper
                        + rdmBotBg;
                data.bottomEnd = oldFishData.bottomEnd + i * oneDeeper
                        + rdmBotEnd;
                // The band below the bottom starts where the bottom ends and takes a random
                // fraction of the newest sample's band length.
                data.bottomDownBegion = data.bottomEnd;
                data.bottomDownEnd = data.bottomDownBegion
                        + (newFishData.bottomDownEnd - newFishData.bottomDownBegion)
                        * rdm.nextFloat();
                // The grass fields come from the newest sample's clone, so grass is kept only when
                // that band is at least one div, and its end then meets the bottom.
                if (data.grassEnd - data.grassBegin >= data.div) {
                    // (int) Grass * 2 casts before multiplying, so the offset is a whole number in
                    // (-Grass, Grass] times div.
                    float rdmGrass = (Grass - rdm.nextInt((int) Grass * 2))
                            * data.div;
                    data.grassBegin = oldFishData.grassBegin + i * oneDeeper
                            + rdmGrass;
                    data.grassEnd = data.bottomBegin;
                } else {
                    data.grassEnd = data.grassBegin;
                }
                data.mapDown.clear();
                for (float downBegion : newFishData.mapDown.keySet()){
                   // A single random shift moves a range's start and end together and keeps its
                   // length; starts that coincide after shifting overwrite each other.
                   float downRandom =  (BottomDown - rdm.nextInt(BottomDown * 2))
                            * data.div;
                    data.mapDown.put(downBegion + downRandom,newFishData.mapDown.get(downBegion)+downRandom);
                }

                data.mapMid.clear();
                for (float midBegion : newFishData.mapMid.keySet()) {
                    // Mid is 3, so nextInt(6) gives 0 to 5 and the shift runs from 3 down to -2
                    // div.
                    float midRandom = (Mid - rdm.nextInt(Mid * 2))
                            * data.div;
                    data.mapMid.put(midBegion + midRandom,newFishData.mapMid.get(midBegion)+midRandom);
                }
                list.add(data);
            }
            // Real samples replace generated entries while the list stays maxLen long. With maxLen
            // 4 and 4 samples, only sample 2 is copied, to index 2.
            if (listFishData.size() > 2) {
                for (int i = 1; i < listFishData.size() - 2; i++) {
                    list.remove(list.size() - 1 - i);
                    list.add(list.size() - i,
                            listFishData.get(listFishData.size() - 1 - i));
                }
            }

        } else {
            // Keeps the newest maxLen samples, oldest first: 6 samples with maxLen 4 give indices
            // 2, 3, 4 and 5.
            for (int i = maxLen - 1; i >= 0; i--) {
                list.add(listFishData.get(listFishData.size() - 1 - i));
            }
        }
        return list;
    }

}
