/*
 * Exercises signing in with Facebook and Google from the main menu, and signing out again. Each
 * test instance gets a fresh random id. keptProfile uses that id to pick this run's entry out of
 * the profiles returned by kept("profile"), so rows recorded by other runs never match. Login
 * state is read back through new Profile(app) instances. The Facebook session is logged out after
 * every test, so a token from one test cannot carry into the next.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;
import com.obdevio.resepmakananlezatindonesia.server.Profile;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppCase {
    MainMenu_ menu;
    /**
     * A new UUID per test instance keeps this test's profile distinguishable from every other
     * recorded one.
     */
    String id = UUID.randomUUID().toString();

    @Before
    public void openMainMenu() {
        menu = open(MainMenu_.class, startApp(false));
    }

    @After
    public void signOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Scans the recorded profiles for one whose value under key (facebook_id or person_id) equals
     * this run's id. It returns null when none does, so a profile that was never recorded shows up
     * as a NullPointerException at the caller's get.
     */
    private Map<String, String> keptProfile(String key) {
        List<Map<String, String>> profiles = kept("profile");
        for (Map<String, String> profile : profiles) {
            if (id.equals(profile.get(key))) {
                return profile;
            }
        }
        return null;
    }

    private TextView name() {
        return (TextView) menu.findViewById(R.id.txtName);
    }

    @Test
    public void facebookLoginSavesAndSendsTheProfileAndLogoutClearsIt() throws JSONException {
        // Sets the current access token before the button is clicked. The token's JSON carries the
        // id, name, email and picture fields that the test then expects in both the saved and the
        // recorded profile.
        AccessToken.setCurrentAccessToken(new AccessToken(new JSONObject()
                .put("id", id).put("name", "Sari Dewi").put("email", "sari@example.com")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://127.0.0.1:18093/images/original/soto.png")))));
        click(menu.findViewById(R.id.login_button_fb));
        Profile profile = new Profile(app);
        assertTrue(profile.is_login());
        assertEquals("Sari Dewi", profile.profile_name);
        assertEquals("Sari Dewi", keptProfile("facebook_id").get("profile_name"));
        assertEquals("sari@example.com", keptProfile("facebook_id").get("profile_email"));
        assertEquals("Sari Dewi", name().getText().toString());
        assertEquals(View.VISIBLE, name().getVisibility());
        // After login the name is shown and the Facebook button is hidden. Logout reverses this:
        // it clears the saved login and the current access token and shows the Google button
        // again.
        assertEquals(View.GONE, menu.findViewById(R.id.login_button_fb).getVisibility());

        click(menu.findViewById(R.id.btnLogout));
        assertFalse(new Profile(app).is_login());
        assertEquals(View.GONE, name().getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_in_button).getVisibility());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void googleLoginSavesAndSendsTheProfile() {
        click(menu.findViewById(R.id.sign_in_button));
        // The Google button starts an activity for result. The test feeds that same request back
        // with RESULT_OK and an account under the googleSignInAccount extra, which is how the menu
        // receives the signed-in account here.
        ShadowActivity.IntentForResult signIn = shadowOf(menu).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra("googleSignInAccount",
                new GoogleSignInAccount(id, "budi@example.com", "Budi Santoso", ""));
        shadowOf(menu).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        assertEquals("Budi Santoso", new Profile(app).profile_name);
        // For Google the account id is kept as person_id, so keptProfile looks it up by that key
        // rather than by facebook_id.
        assertEquals(id, new Profile(app).person_id);
        assertEquals("budi@example.com", keptProfile("person_id").get("profile_email"));
        assertEquals("Budi Santoso", name().getText().toString());
        click(menu.findViewById(R.id.btnLogout));
        assertFalse(new Profile(app).is_login());
    }

    @Test
    public void withoutAnAccountTheLoginFails() {
        // With no current access token, the Facebook click ends in the Login Failed toast and
        // leaves no saved login.
        click(menu.findViewById(R.id.login_button_fb));
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new Profile(app).is_login());
    }
}
