package com.sysalor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.stub.StubAdControl;
import com.obsavel.videodownload.app.AppTest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The waterfall over a placement's ad units: in order, the first that loads, or a failure when none does. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest extends AppTest {
    @After
    public void clearFailingUnits() {
        StubAdControl.failingAdUnitIds.clear();
    }

    /** Placement "p" with three native ad units, in this order. */
    private static List<AdResult> loadP(String... failing) {
        AdManager.Companion.getInstance().setAdList(Arrays.asList(new AdBean("unit-a", "native", "max", "p"),
                new AdBean("unit-b", "native", "max", "p"), new AdBean("unit-c", "native", "max", "p")));
        StubAdControl.failingAdUnitIds.addAll(Arrays.asList(failing));
        List<AdResult> results = new ArrayList<>();
        AdLoad.INSTANCE.load(null, "p", false, r -> {
            results.add(r);
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // Stub loads report only through runnables posted to the main looper, so without idle the
        // result list would still be empty here.
        idle();
        return results;
    }

    @Test
    public void unitsOfAPlacementAreTriedInOrderUntilOneLoads() {
        // With unit-a failing, the next unit in list order, unit-b, loads and ends the waterfall,
        // and a single success is reported.
        List<AdResult> results = loadP("unit-a");
        assertEquals(1, results.size());
        assertEquals("unit-b", ((AdResult.SuccessAdResult) results.get(0)).getAdBean().getId());
    }

    @Test
    public void placementWhoseAdUnitsAllFailGivesAFailure() {
        List<AdResult> results = loadP("unit-a", "unit-b", "unit-c");
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof AdResult.FailAdResult);
    }
}
