package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.TextView;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The application start and the shared rules of Helpers.AppUtil that the screens rest on. */
public class AppRulesTest extends AppTestBase {

    @Test
    public void applicationFromTheManifestRegistersIconsAndHandsTheSingletonItsContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, AppSingleton.getInstance().getContext());
        // IconDrawable throws unless MyApplication registered the FontAwesome module.
        assertTrue(new IconDrawable(app, FontAwesomeIcons.fa_shopping_cart).getIntrinsicWidth() != 0);
    }

    @Test
    public void addressesFieldsAndPhonesAreCheckedAsTheFormsNeedThem() {
        assertTrue(AppUtil.checkURL("www.shop.co.ug"));
        assertTrue(AppUtil.checkURL("https://shop.co.ug/page"));
        assertFalse(AppUtil.checkURL("myshop"));
        assertFalse(AppUtil.checkURL(null));

        assertFalse(AppUtil.isValid(RuntimeEnvironment.getApplication(), " a ", "Name", 2));
        assertEquals("Name needs at least 2 characters", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtil.isValid(RuntimeEnvironment.getApplication(), "Al", "Name", 2));

        assertTrue(AppUtil.isPhoneNoValid("0772123456"));
        assertTrue(AppUtil.isPhoneNoValid("+256772123456"));
        assertFalse(AppUtil.isPhoneNoValid("07721"));
        assertFalse(AppUtil.isPhoneNoValid("0772-12345"));
        assertEquals("256772123456", AppUtil.formatPhoneNo("0772123456"));
    }

    @Test
    public void moneyOrderNumbersAndImageVariantsAreFormattedForDisplay() {
        assertEquals("15,000", AppUtil.formatMoney("15000"));
        assertEquals("15,000", AppUtil.formatMoney("15000.0"));
        assertEquals("", AppUtil.formatMoney(""));
        assertEquals("000042", AppUtil.formatOrder("42"));
        assertEquals("/uploads/a_50.jpg", AppUtil.getImageSize50("/uploads/a.jpg"));
        assertEquals("http://h/api/./uploads/b_100.png", AppUtil.getImageSize100("http://h/api/./uploads/b.png"));
        assertEquals("./uploads/c_50", AppUtil.getImageSize50("./uploads/c"));
    }

    @Test
    public void cartBadgeCountsTheStoredItemsAndAddsWhatIsAdded() {
        SharedPreferences prefs = AppUtil.getSharedPref(RuntimeEnvironment.getApplication());
        prefs.edit().putString(AppConstants.KEY_CARTITEMS, "[{\"id\":1,\"count\":2},{\"id\":2,\"count\":3}]").commit();
        TextView badge = new TextView(RuntimeEnvironment.getApplication());
        AppUtil.setupBadge(0, badge, 0, prefs);
        assertEquals("5", badge.getText().toString());
        AppUtil.setupBadge(4, badge, 0, prefs);
        assertEquals("9", badge.getText().toString());
    }
}
