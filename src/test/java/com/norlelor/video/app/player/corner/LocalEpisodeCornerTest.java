/*
 * Checks LocalEpisodeCorner.getVipIndicesList on a null list and on a mixed list of episodes built
 * from an Album's play order and vip flags.
 */
package com.norlelor.video.app.player.corner;

import static org.junit.Assert.assertEquals;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Corner positions: play order - 1 for VIP, coupon and pay-on-demand episodes only. */
@RunWith(RobolectricTestRunner.class)
public class LocalEpisodeCornerTest {

    /**
     * Wraps an Album with the given play order and VipInfo flags isVip, isTvod and isCoupon in an
     * AlbumInfo; the tests pass 1 for a set flag.
     */
    private static AlbumInfo episode(int order, int vip, int tvod, int coupon) {
        Album album = new Album();
        album.order = order;
        album.vipInfo = new EPGData.VipInfo();
        album.vipInfo.isVip = vip;
        album.vipInfo.isTvod = tvod;
        album.vipInfo.isCoupon = coupon;
        return new AlbumInfo(album);
    }

    @Test
    public void paidEpisodesAreKeyedByPositionAndOthersLeftOut() {
        assertEquals("{}", LocalEpisodeCorner.getVipIndicesList(null).toString());
        // Traced: order 1 is free and left out; order 2 with VIP becomes key 1; the null entry is
        // skipped; order 3 with pay-on-demand becomes key 2. Order 4 with both VIP and coupon
        // becomes key 3 with the coupon mark, so coupon outranks VIP. Order 0 with VIP is left
        // out.
        assertEquals("{1=VIP_MARK, 2=PAY_ON_DEMAND_MARK, 3=COUPONS_ON_DEMAND_MARK}",
                LocalEpisodeCorner.getVipIndicesList(Arrays.asList(episode(1, 0, 0, 0), episode(2, 1, 0, 0), null,
                        episode(3, 0, 1, 0), episode(4, 1, 0, 1), episode(0, 1, 0, 0))).toString());
    }
}
