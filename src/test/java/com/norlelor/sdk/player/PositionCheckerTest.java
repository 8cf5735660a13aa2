/*
 * Checks that a PositionChecker started again after its one-shot check point has fired still
 * checks a point added later. The provider always reports position 5, so points 1 and 2 both lie
 * behind it. Idling the main looper runs whatever start posted to it, and the listener records the
 * position of each point that fires, in order.
 */
package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PositionCheckerTest {

    @Test
    public void startChecksAPointAddedAfterTheLastOneFired() {
        final List<Integer> reached = new ArrayList<Integer>();
        PositionChecker.OnCheckPointReachListener<Integer> listener = new PositionChecker.OnCheckPointReachListener<Integer>() {
            @Override
            public void onCheckPointReach(PositionChecker.CheckPoint<Integer> checkPoint, Integer position) {
                reached.add(checkPoint.getPosition());
            }
        };
        PositionChecker<Integer> checker = new PositionChecker<Integer>(new PositionChecker.IPositionProvider<Integer>() {
            @Override
            public Integer getPosition() {
                return 5;
            }
        }, Looper.getMainLooper());

        // With the position fixed at 5, point 1 is already passed and fires on the first idle.
        checker.addCheckPoint(1, PositionChecker.CheckType.ONCE, listener);
        checker.start();
        shadowOf(Looper.getMainLooper()).idle();
        checker.addCheckPoint(2, PositionChecker.CheckType.ONCE, listener);
        checker.start();
        shadowOf(Looper.getMainLooper()).idle();

        // "[1, 2]" means each point fired once, in the order added; firing point 1 again on the
        // restart would give "[1, 1, 2]".
        assertEquals("[1, 2]", reached.toString());
    }
}
