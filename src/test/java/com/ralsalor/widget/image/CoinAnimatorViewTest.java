/*
 * Checks that CoinAnimatorView scales each coin's bitmap with the width-to-height ratio of its
 * source picture.
 */
package com.ralsalor.widget.image;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinAnimatorViewTest {

    @Test
    public void coinsKeepTheShapeOfTheCoinPicture() {
        CoinAnimatorView view = new CoinAnimatorView(Robolectric.buildActivity(Activity.class).setup().get());
        view.start(1);
        CoinAnimatorView.CoinState coin = view.coinList.get(0);
        // The expected height uses integer division, as the view's bitmaps do: a coin 30 wide cut
        // from a 60 by 40 picture must be 30 * 40 / 60 = 20 high.
        assertEquals(coin.bitmap.getWidth() * view.coinBitmap.getHeight() / view.coinBitmap.getWidth(), coin.bitmap.getHeight());
    }
}
