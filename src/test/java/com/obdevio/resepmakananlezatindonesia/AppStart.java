/*
 * Meant to be run and read rather than asserted. It starts online and prints the intent the splash
 * screen produced. It then walks two parts of the main menu and prints every visible text.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Test;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the app as a user would, at
 * SplashScreen through its connection check, device registration and version check with the app
 * server, into the main menu, and prints what the main menu shows.
 */
public class AppStart extends AppCase {

    @Test
    public void start() {
        Intent toMenu = startApp(true);
        // Prints conn 0 if the splash screen set no conn extra.
        System.out.println("SplashScreen opened " + toMenu.getComponent().getShortClassName()
                + " with conn " + toMenu.getIntExtra("conn", 0));
        MainMenu_ menu = open(MainMenu_.class, toMenu);
        show(menu.findViewById(R.id.menubox));
        show(menu.findViewById(R.id.container));
    }

    private void show(View view) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with an id are printed, each under its resource entry name.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println("  " + app.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
