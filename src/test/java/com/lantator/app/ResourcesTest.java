/*
 * Checks under Robolectric that the app's generated resource table matches its packaged resources.
 * Each R field must resolve back to its own name, and chosen strings, integers, colors, theme
 * attributes, drawables, launcher icons and raw files must hold expected values. All tests share
 * one Application and its Resources, taken from the Robolectric environment, and each test reads
 * them on its own, so no call order is needed.
 */
package com.lantator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyFieldOfRNamesItsResource() throws Exception {
    int count = 0;
    // Walks every nested class of R by reflection, reading each static int id with getInt(null)
    // since the fields are static.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        String name = field.getName();
        if (type == R.style.class) {
          // Dots in resource names become underscores in R field names, so style names are turned
          // back before comparing; for example Theme_App_SplashScreen maps to
          // Theme.App.SplashScreen.
          name = name.replace('_', '.');
        }
        assertEquals("com.lantator.app:" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // Pins the total field count, so adding or removing any resource fails this test until the
    // number is updated.
    assertEquals(64, count);
  }

  @Test
  public void stringsHoldTheAppNameAndTheDevServerHost() {
    assertEquals("Lantator", app.getString(R.string.app_name));
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
  }

  @Test
  public void devServerPortIsAnInteger() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void colorsHoldTheirValues() {
    assertEquals(0xff023c69, app.getColor(R.color.colorPrimary));
  }

  @Test
  public void themesResolveTheirColors() {
    assertEquals(0xff023c69, themed(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(0xffffffff, themed(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  private int themed(int theme, int attr) {
    // Reads the single requested attribute at index 0; the default of 0 makes an unresolved
    // attribute fail the comparison rather than throw.
    return new ContextThemeWrapper(app, theme).obtainStyledAttributes(new int[] {attr}).getColor(0, 0);
  }

  @Test
  public void drawablesLoad() {
    assertEquals(1, app.getDrawable(R.drawable.assets_icon).getIntrinsicWidth());
  }

  @Test
  public void launcherIconsLoadAndTheManifestShowsThem() {
    assertNotNull(app.getDrawable(R.mipmap.ic_launcher_round));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    assertEquals("Lantator", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
  }

  @Test
  public void fontsAndKeepOpen() throws Exception {
    try (InputStream font = res.openRawResource(R.raw.__node_modules_expogooglefonts_inter_400regular_inter_400regular)) {
      // Reading end of stream at once means the font resource is empty.
      assertEquals(-1, font.read());
    }
    try (InputStream keep = res.openRawResource(R.raw.keep)) {
      // Only checks that the keep file contains the wildcard pattern covering drawable and raw
      // resources.
      assertTrue(new String(keep.readAllBytes(), StandardCharsets.UTF_8).contains("@drawable/*,@raw/*"));
    }
  }
}
