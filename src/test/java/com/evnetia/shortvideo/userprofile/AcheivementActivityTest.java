/*
 * Robolectric test that the achievements screen loads its page from the backend's achievement.php.
 */
package com.evnetia.shortvideo.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.videomaker.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The achievements page, opened from the Profile tab's achievement icon. */
public class AcheivementActivityTest extends AppTest {

    @Test
    public void theAchievementsPageComesFromTheBackend() throws Exception {
        signIn("lou");
        AcheivementActivity achievements = Robolectric.buildActivity(AcheivementActivity.class).setup().get();
        WebView web = achievements.findViewById(R.id.webView);
        // The shadow only records the loaded URL because Robolectric's WebView does not fetch it.
        // The test therefore opens the same URL itself and checks the page's heading.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend().baseUrl() + "achievement.php", url);
        try (InputStream page = new URL(url).openStream()) { // what the WebView gets
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Achievements</h1>"));
        }
    }
}
