package com.sysalor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.stub.StubAdControl;
import com.obsavel.videodownload.app.OkDownloadReset;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import server.VendorServer;

/** The waterfall over the placements of the app's ad configuration: in order, the first ad that loads, or a failure. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {
    private static VendorServer vendor;

    @BeforeClass
    public static void startVendor() throws Exception {
        vendor = VendorServer.start();
    }

    @AfterClass
    public static void stopVendor() {
        vendor.stop();
    }

    @After
    public void resetOkDownload() {
        OkDownloadReset.reset();
        StubAdControl.failingAdUnitIds.clear();
    }

    private static void failUnitOf(String placement) {
        StubAdControl.failingAdUnitIds.add(AdManager.Companion.getInstance().getAdBeans(placement).get(0).getId());
    }

    @Test
    public void unitsOfAPlacementAreTriedInOrderUntilOneLoads() {
        AdManager.Companion.getInstance().setAdList(Arrays.asList(new AdBean("unit-a", "native", "max", "p"),
                new AdBean("unit-b", "native", "max", "p"), new AdBean("unit-c", "native", "max", "p")));
        StubAdControl.failingAdUnitIds.add("unit-a");
        List<AdResult> results = new ArrayList<>();
        AdLoad.INSTANCE.load(null, "p", false, r -> {
            results.add(r);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("unit-b", ((AdResult.SuccessAdResult) results.get(0)).getAdBean().getId());
    }

    @Test
    public void severalPlacementsGiveTheFirstThatLoadsInOrder() {
        failUnitOf("language_ad");
        List<AdResult> results = new ArrayList<>();
        new AdLoadKt().load(new String[]{"language_ad", "new_user_ad", "studio_ad"}, r -> {
            results.add(r);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        AdResult.SuccessAdResult loaded = (AdResult.SuccessAdResult) results.get(0);
        assertEquals("new_user_ad", loaded.getAdBean().getPlacement());
    }

    @Test
    public void placementWhoseAdUnitsAllFailGivesAFailure() {
        failUnitOf("playvideo_interstitials_ad");
        List<AdResult> results = new ArrayList<>();
        AdLoad.INSTANCE.load(null, "playvideo_interstitials_ad", false, r -> {
            results.add(r);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof AdResult.FailAdResult);
    }
}
