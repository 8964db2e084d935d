/*
 * Robolectric tests for editing the profile. The first test starts from the Profile tab, follows
 * the intent it starts and checks that the edited name and bio reach the backend's user row, the
 * saved preferences and the reloaded profile. The other tests open the edit screen directly to
 * check that the saved gender is kept, that a blank name is rejected locally and that a taken name
 * shows the server's message.
 */
package com.evnetia.shortvideo.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Edit profile, opened from the Profile tab. */
public class EditProfileActivityTest extends AppTest {

    /**
     * Works for any activity, since these tests read views from both the main screen and the edit
     * screen.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anEditedNameAndBioAreSavedAndShownOnTheProfile() {
        Map<String, Object> user = signIn("hal");
        // The main screen is kept as a controller so it can be paused while editing and resumed
        // afterwards, which is what makes the profile reload.
        ActivityController<VideoMakerActivity> main = Robolectric.buildActivity(VideoMakerActivity.class).setup();
        VideoMakerActivity activity = main.get();
        activity.findViewById(R.id.action_profile).performClick();
        settle();
        waitFor("the profile", () -> "hal".equals(text(activity, R.id.txtUserName)));
        // With no bio yet, the bio line is hidden. The end of the test checks it becomes visible
        // once a bio is saved.
        assertEquals(View.GONE, activity.findViewById(R.id.txtUserBio).getVisibility());

        activity.findViewById(R.id.txtUserEditProfile).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        main.pause();
        // Robolectric does not start the next activity itself, so the edit screen is built from
        // the intent the Profile tab started.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edtUserName)).setText("hal_new");
        ((EditText) edit.findViewById(R.id.edtBio)).setText("Filming the sea");
        edit.findViewById(R.id.txtSaveProfile).performClick();
        // The screen finishes only after profile_update.php has answered, so `isFinishing` marks
        // the end of the save.
        waitFor("profile_update.php answered", edit::isFinishing);
        // `user` is read after the save and shows the new values, so the map `signIn` returned
        // reflects what profile_update.php stored.
        assertEquals("hal_new", user.get("username"));
        assertEquals("Filming the sea", user.get("bio"));
        assertEquals("hal_new", new Global(RuntimeEnvironment.getApplication()).getPrefString(AppConstant.USER_NAME));

        main.resume();
        waitFor("the profile reloaded", () -> "hal_new".equals(text(activity, R.id.txtUserName)));
        assertEquals("Filming the sea", text(activity, R.id.txtUserBio));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtUserBio).getVisibility());
    }

    @Test
    public void theSavedGenderIsShownAgainAndKeptByTheNextSave() {
        Map<String, Object> user = signIn("lea" + System.nanoTime());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((RadioButton) edit.findViewById(R.id.rbFemale)).setChecked(true);
        edit.findViewById(R.id.txtSaveProfile).performClick();
        waitFor("profile_update.php answered", edit::isFinishing);
        assertEquals("female", user.get("gender"));

        // A second edit screen loads the saved profile. Its female button must be checked before
        // saving, or the next save could send another gender.
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor("the saved gender", ((RadioButton) again.findViewById(R.id.rbFemale))::isChecked);
        ((EditText) again.findViewById(R.id.edtBio)).setText("Back again");
        again.findViewById(R.id.txtSaveProfile).performClick();
        waitFor("profile_update.php answered", again::isFinishing);
        // Only the bio was changed, yet gender stays "female", so the second save sends the gender
        // it loaded.
        assertEquals("Back again", user.get("bio"));
        assertEquals("female", user.get("gender"));
    }

    @Test
    public void anEmptyUserNameIsNotSent() {
        signIn("ivy");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Requests are counted before the save so the check below can prove that no new
        // profile_update.php request was sent.
        int sent = backend().store().requests("profile_update.php").size();
        ((EditText) edit.findViewById(R.id.edtUserName)).setText(" ");
        edit.findViewById(R.id.txtSaveProfile).performClick();
        settle();
        assertNotNull(((EditText) edit.findViewById(R.id.edtUserName)).getError());
        assertEquals(sent, backend().store().requests("profile_update.php").size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aNameTakenByAnotherUserShowsTheServersMessage() {
        // `jon` signs in first so the name exists. Then `kim`, who is the signed-in user, tries to
        // take it. The toast must show the server's message text and the screen must stay open.
        signIn("jon");
        signIn("kim");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.edtUserName)).setText("jon");
        edit.findViewById(R.id.txtSaveProfile).performClick();
        waitFor("profile_update.php answered", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Username already exists.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
