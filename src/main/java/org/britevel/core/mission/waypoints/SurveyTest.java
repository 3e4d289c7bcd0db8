/*
 * Builds a survey over a four-point polygon, prints arc tangent results for each sign case, then
 * prints the survey grid's point count; nothing is asserted, so the test fails only if something
 * throws.
 */
package org.britevel.core.mission.waypoints;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.mission.Mission;
import org.britevel.core.mission.survey.Survey;

public class SurveyTest extends TestCase
{
    public void testPackMissionItem() throws Exception
    {

        Mission msn = new Mission(null);
        List<Coord2D> points = new ArrayList<Coord2D>();
         points.add(new Coord2D(31.847437359699104,117.28753817494216));
         points.add(new Coord2D(31.846513363111065, 117.28809510852078));
         points.add(new Coord2D(31.846462202385574, 117.28887049337808));
         points.add(new Coord2D(31.848020713114245, 117.28939823481348));
        
        Survey survey = new Survey(msn,points);
        
        // atan2 takes (y, x), so these cover all four quadrants; atan2(1.111, -2.222) is about
        // 2.678.
        System.out.println(Math.atan2(1.111,-2.222));
        System.out.println(Math.atan2(-1.111,2.222));
        System.out.println(Math.atan2(1.111,2.222));
        System.out.println(Math.atan2(-1.111,-2.222));
        // With x zero the result is plus or minus PI/2, following the sign of y.
        System.out.println(Math.atan2(8.111,0));
        System.out.println(Math.atan2(-2.0,0));
        System.out.println(Math.atan2(0.0,8.111));
        
        System.out.println("----");
        
        // atan(0.5) is about 0.4636, so these two give about -2.678 and 2.678, matching the third
        // and first atan2 lines.
        System.out.println(Math.atan(0.5)-Math.PI);
        System.out.println(-Math.atan(0.5) + Math.PI);
        System.out.println(Math.atan(-0.5));
        System.out.println(Math.atan(0.5));
        System.out.println(Math.atan(0.0));


        System.out.println(survey.grid.gridPoints.size());

    }
}
