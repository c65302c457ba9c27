/*
 * Checks that only a mainland China default locale counts as CN. It also checks that converting
 * MenuData's simplified time labels one at a time gives its traditional labels in the same order.
 * The default locale is saved when the test object is built and restored after each test.
 */
package org.vv.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.vv.data.MenuData;

public class ChineseCodeTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void onlyMainlandChinaIsCN() {
        Locale.setDefault(Locale.CHINA);
        assertTrue(ChineseCode.isCN());
        Locale.setDefault(Locale.TAIWAN);
        assertFalse(ChineseCode.isCN());
    }

    @Test
    public void toTraditionalTurnsTheTimeLabelsIntoTheirTraditionalForms() {
        MenuData menuData = new MenuData();
        String[] converted = new String[menuData.getTime().length];
        for (int i = 0; i < converted.length; i++) {
            converted[i] = ChineseCode.toTraditional(menuData.getTime()[i]);
        }
        assertArrayEquals(menuData.getTimeTW(), converted);
    }
}
